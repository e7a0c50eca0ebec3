package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapts three optional actions to AdEvents. Each event runs its action only when one was given,
 * so a null action means that event is ignored.
 */
public final class AdCallbacks implements AdEvents {
    public final Function0<Unit> failedAction;
    public final Function0<Unit> loadedAction;
    public final Function0<Unit> dismissedAction;

    public AdCallbacks(Function0<Unit> failedAction, Function0<Unit> loadedAction, Function0<Unit> dismissedAction) {
        this.failedAction = failedAction;
        this.loadedAction = loadedAction;
        this.dismissedAction = dismissedAction;
    }

    @Override
    public void onLoaded() {
        Function0<Unit> action = loadedAction;
        if (action != null) {
            action.invoke();
        }
    }

    @Override
    public void onDismissed() {
        Function0<Unit> action = this.dismissedAction;
        if (action != null) {
            action.invoke();
        }
    }

    @Override
    public void onFailed() {
        Function0<Unit> action = failedAction;
        if (action != null) {
            action.invoke();
        }
    }
}

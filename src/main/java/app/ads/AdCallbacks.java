/*
 * Adapts up to three optional no-argument actions to the AdEvents hooks: onShown, onClicked and
 * onDismissed each run their matching action, and a null action makes that hook do nothing.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdCallbacks implements AdEvents {
    /**
     * Any of the three actions may be null, since AdResult.setCallbacks passes null for each
     * defaulted one.
     */
    public final Function0<Unit> shownAction;
    public final Function0<Unit> clickedAction;
    public final Function0<Unit> dismissedAction;

    public AdCallbacks(Function0<Unit> shownAction, Function0<Unit> clickedAction, Function0<Unit> dismissedAction) {
        this.shownAction = shownAction;
        this.clickedAction = clickedAction;
        this.dismissedAction = dismissedAction;
    }

    @Override
    public void onClicked() {
        Function0<Unit> action = clickedAction;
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
    public void onShown() {
        Function0<Unit> action = shownAction;
        if (action != null) {
            action.invoke();
        }
    }
}

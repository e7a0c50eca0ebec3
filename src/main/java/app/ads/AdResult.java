/*
 * Base for loaded ads. It holds optional event hooks, an absolute expiry time in milliseconds, and
 * a priority that is 0 unless a subclass such as AdInstance overrides it.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public abstract class AdResult {

    @Nullable
    public AdEvents events;

    public long expiresAt;

    // Default-argument bridge: bits 1, 2 and 4 mark the shown, clicked and dismiss actions as defaulted (null)
    public static void setCallbacks(AdResult result, Function0 onShown, Function0 onClicked, Function0 onDismissed,
            int defaults, Object unused) {
        Function0 shownAction = (defaults & 1) != 0 ? null : onShown;
        Function0 clickedAction = (defaults & 2) != 0 ? null : onClicked;
        Function0 dismissAction = (defaults & 4) != 0 ? null : onDismissed;
        // Each call replaces any earlier events object.
        result.events = new AdCallbacks(shownAction, clickedAction, dismissAction);
    }

    public int getPriority() {
        return 0;
    }
}

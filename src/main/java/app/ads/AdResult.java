package app.ads;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public abstract class AdResult {

    @Nullable
    public AdEvents events;

    /**
     * Absolute expiry time in epoch milliseconds. AdLoadListener sets it to the load time plus the
     * ID's expTime.
     */
    public long expiresAt;

    // Default-argument bridge: only the dismiss action is taken over, unless bit 4 marks it as defaulted
    public static void setCallbacks(AdResult result, Function0 onFailed, Function0 onLoaded, Function0 onDismissed,
            int defaults, Object unused) {
        int failedDefault = defaults & 1;
        int loadedDefault = defaults & 2;
        Function0 dismissAction = (defaults & 4) != 0 ? null : onDismissed;
        result.events = new AdCallbacks(null, null, dismissAction);
    }

    /**
     * The base priority is 0. AdResultComparator orders cached results by this value.
     */
    public int getPriority() {
        return 0;
    }
}

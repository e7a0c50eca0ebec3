package app.ads;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdInstance extends AdResult {
    @Nullable
    public d.e.b.d.a.u.a ad;
    @NotNull
    public final IdConfig config;

    public AdInstance(@NotNull IdConfig idConfig) {
        Intrinsics.d(idConfig, "idConfig");
        this.config = idConfig;
    }

    @Override
    public int getPriority() {
        return this.config.priority;
    }

    /**
     * Returns false and does nothing when no ad has loaded yet. A true result only means a loaded
     * ad was present and was called.
     */
    public final boolean show(@NotNull Activity activity) {
        Intrinsics.d(activity, "activity");
        d.e.b.d.a.u.a currentAd = this.ad;
        if (currentAd != null) {
            currentAd.d(activity);
            return true;
        }
        return false;
    }
}

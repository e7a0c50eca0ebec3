/*
 * Wraps one interstitial ad unit. The IdConfig fixes its priority, and the ad field stays null
 * until a load listener fills it. show presents that ad on the given activity and returns false
 * when nothing has loaded yet.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdInstance extends AdResult {
    @Nullable
    public InterstitialAd ad;
    @NotNull
    public final IdConfig config;

    public AdInstance(@NotNull IdConfig idConfig) {
        Intrinsics.checkNotNullParameter(idConfig, "idConfig");
        this.config = idConfig;
    }

    @Override
    public int getPriority() {
        return this.config.priority;
    }

    public final boolean show(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialAd currentAd = this.ad;
        if (currentAd != null) {
            currentAd.show(activity);
            return true;
        }
        return false;
    }
}

/*
 * Interstitial load callback for one AdInstance. A failure reports null to the callback. A success
 * stores the ad in that instance, attaches an AdEventForwarder built on it, sets the expiry and
 * then reports the instance.
 */
package app.ads;

import java.util.Objects;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AdLoadListener extends InterstitialAdLoadCallback {
    public final AdInstance store;
    public final IdConfig config;
    public final Function1<AdResult, Unit> callback;
    public final String unitId;

    public AdLoadListener(AdInstance adInstance, IdConfig idConfig, Function1<? super AdResult, Unit> callback, String unitId) {
        this.store = adInstance;
        this.config = idConfig;
        this.callback = (Function1<AdResult, Unit>) callback;
        this.unitId = unitId;
    }

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The error's details are not passed on; receivers see only null.
        callback.invoke(null);
    }

    @Override
    public void onAdLoaded(@NotNull InterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdInstance adInstance = store;
        adInstance.ad = ad;
        ad.setFullScreenContentCallback(new AdEventForwarder(adInstance));
        AdInstance adInstance2 = store;
        long expTime = config.expTime;
        Objects.requireNonNull(adInstance2);
        // expTime is a lifetime in milliseconds added to the current clock; for example, an
        // expTime of 3600000 makes the ad expire one hour after it loads.
        adInstance2.expiresAt = System.currentTimeMillis() + expTime;
        // Runs last, so the receiver already sees the stored ad and its expiry.
        callback.invoke(store);
    }
}

/*
 * Native-ad counterpart of AdLoadListener that ties one NativeAdBinder and its IdConfig to a
 * completion callback; it implements only the loaded hook, so this class reports successes alone.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.functions.Function1;

public final class AdLoadRequest implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdBinder binder;
    public final IdConfig config;
    /**
     * Raw type; it receives the binder itself, not the NativeAd.
     */
    public final Function1 callback;

    public AdLoadRequest(NativeAdBinder nativeAdBinder, IdConfig idConfig, Function1 callback) {
        this.binder = nativeAdBinder;
        this.config = idConfig;
        this.callback = callback;
    }

    /**
     * Stores the loaded ad in the binder, sets its absolute expiry and reports the binder.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        binder.setNativeAd(nativeAd);
        binder.expiresAt = System.currentTimeMillis() + config.expTime;
        callback.invoke(binder);
    }
}

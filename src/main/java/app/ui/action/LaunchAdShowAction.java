/*
 * Callback run with whether the launch-screen native ad finished loading. Only when the activity
 * is not paused and the load succeeded does it poll AdManager for the LAUNCH_NATIVE placement. A
 * NativeAdBinder result gets its display time recorded and the ad view made visible. Each asset
 * view (headline, body, media, icon, call to action) is then bound before bindAd completes it. Any
 * other result, including null, leaves the ad view untouched.
 */
package app.ui.action;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AdPlacements;
import app.ads.AdResult;
import app.ads.NativeAdBinder;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.priverex.igdownloader.free.ui.LaunchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchAdShowAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final LaunchActivity activity;

    public LaunchAdShowAction(LaunchActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Shows the launch native ad once it has loaded.
     *
     * @param adLoaded whether the ad finished loading
     */
    @Override
    public Unit invoke(Boolean adLoaded) {
        // Unboxing here throws NullPointerException if the caller passes a null Boolean.
        boolean loaded = adLoaded;
        if (!activity.paused && loaded) {
            // Polling happens only after the paused and loaded checks, so a paused screen never
            // polls the placement.
            AdResult result = AdManager.INSTANCE.pollAd(AdPlacements.LAUNCH_NATIVE);
            if (result instanceof NativeAdBinder) {
                activity.adShownTime = System.currentTimeMillis();
                activity.binding.liveAd.nativeAdView.setVisibility(View.VISIBLE);
                NativeAdBinder nativeAd = (NativeAdBinder) result;
                NativeAdView adView = activity.binding.liveAd.nativeAdView;
                nativeAd.setAdView(adView);
                TextView headline = activity.binding.liveAd.liveHeadline;
                nativeAd.bindHeadline(headline);
                TextView body = activity.binding.liveAd.liveBody;
                nativeAd.bindBody(body);
                MediaView media = activity.binding.liveAd.liveMedia;
                nativeAd.bindMedia(media);
                ImageView icon = activity.binding.liveAd.liveIcon;
                nativeAd.bindIcon(icon);
                Button cta = activity.binding.liveAd.liveCta;
                nativeAd.bindCallToAction(cta);
                // bindAd runs after every asset view has been handed to the binder.
                nativeAd.bindAd();
            }
        }
        return Unit.INSTANCE;
    }
}

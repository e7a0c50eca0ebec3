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

public final class LaunchAdShowAction extends Lambda implements Function1<Boolean, Object> {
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
    public Object invoke(Boolean adLoaded) {
        boolean loaded = adLoaded;
        // Nothing is shown once the activity has stopped or when loading failed.
        if (!activity.stopped && loaded) {
            AdResult result = AdManager.instance.getAd(AdPlacements.LAUNCH_NATIVE);
            // Any other result type, including null, leaves the ad layout untouched.
            if (result instanceof NativeAdBinder) {
                // The show time is recorded at the moment the ad layout becomes visible.
                activity.adShownTime = System.currentTimeMillis();
                activity.binding.layoutAd.root.setVisibility(View.VISIBLE);
                NativeAdBinder nativeAd = (NativeAdBinder) result;
                NativeAdView adView = activity.binding.layoutAd.root;
                nativeAd.setAdView(adView);
                TextView headline = activity.binding.layoutAd.liveHeadline;
                nativeAd.setHeadlineView(headline);
                TextView body = activity.binding.layoutAd.liveBody;
                nativeAd.setBodyView(body);
                MediaView media = activity.binding.layoutAd.liveMedia;
                nativeAd.setMediaView(media);
                ImageView icon = activity.binding.layoutAd.liveIcon;
                nativeAd.setIconView(icon);
                Button cta = activity.binding.layoutAd.liveCta;
                nativeAd.setCallToActionView(cta);
                // bind() comes last, after every asset view has been assigned to the binder.
                nativeAd.bind();
            }
        }
        return Unit.INSTANCE;
    }
}

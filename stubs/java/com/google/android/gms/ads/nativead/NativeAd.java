// Stand-in for Google Mobile Ads (not the real SDK): a fixed sample native ad.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    final AdListener adListener;
    boolean impressionReported;

    /**
     * Public here so AdLoader can make one; the real NativeAd is abstract and only the SDK makes
     * it.
     */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Sample ad headline";
    }

    public String getBody() {
        return "Sample ad text";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.rgb(251, 188, 5));
            }
        };
    }

    public MediaContent getMediaContent() {
        return () -> new ColorDrawable(Color.rgb(52, 168, 83));
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

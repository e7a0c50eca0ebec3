/*
 * Binds a native ad layout whose root is a Google Mobile Ads NativeAdView, with body text,
 * call-to-action button, flag text, headline and icon. PlayerLayoutBinding and
 * ViewPagerLayoutBinding call bind on their live_ad child. bind looks up five IDs in order and
 * throws naming the first missing one; the constructor stores the views in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.priverex.igdownloader.free.R;

public final class LiveAdBinding {
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final TextView liveBody;
    @NonNull public final Button liveCta;
    @NonNull public final TextView liveHeadline;
    @NonNull public final ImageView liveIcon;

    public LiveAdBinding(@NonNull NativeAdView nativeAdView, @NonNull TextView liveBody,
            @NonNull Button liveCta, @NonNull TextView liveFlagText, @NonNull TextView liveHeadline,
            @NonNull ImageView liveIcon) {
        this.nativeAdView = nativeAdView;
        this.liveBody = liveBody;
        this.liveCta = liveCta;
        this.liveHeadline = liveHeadline;
        this.liveIcon = liveIcon;
    }

    @NonNull
    public static LiveAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.live_body;
            // Lookups search only rootView's own subtree. When an enclosing binding calls this,
            // the same IDs elsewhere in the outer layout are not seen.
            TextView liveBody = rootView.findViewById(id);
            if (liveBody == null) {
                break missingId;
            }

            id = R.id.live_cta;
            Button liveCta = rootView.findViewById(id);
            if (liveCta == null) {
                break missingId;
            }

            id = R.id.live_flag;
            // live_flag is checked like the others, so a layout without it fails here, naming
            // live_flag.
            TextView liveFlagText = rootView.findViewById(id);
            if (liveFlagText == null) {
                break missingId;
            }

            id = R.id.live_headline;
            TextView liveHeadline = rootView.findViewById(id);
            if (liveHeadline == null) {
                break missingId;
            }

            id = R.id.live_icon;
            ImageView liveIcon = rootView.findViewById(id);
            if (liveIcon == null) {
                break missingId;
            }

            // The cast runs only after all five IDs are found; a root that is not a NativeAdView
            // throws ClassCastException.
            return new LiveAdBinding((NativeAdView) rootView, liveBody, liveCta, liveFlagText,
                    liveHeadline, liveIcon);
        }
        // The thrown message names the first absent ID; for example, a layout missing only
        // live_icon reports live_icon.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

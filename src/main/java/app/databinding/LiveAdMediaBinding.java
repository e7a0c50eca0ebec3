/*
 * Binds a native ad layout rooted at a NativeAdView: body text, call-to-action button, flag text,
 * headline, icon and a MediaView. DownloadLayoutBinding and TabsLayoutBinding call bind on their
 * live_ad child. bind checks six IDs in order and throws naming the first missing one; otherwise
 * it stores the views in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.priverex.igdownloader.free.R;

public final class LiveAdMediaBinding {
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final TextView liveBody;
    @NonNull public final Button liveCta;
    @NonNull public final TextView liveHeadline;
    @NonNull public final ImageView liveIcon;
    /**
     * The MediaView is the one field this class has beyond LiveAdBinding.
     */
    @NonNull public final MediaView liveMedia;

    public LiveAdMediaBinding(@NonNull NativeAdView nativeAdView, @NonNull TextView liveBody,
            @NonNull Button liveCta, @NonNull TextView liveFlagText, @NonNull TextView liveHeadline,
            @NonNull ImageView liveIcon, @NonNull MediaView liveMedia) {
        this.nativeAdView = nativeAdView;
        this.liveBody = liveBody;
        this.liveCta = liveCta;
        this.liveHeadline = liveHeadline;
        this.liveIcon = liveIcon;
        this.liveMedia = liveMedia;
    }

    @NonNull
    public static LiveAdMediaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.live_body;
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

            id = R.id.live_media;
            // live_media is checked last, so a layout that has the five views shared with
            // LiveAdBinding but no MediaView fails here and names live_media. This lookup is the
            // only one that differs from LiveAdBinding.bind.
            MediaView liveMedia = rootView.findViewById(id);
            if (liveMedia == null) {
                break missingId;
            }

            // The root cast to NativeAdView runs only after all six lookups succeed; any other
            // root class throws ClassCastException.
            return new LiveAdMediaBinding((NativeAdView) rootView, liveBody, liveCta, liveFlagText,
                    liveHeadline, liveIcon, liveMedia);
        }
        // The ID named is the one written just before the failing lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

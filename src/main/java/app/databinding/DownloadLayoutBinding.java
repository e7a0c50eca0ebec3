/*
 * Binds the download screen's views from a tree that is already inflated and rooted at a
 * FrameLayout. bind looks up, in order: the paste and download buttons, the link field, the ad
 * container, the custom DownloadBar and the result tip. It resolves the ad container through
 * LiveAdMediaBinding.bind and throws naming the first missing ID. The constructor keeps the
 * results in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priverex.igdownloader.free.R;
import com.priverex.igdownloader.free.core.ui.DownloadBar;

public final class DownloadLayoutBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final View background;
    @NonNull public final View backgroundGradient;
    @NonNull public final Button btnPaste;
    @NonNull public final Button btnDownload;
    @NonNull public final EditText etLink;
    @NonNull public final View view10;
    @NonNull public final LiveAdMediaBinding liveAd;
    @NonNull public final View view11;
    @NonNull public final DownloadBar progressBar;
    @NonNull public final TextView resultTip;

    public DownloadLayoutBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull View backgroundGradient,
            @NonNull Button btnCancel, @NonNull Button btnDownload, @NonNull EditText etUrl,
            @NonNull View view10, @NonNull TextView textView13, @NonNull ImageView instaIcon,
            @NonNull ImageView instaPurple, @NonNull ImageView instaOrange, @NonNull ImageView instaWhite,
            @NonNull LiveAdMediaBinding liveAd, @NonNull View view11, @NonNull DownloadBar progressBar,
            @NonNull TextView instaTitle, @NonNull TextView playStoreBtnBIS, @NonNull TextView subLinkTXTView,
            @NonNull TextView subsCrownImage, @NonNull TextView subsDlgActionCon, @NonNull TextView subsInfoImageView,
            @NonNull TextView subsList, @NonNull TextView subsPriceTV, @NonNull TextView subsRestore,
            @NonNull TextView subsScale, @NonNull TextView subsTitle2, @NonNull TextView subsTitle3,
            @NonNull TextView subsVendorTV, @NonNull TextView view12) {
        this.rootView = rootView;
        this.background = background;
        this.backgroundGradient = backgroundGradient;
        // The parameter named btnCancel fills btnPaste, so callers pass the paste button in that
        // position.
        this.btnPaste = btnCancel;
        this.btnDownload = btnDownload;
        this.etLink = etUrl;
        this.view10 = view10;
        this.liveAd = liveAd;
        this.view11 = view11;
        this.progressBar = progressBar;
        // resultTip is filled from the instaTitle parameter, which is the sixteenth argument.
        this.resultTip = instaTitle;
    }

    @NonNull
    public static DownloadLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_paste;
            Button btnPaste = rootView.findViewById(id);
            if (btnPaste == null) {
                break missingId;
            }

            id = R.id.btn_download;
            Button btnDownload = rootView.findViewById(id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.et_link;
            EditText etLink = rootView.findViewById(id);
            if (etLink == null) {
                break missingId;
            }

            id = R.id.live_ad;
            // Here the view is only checked for presence; the nested bind below resolves its
            // children.
            View liveAd = rootView.findViewById(id);
            if (liveAd == null) {
                break missingId;
            }
            // LiveAdMediaBinding.bind casts live_ad to NativeAdView and throws with its own
            // child's ID if one is absent. An error can therefore come from inside live_ad before
            // progress_bar or result_tip are looked up.
            LiveAdMediaBinding binding_liveAd = LiveAdMediaBinding.bind(liveAd);

            id = R.id.progress_bar;
            // DownloadBar is this app's own view class; if a view of any other class has the ID
            // progress_bar, this assignment throws ClassCastException.
            DownloadBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.result_tip;
            TextView resultTip = rootView.findViewById(id);
            if (resultTip == null) {
                break missingId;
            }

            // The root must be a FrameLayout. The liveAd slot takes binding_liveAd, the nested
            // binding, not the raw live_ad view.
            return new DownloadLayoutBinding((FrameLayout) rootView, null, null, btnPaste,
                    btnDownload, etLink, null, null, null, null, null, null, binding_liveAd, null,
                    progressBar, resultTip, null, null, null, null, null, null, null, null, null,
                    null, null, null, null);
        }
        // As in the other bindings, the message names only the first absent ID in lookup order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

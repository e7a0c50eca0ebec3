/*
 * Gives typed access to the views of the main activity layout. inflate builds the tree from
 * R.layout.activity_main and passes it to bind. bind looks up each required child by ID in a fixed
 * order, stops at the first one that is absent, and throws with that ID's resource name. Otherwise
 * it casts the root to ConstraintLayout and hands the found views to the constructor, which copies
 * them into public final fields that callers read directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.priverex.igdownloader.free.R;

public final class DetailLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final RelativeLayout container;
    /**
     * Declared as View, although bind finds a LinearLayout under btn_home, so LinearLayout methods
     * need a cast.
     */
    @NonNull public final View btnHome;
    @NonNull public final ImageView imgDownloads;
    @NonNull public final Group group;
    @NonNull public final TextView tvDownloads;
    @NonNull public final TextView tvHome;
    @NonNull public final View btnDownloads;
    @NonNull public final Button btnTipDownload;
    /**
     * Declared as View, while bind finds an ImageView under the back ID.
     */
    @NonNull public final View back;
    @NonNull public final TextView tvTip;
    @NonNull public final ImageView imgHome;
    @NonNull public final ImageView imgIns;
    @NonNull public final ImageView imgSpinner;
    @NonNull public final ScrollView scrollView;
    @NonNull public final FrameLayout subsDlgActionIconsCon;
    @NonNull public final View newDot;
    @NonNull public final View subsProgressView4016;
    @NonNull public final ImageView thorbile5;

    /**
     * Many arguments share the types View, ImageView and TextView, so a swapped pair compiles
     * silently. For example, btnHome is filled from buildInfo_title, btnDownloads from
     * buildInfoDIV, and thorbile5 from screenshot1.
     */
    public DetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View buildInfo_title,
            @NonNull ImageView buildInfo_play_store, @NonNull View buildInfoDIV, @NonNull View subsInfoDlgActionCon,
            @NonNull View buildInfoVersionTV, @NonNull Button realSubsButtonKey, @NonNull RelativeLayout buildInfoMainCon,
            @NonNull Group group, @NonNull ImageView playStoreBtnBIS, @NonNull ImageView realSubsImgView,
            @NonNull ImageView screenshot1, @NonNull ImageView screenshot3, @NonNull ScrollView subsDlgLayoutCon,
            @NonNull FrameLayout subsDlgMainCon, @NonNull LinearLayout subsDlgTopCon, @NonNull View subsPriceTV,
            @NonNull TextView textView, @NonNull TextView subsTitle, @NonNull TextView subsSendAckTV,
            @NonNull TextView view, @NonNull TextView subsVendorTV) {
        this.rootView = rootView;
        this.btnHome = buildInfo_title;
        this.imgDownloads = buildInfo_play_store;
        this.btnDownloads = buildInfoDIV;
        this.back = subsInfoDlgActionCon;
        this.subsProgressView4016 = buildInfoVersionTV;
        this.btnTipDownload = realSubsButtonKey;
        this.container = buildInfoMainCon;
        this.group = group;
        this.imgHome = playStoreBtnBIS;
        this.imgIns = realSubsImgView;
        this.thorbile5 = screenshot1;
        this.imgSpinner = screenshot3;
        this.scrollView = subsDlgLayoutCon;
        this.subsDlgActionIconsCon = subsDlgMainCon;
        this.newDot = subsPriceTV;
        this.tvDownloads = subsTitle;
        this.tvHome = subsSendAckTV;
        this.tvTip = subsVendorTV;
    }

    /**
     * Returns the exact view that bind was given, so the whole tree is shown or attached through
     * it.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the tree comes back detached, and the root's
     * layout_ attributes are not turned into LayoutParams; whoever attaches the root supplies
     * them.
     */
    @NonNull
    public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return bind(root);
    }

    /**
     * rootView must contain all fifteen IDs below and be a ConstraintLayout. The cast runs only
     * after every lookup succeeds, so a missing view is reported before a wrong root type would
     * raise ClassCastException.
     */
    @NonNull
    public static DetailLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the block so it still holds the failing ID after a break. Each step
        // writes it just before its lookup, which keeps the error message in step with the check
        // that failed.
        int id;
        // A break jumps past the return to the throw below; the block itself can only end by
        // returning.
        missingId: {
            id = R.id.btn_home;
            // findViewById returns null when neither rootView nor its descendants has the ID. If a
            // view of another class carries this ID, this assignment throws ClassCastException
            // instead of being reported as missing.
            LinearLayout btnHome = rootView.findViewById(id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.img_downloads;
            ImageView imgDownloads = rootView.findViewById(id);
            if (imgDownloads == null) {
                break missingId;
            }

            id = R.id.btn_downloads;
            LinearLayout btnDownloads = rootView.findViewById(id);
            if (btnDownloads == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btn_tip_download;
            Button btnTipDownload = rootView.findViewById(id);
            if (btnTipDownload == null) {
                break missingId;
            }

            id = R.id.tip_panel;
            // The view with ID tip_panel is stored in the field named container.
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = rootView.findViewById(id);
            if (group == null) {
                break missingId;
            }

            id = R.id.img_home;
            ImageView imgHome = rootView.findViewById(id);
            if (imgHome == null) {
                break missingId;
            }

            id = R.id.img_ins;
            ImageView imgIns = rootView.findViewById(id);
            if (imgIns == null) {
                break missingId;
            }

            id = R.id.img_spinner;
            ImageView imgSpinner = rootView.findViewById(id);
            if (imgSpinner == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.new_dot;
            View newDot = rootView.findViewById(id);
            if (newDot == null) {
                break missingId;
            }

            id = R.id.tv_downloads;
            TextView tvDownloads = rootView.findViewById(id);
            if (tvDownloads == null) {
                break missingId;
            }

            id = R.id.tv_home;
            TextView tvHome = rootView.findViewById(id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // Arguments bind by position: tip_panel goes to the eighth slot (container), and tvTip
            // goes to the last slot, which the constructor names subsVendorTV.
            return new DetailLayoutBinding((ConstraintLayout) rootView, btnHome, imgDownloads,
                    btnDownloads, back, null, btnTipDownload, container, group, imgHome,
                    imgIns, null, imgSpinner, scrollView, null, null, newDot, null,
                    tvDownloads, tvHome, null, tvTip);
        }
        // getResourceName turns the integer ID into a full package:type/entry name; it throws
        // Resources.NotFoundException if the ID is not defined.
        String resourceName = rootView.getResources().getResourceName(id);
        // Because the checks run in order, only the first absent ID is named, even when several
        // are missing; for example, if both img_downloads and tv_tip are absent, the message names
        // img_downloads.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

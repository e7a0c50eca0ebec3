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

/**
 * Field names do not follow the argument names, so only the constructor assignments fix which view
 * each field holds.
 */
public final class DetailLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final RelativeLayout container;
    @NonNull public final View overlay;
    @NonNull public final ImageView thumbnailOne;
    @NonNull public final Group group;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final View shadow;
    @NonNull public final Button actionButton;
    @NonNull public final View cover;
    @NonNull public final TextView captionText;
    @NonNull public final ImageView thumbnailTwo;
    @NonNull public final ImageView thumbnailThree;
    @NonNull public final ImageView thumbnailFour;
    @NonNull public final ScrollView scrollView;
    @NonNull public final FrameLayout subsDlgActionIconsCon;
    @NonNull public final View footer;
    @NonNull public final View subsProgressView4016;
    @NonNull public final ImageView thorbile5;

    /**
     * Many arguments share the types View, ImageView and TextView, so a swapped pair compiles
     * silently. For example, overlay is filled from buildInfo_title, shadow from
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
        this.overlay = buildInfo_title;
        this.thumbnailOne = buildInfo_play_store;
        this.shadow = buildInfoDIV;
        this.cover = subsInfoDlgActionCon;
        this.subsProgressView4016 = buildInfoVersionTV;
        this.actionButton = realSubsButtonKey;
        this.container = buildInfoMainCon;
        this.group = group;
        this.thumbnailTwo = playStoreBtnBIS;
        this.thumbnailThree = realSubsImgView;
        this.thorbile5 = screenshot1;
        this.thumbnailFour = screenshot3;
        // scrollView comes from subsDlgLayoutCon and subsDlgActionIconsCon from subsDlgMainCon.
        // Searching for a field by its argument name will not find these.
        this.scrollView = subsDlgLayoutCon;
        this.subsDlgActionIconsCon = subsDlgMainCon;
        this.footer = subsPriceTV;
        this.titleText = subsTitle;
        this.subtitleText = subsSendAckTV;
        this.captionText = subsVendorTV;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return bind(root);
    }

    @NonNull
    public static DetailLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_home;
            LinearLayout overlay = rootView.findViewById(id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.img_downloads;
            ImageView thumbnailOne = rootView.findViewById(id);
            if (thumbnailOne == null) {
                break missingId;
            }

            id = R.id.btn_downloads;
            LinearLayout shadow = rootView.findViewById(id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.btn_tip_download;
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.tip_panel;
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
            ImageView thumbnailTwo = rootView.findViewById(id);
            if (thumbnailTwo == null) {
                break missingId;
            }

            id = R.id.img_ins;
            ImageView thumbnailThree = rootView.findViewById(id);
            if (thumbnailThree == null) {
                break missingId;
            }

            id = R.id.img_spinner;
            ImageView thumbnailFour = rootView.findViewById(id);
            if (thumbnailFour == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.new_dot;
            View footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.tv_downloads;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_home;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView captionText = rootView.findViewById(id);
            if (captionText == null) {
                break missingId;
            }

            return new DetailLayoutBinding((ConstraintLayout) rootView, overlay, thumbnailOne,
                    shadow, cover, null, actionButton, container, group, thumbnailTwo,
                    thumbnailThree, null, thumbnailFour, scrollView, null, null, footer, null,
                    titleText, subtitleText, null, captionText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

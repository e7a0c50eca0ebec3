package app.databinding;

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

/**
 * Field names do not follow the argument names, so only the constructor assignments fix which view
 * each field holds.
 */
public final class DetailLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final RelativeLayout buildInfoMainCon;
    @NonNull public final View flowerOne;
    @NonNull public final ImageView flowerTwo;
    @NonNull public final Group group;
    @NonNull public final TextView imageHeader;
    @NonNull public final TextView imageSubheader;
    @NonNull public final View imageView;
    @NonNull public final Button iosButton;
    @NonNull public final View itemSeperator2;
    @NonNull public final TextView lighting;
    @NonNull public final ImageView playStoreBtnBIS;
    @NonNull public final ImageView realSubsTxtLabelListKey;
    @NonNull public final ImageView screenshot3;
    @NonNull public final ScrollView scrollView;
    @NonNull public final FrameLayout subsDlgActionIconsCon;
    @NonNull public final View subsDlgHeaderDIV;
    @NonNull public final View subsProgressView4016;
    @NonNull public final ImageView thorbile5;

    /**
     * Many arguments share the types View, ImageView and TextView, so a swapped pair compiles
     * silently. For example, flowerOne is filled from buildInfo_title, imageView from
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
        this.flowerOne = buildInfo_title;
        this.flowerTwo = buildInfo_play_store;
        this.imageView = buildInfoDIV;
        this.itemSeperator2 = subsInfoDlgActionCon;
        this.subsProgressView4016 = buildInfoVersionTV;
        this.iosButton = realSubsButtonKey;
        this.buildInfoMainCon = buildInfoMainCon;
        this.group = group;
        this.playStoreBtnBIS = playStoreBtnBIS;
        this.realSubsTxtLabelListKey = realSubsImgView;
        this.thorbile5 = screenshot1;
        this.screenshot3 = screenshot3;
        // scrollView comes from subsDlgLayoutCon and subsDlgActionIconsCon from subsDlgMainCon.
        // Searching for a field by its argument name will not find these.
        this.scrollView = subsDlgLayoutCon;
        this.subsDlgActionIconsCon = subsDlgMainCon;
        this.subsDlgHeaderDIV = subsPriceTV;
        this.imageHeader = subsTitle;
        this.imageSubheader = subsSendAckTV;
        this.lighting = subsVendorTV;
    }
}

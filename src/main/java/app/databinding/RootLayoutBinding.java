/*
 * Holds a ConstraintLayout root, an ImageView and three plain Views in public final fields. There
 * is no bind or inflate here, so a caller must find every view itself and pass all of them to the
 * constructor in order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView image;
    @NonNull public final View headerView;
    @NonNull public final View dividerView;
    @NonNull public final View overlayView;

    /**
     * Most parameters are TextView or ImageView and differ only by position. overlayView is the
     * sixteenth, placed after titleText and apart from the other View parameters, so a reordered
     * call still compiles.
     */
    public RootLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull View headerView, @NonNull View dividerView, @NonNull TextView headerText,
            @NonNull ImageView closeTop, @NonNull ImageView closeLeft, @NonNull ImageView closeRight,
            @NonNull ImageView stripeMain, @NonNull TextView headerAnnotation, @NonNull TextView ooopsText,
            @NonNull TextView closeText, @NonNull TextView triangleText, @NonNull TextView closeLabel,
            @NonNull TextView titleText, @NonNull View overlayView, @NonNull TextView messageText,
            @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull TextView footerText,
            @NonNull TextView hintText, @NonNull TextView statusText, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.image = image;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.overlayView = overlayView;
    }
}

/*
 * View binding for the launch layout: inflate loads the layout with no parent and passes it to
 * bind, which looks up the start, gallery and how-to-use buttons and the live_ad view in turn. The
 * live_ad view is wrapped in its own LiveAdMediaBinding, so the launch screen reaches the ad's
 * parts through liveAd. The first missing view ends the lookup with a NullPointerException naming
 * it.
 */
package com.priverex.igdownloader.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.databinding.LiveAdMediaBinding;
import com.priverex.igdownloader.free.R;

public final class ActivityLaunchBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final Button launchStart;
    @NonNull public final Button launchGallery;
    @NonNull public final Button launchHtu;
    /**
     * A nested binding over the live_ad view, giving access to the ad's own views.
     */
    @NonNull public final LiveAdMediaBinding liveAd;

    public ActivityLaunchBinding(@NonNull LinearLayout rootView, @NonNull Button launchStart,
            @NonNull Button launchGallery, @NonNull Button launchHtu,
            @NonNull LiveAdMediaBinding liveAd) {
        this.rootView = rootView;
        this.launchStart = launchStart;
        this.launchGallery = launchGallery;
        this.launchHtu = launchHtu;
        this.liveAd = liveAd;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached; the caller adds getRoot() to a window.
        View root = inflater.inflate(R.layout.activity_launch, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchBinding bind(@NonNull View rootView) {
        int id;
        // Views are checked in order, so only the first missing one, from launch_start through
        // live_ad, is named in the error.
        missingId: {
            id = R.id.launch_start;
            Button launchStart = rootView.findViewById(id);
            if (launchStart == null) {
                break missingId;
            }

            id = R.id.launch_gallery;
            Button launchGallery = rootView.findViewById(id);
            if (launchGallery == null) {
                break missingId;
            }

            id = R.id.launch_htu;
            Button launchHtu = rootView.findViewById(id);
            if (launchHtu == null) {
                break missingId;
            }

            id = R.id.live_ad;
            // Fetched as a plain View because it is the root of another binding, not a single
            // widget.
            View liveAd = rootView.findViewById(id);
            if (liveAd == null) {
                break missingId;
            }
            // LiveAdMediaBinding.bind checks the ad's own views and can fail on its own.
            LiveAdMediaBinding binding_liveAd = LiveAdMediaBinding.bind(liveAd);

            // The cast needs the layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            return new ActivityLaunchBinding((LinearLayout) rootView, launchStart, launchGallery,
                    launchHtu, binding_liveAd);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

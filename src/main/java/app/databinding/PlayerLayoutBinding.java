/*
 * Gives typed access to the player screen. inflate builds R.layout.activity_player detached and
 * passes it to bind. bind requires a back image, an ad container it binds through LiveAdBinding,
 * and an ExoPlayer PlayerView, checked in that order. It throws on the first missing ID and
 * otherwise wraps the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.priverex.igdownloader.free.R;

public final class PlayerLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView image;
    @NonNull public final LiveAdBinding liveAd;
    @NonNull public final PlayerView player;

    public PlayerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull LiveAdBinding liveAd, @NonNull PlayerView player) {
        this.rootView = rootView;
        this.image = image;
        this.liveAd = liveAd;
        this.player = player;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no LayoutParams until something
        // attaches getRoot().
        View root = inflater.inflate(R.layout.activity_player, null, false);
        return bind(root);
    }

    @NonNull
    public static PlayerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_back;
            // The view with ID img_back is stored in the field named image.
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.live_ad;
            View liveAd = rootView.findViewById(id);
            if (liveAd == null) {
                break missingId;
            }
            // The nested bind casts live_ad to NativeAdView and can throw naming one of the ad's
            // child IDs before player_view is checked.
            LiveAdBinding binding_liveAd = LiveAdBinding.bind(liveAd);

            id = R.id.player_view;
            PlayerView player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups have passed.
            return new PlayerLayoutBinding((ConstraintLayout) rootView, image, binding_liveAd,
                    player);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * This class only holds the PlayerView reference. It never creates, attaches or releases a player
 * itself.
 */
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
}

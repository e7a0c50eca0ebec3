/*
 * Holds the views of a card screen in public final fields: a ConstraintLayout root, three
 * CardViews and a nested LiveAdMediaBinding. There is no lookup or inflation here, so whoever
 * builds it must find the views first and pass them to the constructor.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final CardView fiveCard;
    @NonNull public final CardView fourCard;
    @NonNull public final CardView oneCard;
    @NonNull public final LiveAdMediaBinding liveAd;

    /**
     * Parameters map onto fields by position: vpnStatusContainer fills oneCard,
     * subscribeActionCard fills fourCard, and supportActionCard fills fiveCard.
     */
    public CardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView vpnStatusContainer,
            @NonNull CardView subscribeActionCard, @NonNull CardView supportActionCard,
            @NonNull LiveAdMediaBinding liveAd, @NonNull AppCompatImageView shieldIcon) {
        this.rootView = rootView;
        this.oneCard = vpnStatusContainer;
        this.fourCard = subscribeActionCard;
        this.fiveCard = supportActionCard;
        this.liveAd = liveAd;
    }
}

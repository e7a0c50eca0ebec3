package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * liveAd is a nested binding object, not a view. Its ad views are reached through it rather than
 * through this class.
 */
public final class ViewPagerLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView image;
    @NonNull public final LiveAdBinding liveAd;
    @NonNull public final ViewPager viewPager;

    public ViewPagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull LiveAdBinding liveAd, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.image = image;
        this.liveAd = liveAd;
        this.viewPager = viewPager;
    }
}

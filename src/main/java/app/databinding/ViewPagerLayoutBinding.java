/*
 * Binds the look screen: a ConstraintLayout root with a back image, an ad container bound through
 * LiveAdBinding, and an androidx ViewPager. inflate builds R.layout.activity_look detached and
 * passes it to bind. bind checks img_back, live_ad and view_pager in that order and throws naming
 * the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.priverex.igdownloader.free.R;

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

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree stays detached, so the root's layout_ attributes apply only once something
        // attaches getRoot().
        View root = inflater.inflate(R.layout.activity_look, null, false);
        return bind(root);
    }

    @NonNull
    public static ViewPagerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_back;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.live_ad;
            View liveAd = rootView.findViewById(id);
            if (liveAd == null) {
                break missingId;
            }
            // LiveAdBinding.bind casts live_ad to NativeAdView and may throw naming an ad child ID
            // before view_pager is checked.
            LiveAdBinding binding_liveAd = LiveAdBinding.bind(liveAd);

            id = R.id.view_pager;
            // This is the older androidx.viewpager ViewPager, not ViewPager2; a view of any other
            // class under view_pager throws ClassCastException at this assignment.
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; img_back is stored in the field named
            // image.
            return new ViewPagerLayoutBinding((ConstraintLayout) rootView, image, binding_liveAd,
                    viewPager);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

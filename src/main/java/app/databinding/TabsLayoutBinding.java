/*
 * Binds the download fragment's layout: a LinearLayout root holding an ad container, a TabLayout
 * and a ViewPager2. inflate builds R.layout.fragment_download against the given parent, optionally
 * adds the root to it, and passes the root to bind. bind resolves live_ad through
 * LiveAdMediaBinding, checks the tabs and pager in order, and throws naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priverex.igdownloader.free.R;

public final class TabsLayoutBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final LiveAdMediaBinding liveAd;
    @NonNull public final TabLayout tabs;
    @NonNull public final ViewPager2 pager;

    public TabsLayoutBinding(@NonNull LinearLayout rootView, @NonNull LiveAdMediaBinding liveAd,
            @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.liveAd = liveAd;
        this.tabs = tabs;
        this.pager = pager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout_ attributes become LayoutParams for that
        // parent type. attachToRoot is false so that the addView below alone decides attachment;
        // bind runs on the root either way.
        View root = inflater.inflate(R.layout.fragment_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.live_ad;
            View liveAd = rootView.findViewById(id);
            if (liveAd == null) {
                break missingId;
            }
            // The nested bind checks the six ad children inside live_ad before tabs and pager are
            // looked up, so an ad child ID can be the one reported.
            LiveAdMediaBinding binding_liveAd = LiveAdMediaBinding.bind(liveAd);

            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast runs only after every lookup has passed.
            return new TabsLayoutBinding((LinearLayout) rootView, binding_liveAd, tabs, pager);
        }
        // The ID in the message is whichever one was written last before the break.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

package app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The root is a LinearLayout. The ad is held as a nested LiveAdMediaBinding, so its media view is
 * reached through liveAd, not directly here.
 */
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
}

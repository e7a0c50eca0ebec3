/*
 * ViewPager2 adapter that pages through a fixed list of already-created fragments, one page per
 * entry, and is tied to the given DownloadFragment.
 */
package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class GalleryPagerAdapter
extends FragmentStateAdapter {
    @NotNull
    public final ArrayList<Fragment> fragments;

    public GalleryPagerAdapter(ArrayList<Fragment> fragments, DownloadFragment downloadFragment) {
        super(downloadFragment);
        this.fragments = fragments;
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        // The stored instance is returned instead of a new one, so page positions follow the list
        // order.
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}

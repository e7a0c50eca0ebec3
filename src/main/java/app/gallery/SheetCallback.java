package app.gallery;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Holds the owning DownloadFragment and names each tab after that fragment's titles.
 */
public final class SheetCallback
implements TabLayoutMediator.TabConfigurationStrategy {
    public final DownloadFragment owner;

    public SheetCallback(DownloadFragment downloadFragment) {
        this.owner = downloadFragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(owner.titles[position]);
    }
}

/*
 * Runnable that polls the ad for the DOWN placement and shows it on the fragment's activity. It
 * does nothing if the fragment is detached or no showable ad is ready.
 */
package app.download.link;

import app.ads.AdInstance;
import app.ads.AdManager;
import app.ads.AdPlacements;
import app.ads.AdResult;

import androidx.fragment.app.FragmentActivity;

public final class InterstitialRunnable implements Runnable {
    public final HomeFragment home;

    @Override
    public final void run() {
        // Only show the ad while the fragment is still attached
        if (this.home.isAdded()) {
            AdResult adResult = AdManager.INSTANCE.pollAd(AdPlacements.DOWN);
            // Any other AdResult kind, or null, is dropped silently.
            if (adResult instanceof AdInstance) {
                AdInstance adInstance = (AdInstance) adResult;
                FragmentActivity activity = this.home.requireActivity();
                adInstance.show(activity);
            }
        }
    }

    public InterstitialRunnable(HomeFragment homeFragment) {
        this.home = homeFragment;
    }
}

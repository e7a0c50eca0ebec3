/*
 * Runnable that hides the given HomeFragment's result tip with GONE, so the tip also stops taking
 * space in the layout.
 */
package app.download.link;

import android.view.View;

import app.databinding.DownloadLayoutBinding;

public final class HideViewRunnable implements Runnable {
    public final HomeFragment home;

    @Override
    public final void run() {
        DownloadLayoutBinding homeBinding = this.home.homeBinding;
        // homeBinding is a late-initialized property, so running before it is assigned throws
        // UninitializedPropertyAccessException instead of reaching the view.
        if (homeBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("homeBinding");
            throw null;
        }
        homeBinding.resultTip.setVisibility(View.GONE);
    }

    public HideViewRunnable(HomeFragment homeFragment) {
        this.home = homeFragment;
    }
}

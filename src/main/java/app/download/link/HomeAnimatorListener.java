package app.download.link;

import android.animation.Animator;

import app.databinding.DetailLayoutBinding;
import app.databinding.DownloadLayoutBinding;

import com.priverex.igdownloader.free.ui.MainActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Only onAnimationEnd changes the UI; the other three callbacks touch nothing beyond their
 * argument.
 */
public final class HomeAnimatorListener
implements Animator.AnimatorListener {
    public final HomeFragment home;

    public HomeAnimatorListener(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animator) {
        f.s.c.j.d(animator, "animator");
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        f.s.c.j.d(animator, "animator");
        // Order at the end: hide the download bar, show the primary button, set result state 1,
        // then show the activity footer.
        DownloadLayoutBinding downloadLayoutBinding = this.home.homeBinding;
        if (downloadLayoutBinding == null) {
            f.s.c.j.g("homeBinding");
            throw null;
        }
        downloadLayoutBinding.downloadBar.setVisibility(8);
        downloadLayoutBinding = this.home.homeBinding;
        if (downloadLayoutBinding == null) {
            f.s.c.j.g("homeBinding");
            throw null;
        }
        downloadLayoutBinding.primaryButton.setVisibility(0);
        this.home.showResultState(1);
        // The value from B0 is cast to MainActivity, so any other activity type throws
        // ClassCastException; its binding must also be set.
        DetailLayoutBinding mainBinding = ((MainActivity)this.home.B0()).binding;
        if (mainBinding == null) {
            f.s.c.j.g("binding");
            throw null;
        }
        mainBinding.footer.setVisibility(0);
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animator) {
        f.s.c.j.d(animator, "animator");
    }

    @Override
    public void onAnimationStart(@NotNull Animator animator) {
        f.s.c.j.d(animator, "animator");
    }
}

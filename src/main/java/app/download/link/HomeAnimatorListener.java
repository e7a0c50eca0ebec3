/*
 * Animator listener that switches the home screen from its in-progress look back to its idle look
 * when an animation ends. Only onAnimationEnd does any work; the start, repeat and cancel
 * callbacks just check that the animator is non-null. The end handler touches both the fragment's
 * own binding and the hosting MainActivity's binding, so both must be initialized by the time the
 * animation finishes.
 */
package app.download.link;

import android.animation.Animator;
import android.view.View;

import app.databinding.DetailLayoutBinding;
import app.databinding.DownloadLayoutBinding;

import com.priverex.igdownloader.free.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeAnimatorListener
implements Animator.AnimatorListener {
    public final HomeFragment home;

    public HomeAnimatorListener(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation still
        // gets the reset and nothing is needed here.
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Order at the end: hide the download bar, show the primary button, set result state 1,
        // then show the new-download dot.
        DownloadLayoutBinding downloadLayoutBinding = this.home.homeBinding;
        // If the animation ends before homeBinding is assigned, this throws
        // UninitializedPropertyAccessException rather than a NullPointerException.
        if (downloadLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeBinding");
            throw null;
        }
        downloadLayoutBinding.progressBar.setVisibility(View.GONE);
        downloadLayoutBinding = this.home.homeBinding;
        if (downloadLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeBinding");
            throw null;
        }
        downloadLayoutBinding.btnDownload.setVisibility(View.VISIBLE);
        this.home.showResultState(1);
        // The value from requireActivity is cast to MainActivity, so any other activity type throws
        // ClassCastException; its binding must also be set.
        DetailLayoutBinding mainBinding = ((MainActivity)this.home.requireActivity()).binding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        mainBinding.newDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}

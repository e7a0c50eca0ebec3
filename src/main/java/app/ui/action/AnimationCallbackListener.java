/*
 * Animator listener whose cancel and end events work through caller-supplied Kotlin BooleanRef
 * holders: a cancel sets cancelledRef to true, and an end runs onEnd only while cancelled reads
 * false. Code that keeps the same references can read or set these flags after the listener is
 * registered.
 */
package app.ui.action;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class AnimationCallbackListener implements Animator.AnimatorListener {
    public final Ref.BooleanRef cancelled;
    public final Function0 onEnd;
    public final Ref.BooleanRef cancelledRef;

    public AnimationCallbackListener(Ref.BooleanRef cancelled,
                                     Function0 onEnd,
                                     Ref.BooleanRef cancelledRef) {
        this.cancelled = cancelled;
        this.onEnd = onEnd;
        this.cancelledRef = cancelledRef;
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animator) {
        cancelledRef.element = true;
    }

    /**
     * Runs the end action unless the animation was cancelled.
     */
    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so this check is the only gate on
        // onEnd.
        if (!cancelled.element) {
            onEnd.invoke();
        }
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animator) {
    }

    @Override
    public void onAnimationStart(@NotNull Animator animator) {
    }
}

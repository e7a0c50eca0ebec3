/*
 * Copies each animation frame's float value onto the home fragment's progress bar, so the bar
 * follows the animator.
 */
package app.download.link

import android.animation.ValueAnimator

class HomeProgressListener( private val fragment: HomeFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        fragment.homeBinding.progressBar.progress = progress
    }
}

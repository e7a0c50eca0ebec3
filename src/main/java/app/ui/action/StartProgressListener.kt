/*
 * Shows each integer animation value on the start screen's progress bar and, divided by ten, as a
 * percent in its label.
 */
package app.ui.action

import android.animation.ValueAnimator
import com.priverex.igdownloader.free.R
import com.priverex.igdownloader.free.ui.StartActivity

class StartProgressListener (private val activity: StartActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Integer division drops the remainder: a value of 537 shows as 53%.
        val value = animation.animatedValue as Int
        ((activity as StartActivity).binding.label).text =
            activity.getString(R.string.loading_progress) + value / 10 + "%"
        activity.binding.progressBar.progress = value
    }
}

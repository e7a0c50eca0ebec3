/*
 * Waits for the video-placement ad preload to finish, then, if the screen is at least started and
 * more than ten seconds have passed since activity.timestamp, takes one ad and binds its headline,
 * body, icon and call-to-action into the screen's live ad views.
 */
package app.gallery

import android.view.View
import androidx.lifecycle.Lifecycle
import app.ads.AdManager
import app.ads.AdPlacements
import app.ads.NativeAdBinder
import com.priverex.igdownloader.free.ui.profile.LookActivity

class LookAdJob(private val activity: LookActivity) {

    suspend fun run() {
        AdManager.preloadAd(AdPlacements.VIDEO, null).join()

        val now = System.currentTimeMillis()
        // The 10000 ms gap is measured from activity.timestamp, so runs close together after a
        // bound ad skip polling entirely.
        if (activity.lifecycle.currentState >= Lifecycle.State.STARTED && now - activity.timestamp > 10000) {
            val adResult = AdManager.pollAd(AdPlacements.VIDEO)
            if (adResult is NativeAdBinder) {
                // timestamp advances only when a native ad is actually bound.
                activity.timestamp = now
                val adView = activity.binding.liveAd

                adView.nativeAdView.visibility = View.VISIBLE
                adResult.setAdView(adView.nativeAdView)
                adResult.bindHeadline(adView.liveHeadline)
                adResult.bindBody(adView.liveBody)
                adResult.bindIcon(adView.liveIcon)
                adResult.bindCallToAction(adView.liveCta)
                adResult.bindAd()
            }
        }
    }
}

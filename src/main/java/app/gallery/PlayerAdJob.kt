/*
 * Waits for the video-placement ad preload to finish, then, if the player screen is at least
 * started, takes one ad and binds its headline, body, icon and call-to-action into the screen's
 * live ad views, making that container visible.
 */
package app.gallery

import android.view.View
import androidx.lifecycle.Lifecycle
import app.ads.AdManager
import app.ads.AdPlacements
import app.ads.NativeAdBinder
import com.priverex.igdownloader.free.ui.profile.PlayerActivity

class PlayerAdJob(private val activity: PlayerActivity) {

    suspend fun run() {
        AdManager.preloadAd(AdPlacements.VIDEO, null).join()

        if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
            val adResult = AdManager.pollAd(AdPlacements.VIDEO)
            // Any other result type is ignored, and the ad views stay as they were.
            if (adResult is NativeAdBinder) {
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

/*
 * Runs the launch screen. onCreate inflates the layout, hands three buttons to listeners that hold
 * this activity, and starts preloading the launch ad. showAdOrContinue puts a caller's next step
 * behind that ad: it shows the ad when one is ready, and otherwise continues at once and reloads
 * the empty slot. onResume requests a native ad only when adShownTime is more than ten seconds
 * old. onStart logs a page-view event unless the app-wide launchFinished flag is set.
 */
package com.priverex.igdownloader.free.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.AdInstance
import app.ads.AdManager
import app.ads.AdPlacements
import app.ads.AdResult
import app.analytics.AnalyticsLogger
import app.listener.base.EdgeToEdgeActivity
import app.ui.action.LaunchAdShowAction
import app.ui.action.LaunchGalleryClickListener
import app.ui.action.LaunchHowToClickListener
import app.ui.action.LaunchStartClickListener
import com.priverex.igdownloader.free.core.App
import com.priverex.igdownloader.free.databinding.ActivityLaunchBinding
import kotlinx.coroutines.delay

class LaunchActivity : EdgeToEdgeActivity() {

    lateinit var binding: ActivityLaunchBinding
    /**
     * JvmField makes this a plain Java field. Left at 0, it lets the first resume check pass,
     * because the current epoch time minus 0 is far more than 10000.
     */
    @JvmField
    var adShownTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        binding.launchStart.setOnClickListener(LaunchStartClickListener(this))
        binding.launchGallery.setOnClickListener(LaunchGalleryClickListener(this))
        binding.launchHtu.setOnClickListener(LaunchHowToClickListener(this))
        AdManager.preloadAd(AdPlacements.LAUNCH, null)
    }

    fun showAdOrContinue(afterAd: () -> Unit) {
        // While paused is true, no ad is shown and the caller goes on at once.
        if (paused) {
            afterAd()
            return
        }

        val ad = AdManager.pollAd(AdPlacements.LAUNCH)
        if (ad == null) {
            AdManager.preloadAd(AdPlacements.LAUNCH, null)
            afterAd()
            return
        }

        // Only an AdInstance gets callbacks and is shown. Any other polled object falls through
        // and continues without an ad.
        if (ad is AdInstance) {
            AdResult.setCallbacks(
                ad, null, null, {
                    // Continue only if the activity is still at least started
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        afterAd()
                    }
                }, 3, null
            )
            ad.show(this)
            return
        }

        afterAd()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenStarted {
            delay(500)
            // Request the native ad again once more than 10 seconds have passed since adShownTime
            if (System.currentTimeMillis() - adShownTime > 10000) {
                AdManager.preloadAd(
                    AdPlacements.LAUNCH_NATIVE,
                    LaunchAdShowAction(this@LaunchActivity)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A set launchFinished flag is cleared and skips only this one event log. The next start
        // logs again.
        if (App.instance!!.launchFinished) {
            App.instance!!.launchFinished = false
        } else {
            AnalyticsLogger.logEvent("mainpage1_show", null)
        }
    }
}

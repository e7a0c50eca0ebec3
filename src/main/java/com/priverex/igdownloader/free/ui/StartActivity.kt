/*
 * Runs the splash screen: it sets remote config defaults, starts a fetch, logs a hot or cold
 * launch event, then animates the progress bar while an ad for the start placement preloads. A
 * slow two-stage animation ends with StartLaunchAction unless the ad callback first replaces it
 * with a shorter run toward 1000 that ends with StartRouteAction. Each new animation cancels the
 * running one, so an end action runs only when its own animator completes without being cancelled.
 */
package com.priverex.igdownloader.free.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.AdPlacements
import app.analytics.AnalyticsLogger
import app.listener.base.EdgeToEdgeActivity
import app.ui.action.StartLaunchAction
import app.ui.action.StartProgressListener
import app.ui.action.StartRouteAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.priverex.igdownloader.free.R
import com.priverex.igdownloader.free.databinding.ActivityStartBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class StartActivity : EdgeToEdgeActivity(), CoroutineScope {
    lateinit var binding: ActivityStartBinding

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var animator: ValueAnimator? = null
    @JvmField
    var isBack = false

    // Moment the loading started, used to keep the splash visible for a minimum time.
    private var startTime = 0L

    private fun animateProgress(
        duration: Long,
        targetProgress: Int,
        onEnd: () -> Unit
    ) {
        // The cancelled animator's onCancel sets its own isCanceled flag, so its onEnd callback
        // does not run when it is replaced.
        animator?.cancel()
        // Starting from the bar's current progress lets a replacement animation continue from
        // where the cancelled one stopped.
        animator = ValueAnimator.ofInt(binding.progressBar.progress, targetProgress)
        animator?.apply {
            interpolator = if (targetProgress == 1000) {
                AccelerateInterpolator()
            } else {
                DecelerateInterpolator()
            }
            this.duration = duration
            addUpdateListener(StartProgressListener(this@StartActivity))
            // This flag belongs to this animator only, and ValueAnimator.cancel also reports an
            // end, so onEnd runs only after natural completion.
            var isCanceled = false
            addListener(onEnd = {
                if (!isCanceled) {
                    onEnd()
                }
            }, onCancel = {
                isCanceled = true
            })
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // A true value marks a hot launch and picks the analytics event name below.
        isBack = intent.getBooleanExtra("isBack", false)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val logEvent = if (isBack) {
            "applaunch_hot"
        } else {
            "applaunch_cold"
        }
        AnalyticsLogger.logEvent(logEvent, null)
        lifecycleScope.launch {
            // Set before both child coroutines start, so the ad callback can measure elapsed time
            // from here.
            startTime = System.currentTimeMillis()
            launch {
                animateProgress(1500, 450) {
                    // The second stage starts only if the first stage completes uncancelled.
                    animateProgress(8500, 1000, StartLaunchAction(this@StartActivity))
                }
            }
            launch {
                AdManager.preloadAd(AdPlacements.START) { _ ->
                    with(this@StartActivity) {
                        // If the activity is paused when the ad callback fires, it finishes
                        // instead of routing.
                        if (paused) {
                            finish()
                        } else {
                            // Targets a splash of about 2000 ms in total: after 1200 ms elapsed,
                            // the final run lasts 800 ms, but after 1950 ms spendTime is 50, so
                            // the 500 ms floor applies.
                            val spendTime = 2000 - (System.currentTimeMillis() - startTime)
                            animateProgress(
                                if (spendTime <= 100) 500 else spendTime,
                                1000,
                                StartRouteAction(this)
                            )
                        }
                    }
                }
            }
        }
    }

    // Back navigation is ignored while the start screen is loading.
    override fun onBackPressed() {

    }
}

/*
 * Hosts a two-tab screen that swaps a home fragment and a downloads fragment in one container, and
 * hands plain-text share intents to the home fragment, sliding up a tip bar when it accepts the
 * text. switchTab keeps the tab icons, isHomeShown and fragmentSwitching in step: going to
 * downloads adds the download fragment on top, and going home removes it. After a switch not made
 * during setup, it may show a preloaded switch ad, limited by a remote-config interval. Coroutines
 * launched on the activity itself use a Job that onDestroy cancels.
 */
package com.priverex.igdownloader.free.ui

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.priverex.igdownloader.free.R
import app.ads.AdInstance
import app.ads.AdManager
import app.ads.AdPlacements
import app.listener.base.EdgeToEdgeActivity
import app.analytics.AnalyticsLogger
import com.priverex.igdownloader.free.core.App
import app.databinding.DetailLayoutBinding
import app.download.items.PruneMissingItems
import app.gallery.DownloadFragment
import app.download.link.HomeFragment
import app.download.link.HomeAnimatorListener
import app.download.link.HomePresenter
import app.ui.action.ClipboardPasteTask
import app.ui.action.DownloadClickListener
import android.animation.ValueAnimator
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the single click listener for its four header and tab views, and as a coroutine scope
 * whose Job lives only as long as the activity.
 */
class MainActivity : EdgeToEdgeActivity(), CoroutineScope, View.OnClickListener {
    lateinit var binding: DetailLayoutBinding
    /**
     * Asking for home while this is already true returns at once; asking for downloads twice is
     * guarded by fragmentSwitching instead.
     */
    var isHomeShown = false
    val homeFragment = HomeFragment()
    /**
     * The same instance is added and removed on each switch and is not rebuilt anywhere here.
     */
    var downloadFragment = DownloadFragment()
    /**
     * Starts at 0, so the first switch made after setup always passes the interval check.
     */
    var lastSwitchTime: Long = 0L
    val fragmentSwitching = AtomicBoolean(false)

    /**
     * Main dispatcher, so the tip's auto-hide coroutine can touch views directly.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.imgIns.setOnClickListener(this)
        binding.btnHome.setOnClickListener(this)
        binding.btnDownloads.setOnClickListener(this)
        binding.back.setOnClickListener(this)
        // A null intent or a missing extra opens the home tab.
        val isHome = intent?.getBooleanExtra("launchMain", true) ?: true
        // init is true, so the container is rebuilt and no ad is considered.
        switchTab(isHome, true)
        // Launched in GlobalScope, so it is not cancelled by this activity's onDestroy.
        GlobalScope.launch(block = PruneMissingItems(null) as suspend CoroutineScope.() -> Unit)
        // No auto-switch here, because the tab was just chosen from this same intent.
        handleSharedIntent(intent, false)
    }

    /**
     * Returns early when the panel is already gone; clearing the spinner animation stops it
     * spinning while hidden.
     */
    fun hideDownloadPanel() {
        if (binding.group.visibility == View.GONE) return
        binding.imgSpinner.clearAnimation()
        binding.group.visibility = View.GONE
    }

    /**
     * Only ACTION_SEND with text/plain is handled, and launchWhenResumed holds the work until the
     * activity is resumed.
     */
    fun handleSharedIntent(intent: Intent?, autoSwitch: Boolean) {
        if (intent?.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
                lifecycleScope.launchWhenResumed {
                    if (homeFragment.applyInstagramUrl(it)) showUrlTip(it)
                    // When true, brings the home tab forward; switchTab returns early if home is
                    // already shown.
                    if (autoSwitch) switchTab(true, false)
                }
            }
        }
    }

    fun showUrlTip(text: String) {
        // 72dp in pixels, e.g. 72 × 2.625 = 189 px on a screen with density 2.625; this is how far
        // the tip slides.
        val pt72dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics)
        // A fresh holder for each tip, shared by the button listener and the animations, so hiding
        // can cancel the pending auto-hide job.
        val job = Ref.ObjectRef<Job?>()
        binding.container.visibility = View.INVISIBLE
        binding.tvTip.text = text
        binding.btnTipDownload.setOnClickListener(DownloadClickListener(this, pt72dp, job, text))
        if (binding.container.visibility == View.VISIBLE) {
            animateDetectTip(this, pt72dp, job, show = false) {
                animateDetectTip(
                    this, pt72dp,
                    job, show = true
                )
            }
        } else {
            // Logged before the tip slides in.
            AnalyticsLogger.logEvent("pop_show", null)
            animateDetectTip(this, pt72dp, job, show = true)
        }
    }

    /**
     * init is true only from onCreate and onNewIntent. Example: home → downloads sets
     * fragmentSwitching and adds the fragment; tapping downloads again fails the compareAndSet, so
     * nothing is added; home then removes it and clears the flag.
     */
    fun switchTab(home: Boolean, init: Boolean) {
        if (isHomeShown && home) {
            return
        }
        isHomeShown = home
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (home) {
            binding.imgHome.setImageResource(R.mipmap.home_selected)
            binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.text_pink))
            binding.imgDownloads.setImageResource(R.mipmap.download_normal)
            binding.tvDownloads.setTextColor(ContextCompat.getColor(this, R.color.text_color))
            if (init) {
                // replace empties the container of every fragment before adding home.
                ft.replace(R.id.layout_fragment, homeFragment)
                ft.commit()
                // The replace removed the download fragment too, so the next switch adds it again.
                fragmentSwitching.set(false)
            } else {
                AnalyticsLogger.logEvent("goHome", null)
                // Only the download fragment goes; the home fragment underneath stays added.
                ft.remove(downloadFragment)
                ft.commit()
                fragmentSwitching.set(false)
            }
        } else {
            binding.imgHome.setImageResource(R.mipmap.home_normal)
            binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.text_color))
            binding.imgDownloads.setImageResource(R.mipmap.download_selected)
            binding.tvDownloads.setTextColor(ContextCompat.getColor(this, R.color.text_pink))

            // The download fragment is added only once until going home removes it again
            val isSet = fragmentSwitching.compareAndSet(false,true)

            // On init, home goes in first unless it is already there, then the download fragment.
            if (isSet) {
                // When the first tab is downloads, home is added beneath it, so a later switch
                // home only has to remove the top fragment.
                if (init && !homeFragment.isAdded) {
                    ft.add(R.id.layout_fragment, homeFragment)
                    ft.add(R.id.layout_fragment, downloadFragment)
                    ft.commit()
                } else {
                    ft.add(R.id.layout_fragment, downloadFragment)
                    ft.commit()
                }
            }

            AnalyticsLogger.logEvent("downloadpage", null)
        }
        val am = AdManager
        // Preloaded on every switch, so the next eligible switch has an ad to poll.
        am.preloadAd(AdPlacements.SWITCH, null)
        if (!init) {
            val curTime = System.currentTimeMillis()
            // Example: a value of 30 means 30000 ms, so a switch 20 s after the last ad shows
            // none.
            val switchInterval = FirebaseRemoteConfig.getInstance().getLong("switch_interval")
            // A missing or zero interval falls back to 60 seconds
            if (curTime - lastSwitchTime >= (if (switchInterval == 0L) 60L else switchInterval) * 1000L) {
                // Only an AdInstance is shown; lastSwitchTime moves only when an ad is actually
                // shown.
                val ad = am.pollAd(AdPlacements.SWITCH)
                if (ad is AdInstance) {
                    ad.show(this)
                    lastSwitchTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Called by HomeFragment once the download progress has reached 100: the panel ends as the
     * finished download's animator end does.
     */
    fun onDownloadFinished() = HomeAnimatorListener(homeFragment).onAnimationEnd(ValueAnimator.ofFloat(100f))

    override fun onResume() {
        super.onResume()
        // Posted through a view, so the clipboard task runs on the UI thread after the current
        // work.
        binding.tvDownloads.post(ClipboardPasteTask(this))
        AdManager.preloadAd(AdPlacements.SWITCH, null)
        // When the flag is set, it is consumed and the homePage event is skipped once;
        // App.instance must be non-null here.
        if (App.instance!!.mainActivityReady) {
            App.instance!!.mainActivityReady = false
        } else {
            AnalyticsLogger.logEvent("homePage", null)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Same tab choice as onCreate, but shared text also switches to home.
        val isHome = intent?.getBooleanExtra("launchMain", true) ?: true
        switchTab(isHome, true)
        handleSharedIntent(intent, true)
    }

    /**
     * Back first closes a visible scrollView, and only otherwise falls back to the default
     * behaviour.
     */
    override fun onBackPressed() {
        when (true) {
            (binding.scrollView.visibility == View.VISIBLE) -> {
                binding.scrollView.visibility = View.GONE
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View?) {
        // While an ad is showing, every click here is refused with a toast.
        if (HomePresenter.adShowing) {
            Toast.makeText(
                this,
                getString(R.string.wait_downloading),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        when (v?.id) {
            R.id.btn_home -> switchTab(true, false)
            R.id.btn_downloads -> {
                // Opening downloads clears the new-items dot.
                binding.newDot.visibility = View.GONE
                switchTab(false, false)
            }
            R.id.img_ins -> {
                AnalyticsLogger.logEventWithParam("ins_click", "source", if (isHomeShown) "home" else "download")
                // Any failure to launch the app is caught and printed, so the screen stays open.
                try {
                    this.startActivity(
                        this.packageManager.getLaunchIntentForPackage("com.instagram.android")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.back -> {
                AnalyticsLogger.logEvent("mainpage2_click_back", null)
                // Reuses onBackPressed, so the header back button also closes the scrollView
                // first.
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Job also stops any pending five-second auto-hide.
        coroutineContext.cancel()
    }

    companion object {
        /**
         * Slides the tip container up by off pixels into place over 500 ms, or down by off and
         * then hides it; both directions share key.
         */
        @JvmStatic
        fun animateDetectTip(
            activity: MainActivity,
            off: Float,
            key: Ref.ObjectRef<Job?>,
            show: Boolean,
            end: (() -> Unit)? = null
        ) {
            // Stops a slide already running before a new one starts.
            activity.binding.container.clearAnimation()
            val anim = when (show) {
                true -> TranslateAnimation(0f, 0f, off, 0f)
                else -> {
                    // Hiding cancels a pending auto-hide, so it cannot fire again after this hide.
                    key.element?.let { it.cancel() }
                    TranslateAnimation(0f, 0f, 0f, off)
                }
            }
            anim.duration = 500L
            anim.interpolator = DecelerateInterpolator()
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Made visible at the start so the slide-in can be seen.
                    activity.binding.container.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Runs before the show or hide follow-up, so a chained show begins from the
                    // finished hide.
                    end?.invoke()
                    if (show) {
                        // Hide the tip again after five seconds
                        key.element = activity.launch(Dispatchers.Main) {
                            delay(5000L)
                            // This hide passes no end callback, so the chain stops here.
                            animateDetectTip(activity, off, key, show = false)
                        }
                    } else {
                        activity.binding.container.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            activity.binding.container.startAnimation(anim)
        }

        const val DEFAULT_STATE = 0
    }
}

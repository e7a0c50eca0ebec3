/*
 * Screen that takes a link from its text field, the clipboard or a caller and runs a download
 * through HomePresenter, reporting back through the HomeView callbacks. A tap on download goes to
 * startDownload, which sets the shared HomePresenter.adShowing flag, preloads an ad, shows the
 * host activity's spinner panel and runs a LinkAnalyzer on the main dispatcher in the presenter's
 * scope. The presenter then calls onDataLoaded, setProgress and finally onResult, which clears the
 * flag and restores the download button. While the flag is set, onClick refuses every tap with a
 * toast, so only one download runs at a time.
 */
package app.download.link

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.priverex.igdownloader.free.R
import com.priverex.igdownloader.free.core.App
import com.priverex.igdownloader.free.ui.MainActivity

import app.ads.AdManager
import app.ads.AdPlacements
import app.ads.NativeAdBinder
import app.databinding.DownloadLayoutBinding
import app.analytics.AnalyticsLogger
import app.listener.base.BasePresenterFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : BasePresenterFragment<HomePresenter>(), HomeView, View.OnClickListener {
    /**
     * Cached so the layout is inflated only once; later onCreateView calls return the same view,
     * keeping the field text and listeners.
     */
    private lateinit var mView: View
    lateinit var homeBinding: DownloadLayoutBinding
    /**
     * The presenter is built with this fragment as its view while the fragment itself is being
     * constructed.
     */
    override val presenter = HomePresenter(this)
    /**
     * Holds the running progress animation so that a new target can cancel it before starting
     * another.
     */
    private var progressAnimator: ValueAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, and the binding and click listeners are set up
        // only on this first pass.
        if (!::mView.isInitialized) {
            mView = inflater.inflate(R.layout.fragment_home, null).apply {
                homeBinding = DownloadLayoutBinding.bind(this)
                homeBinding.btnPaste.setOnClickListener(this@HomeFragment)
                homeBinding.btnDownload.setOnClickListener(this@HomeFragment)
            }
        }
        return mView

    }

    /**
     * Yields null when the fragment is detached or hosted elsewhere; callers use ?. so the panel
     * steps are then skipped.
     */
    fun getMainActivity(): MainActivity? {
        val activity = activity
        if (activity is MainActivity) {
            return activity
        }
        return null
    }

    /**
     * Returns true only when the text contains "instagram.com" and differs from the field; pasting
     * the same link twice returns false and leaves the field untouched.
     */
    fun applyInstagramUrl(url: String): Boolean {
        if (!url.contains("instagram.com")) {
            return false
        }
        if (url == homeBinding.etLink.text.toString()) {
            return false
        }
        homeBinding.etLink.setText(url)
        return true
    }

    override fun setProgress(progress: Float) {
        // Progress only moves forward: with the bar at 40, a call with 30 is ignored, while a call
        // with 60 animates from 40 to 60 over 800 ms.
        if (progress <= homeBinding.progressBar.progress) {
            return
        }
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(homeBinding.progressBar.progress, progress).apply {
            interpolator = DecelerateInterpolator(1.1f)
            duration = 800
            addUpdateListener {
                homeBinding.progressBar.progress = it.animatedValue as Float
            }
            // Only the call that reaches 100 attaches the end listener that reports the finished
            // download to MainActivity.
            if (progress >= 100f) {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Posting to the view and checking isResumed drops the report when the
                        // view is gone or the fragment is no longer resumed.
                        view?.post {
                            if (isResumed) {
                                (activity as? MainActivity)?.onDownloadFinished()
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
            start()
        }
    }

    /**
     * Makes the native ad container visible, hands each child view to the binder, and calls bindAd
     * only after all of them are set.
     */
    override fun showNativeAd(ad: NativeAdBinder) {
        homeBinding.liveAd.apply {
            nativeAdView.isVisible = true
            ad.setAdView(nativeAdView)
            ad.bindHeadline(liveHeadline)
            ad.bindBody(liveBody)
            ad.bindMedia(liveMedia)
            ad.bindIcon(liveIcon)
            ad.bindCallToAction(liveCta)
            ad.bindAd()
        }
    }

    override fun showDownloadPanel() {
        getMainActivity()?.run {
            binding.run {
                group.isVisible = true
                // Clearing first keeps repeated calls from stacking spinner animations; the new
                // one turns about the view's centre once per second, without end.
                imgSpinner.clearAnimation()
                RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                ).apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                }.let { imgSpinner.startAnimation(it) }
            }
        }
    }

    /**
     * Hides the spinner and swaps the download button for the progress bar; onClick reads the
     * bar's visibility to ignore taps.
     */
    override fun onDataLoaded() {
        getMainActivity()?.hideDownloadPanel()
        homeBinding.run {
            progressBar.isVisible = true
            btnDownload.isVisible = false
        }
    }

    /**
     * Operation callback.
     */
    override fun onResult(code: Int) {
        getMainActivity()?.hideDownloadPanel()
        // Code -9 shows the tip and the login dialog, -6 only the login dialog with no tip, and
        // every other code only the tip.
        when (code) {
            -9 -> {
                showResultState(code)
                showLoginDialog()
            }

            -6 -> {
                showLoginDialog()
            }

            else -> {
                showResultState(code)
            }
        }
        // Cleared for every code, so taps are accepted again after any result.
        HomePresenter.adShowing = false
        homeBinding.run {
            progressBar.isVisible = false
            btnDownload.isVisible = true
        }
    }

    private fun showLoginDialog() {
        // Inflated with no parent, since the dialog supplies its own window.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_login, null)
        val explain = view.findViewById<TextView>(R.id.tv_explain)
        val login = view.findViewById<View>(R.id.btn_login)
        val close = view.findViewById<ImageView>(R.id.img_close)
        val explainStr = getString(R.string.login_explain)
        // The flags overload of Html.fromHtml exists only from API 24 (N); older devices use the
        // one-argument form.
        explain.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(explainStr, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(explainStr)
        }
        val alertDialog = AlertDialog.Builder(requireContext()).setView(view).create()
        // Both listeners receive the dialog so they can dismiss it.
        login.setOnClickListener(LoginClickListener(this, alertDialog))
        close.setOnClickListener(DismissClickListener(alertDialog))
        alertDialog.show()
        AnalyticsLogger.logEvent("login_show", null)
    }

    fun showResultState(code: Int) {
        // getString and resources need an attached fragment, so a result that arrives after detach
        // is dropped.
        if (!isAdded) {
            return
        }
        homeBinding.resultTip.isVisible = true
        // The failed icon is set first for every code; only code 1 replaces it with the success
        // icon.
        val unsuccessful = ResourcesCompat.getDrawable(resources, R.drawable.ic_failed, null)
        unsuccessful?.setBounds(0, 0, unsuccessful.minimumWidth, unsuccessful.minimumHeight)
        homeBinding.resultTip.setCompoundDrawables(null, unsuccessful, null, null)
        // Codes not listed here, such as 0 or -6, leave the previous text but still show the tip
        // with the failed icon.
        when (code) {
            -1 -> {
                homeBinding.resultTip.text = getString(R.string.check_link)
            }
            -7,
            -4,
            -3,
            -2 -> {
                homeBinding.resultTip.text = getString(R.string.download_failed)
            }
            -10 -> {
                homeBinding.resultTip.text = getString(R.string.private_url)
            }
            -5 -> {
                homeBinding.resultTip.text = getString(R.string.paste_first)
            }
            -8 -> {
                homeBinding.resultTip.text = getString(R.string.no_network)
            }
            -9 -> {
                // For -9 the message appears as a toast and the tip keeps its old text.
                Toast.makeText(context, R.string.private_url, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val successful = ResourcesCompat.getDrawable(resources, R.drawable.ic_successful, null)
                successful?.setBounds(0, 0, successful.minimumWidth, successful.minimumHeight)
                homeBinding.resultTip.setCompoundDrawables(null, successful, null, null)
                homeBinding.resultTip.text = resources.getString(R.string.download_finish)
            }
        }
        // The hide runnable fires after 2 s, while the interstitial runnable fires earlier, after
        // 200 ms.
        homeBinding.resultTip.postDelayed(HideViewRunnable(this), 2000L)
        homeBinding.resultTip.postDelayed(InterstitialRunnable(this), 200)
    }

    fun startDownload(url: String?) {
        // Resetting to 0 lets setProgress's forward-only check accept the new download from the
        // start.
        homeBinding.progressBar.progress = 0f
        // A null url means use whatever is in the field; a given url is written into the field
        // first.
        val link = if (url != null) {
            homeBinding.etLink.setText(url)
            url
        } else {
            homeBinding.etLink.text.toString()
        }
        if (TextUtils.isEmpty(link)) {
            // An empty link ends here through onResult(-5), which shows the paste tip and clears
            // the busy flag.
            presenter.view.onResult(-5)
            return
        }
        // Set before the work starts, so clicks are refused until onResult clears it.
        HomePresenter.adShowing = true
        // Taken before the ad preload and the panel setup, and passed to LinkAnalyzer with the
        // link.
        val timeMillis = System.currentTimeMillis()
        AdManager.preloadAd(AdPlacements.DOWN, null)
        presenter.view.showDownloadPanel()
        presenter.launch(Dispatchers.Main) {
            LinkAnalyzer(link, presenter, timeMillis).run()
        }
    }

    override fun onLoginSuccess() {
        // After a successful login the download is retried with the link still in the field.
        startDownload(null)
    }

    override fun onClick(v: View?) {
        // Set by startDownload and cleared by onResult, this flag blocks both buttons while a
        // download runs.
        if (HomePresenter.adShowing) {
            Toast.makeText(requireContext(), getString(R.string.wait_downloading), Toast.LENGTH_SHORT).show()
            return
        }
        when (v?.id) {
            R.id.btn_paste -> {
                // The !! throws if App.instance is null.
                val applicationContext = App.instance!!.applicationContext
                val manager = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip = manager.primaryClip
                // Takes the clipboard text and clears the clipboard afterwards
                val link = if (primaryClip != null && manager.hasPrimaryClip() && primaryClip.itemCount > 0) {
                    val text: CharSequence = manager.primaryClip?.getItemAt(0)?.text ?: ""
                    if (text.isNotEmpty()) {
                        // The clip is first set back as it was and then overwritten with empty
                        // plain text, so the clipboard ends up empty.
                        manager.setPrimaryClip(primaryClip)
                        manager.setPrimaryClip(ClipData.newPlainText("", ""))
                        text.toString()
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Only non-empty text replaces the field; the paste event is logged even when
                // nothing was pasted.
                if (!TextUtils.isEmpty(link)) {
                    homeBinding.etLink.setText(link)
                }
                AnalyticsLogger.logEvent("paste", null)
            }
            R.id.btn_download -> {
                // The bar is visible from onDataLoaded until onResult, so taps during that
                // span are ignored.
                if (!homeBinding.progressBar.isVisible) {
                    AnalyticsLogger.logEvent("home_download", null)
                    startDownload(null)
                }
            }
            else -> Unit
        }
    }

    companion object {
        const val NO_STATUS = 0x0
    }
}

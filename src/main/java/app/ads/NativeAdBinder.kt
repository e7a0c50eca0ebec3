/*
 * Holds one native ad and fills a NativeAdView's asset views from it, registering each view on the
 * ad view. setAdView must be called before any bind method, because adView is lateinit and is
 * otherwise unset. nativeAd starts null and is a public var. The AdListener sends load failures to
 * adLoadedListener and close, impression and click events to events, and records stats for the
 * placement on impressions and clicks.
 */
package app.ads

import android.os.RemoteException
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NativeAdBinder(val idConfig: IdConfig) : AdResult() {

    private lateinit var adView: NativeAdView
    /**
     * The text and icon binders show nothing while this is null; bindMedia leaves its view
     * unchanged.
     */
    var nativeAd: NativeAd? = null

    /**
     * Only onAdFailedToLoad invokes this in the shown code, always with a non-null error.
     */
    var adLoadedListener: ((LoadAdError?) -> Unit)? = null

    override fun getPriority(): Int {
        return idConfig.priority
    }

    val adListener = object : AdListener() {
        override fun onAdClosed() {
            events?.onDismissed()

        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            adLoadedListener?.invoke(error)
        }

        override fun onAdImpression() {
            events?.onShown()

            // The stats calls are not wrapped in runCatching, so a throw from handleAst skips
            // handleShow.
            GlobalScope.launch {
                AppStats.handleAst()
                AppStats.handleShow(idConfig.placement)
            }
        }

        override fun onAdClicked() {
            events?.onClicked()

            GlobalScope.launch {
                AppStats.handleAsc()
                AppStats.handleClick(idConfig.placement)
            }
        }
    }

    fun bindAd() {
        // Throws UninitializedPropertyAccessException if setAdView has not been called yet.
        adView.setNativeAd(nativeAd)
    }

    fun bindCallToAction(btn: Button) {
        // Remote lookups on the ad are logged and treated as missing text on failure.
        btn.text = nativeAd?.let { ad ->
            try {
                ad.callToAction
            } catch (e: RemoteException) {
                Log.e("NativeAdBinder", "", e)
                null
            }
        }
        // The button is registered even when there is no ad or its text could not be read.
        adView.callToActionView = btn
    }

    fun bindBody(textView: TextView) {
        textView.text = nativeAd?.let { ad ->
            try {
                ad.body
            } catch (e: RemoteException) {
                Log.e("NativeAdBinder", "", e)
                null
            }
        }
        adView.bodyView = textView
    }

    fun bindHeadline(textView: TextView) {
        textView.text = nativeAd?.let { ad ->
            try {
                ad.headline
            } catch (e: RemoteException) {
                Log.e("NativeAdBinder", "", e)
                null
            }
        }
        adView.headlineView = textView
    }

    fun bindIcon(imageView: ImageView) {
        // A null ad clears the icon.
        imageView.setImageDrawable(nativeAd?.icon?.drawable)
        adView.iconView = imageView
    }

    fun bindMedia(mediaView: MediaView) {
        val ad = nativeAd
        if (ad != null) {
            // A failed remote read is logged and treated as no media, so the view keeps whatever
            // content it already had.
            val mediaContent = try {
                ad.mediaContent
            } catch (e: RemoteException) {
                Log.e("NativeAdBinder", "", e)
                null
            }
            if (mediaContent != null) {
                mediaView.setMediaContent(mediaContent)
            }
        }
        // The media view is registered even when there is no ad or no media.
        adView.mediaView = mediaView
    }

    fun setAdView(adView: NativeAdView) {
        this.adView = adView
    }
}

package app.ads

import android.os.RemoteException
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import d.e.b.d.a.c_2
import d.e.b.d.a.j
import d.e.b.d.a.w.a
import d.e.b.d.b.i.g_2
import d.e.b.d.e.a.mr
import d.e.b.d.e.a.u50
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NativeAdBinder(val idConfig: IdConfig) : AdResult() {

    /**
     * Must be set through setAdView before any bind method runs, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adView: NativeAdView
    /**
     * While null, the text binders clear their views and media is skipped, but every view is still
     * registered.
     */
    var nativeAd: a? = null

    var adLoadedListener: ((j?) -> Unit)? = null

    override fun getPriority(): Int {
        return idConfig.priority
    }

    /**
     * Listener callbacks run at once; stats are logged afterwards on GlobalScope.
     */
    val adListener = object : c_2() {
        override fun b() {
            listener?.onDismissed()

        }

        // Only this callback carries an error, and it goes to adLoadedListener rather than
        // listener.
        override fun c(error: j?) {
            adLoadedListener?.invoke(error)
        }

        override fun d() {
            listener?.onFailed()

            GlobalScope.launch {
                val name = idConfig.placement.name
                AppStats.handleAst()
                AppStats.handleShow(idConfig.placement)
            }
        }

        override fun r() {
            listener?.onLoaded()

            GlobalScope.launch {
                val name = idConfig.placement.name
                AppStats.handleAscending()
                AppStats.handleClick(idConfig.placement)
            }
        }
    }

    fun bindAd() {
        adView.setNativeAd(nativeAd)
    }

    fun bindCallToAction(btn: Button) {
        // Remote lookups on the ad are logged and treated as missing text on failure.
        btn.text = nativeAd?.let { ad ->
            try {
                (ad as u50).a.j()
            } catch (e: RemoteException) {
                g_2.o3("", e)
                null
            }
        }
        adView.callToActionView = btn
    }

    fun bindBody(textView: TextView) {
        textView.text = nativeAd?.let { ad ->
            try {
                (ad as u50).a.g()
            } catch (e: RemoteException) {
                g_2.o3("", e)
                null
            }
        }
        adView.bodyView = textView
    }

    fun bindHeadline(textView: TextView) {
        textView.text = nativeAd?.let { ad ->
            try {
                (ad as u50).a.b()
            } catch (e: RemoteException) {
                g_2.o3("", e)
                null
            }
        }
        adView.headlineView = textView
    }

    fun bindIcon(imageView: ImageView) {
        // A null ad clears the icon; a non-null ad that is not u50 throws ClassCastException.
        imageView.setImageDrawable((nativeAd as u50?)?.c?.b)
        adView.iconView = imageView
    }

    fun bindMedia(mediaView: MediaView) {
        val ad = nativeAd
        if (ad != null) {
            val impl = ad as u50
            val mediaContent = try {
                if (impl.a.w() != null) mr(impl.a.w()) else null
            } catch (e: RemoteException) {
                g_2.o3("", e)
                null
            }
            // Without media content the view is still registered but keeps whatever it showed
            // before.
            if (mediaContent != null) {
                mediaView.setMediaContent(mediaContent)
            }
        }
        adView.mediaView = mediaView
    }

    fun setAdView(adView: NativeAdView) {
        this.adView = adView
    }
}

/*
 * Passes full-screen ad callbacks to the host's optional event listener, and for clicks and
 * impressions also records stats for the host's placement on a background coroutine.
 */
package app.ads

import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdEventForwarder(val host: AdInstance) : FullScreenContentCallback() {

    override fun onAdClicked() {
        host.events?.onClicked()

        // handleAsc and handleClick run one after the other, so if the first throws, the second is
        // skipped.
        GlobalScope.launch {
            AppStats.handleAsc()
            AppStats.handleClick(host.config.placement)
        }
    }

    override fun onAdDismissedFullScreenContent() {
        host.events?.onDismissed()
    }

    override fun onAdImpression() {
        host.events?.onShown()

        // Each stats call may fail on its own without stopping the next one.
        GlobalScope.launch {
            runCatching { AppStats.handleAst() }
            runCatching { AppStats.handleShow(host.config.placement) }
        }
    }
}

package app.ads

import d.e.b.d.a.i
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Relays each callback to the host's listener.
 */
class AdEventForwarder(val host: AdInstance) : i() {

    /**
     * The listener is notified before the stats coroutine is launched, so it never waits on stats
     * work.
     */
    override fun a() {
        host.listener?.onLoaded()

        GlobalScope.launch {
            val name = host.config.placement.name
            AppStats.handleAscending()
            AppStats.handleClick(host.config.placement)
        }
    }

    override fun b() {
        host.listener?.onDismissed()
    }

    override fun c() {
        host.listener?.onFailed()

        // Each stats call may fail on its own without stopping the next one.
        GlobalScope.launch {
            val name = host.config.placement.name
            runCatching { AppStats.handleAst() }
            runCatching { AppStats.handleShow(host.config.placement) }
        }
    }
}

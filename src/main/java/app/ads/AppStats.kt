/*
 * Keeps persistent per-placement show and click counters plus two global counters in the ad config
 * store, each incremented by reading the current value with getInt and writing it back plus one
 * with setInt.
 */
package app.ads

import app.listener.impl.PreferenceStore
import com.priverex.igdownloader.free.core.App

object AppStats : PreferenceStore(App.instance!!.adConfigDataStore) {

    suspend fun handleShow(placement: AdPlacement) {
        // The key joins the placement name with a suffix, so a placement whose name is BANNER
        // counts under BANNER_show and BANNER_click.
        var showCount = getInt(placement.name + "_show")
        setInt(placement.name + "_show", showCount + 1)
    }

    suspend fun handleClick(placement: AdPlacement) {
        var clickCount = getInt(placement.name + "_click")
        setInt(placement.name + "_click", clickCount + 1)
    }

    suspend fun handleAst() {
        var ast = getInt("ast")
        setInt("ast", ast + 1)
    }

    suspend fun handleAsc() {
        var asc = getInt("asc")
        setInt("asc", asc + 1)
    }
}

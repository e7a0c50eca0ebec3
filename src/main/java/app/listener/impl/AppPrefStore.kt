/*
 * Keeps day counters in the app preference store, where each day is the current UTC time in
 * milliseconds divided down to whole days since the epoch. refreshDaily stores today under "luds"
 * and edits AppStats.dataStore when the stored day differs. getDaysSince stores a first-use day
 * under "fud" and reports the days since then. Each read takes only the first snapshot of the data
 * flow.
 */
package app.listener.impl

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ads.AppStats
import com.priverex.igdownloader.free.core.App
import kotlinx.coroutines.flow.first

object AppPrefStore : PreferenceStore(App.instance!!.appDataStore) {

    suspend fun refreshDaily() {
        val lastUpdateDaysSinceEpoch = LongPrefFlow(dataStore.data, longPreferencesKey("luds"), 0L)
        val currentUpdateDaysSinceEpoch =
            System.currentTimeMillis() / 1000 / 60 / 60 / 24

        val lastUpdateDaysSinceEpochValue = lastUpdateDaysSinceEpoch.first()
        // A later call on the same day returns here, so the AppStats edit runs only when the day
        // number changes, e.g. stored 19000 and now 19001.
        if (currentUpdateDaysSinceEpoch == lastUpdateDaysSinceEpochValue) return

        setLong("luds", System.currentTimeMillis() / 1000 / 60 / 60 / 24)
        @Suppress("UNCHECKED_CAST")
        AppStats.dataStore.edit(ClearAllContinuation(null) as suspend (MutablePreferences) -> Unit)
    }

    /**
     * get ig cookie
     */
    suspend fun getCookie(): String? =
        StringPrefFlow(dataStore.data, stringPreferencesKey("cookie"), null).first()

    suspend fun getDaysSince(): Long {
        var firstUsedDaysSinceEpochValue = LongPrefFlow(dataStore.data, longPreferencesKey("fud"), 0L).first()

        // 0 is the unset default, so the first call records today as the first-use day and reports
        // 0.
        if (firstUsedDaysSinceEpochValue == 0L) {
            firstUsedDaysSinceEpochValue = System.currentTimeMillis() / 1000 / 60 / 60 / 24
            setLong("fud", firstUsedDaysSinceEpochValue)
        }

        val max = System.currentTimeMillis() / 1000 / 60 / 60 / 24 - firstUsedDaysSinceEpochValue
        // Capped at 40: a first use on day 19000 read on day 19055 gives 55, returned as 40.
        return if (max <= 40) max else 40
    }
}

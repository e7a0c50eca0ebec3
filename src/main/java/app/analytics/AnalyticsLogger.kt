/*
 * Sends Firebase Analytics events and user properties from coroutines on the main dispatcher. On
 * first access it sets a country property, taken from stored preferences or the device locale, and
 * a retention property from days since install. Each logged event first refreshes a login property
 * based on whether a cookie is stored.
 */
package app.analytics

import android.os.Bundle
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.firebase.analytics.FirebaseAnalytics
import com.priverex.igdownloader.free.core.App
import app.listener.impl.AppPrefStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale

object AnalyticsLogger {
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Needs App.instance to be set before this object is first used, or the non-null assertion
     * throws.
     */
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.instance!!)

    init {
        scope.launch {
            val countryKey = stringPreferencesKey("cty_code")
            val preferences = AppPrefStore.dataStore.data
            // Reads one snapshot of the preferences instead of observing later changes.
            var country: String? = coroutineScope { preferences.first()[countryKey] }
            // A null or empty stored value falls back to the locale country, which is saved so
            // later runs reuse it.
            if (country.isNullOrEmpty()) {
                val countryCode = Locale.getDefault().country
                AppPrefStore.setString("cty_code", countryCode)
                country = countryCode
            }
            analytics.setUserProperty("country", country)

            val daysSinceInstall = AppPrefStore.getDaysSince()
            analytics.setUserProperty("retention", daysSinceInstall.toString())
        }
    }

    @JvmStatic
    fun logEvent(event: String, params: Bundle? = null) {
        scope.launch {
            // Event summary, not used further
            val message = "$event  $params"
            analytics.setUserProperty(
                "login",
                if (AppPrefStore.getCookie() == null) "false" else "true"
            )
            analytics.logEvent(event, params)
        }
    }


    fun logEventWithParam(event: String, key: String, value: String) {
        scope.launch {
            // Wraps the single key and value in a Bundle so this path matches logEvent.
            val params = Bundle().apply {
                putString(key, value)
            }
            // Event summary, not used further
            val message = "$event  $params"
            analytics.setUserProperty(
                "login",
                if (AppPrefStore.getCookie() == null) "false" else "true"
            )
            analytics.logEvent(event, params)

        }
    }


}

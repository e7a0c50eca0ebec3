/*
 * reset first waits for App's start work, meaning its scope's child jobs and then the analytics
 * start, and only then clears, so no start step writes after the clearing. The clearing covers
 * StandInAds, the Firebase singletons, static fields of screens and presenters, both preference
 * stores and the database.
 */
package host

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.ads.AdManager
import app.ads.AdPlacements
import app.ads.AppStats
import app.analytics.AnalyticsLogger
import app.download.items.ItemCache
import app.download.items.db.InsDatabaseHolder
import app.download.link.HomePresenter
import app.gallery.MediaListFragment
import app.listener.impl.AppPrefStore
import com.google.android.gms.ads.StandInAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.priverex.igdownloader.free.core.App
import com.priverex.igdownloader.free.ui.profile.LookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * What a fresh app process starts with: the app keeps statics, its stores and its database across
 * Robolectric tests, so each test clears them after App's own start work has finished.
 */
object AppState {
    /** The uncaught-exception handler App installed; tests run with a plain one instead. */
    @JvmField
    var crashHandler: Thread.UncaughtExceptionHandler? = null

    @JvmStatic
    fun reset() {
        runBlocking { App.appScope.coroutineContext.job.children.forEach { it.join() } }
        // AnalyticsLogger's one-time start writes to the store from the main thread: let it end
        // before this thread blocks on the store.
        AnalyticsLogger.scope
        // Polls at most 1000 times with a 5 ms sleep each, so about 5 s in all, and each pass runs
        // the main looper's queued work. The loop ends early once the retention user property is
        // set; otherwise reset simply goes on.
        for (i in 0 until 1000) {
            if ("retention" in FirebaseAnalytics.userProperties) break
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A second reset with no new App start in between would save the printing handler from the
        // first reset.
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        StandInAds.reset()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        // User properties are kept, so a later reset finds retention already set and its wait ends
        // at once.
        FirebaseAnalytics.loggedEventNames.clear()
        FirebaseAnalytics.loggedEventParams.clear()
        AdManager.cache.clear()
        listOf(
            AdPlacements.START, AdPlacements.HOME, AdPlacements.SWITCH, AdPlacements.BACK, AdPlacements.DOWN,
            AdPlacements.PROFILE, AdPlacements.VIDEO, AdPlacements.LAUNCH, AdPlacements.LAUNCH_NATIVE
        ).forEach { it.requestState.set(false) }
        ItemCache.items = null
        HomePresenter.adShowing = false
        HomePresenter.lastAdTime = 0
        MediaListFragment.needsReload = false
        LookActivity.mediaList = null
        runBlocking(Dispatchers.IO) {
            // This runs before the luds write below, so that write survives. The value is whole
            // days since the epoch, e.g. 172 800 000 ms gives 2.
            AppPrefStore.dataStore.edit { it.clear() }
            // Today's refresh counts as done, so a later start does not clear what a test sets.
            AppPrefStore.setLong("luds", System.currentTimeMillis() / 1000 / 60 / 60 / 24)
            AppStats.dataStore.edit { it.clear() }
            InsDatabaseHolder.database.clearAllTables()
        }
    }
}

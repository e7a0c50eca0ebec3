/*
 * Holds the process-wide application object and counts started activities to tell when the app
 * enters or leaves the foreground. On each return to the foreground it preloads a fixed set of ad
 * placements and may open StartActivity flagged as a return. On leaving, it records which screen
 * was last shown. It also exposes the two preference stores and a shared background scope.
 */
package com.priverex.igdownloader.free.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ads.AdManager
import app.ads.AdPlacements
import app.listener.impl.ActivityFinisher
import app.listener.impl.AppPrefStore
import app.listener.impl.CrashHandler
import app.listener.impl.StoreHolder
import app.ads.PrefsDelegates
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.android.gms.ads.AdActivity
import com.priverex.igdownloader.free.ui.LaunchActivity
import com.priverex.igdownloader.free.ui.MainActivity
import com.priverex.igdownloader.free.ui.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class App : Application() {

    /**
     * Runs at construction, before onCreate, so appInstance is usable as soon as the object
     * exists.
     */
    init {
        instance = this
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        private val handler = Handler(Looper.getMainLooper())
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // A count of 0 means no activity was started, so the app is entering the foreground
            // (first launch or return), unless the stopped screen was only being recreated.
            if (startedActivityCount == 0 && !configChanging) {
                arrayOf(
                    AdPlacements.HOME,
                    AdPlacements.SWITCH,
                    AdPlacements.DOWN,
                    AdPlacements.PROFILE,
                    AdPlacements.VIDEO,
                    AdPlacements.LAUNCH,
                    AdPlacements.LAUNCH_NATIVE
                ).forEach {
                    AdManager.preloadAd(it, null)
                }
                // StartActivity itself and ad screens are left alone; any other screen gets
                // StartActivity opened on top with isBack true.
                if (activity !is StartActivity && activity !is AdActivity) {
                    Intent(activity, StartActivity::class.java).also {
                        it.putExtra("isBack", true)
                    }.let(activity::startActivity)
                }
            }
            // The increment comes after the check, so the check sees the count from before this
            // start. On first launch the check sees 0, the preload runs, and the count becomes 1;
            // a second activity then sees 1 and does nothing.
            startedActivityCount++
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            // Reaching 0 here, outside a recreation, means the app left the foreground; the flags
            // record which screen was last visible.
            configChanging = activity.isChangingConfigurations
            --startedActivityCount
            if (startedActivityCount == 0 && !configChanging) {
                if (activity is LaunchActivity) launchFinished = true
                if (activity is MainActivity && activity.isHomeShown) {
                    mainActivityReady = true
                }
            }
            // Ad screens are finished one second after they stop, through the main-thread handler.
            if (activity is AdActivity) handler.postDelayed(ActivityFinisher(activity), 1000)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Set when the app left the foreground from LaunchActivity; nothing here resets it.
     */
    var launchFinished = false
    /**
     * Set only when MainActivity, showing home, was the last visible screen on leaving.
     */
    var mainActivityReady = false
    /**
     * Started minus stopped activities, so 0 means none is visible.
     */
    var startedActivityCount = 0
    /** True while the last stopped screen is being recreated for a configuration change. */
    var configChanging = false

    /** The "main_config" preferences that StoreHolder's delegate provides. */
    @Suppress("UNCHECKED_CAST")
    val appDataStore: DataStore<Preferences>
        get() = StoreHolder.`mainStore$delegate`.getValue(this, StoreHolder.`$$delegatedProperties`[0]) as DataStore<Preferences>

    /** The "ads_config" preferences that hold the ad counters. */
    @Suppress("UNCHECKED_CAST")
    val adConfigDataStore: DataStore<Preferences>
        get() = PrefsDelegates.adStoreDelegate.getValue(this, PrefsDelegates.delegatedProperties[0]) as DataStore<Preferences>
    override fun onCreate() {
        super.onCreate()
        CrashHandler()
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        appScope.launch { AppPrefStore.refreshDaily() }
    }

    companion object {
        @JvmField
        @SuppressLint("StaticFieldLeak")
        var instance: App? = null
        val appScope = CoroutineScope(Dispatchers.Default)
        /**
         * Throws NullPointerException if read before any App object is constructed.
         */
        val appInstance get() = instance!!
    }
}

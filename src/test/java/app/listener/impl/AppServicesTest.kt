/*
 * Checks three shared services under Robolectric: the daily reset of ad counters through
 * AppPrefStore, the user properties that AnalyticsLogger attaches to events, and the crash log
 * that CrashHandler writes before it ends the process. Each test begins with TestHost.setUp and
 * AppState.reset.
 */
package app.listener.impl

import android.os.Bundle
import android.os.Looper
import app.ads.AppStats
import app.analytics.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import host.AppState
import host.TestHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.Permission
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {

    @Before
    fun setUp() {
        TestHost.setUp()
        AppState.reset()
    }

    /**
     * Whole days since the epoch, by integer division of the current time in ms. "luds" is
     * compared in this unit, so today - 1 means yesterday; for example, day 19000 stores 18999.
     */
    private val today get() = System.currentTimeMillis() / 1000 / 60 / 60 / 24

    @Test
    fun adCountersAreClearedOncePerDay() = runBlocking {
        AppStats.setInt("ast", 5)
        // With yesterday stored, the first refreshDaily sets "ast" back to 0, and the second call
        // on the same day leaves the new 5 alone.
        AppPrefStore.setLong("luds", today - 1)
        AppPrefStore.refreshDaily()
        assertEquals(0, AppStats.getInt("ast"))
        AppStats.setInt("ast", 5)
        AppPrefStore.refreshDaily()
        assertEquals(5, AppStats.getInt("ast"))
    }

    @Test
    fun eventsCarryTheLoginPropertyBesideCountryAndRetention() {
        val params = Bundle().apply { putString("type", "post") }
        AnalyticsLogger.logEvent("paste", params)
        shadowOf(Looper.getMainLooper()).idle()
        // The cookie holding a sessionid is stored between the two events, and the login property
        // read at the end is "true".
        runBlocking { AppPrefStore.setString("cookie", "sessionid=1") }
        AnalyticsLogger.logEventWithParam("start_parse", "type", "reel")
        // Logging may finish later, so this polls up to 200 times, sleeping 10 ms of real time and
        // idling the main looper each time, until both events and the retention property are
        // recorded.
        for (i in 0 until 200) if (FirebaseAnalytics.loggedEventNames.size < 2 || "retention" !in FirebaseAnalytics.userProperties) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("paste", "start_parse"), FirebaseAnalytics.loggedEventNames)
        assertEquals(params, FirebaseAnalytics.loggedEventParams[0])
        assertEquals("reel", FirebaseAnalytics.loggedEventParams[1].getString("type"))
        assertEquals("true", FirebaseAnalytics.userProperties["login"])
        assertEquals(Locale.getDefault().country, FirebaseAnalytics.userProperties["country"])
        assertEquals("0", FirebaseAnalytics.userProperties["retention"])
    }

    @Test
    fun uncaughtExceptionWritesCrashLogAndEndsTheProcess() {
        val handler = AppState.crashHandler as CrashHandler
        val exit = SecurityException("exit")
        // The manager allows every permission but throws on exit. As a result, the handler's
        // System.exit call comes back as this exact exception instead of ending the test JVM, and
        // finally removes the manager again.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw exit
        })
        try {
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom", RuntimeException("cause")))
        } catch (e: SecurityException) {
            assertEquals(exit, e)
        } finally {
            System.setSecurityManager(null)
        }
        val log = File(CrashHandler.filesDirPath, "crash.log").readText()
        // The log must begin with a yyyy-MM-dd HH:mm:ss line, followed by the exception's class
        // and message, with the cause's message somewhere after.
        assertTrue(log, log.matches(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\njava.lang.IllegalStateException: boom[\s\S]*cause[\s\S]*""")))
    }
}

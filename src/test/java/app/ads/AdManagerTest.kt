/*
 * Robolectric tests for AdManager over StandInAds, which records the ad unit ids asked for and can
 * make chosen ids fail or stay silent. Each test writes a live_cfg remote config default for the
 * launch placement, runs preloads on the paused main looper, and checks the cache, the request
 * list and the AppStats counters. They cover the priority chain with fallback, cache expiry and
 * refill, a preload already in flight, limits and impression and click counting for interstitial
 * and native ads.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.util.Base64
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.StandInAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import host.AppState
import host.TestHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Before
    fun setUp() {
        // Runs before every test; each test expects no counters, cached ads or requests left from
        // another.
        TestHost.setUp()
        AppState.reset()
    }

    /** Sets the remote live_cfg: the launch placement with these ids as (id, type, priority, timeout s). */
    private fun config(vararg ids: List<Any>, alsLmt: Int = 30, sLmt: Int = 10) {
        // Each entry becomes one position object: listOf("mid", "i", 2, 2) gives
        // {"id":"mid","tp":"i","prt":2,"tmo":2}.
        val pos = ids.joinToString(",") { """{"id":"${it[0]}","tp":"${it[1]}","prt":${it[2]},"tmo":${it[3]}}""" }
        // Only als_lmt and the launch s_lmt vary, as reachedLimitsRefuseWithoutLoading needs; the
        // other limits stay fixed.
        val json = """{"alc_lmt":8,"als_lmt":$alsLmt,"launch":{"c_lmt":3,"s_lmt":$sLmt,"exp":50,"pos":[$pos]}}"""
        // Stored as a Base64 default without line breaks, so no remote fetch is needed.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("live_cfg" to Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)))
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, such as ad timeouts and
     * posted callbacks.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs one preload of LAUNCH to its end and gives its answer. */
    private fun preload(): Boolean? {
        var answer: Boolean? = null
        AdManager.preloadAd(AdPlacements.LAUNCH) { answer = it }
        // Each round waits 5 ms of real time and 100 ms of looper time, so up to 40 s of looper
        // time pass before null is returned for a callback that never came.
        for (i in 0 until 400) {
            if (answer != null) break
            Thread.sleep(5)
            idle(100)
        }
        return answer
    }

    /**
     * AppStats.getInt suspends, so it runs under runBlocking.
     */
    private fun count(key: String) = runBlocking { AppStats.getInt(key) }

    private fun waitForCount(key: String, value: Int) {
        // Counters are written off the test thread, so this waits up to about 2 s for the value
        // before asserting.
        for (i in 0 until 200) if (count(key) != value) Thread.sleep(10)
        assertEquals(key, value, count(key))
    }

    @Test
    fun idChainGoesByPriorityWithFallbackOnFailureAndTimeout() {
        // Priorities top 3, mid 2, low 1; mid times out after 2 s.
        config(listOf("low", "i", 1, 5), listOf("top", "i", 3, 5), listOf("mid", "i", 2, 2))
        StandInAds.failingAdUnitIds.add("top")
        StandInAds.silentAdUnitIds.add("mid")
        // top fails, mid stays silent until its timeout, then low loads, so all three are asked in
        // priority order and low is cached.
        assertEquals(true, preload())
        assertEquals(listOf("top", "mid", "low"), StandInAds.requestedAdUnitIds)
        assertEquals("low", (AdManager.cache["launch"]!!.single() as AdInstance).config.id)

        StandInAds.failingAdUnitIds.add("low")
        AdManager.cache.clear()
        // With every id failing, the preload answers false.
        assertEquals(false, preload())
        // The chain's end clears the request state, so the next preload asks again.
        StandInAds.requestedAdUnitIds.clear()
        assertEquals(false, preload())
        // The next preload asks all three ids again.
        assertEquals(3, StandInAds.requestedAdUnitIds.size)
    }

    @Test
    fun cachedAdAnswersAtOnceUntilItExpiresAndPollingRefills() {
        config(listOf("a", "i", 1, 5))
        // The first preload loads; the second is answered from the cache without a request.
        assertEquals(true, preload())
        assertEquals(true, preload())
        assertEquals(1, StandInAds.requestedAdUnitIds.size)

        // An expiry of now makes the cached ad count as expired, so the next preload asks again.
        AdManager.cache["launch"]!![0].expiresAt = System.currentTimeMillis()
        assertEquals(true, preload())
        assertEquals(2, StandInAds.requestedAdUnitIds.size)

        // LAUNCH preloads, so taking its last ad starts a refill.
        AdManager.pollAd(AdPlacements.LAUNCH)
        // Waits up to 100 rounds for the refill to put an ad back.
        for (i in 0 until 100) if (!AdManager.hasAd(AdPlacements.LAUNCH)) { Thread.sleep(5); idle(100) }
        assertTrue(AdManager.hasAd(AdPlacements.LAUNCH))
        // Three requests in all: the first load, the reload after expiry and the refill.
        assertEquals(3, StandInAds.requestedAdUnitIds.size)
    }

    @Test
    fun secondPreloadWhileOneIsInFlightReturnsAtOnce() {
        config(listOf("slow", "i", 1, 60))
        StandInAds.silentAdUnitIds.add("slow")
        // slow never answers and its timeout is 60 s, so this preload stays in flight.
        AdManager.preloadAd(AdPlacements.LAUNCH, null)
        idle(100)
        var second: Boolean? = null
        val job = AdManager.preloadAd(AdPlacements.LAUNCH) { second = it }
        idle(100)
        // The second call's job ends at once, without calling back and without a second request.
        assertTrue(job.isCompleted)
        assertNull(second)
        assertEquals(1, StandInAds.requestedAdUnitIds.size)
    }

    @Test
    fun reachedLimitsRefuseWithoutLoading() {
        config(listOf("a", "i", 1, 5), alsLmt = 2, sLmt = 3)
        // ast at its limit of 2 refuses.
        runBlocking { AppStats.setInt("ast", 2) }
        assertEquals(false, preload())
        // ast is below its limit but launch_show is at 3, which still refuses.
        runBlocking { AppStats.setInt("ast", 1); AppStats.setInt("launch_show", 3) }
        assertEquals(false, preload())
        // Refusals make no request.
        assertTrue(StandInAds.requestedAdUnitIds.isEmpty())
        runBlocking { AppStats.setInt("launch_show", 2) }
        // launch_show 2 is below 3, so the load runs and succeeds.
        assertEquals(true, preload())
    }

    @Test
    fun impressionsAndClicksRaiseTheCountersAndReachTheCallbacks() {
        config(listOf("i1", "i", 2, 5))
        assertEquals(true, preload())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = ArrayList<String>()
        val full = AdManager.pollAd(AdPlacements.LAUNCH) as AdInstance
        // Registers shown and clicked callbacks on the interstitial taken from the cache.
        AdResult.setCallbacks(full, { events.add("shown") }, { events.add("clicked") }, null, 4, null)
        assertTrue(full.show(activity))
        // show started AdActivity; building that activity from the started intent displays the ad.
        val ad = Robolectric.buildActivity(AdActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Showing raises both the app-wide ast and the placement's launch_show counter.
        waitForCount("ast", 1)
        waitForCount("launch_show", 1)
        (ad.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
        // A click raises asc and launch_click.
        waitForCount("asc", 1)
        waitForCount("launch_click", 1)
        assertEquals(listOf("shown", "clicked"), events)

        // Waits while LAUNCH's request state is set, so the refill started by the poll has ended
        // before the cache is cleared and the config changes.
        for (i in 0 until 100) if (AdPlacements.LAUNCH.requestState.get()) { Thread.sleep(5); idle(100) }
        AdManager.cache.clear()
        // Type "n" gives a native ad for the same placement.
        config(listOf("n1", "n", 2, 5))
        assertEquals(true, preload())
        val native = AdManager.pollAd(AdPlacements.LAUNCH) as NativeAdBinder
        AdResult.setCallbacks(native, { events.add("native shown") }, { events.add("native clicked") }, null, 4, null)
        val view = NativeAdView(activity)
        val cta = android.widget.Button(activity)
        native.setAdView(view)
        native.bindCallToAction(cta)
        // Binding the native ad counts as its showing, bringing both show counters to 2.
        native.bindAd()
        // The call to action button takes the ad's text.
        assertEquals("Open", cta.text)
        waitForCount("ast", 2)
        waitForCount("launch_show", 2)
        cta.performClick()
        waitForCount("asc", 2)
        waitForCount("launch_click", 2)
        // Both ad kinds reached their callbacks, in order.
        assertEquals(listOf("shown", "clicked", "native shown", "native clicked"), events)
    }
}

/*
 * Loads and caches ads for each placement, driven by a JSON config that comes from Firebase Remote
 * Config or, when that value is empty, from a built-in Base64 default. preloadAd is the entry
 * point. It marks the placement as requesting, then parses that placement's limits and id list. It
 * stops early if the AppStats counters reach a limit or a cached ad that has not expired exists;
 * otherwise it passes the sorted ids to loadNextAd. loadNextAd takes one id at a time, posts a
 * timeout task on the main handler and starts a native or interstitial load, passing the remaining
 * ids to its handlers. Loaded ads sit in cache keyed by placement name, where hasAd checks for
 * them and pollAd removes them; adPlacement.requestState is the busy flag that finishLoad and the
 * empty-ids branch clear.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.priverex.igdownloader.free.core.App
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * As a Kotlin object, its cache and mainHandler are one instance shared by every placement in the
 * process.
 */
object AdManager : CoroutineScope {

    /**
     * Each read of this property builds a fresh Job, and preloadAd launches in GlobalScope rather
     * than in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Job()

    /**
     * Bound to the main looper, so the timeout tasks posted by loadNextAd run on the UI thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Maps placement name to its loaded ads. pollAd takes from the end of each list, and preloadAd
     * prunes expired entries from it.
     */
    @JvmField
    val cache = hashMapOf<String, ArrayList<AdResult>>()

    /**
     * Takes ids from the front of the list, which it mutates; the same list object is handed to
     * the timeout task and the result handler, so they see only the ids not yet tried.
     */
    fun loadNextAd(
        adPlacement: AdPlacement, ids: ArrayList<IdConfig>, callback: ((Boolean) -> Unit)?
    ) {
        // With no ids left, the placement's busy flag is cleared and the callback gets false; this
        // is how a run ends once every id has been used up.
        if (ids.isEmpty()) {
            adPlacement.name + " no any more ids"
            adPlacement.requestState.set(false)
            callback?.invoke(false)
            return
        }
        // Removing index 0 takes the id that preloadAd's comparator placed first.
        val idConfig = ids.removeAt(0)
        // One BooleanRef is given to both the timeout task and the result handler, so the two
        // share a single flag for this attempt.
        val taskRef = Ref.BooleanRef()
        val loadTask = LoadTask(taskRef, adPlacement, idConfig, ids, callback)
        // The delay is the id's timeout in milliseconds, so a tmo of 5 in the config gives a 5000
        // ms delay.
        mainHandler.postDelayed(loadTask, idConfig.timeout) // 超时任务

        val loadResultHandler = LoadResultHandler(
            adPlacement, idConfig, taskRef, loadTask, callback, ids
        )

        adPlacement.name
        // Only type "n" takes the native path; any other type value, not just "i", is loaded as an
        // interstitial.
        if (idConfig.type == "n") {
            val placementName = adPlacement.name
            val loadResult = NativeResultCallback(loadResultHandler)
            val nativeCallbacks = NativeAdBinder(idConfig)
            nativeCallbacks.adLoadedListener = LoadFailureHandler(placementName, idConfig, loadResult)

            // The non-null assertion throws if App.instance has not been set yet.
            val ctx = App.instance!!
            val adLoader = AdLoader.Builder(ctx, idConfig.id)
                .forNativeAd(AdLoadRequest(nativeCallbacks, idConfig, loadResult))
                .withAdListener(nativeCallbacks.adListener)
                .build()
            // The load is asynchronous; its result reaches loadResultHandler through the native
            // callbacks wired above.
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            val placementName = adPlacement.name
            val loadResult = InterstitialResultCallback(loadResultHandler)
            val interstitialCallbacks = AdInstance(idConfig)

            val ctx = App.instance!!
            val request = AdRequest.Builder().build()
            // Uses the same result handler as the native path, wrapped in an interstitial-specific
            // callback.
            InterstitialAd.load(
                ctx,
                idConfig.id,
                request,
                AdLoadListener(interstitialCallbacks, idConfig, loadResult, placementName)
            )
        }
    }

    /**
     * Checks four caps in order: two counters read from AppStats under the keys "ast" and "asc",
     * then this placement's show and click counts. A cap below 1 turns its check off. For example,
     * sRestrict 10 with 10 recorded shows returns true, while sRestrict 0 never limits. Because it
     * is a suspend function, it must be called from a coroutine.
     */
    suspend fun isLimited(adPlacement: AdPlacement, config: AdConfig): kotlin.Boolean {
        val ast = AppStats.getInt("ast")
        val asc = AppStats.getInt("asc")
        adPlacement.name

        if (1 <= config.asRestrict && config.asRestrict <= ast) {
            return true
        }
        if (1 <= config.acRestrict && config.acRestrict <= asc) {
            return true
        }

        // The per-placement keys are built from config.adPlacement rather than the adPlacement
        // parameter; preloadAd passes the same placement for both.
        val show = AppStats.getInt(config.adPlacement.name + "_show")
        val click = AppStats.getInt(config.adPlacement.name + "_click")
        adPlacement.name

        if (1 <= config.sRestrict && config.sRestrict <= show) {
            return true
        }
        if (1 <= config.cRestrict && config.cRestrict <= click) {
            return true
        }
        return false
    }

    fun hasAd(adPlacement: AdPlacement): kotlin.Boolean {
        // This does not check expiresAt. Only preloadAd drops expired ads, so a listed ad may
        // already be past its expiry.
        val list = cache[adPlacement.name] ?: return false
        return list.isNotEmpty()
    }

    /**
     * Ads are taken from the end of the list, so the last one added is returned first.
     */
    fun pollAd(adPlacement: AdPlacement): AdResult? {
        val list = cache[adPlacement.name] ?: return null
        if (list.isEmpty()) return null
        val result = list.removeAt(list.size - 1)
        "${adPlacement.name} get ad -> $result priority->${result.priority}"
        // Emptying the list of a placement that needs preloading starts a new preloadAd run
        // without a callback; the returned Job is not kept.
        if (list.isEmpty() && adPlacement.needPreload) {
            preloadAd(adPlacement, null)
        }
        return result
    }

    fun finishLoad(adPlacement: AdPlacement, loaded: kotlin.Boolean, callback: ((Boolean) -> Unit)?) {
        // The flag is cleared before the callback runs, so a callback that calls preloadAd again
        // is not rejected as already requesting.
        adPlacement.requestState.set(false)
        callback?.invoke(loaded)
    }

    /**
     * Runs on the main dispatcher. Every exit taken after requestState has been set to true goes
     * through finishLoad or loadNextAd, and those are what clear the flag.
     */
    fun preloadAd(adPlacement: AdPlacement, callback: ((Boolean) -> Unit)?): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // A second call made while a request is in flight returns here without ever invoking
            // its callback.
            if (adPlacement.requestState.get()) {
                "${adPlacement.name}  is requesting"
                return@launch
            }
            adPlacement.requestState.set(true)
            val remoteConfig = FirebaseRemoteConfig.getInstance().getString("live_cfg")
            val config = if (remoteConfig.isEmpty())
                "ewogICJhbGNfbG10IjogOCwKICAiYWxzX2xtdCI6IDMwLAogICJsYXVuY2giOiB7CiAgICAiY19sbXQiOiAzLAogICAgInNfbG10IjogMTAsCiAgICAiZXhwIjogNTAsCiAgICAicG9zIjogWwogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC81NzQ0MTcxMzcwIiwKICAgICAgICAidHAiOiAiaSIsCiAgICAgICAgInBydCI6IDMsCiAgICAgICAgInRtbyI6IDUKICAgICAgfSwKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvOTQ5MTg0NDY5MCIsCiAgICAgICAgInRwIjogImkiLAogICAgICAgICJwcnQiOiAyLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzUzNjEwMjc5OTgiLAogICAgICAgICJ0cCI6ICJpIiwKICAgICAgICAicHJ0IjogMSwKICAgICAgICAidG1vIjogMTAKICAgICAgfQogICAgXQogIH0sCiAgImxhdW5jaF9uYXRpdmUiOiB7CiAgICAiY19sbXQiOiAzLAogICAgInNfbG10IjogMTAsCiAgICAiZXhwIjogNTAsCiAgICAicG9zIjogWwogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC81MTY5NDU2MzA4IiwKICAgICAgICAidHAiOiAibiIsCiAgICAgICAgInBydCI6IDMsCiAgICAgICAgInRtbyI6IDUKICAgICAgfSwKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvODkxNzEyOTYyOSIsCiAgICAgICAgInRwIjogIm4iLAogICAgICAgICJwcnQiOiAyLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzYyOTA5NjYyODkiLAogICAgICAgICJ0cCI6ICJuIiwKICAgICAgICAicHJ0IjogMSwKICAgICAgICAidG1vIjogMTAKICAgICAgfQogICAgXQogIH0sCiAgInN0YXJ0IjogewogICAgImNfbG10IjogMywKICAgICJzX2xtdCI6IDEwLAogICAgImV4cCI6IDUwLAogICAgInBvcyI6IFsKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvODI1NTYwODA4MyIsCiAgICAgICAgInRwIjogImkiLAogICAgICAgICJwcnQiOiAzLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzY2MjI2MDY5OTciLAogICAgICAgICJ0cCI6ICJpIiwKICAgICAgICAicHJ0IjogMiwKICAgICAgICAidG1vIjogNQogICAgICB9LAogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC80NjU0OTE5MjAwIiwKICAgICAgICAidHAiOiAiaSIsCiAgICAgICAgInBydCI6IDEsCiAgICAgICAgInRtbyI6IDEwCiAgICAgIH0KICAgIF0KICB9LAogICJob21lIjogewogICAgImNfbG10IjogMywKICAgICJzX2xtdCI6IDEwLAogICAgImV4cCI6IDUwLAogICAgInBvcyI6IFsKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvNjc1MDk1NDcyNSIsCiAgICAgICAgInRwIjogIm4iLAogICAgICAgICJwcnQiOiAzLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzY0MzEwMzUzMDUiLAogICAgICAgICJ0cCI6ICJuIiwKICAgICAgICAicHJ0IjogMiwKICAgICAgICAidG1vIjogNQogICAgICB9LAogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC8yNDkxNzkwMjk5IiwKICAgICAgICAidHAiOiAibiIsCiAgICAgICAgInBydCI6IDEsCiAgICAgICAgInRtbyI6IDEwCiAgICAgIH0KICAgIF0KICB9LAogICJzd2l0Y2giOiB7CiAgICAiY19sbXQiOiAzLAogICAgInNfbG10IjogMTAsCiAgICAiZXhwIjogNTAsCiAgICAicG9zIjogWwogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC84ODM5NzE0NDAyIiwKICAgICAgICAidHAiOiAiaSIsCiAgICAgICAgInBydCI6IDMsCiAgICAgICAgInRtbyI6IDUKICAgICAgfSwKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvNzU1MjU0NTI4MyIsCiAgICAgICAgInRwIjogImkiLAogICAgICAgICJwcnQiOiAyLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0Lzg2MjU5NTM4MDgiLAogICAgICAgICJ0cCI6ICJpIiwKICAgICAgICAicHJ0IjogMSwKICAgICAgICAidG1vIjogMTAKICAgICAgfQogICAgXQogIH0sCiAgImRvd24iOiB7CiAgICAiY19sbXQiOiAzLAogICAgInNfbG10IjogMTAsCiAgICAiZXhwIjogNTAsCiAgICAicG9zIjogWwogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC84NjQ4MTQyNzE1IiwKICAgICAgICAidHAiOiAiaSIsCiAgICAgICAgInBydCI6IDMsCiAgICAgICAgInRtbyI6IDUKICAgICAgfSwKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvOTk4NzEzNjkzOCIsCiAgICAgICAgInRwIjogImkiLAogICAgICAgICJwcnQiOiAyLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzI2MjAxMzgwMjIiLAogICAgICAgICJ0cCI6ICJpIiwKICAgICAgICAicHJ0IjogMSwKICAgICAgICAidG1vIjogMTAKICAgICAgfQogICAgXQogIH0sCiAgImJhY2siOiB7CiAgICAiY19sbXQiOiAzLAogICAgInNfbG10IjogMTAsCiAgICAiZXhwIjogNTAsCiAgICAicG9zIjogWwogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC8xNTA0MTQ5ODYxIiwKICAgICAgICAidHAiOiAiaSIsCiAgICAgICAgInBydCI6IDMsCiAgICAgICAgInRtbyI6IDUKICAgICAgfSwKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvMjEwODY0NjkxMyIsCiAgICAgICAgInRwIjogImkiLAogICAgICAgICJwcnQiOiAyLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0Lzk3OTU1NjUyNDIiLAogICAgICAgICJ0cCI6ICJpIiwKICAgICAgICAicHJ0IjogMSwKICAgICAgICAidG1vIjogMTAKICAgICAgfQogICAgXQogIH0sCiAgInByb2ZpbGUiOiB7CiAgICAiY19sbXQiOiAzLAogICAgInNfbG10IjogMTAsCiAgICAiZXhwIjogNTAsCiAgICAicG9zIjogWwogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC84Mzc3NjU0NzE4IiwKICAgICAgICAidHAiOiAibiIsCiAgICAgICAgInBydCI6IDMsCiAgICAgICAgInRtbyI6IDUKICAgICAgfSwKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvNjI3ODEwNDk4MyIsCiAgICAgICAgInRwIjogIm4iLAogICAgICAgICJwcnQiOiAyLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzU3NTE0OTEzNzciLAogICAgICAgICJ0cCI6ICJuIiwKICAgICAgICAicHJ0IjogMSwKICAgICAgICAidG1vIjogMTAKICAgICAgfQogICAgXQogIH0sCiAgInZpZGVvIjogewogICAgImNfbG10IjogMywKICAgICJzX2xtdCI6IDEwLAogICAgImV4cCI6IDUwLAogICAgInBvcyI6IFsKICAgICAgewogICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTI0Mjc2ODk1NjA3MjE3MzQvMzEyNTMyODAzMSIsCiAgICAgICAgInRwIjogIm4iLAogICAgICAgICJwcnQiOiAzLAogICAgICAgICJ0bW8iOiA1CiAgICAgIH0sCiAgICAgIHsKICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0yNDI3Njg5NTYwNzIxNzM0LzcwODAwNTA3NjYiLAogICAgICAgICJ0cCI6ICJuIiwKICAgICAgICAicHJ0IjogMiwKICAgICAgICAidG1vIjogNQogICAgICB9LAogICAgICB7CiAgICAgICAgImlkIjogImNhLWFwcC1wdWItMjQyNzY4OTU2MDcyMTczNC8xODEyMjQ2MzYxIiwKICAgICAgICAidHAiOiAibiIsCiAgICAgICAgInBydCI6IDEsCiAgICAgICAgInRtbyI6IDEwCiAgICAgIH0KICAgIF0KICB9Cn0="
            else remoteConfig
            // The config is Base64 whether it comes from Remote Config or from the default, so the
            // remote value must be Base64-encoded too.
            val bytes = Base64.decode(config, Base64.NO_WRAP)
            val jsonStr = String(bytes, Charsets.UTF_8)

            // Any missing key or wrongly typed value throws a JSONException inside this block,
            // which makes adConfig null.
            val adConfig = try {
                val configJson = JSONObject(jsonStr)
                val acRestrict = configJson.getInt("alc_lmt")
                val asRestrict = configJson.getInt("als_lmt")

                val placementKey = adPlacement.name
                // The top-level JSON object is looked up by the placement's name, so every
                // placement name needs a matching key.
                val placementJson = configJson.getJSONObject(placementKey)
                val cRestrict = placementJson.getInt("c_lmt")
                val sRestrict = placementJson.getInt("s_lmt")
                val expMin = placementJson.getInt("exp")
                val posArray = placementJson.getJSONArray("pos")

                val ids = ArrayList<IdConfig>()
                for (i in 0 until posArray.length()) {
                    val posObj = posArray.getJSONObject(i)
                    val id = posObj.getString("id")
                    val tp = posObj.getString("tp")
                    val prt = posObj.getInt("prt")
                    val tmo = posObj.getInt("tmo")

                    // exp is given in minutes, tmo in seconds
                    ids.add(IdConfig(adPlacement, tp, id, prt, expMin * 60L * 1000L, tmo.toLong() * 1000))
                }

                // Lists with zero or one element are left as they are.
                if (ids.size > 1) {
                    val comparator = IdPriorityComparator<IdConfig>()
                    Collections.sort(ids, comparator)
                }

                // Note the argument order: the "als_lmt" value goes in before the "alc_lmt" value,
                // which matches the fields isLimited reads.
                AdConfig(adPlacement, asRestrict, acRestrict, sRestrict, cRestrict, ids)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (adConfig == null) {
                adPlacement.name + " config is null"
                // A placement with a missing or malformed config reports false to the callback and
                // clears the busy flag.
                finishLoad(adPlacement, false, callback)
                return@launch
            }

            // Limits are checked before the cache, so a placement that has hit a cap reports false
            // even if it still holds ads.
            if (isLimited(adPlacement, adConfig)) {
                adPlacement.name + " ad has limited"
                finishLoad(adPlacement, false, callback)
                return@launch
            }

            var hasCache = false
            // Expired ads are pruned under the AdManager lock. An ad whose expiresAt equals the
            // current time counts as expired.
            synchronized(AdManager) {
                val list = cache[adPlacement.name]
                if (list != null) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val ad = iterator.next()
                        // For example, with expiresAt at 1000 and the current time at 1000, the ad
                        // is removed.
                        if (System.currentTimeMillis() >= ad.expiresAt) {
                            iterator.remove()
                        }
                    }
                    if (list.isNotEmpty()) {
                        hasCache = true
                    }
                }
            }
            if (hasCache) {
                adPlacement.name + " ad has cache ad"
                // A usable cached ad reports true without starting a new load.
                finishLoad(adPlacement, true, callback)
                return@launch
            }

            // adConfig.ids is consumed by loadNextAd, and finishing the run (clearing the flag and
            // invoking the callback) is left to that chain.
            loadNextAd(adPlacement, adConfig.ids, callback)
        }
    }
}

/*
 * Robolectric tests for MediaFetcher against the post server that TestHost serves at the
 * instagram.base address. The listener records codes from onEvent and items from onItemsLoaded;
 * each fetch clears both, launches loadMedia on the fetcher's own scope and runs the main looper
 * until that job ends. The tests cover single and sidecar posts and every error code, with and
 * without a stored cookie.
 */
package app.download.items

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.listener.Listener
import app.listener.impl.AppPrefStore
import host.TestHost
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaFetcherTest {

    private val codes = ArrayList<Int>()
    private val items = ArrayList<MediaInfo>()
    private val fetcher = MediaFetcher(object : Listener {
        override fun onEvent(item: String, action: String, value: Int) {
            codes.add(value)
        }

        override fun onItemsLoaded(item: String, downloadItems: ArrayList<MediaInfo>) {
            items.addAll(downloadItems)
        }
    })
    /**
     * The base the fetcher reads, so expected urls follow the server's address.
     */
    private val base get() = System.getProperty("instagram.base")

    @Before
    fun setUp() {
        TestHost.setUp()
        // Each test starts with no stored cookie.
        setCookie(null)
    }

    private fun setCookie(cookie: String?) = runBlocking {
        // Writes the DataStore directly, removing the key for null.
        AppPrefStore.dataStore.edit { if (cookie == null) it.remove(stringPreferencesKey("cookie")) else it[stringPreferencesKey("cookie")] = cookie }
    }

    // The listener is called on the main thread, so the looper runs until the fetch is done.
    private fun fetch(url: String, type: String = "post"): List<Int> {
        codes.clear()
        items.clear()
        val job = fetcher.launch { fetcher.loadMedia(url, type) }
        while (job.isActive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return codes.toList()
    }

    @Test
    fun loadsEveryMediaItem() {
        // Host and igshid query are dropped; only /p/Bphoto01/ is asked for.
        fetch("https://www.instagram.com/p/Bphoto01/?igshid=x")
        val photo = items.single()
        // The file name carries the fetch time, so it is taken from the result itself.
        assertEquals(
            MediaInfo("sunny.day", "Sunny Day", "$base/media/Bphoto01/avatar.png", "post", false,
                "$base/media/Bphoto01/1.png", "$base/media/Bphoto01/1.png", photo.fileName, "", 0),
            photo
        )

        // A link without a scheme still works, and success reports no codes.
        assertEquals(listOf<Int>(), fetch("instagram.com/p/Bcarousel1/"))
        assertEquals(listOf(false, false, true), items.map { it.isVideo })
        assertEquals("$base/media/Bcarousel1/3.mp4", items[2].srcUrl)
        // A video's preview is its display_url image, while its source is the .mp4.
        assertEquals("$base/media/Bcarousel1/3_thumb.png", items[2].previewUrl)
        // The three names share the time but differ by index.
        assertEquals(3, items.map { it.fileName }.toSet().size)
    }

    @Test
    fun reportsErrorCodes() {
        // Private post with no cookie: -9.
        assertEquals(listOf(-9), fetch("https://www.instagram.com/p/Bprivate1/"))
        // A stories link that ends on the login page: -6.
        assertEquals(listOf(-6), fetch("https://www.instagram.com/stories/sunny.day/3100000000000000001/", "stories"))
        // A post the server does not have answers outside 2xx: -2.
        assertEquals(listOf(-2), fetch("https://www.instagram.com/p/Bunknown/"))
        setCookie("csrftoken=abc")
        // A cookie without a session still counts as stored, so a private post gives -10.
        assertEquals(listOf(-10), fetch("https://www.instagram.com/p/Bprivate1/"))
        setCookie("csrftoken=abc; sessionid=1")
        assertEquals(listOf<Int>(), fetch("https://www.instagram.com/p/Bprivate1/"))
        // With a sessionid in the cookie, the private post yields its one item.
        assertEquals(1, items.size)
    }
}

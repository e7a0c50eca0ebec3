/*
 * End-to-end Robolectric tests of the download screen. AppDriver starts MainActivity from a shared
 * text link, records each activity that comes to the front, runs the looper and taps views by id
 * name; later links are typed into the same activity's field. Downloads go through the post server
 * to the MediaStore and InsDatabase, and outcomes are checked in the home tab's tip and progress,
 * the login dialog, toasts, the stored cookie and the saved bytes.
 */
package app.download.link

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.view.isVisible
import app.download.items.ItemCache
import app.download.items.db.InsDatabaseHolder
import app.listener.impl.AppPrefStore
import com.priverex.igdownloader.free.R
import com.priverex.igdownloader.free.parse.LoginActivity
import com.priverex.igdownloader.free.ui.MainActivity
import host.AppDriver
import host.AppState
import host.TestHost
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DownloadFlowTest {
    private lateinit var app: Application
    private val screens = ArrayList<String>()
    /**
     * Records the class name of each activity the driver sees come to the front.
     */
    private val d = AppDriver { screens.add(it.javaClass.simpleName) }
    private lateinit var main: MainActivity
    /**
     * Read anew each time, from the home fragment's current binding.
     */
    private val home get() = main.homeFragment.homeBinding

    @Before
    fun setUp() {
        TestHost.setUp()
        AppState.reset()
        app = RuntimeEnvironment.getApplication()
    }

    // Shares the link to MainActivity (or types it there later), then taps the home tab's download button once it shows.
    private fun download(link: String) {
        // The first link starts MainActivity with an ACTION_SEND intent; later links are typed
        // into the same activity.
        if (!::main.isInitialized) {
            d.start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link).setClass(app, MainActivity::class.java))
            main = d.top() as MainActivity
        } else {
            d.run(1000)
            home.etLink.setText(link)
        }
        // Waits up to 20000 for MainActivity to be on top, the last screen seen, with the link in
        // its field, so the tap lands on the right screen.
        assertTrue(d.runUntil({ d.top() === main && screens.lastOrNull() == "MainActivity" && home.etLink.text.toString() == link }, 20000))
        d.tap("btn_download")
    }

    /**
     * Reads the table off the main thread.
     */
    private fun rows() = runBlocking(Dispatchers.IO) { InsDatabaseHolder.database.insDao().all }

    /**
     * True once the tip is visible with the given text, waiting up to 60000.
     */
    private fun tipShows(text: Int) = d.runUntil({ home.resultTip.isVisible && home.resultTip.text.toString() == app.getString(text) }, 60000)

    private fun loginDialogShows() = d.runUntil({ ShadowDialog.getLatestDialog()?.isShowing == true }, 60000)

    @Test
    fun carouselLinkSavesEveryItemToTheMediaStore() {
        download("https://www.instagram.com/p/Bcarousel1/")
        assertTrue(tipShows(R.string.download_finish))
        // A finished download leaves the bar full at 100.
        assertEquals(100f, home.progressBar.progress, 0f)
        val rows = rows()
        // Rows come video first, the reverse of the post's order, so they match 3.mp4, 2.png,
        // 1.png.
        assertEquals(listOf(true, false, false), rows.map { it.isVideo })
        // ItemCache's first three entries are the same rows in the same order.
        assertEquals(rows.map { it.uri }, ItemCache.items!!.take(3).map { it.uri })
        val served = listOf("3.mp4", "2.png", "1.png").map { File("stubs/postserver/posts/Bcarousel1", it).readBytes() }
        // Videos are saved under Movies/IgDownloader, photos under Pictures/IgDownloader.
        val folders = listOf("Movies/IgDownloader", "Pictures/IgDownloader", "Pictures/IgDownloader")
        rows.forEachIndexed { i, row ->
            val uri = Uri.parse(row.uri)
            app.contentResolver.query(uri, null, null, null, null)!!.use {
                assertTrue(it.moveToFirst())
                // IS_PENDING 0 means each entry was completed and made visible.
                assertEquals(0, it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_PENDING)))
                assertEquals(folders[i], it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)))
            }
            // Each saved item holds exactly the bytes the server serves.
            assertArrayEquals(served[i], app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        }
    }

    // Not a post's link, a post the server does not have, a private post without a cookie (closing its dialog).
    @Test
    fun failedDownloadsShowTheirTips() {
        download("https://www.instagram.com/explore/")
        // /explore/ is not a post link, so the check_link tip shows.
        assertTrue(tipShows(R.string.check_link))
        download("https://www.instagram.com/p/Bnone/")
        // Bnone is unknown to the server, so the download_failed tip shows.
        assertTrue(tipShows(R.string.download_failed))
        download("https://www.instagram.com/p/Bprivate1/")
        assertTrue(loginDialogShows())
        // The private_url toast comes with the login dialog.
        assertEquals(app.getString(R.string.private_url), ShadowToast.getTextOfLatestToast())
        val dialog = ShadowDialog.getLatestDialog()
        listOf(R.id.tv_explain, R.id.btn_login, R.id.img_close).forEach { assertTrue(dialog.findViewById<View>(it).isShown) }
        // Closing the dialog does not open the login screen, stores no cookie and saves nothing.
        d.tap("img_close")
        d.run(1000)
        assertFalse(dialog.isShowing)
        assertTrue(d.top() === main && !screens.contains("LoginActivity"))
        assertNull(runBlocking { AppPrefStore.getCookie() })
        assertTrue(rows().isEmpty())
    }

    @Test
    fun loginStoresTheCookieAndDownloadsThePrivatePost() {
        download("https://www.instagram.com/p/Bprivate1/")
        assertTrue(loginDialogShows())
        // Tapping login opens LoginActivity, whose web login sets the session cookie.
        d.tap("btn_login")
        assertTrue(d.runUntil({ d.top() is LoginActivity }, 5000))
        // After the login the private post downloads to the end.
        assertTrue(tipShows(R.string.download_finish))
        // The stored cookie is the one LoginActivity saved, with its session id.
        assertTrue(runBlocking { AppPrefStore.getCookie() }!!.contains("sessionid="))
        val row = rows().single()
        val bytes = app.contentResolver.openInputStream(Uri.parse(row.uri))!!.use { it.readBytes() }
        // The one saved item matches the private post's served image byte for byte.
        assertArrayEquals(File("stubs/postserver/posts/Bprivate1/1.png").readBytes(), bytes)
    }
}

/*
 * Checks the downloads gallery end to end: a shared carousel link is downloaded from the home tab,
 * then the downloads tab's three lists, the LookActivity viewer and PlayerActivity are checked
 * against the saved rows. All steps go through one AppDriver, which adds an activity's simple
 * class name to screens once it has stayed on top for half a second. A check of screens therefore
 * shows which screens the user actually saw. rows reads the database directly and
 * PruneMissingItems is called directly, so a test can delete media behind the app's back and then
 * watch how the lists, ItemCache and the database follow.
 */
package app.gallery

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.AdPlacements
import app.download.items.ItemCache
import app.download.items.PruneMissingItems
import app.download.items.db.InsDatabaseHolder
import app.download.items.db.InsItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.tabs.TabLayout
import com.priverex.igdownloader.free.R
import com.priverex.igdownloader.free.ui.MainActivity
import com.priverex.igdownloader.free.ui.profile.LookActivity
import com.priverex.igdownloader.free.ui.profile.PlayerActivity
import host.AppDriver
import host.AppState
import host.TestHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GalleryFlowTest {
    private lateinit var app: Application
    private val screens = ArrayList<String>()
    private val d = AppDriver { screens.add(it.javaClass.simpleName) }
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestHost.setUp()
        AppState.reset()
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Waits up to 20 s of app time until the activity is on top and was also the last screen
     * reported. Because a screen is reported only after half a second on top, a screen that came
     * in between, such as a closed ad, must have given way again.
     */
    private fun shows(activity: Class<*>) = d.runUntil({ activity.isInstance(d.top()) && screens.lastOrNull() == activity.simpleName }, 20000)

    // Shares the carousel link, downloads it from the home tab and opens the downloads tab.
    private fun downloadCarouselAndOpenGallery() {
        // The share intent names MainActivity explicitly, because the driver starts only intents
        // that carry a component.
        d.start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/Bcarousel1/").setClass(app, MainActivity::class.java))
        main = d.top() as MainActivity
        assertTrue(shows(MainActivity::class.java))
        d.tap("btn_download")
        // The download runs on its own work, so the home fragment's result tip is polled for up to
        // 60 s of app time while the driver steps the looper.
        assertTrue(d.runUntil({ main.homeFragment.homeBinding.resultTip.text.toString() == app.getString(R.string.download_finish) }, 60000))
        d.run(1000)
        assertTrue(shows(MainActivity::class.java))
        d.tap("btn_downloads")
        d.run(1000)
        assertTrue(shows(MainActivity::class.java))
    }

    // Taps tab i of the downloads tab and returns its list once it has n items.
    private fun tab(i: Int, n: Int): MediaListFragment {
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(i)!!.view.performClick()
        // Looked up anew on each poll, because the page fragment tagged "f" plus the index may not
        // exist yet right after the click; for i = 2 the tag is "f2".
        val list = { main.downloadFragment.childFragmentManager.findFragmentByTag("f$i") as MediaListFragment? }
        // childCount counts laid-out rows, so the wait covers the list being bound and not only
        // the fragment resuming; for n = 0 it passes once the resumed list lays out nothing.
        assertTrue(d.runUntil({ list()?.isResumed == true && recycler(list()!!).childCount == n }, 10000))
        return list()!!
    }

    private fun recycler(list: MediaListFragment) = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun rows() = runBlocking(Dispatchers.IO) { InsDatabaseHolder.database.insDao().all }

    @Test
    fun galleryListsTheDownloadsByTabAndOpensTheTappedOne() {
        downloadCarouselAndOpenGallery()
        // One carousel yields one video and two photos: tab 0 lists all three with the video
        // first, tab 1 only the video, and tab 2 the two photos.
        for ((i, videos) in listOf(listOf(true, false, false), listOf(true), listOf(false, false)).withIndex()) {
            val list = tab(i, videos.size)
            val rv = recycler(list)
            assertEquals(videos, (rv.adapter as GalleryAdapter).items!!.map { it.isVideo })
            // Each bound row's play badge must be visible exactly where its item is a video, in
            // adapter order.
            assertEquals(videos, (0 until videos.size).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.img_play).isVisible })
            assertTrue(!list.requireView().findViewById<TextView>(R.id.tv_empty).isVisible)
        }
        val all = tab(0, 3)
        // Position 1 is the first photo in tab 0, so the viewer must open at index 1, and its
        // shared mediaList must hold the same item there as the tapped list.
        recycler(all).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(shows(LookActivity::class.java))
        val look = d.top() as LookActivity
        assertEquals(1, look.intent.getIntExtra("startIndex", -1))
        assertEquals(1, look.binding.viewPager.currentItem)
        assertEquals(all.currentList!![1], LookActivity.mediaList!![1])

        // Turning the device recreates the viewer with its pages, and is no return to the app.
        screens.clear()
        // Landscape is set for the whole environment and the top controller goes through a
        // configuration change. A MainActivity entry in screens would mean the app came to the
        // front between the old viewer and the new one.
        d.rotate()
        d.run(1000)
        assertEquals(listOf("LookActivity"), screens)
        assertTrue(d.top() !== look)
        assertEquals(3, (d.top() as LookActivity).binding.viewPager.adapter!!.count)
    }

    // A list whose items are all gone empties, and a list's rebuilt view keeps its items.
    @Test
    fun listFollowsTheCacheWhenItEmptiesOrItsViewIsRebuilt() {
        downloadCarouselAndOpenGallery()
        val videos = tab(1, 1)
        // The video's media row is deleted and the prune is run at once, so the cache changes
        // while the videos tab still shows its old row.
        app.contentResolver.delete(Uri.parse(rows().first { it.isVideo }.uri), null, null)
        runBlocking(Dispatchers.IO) { PruneMissingItems(null).invokeSuspend(Unit) }
        // The stale row can still be tapped; the checks after the return show that coming back
        // from the viewer refreshes the tab to empty.
        recycler(videos).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(shows(LookActivity::class.java))
        d.tap("img_back")
        assertTrue(shows(MainActivity::class.java))
        assertEquals(0, recycler(videos).adapter!!.itemCount)
        assertTrue(videos.requireView().findViewById<TextView>(R.id.tv_empty).isVisible)

        val photos = tab(2, 2)
        val fm = main.downloadFragment.childFragmentManager
        // Detaching and attaching with commitNow destroys and recreates the fragment's view at
        // once while the fragment itself survives, and the count of 2 shows that the new view gets
        // its list back.
        fm.beginTransaction().detach(photos).commitNow()
        fm.beginTransaction().attach(photos).commitNow()
        assertEquals(2, recycler(photos).adapter!!.itemCount)
    }

    // An item whose media row is gone is dropped when MainActivity starts again; a tab with no items shows the empty label.
    @Test
    fun missingMediaIsPrunedOnTheNextStart() {
        downloadCarouselAndOpenGallery()
        val video = rows().first { it.isVideo }
        // Exactly one media row must be deleted, so the next start has something real to prune.
        assertEquals(1, app.contentResolver.delete(Uri.parse(video.uri), null, null))
        // A plain intent starts a second MainActivity over the first, and that start alone must
        // run the prune.
        d.start(Intent(app, MainActivity::class.java))
        main = d.top() as MainActivity
        // Three items minus the deleted video leave two in ItemCache, and the database keeps only
        // the two photo rows.
        assertTrue(d.runUntil({ ItemCache.items?.size == 2 }, 10000))
        assertEquals(listOf(false, false), rows().map { it.isVideo })
        assertTrue(shows(MainActivity::class.java))
        d.tap("btn_downloads")
        d.run(1000)
        assertTrue(shows(MainActivity::class.java))
        tab(0, 2)
        val videos = tab(1, 0)
        assertTrue(videos.requireView().findViewById<TextView>(R.id.tv_empty).isVisible)
        assertEquals(0, recycler(videos).adapter!!.itemCount)
    }

    // A row saved by its path alone, as below API 29, is judged by its file.
    @Test
    fun rowsSavedByPathAloneAreJudgedByTheirFile() {
        // kept.jpg is written so that it exists; gone.jpg is only a path and is never created.
        val kept = File(app.filesDir, "kept.jpg").apply { writeText("x") }
        runBlocking(Dispatchers.IO) {
            InsDatabaseHolder.database.insDao().insert(InsItem(0, "u", "", null, kept.path, false, 2))
            InsDatabaseHolder.database.insDao().insert(InsItem(0, "u", "", null, File(app.filesDir, "gone.jpg").path, false, 1))
            PruneMissingItems(null).invokeSuspend(Unit)
        }
        assertEquals(listOf(kept.path), rows().map { it.path })
        assertEquals(listOf(kept.path), ItemCache.items!!.map { it.path })
    }

    @Test
    fun viewerPagesPlaysVideosAndShowsTheBackAdOnReturn() {
        downloadCarouselAndOpenGallery()
        // ItemCache's first item is taken as the video, matching tab 0, whose first row is the
        // video.
        val video: InsItem = ItemCache.items!![0]
        recycler(tab(0, 3)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(shows(LookActivity::class.java))
        val look = d.top() as LookActivity
        assertEquals(3, look.binding.viewPager.adapter!!.count)
        assertTrue(d.runUntil({ look.binding.liveAd.nativeAdView.isVisible }, 10000))
        d.tap("img_play")
        assertTrue(shows(PlayerActivity::class.java))
        assertEquals(video.uri, d.top()!!.intent.getStringExtra("play_uri"))
        d.tap("img_back")
        assertTrue(shows(LookActivity::class.java))
        // The back ad must be loaded before the viewer is left, so that the next back tap has an
        // ad to show.
        assertTrue(d.runUntil({ AdManager.hasAd(AdPlacements.BACK) }, 10000))
        screens.clear()
        d.tap("img_back")
        assertTrue(shows(MainActivity::class.java))
        // Leaving the viewer shows the ad screen first; the driver closes it with its close
        // button, and MainActivity is the next screen reported.
        assertEquals(listOf("AdActivity", "MainActivity"), screens)
    }

    @Test
    fun playerPlaysTheGivenUriAndIsReleasedWithTheScreen() {
        val uri = "content://media/external/video/media/7"
        d.start(Intent(app, PlayerActivity::class.java).putExtra("play_uri", uri))
        assertTrue(shows(PlayerActivity::class.java))
        val screen = d.top() as PlayerActivity
        val player = screen.binding.player.player as ExoPlayer
        assertEquals(Uri.parse(uri), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(d.runUntil({ screen.binding.liveAd.nativeAdView.isVisible }, 10000))
        // This is the ExoPlayer's playback thread, which stays alive until the player is released.
        val playback = player.playbackLooper.thread
        assertTrue(playback.isAlive)
        d.tap("img_back")
        // Closing the screen must both destroy it and release its player, which ends the playback
        // thread.
        assertTrue(d.runUntil({ screen.isDestroyed && !playback.isAlive }, 10000))
    }
}

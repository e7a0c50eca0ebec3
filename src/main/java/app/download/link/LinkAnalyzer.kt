/*
 * Takes a pasted link, logs its host for analytics, checks that a network is active and classifies
 * the link by path segment, then starts a background fetch job. The listener built here decides
 * how error codes and loaded media lists are handled. Most errors are held back until an ad for
 * the download placement is ready, or until 10 seconds after startTime have passed, whichever
 * comes first. On success each item is downloaded in turn into an app subfolder of the shared
 * Movies or Pictures collection and recorded through DownloadHelper. Progress advances after the
 * same ad gate, and the first failed item ends the loop with code -7.
 */
package app.download.link

import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.FileUtils
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import androidx.core.os.bundleOf
import app.listener.Listener
import app.ads.AdManager
import app.ads.AdPlacements
import app.listener.impl.AppPrefStore
import app.analytics.AnalyticsLogger
import app.download.items.DownloadHelper
import app.download.items.FetchMediaJob
import app.download.items.MediaFetcher
import app.download.items.MediaInfo
import app.download.items.db.InsItem
import com.priverex.igdownloader.free.core.App
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance handles one link. startTime is the reference point for the 10-second ad-wait budget
 * used by both the error path and the per-item progress path, so it should be taken when the user
 * starts the analysis.
 */
class LinkAnalyzer(private val url: String, private val presenter: HomePresenter, private val startTime: Long) {

    /**
     * Must be called from a coroutine. The fetch itself runs later on Dispatchers.Default through
     * mediaFetcher, so this method returns right after validation and launch. It also returns
     * early on a missing network or an unsupported link, after reporting the error through the
     * fetcher's listener.
     */
    suspend fun run() {
        // Read once and captured by every callback below, so all analytics for this run use the
        // same login state. The state is true only when a non-null, non-empty cookie is stored,
        // and it picks between the plain and the _nologin event names.
        val isLogined = !AppPrefStore.getCookie().isNullOrEmpty()
        // The anonymous listener below holds all result handling. Its onItemsLoaded also drives
        // the download loop, so the fetcher only has to deliver the media list or an error code.
        val mediaFetcher = MediaFetcher(object : Listener {
            // The url parameter shadows the class's url, so the analytics "source" is whatever URL
            // the caller passes in. The shared adShowing flag is cleared first, on every error
            // code.
            override fun onEvent(type: String, url: String, errorCode: Int) {
                HomePresenter.adShowing = false
                // Codes -6 and -9 skip the analytics and the ad wait and go straight to the view
                // in the else branch. Every other code, including the -8 and -1 raised in run,
                // takes this branch.
                if (!(errorCode == -6 || errorCode == -9)) {
                    val bundle = Bundle()
                    bundle.putString("reason", errorCode.toString())
                    bundle.putString("type", type)
                    bundle.putString("source", url)

                    if (isLogined) {
                        AnalyticsLogger.logEvent("analysis_fail", bundle)
                    } else {
                        AnalyticsLogger.logEvent("analysis_fail_nologin", bundle)
                    }

                    // This flag makes sure only one of the countdown or the ad-ready callback
                    // reports the error, even if both fire.
                    var hasCalled = AtomicBoolean(false)
                    // When an ad is already loaded, the error is reported at once with no timer.
                    if (AdManager.hasAd(AdPlacements.DOWN)) {
                        presenter.view.onResult(errorCode)
                    } else {
                        // Wait for the ad at most until 10 s after the start, then report the error anyway
                        val delayTime = 10000 - (System.currentTimeMillis() - startTime)
                        // The remaining budget is 10000 minus the time since startTime. For
                        // example, if analysis began 3000 ms ago, the wait is 7000 ms. If more
                        // than 10 s have passed, the value is zero or negative and delay returns
                        // at once. The job runs in the presenter's scope on Main.
                        val countDownJob = presenter.launch(Dispatchers.Main) {
                            delay(delayTime)
                            if (hasCalled.compareAndSet(false, true)) {
                                presenter.view.onResult(errorCode)
                            }
                        }
                        // If the ad loads first, the pending countdown is cancelled so the error
                        // is not reported a second time.
                        AdManager.preloadAd(AdPlacements.DOWN) {
                            countDownJob.cancel()

                            if (hasCalled.compareAndSet(false, true)) {
                                presenter.view.onResult(errorCode)
                            }
                        }
                    }

                } else {
                    // Codes -6 and -9 are reported with no analytics event and no ad gate.
                    presenter.view.onResult(errorCode)
                }
            }

            // Success analytics are logged before any file is written, so they count parsed links,
            // not finished downloads.
            override fun onItemsLoaded(type: String, list: ArrayList<MediaInfo>) {
                AnalyticsLogger.logEvent("analysis_success_all", null)
                if (isLogined) {
                    AnalyticsLogger.logEvent("analysis_success", null)
                } else {
                    AnalyticsLogger.logEvent("analysis_success_nologin", null)
                }
                presenter.view.onDataLoaded()

                // A single-item list shows an interim value straight away: Random(40).nextFloat()
                // lies in [0, 1), so the bar shows a value from 20 up to but not including 21
                // until the item finishes.
                if (list.size == 1) {
                    presenter.view.setProgress(Random(40).nextFloat() + 20f)
                }

                // These counters are captured by updateProcess. That function is only invoked
                // inside the Main-dispatcher blocks below, so they are changed on one thread.
                var totalSucessCount = 0
                var realProgress = 0f
                // Each finished item adds an equal share of 100. For example, with 4 items per is
                // 25, and the bar goes 25, 50, 75 and then a forced 100 on the last item. An empty
                // list gives Infinity here, but then the loop below never runs and updateProcess
                // is never called.
                val per = 100f / list.size
                // This must be called once per successfully saved item. The final call logs
                // download success, sets the bar to exactly 100 instead of adding per, which
                // avoids float drift, and clears the shared adShowing flag.
                fun updateProcess() {
                    totalSucessCount++
                    if (totalSucessCount == list.size) {
                        //下载成功
                        AnalyticsLogger.logEvent("download_success_all", null)
                        if (isLogined) {
                            AnalyticsLogger.logEvent("download_success", null)
                        } else {
                            AnalyticsLogger.logEvent("download_success_nologin", null)
                        }
                        presenter.view.setProgress(100f)

                        HomePresenter.adShowing = false
                    } else {
                        realProgress += per
                        presenter.view.setProgress(realProgress)
                    }
                }

                // Items are processed one after another on Default, never in parallel. Each
                // iteration waits for its Main-thread ad gate to finish before the next download
                // starts, because withContext waits for the child job it launches.
                presenter.launch(Dispatchers.Default) {
                    for (mediaInfo in list) {
                        val url = mediaInfo.srcUrl
                        // result is a Pair: the first value is true on success, and the second is
                        // null or an error text that becomes the download_fail "type" parameter.
                        val result = if (mediaInfo.isVideo) {
                            // Below API 29 the file is written directly into the public directory
                            // and then registered. From 29 on, the MediaStore entry is created
                            // first and written through its URI.
                            if (Build.VERSION.SDK_INT < 29) {
                                // A null stream means the fetch failed, and err is passed on
                                // unchanged as the failure reason.
                                val (inputStream, err) = DownloadHelper.fetch(url)
                                if (inputStream == null) {
                                    false to err
                                } else {
                                    // The file goes into a fixed subfolder of the shared Movies
                                    // directory. mkdir creates only this last level, so the Movies
                                    // directory itself must already exist.
                                    val folder =
                                        File(
                                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                                            "IgDownloader"
                                        )
                                    if (!folder.exists()) {
                                        folder.mkdir()
                                    }
                                    try {
                                        // An existing file with the same fileName is reused, and
                                        // outputStream() truncates it, so a repeated download
                                        // overwrites the earlier file.
                                        val file = File(folder, mediaInfo.fileName)
                                        if (!file.exists()) {
                                            file.createNewFile()
                                        }
                                        // The download is copied into the file, and both streams
                                        // are closed.
                                        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }

                                        // The same timestamp fills the MediaStore dates and the
                                        // InsItem, so the two records match.
                                        val currentTime = System.currentTimeMillis()
                                        val values = ContentValues()
                                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaInfo.fileName)
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
                                        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime)
                                        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime)
                                        // The row points at the already written file through its
                                        // absolute path, and the item's encode() output is stored
                                        // in the description column.
                                        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                                        values.put(MediaStore.MediaColumns.BUCKET_ID, "IgDownloader")
                                        values.put(MediaStore.Video.VideoColumns.DESCRIPTION, mediaInfo.encode())

                                        // The external collection is used only when storage state
                                        // is MEDIA_MOUNTED; otherwise the internal one is used.
                                        val uri = App.instance!!.contentResolver.insert(
                                            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                            } else MediaStore.Video.Media.INTERNAL_CONTENT_URI, values
                                        )

                                        // The scan broadcast is sent with the URI returned by
                                        // insert, not the file path.
                                        val scanFileIntent =
                                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                        App.instance!!.sendBroadcast(scanFileIntent)

                                        // In this legacy branch the fourth argument is null and
                                        // the fifth holds the file path. true marks a video. The
                                        // API 29+ branch swaps which of the two is set.
                                        val insItem = InsItem(
                                            0, mediaInfo.userName,
                                            mediaInfo.iconUrl,
                                            null,
                                            file.absolutePath,
                                            true,
                                            currentTime
                                        )
                                        DownloadHelper.addItem(insItem)
                                        true to null
                                    } catch (e: Exception) {
                                        // Any exception during file creation, copy or registration
                                        // turns into a failure whose reason is the message in
                                        // brackets, and this stops the whole loop.
                                        e.printStackTrace()
                                        false to "[${e.message}]"
                                    }
                                }
                            } else {
                                // The API 29+ video path inserts a pending row, streams into it,
                                // then publishes it. No direct file path is used.
                                val (inputStream, err) = DownloadHelper.fetch(url)
                                if (inputStream == null) {
                                    false to err
                                } else {
                                    val currentTime = System.currentTimeMillis()
                                    val values = ContentValues()
                                    // RELATIVE_PATH puts the entry in the same Movies subfolder
                                    // the legacy branch uses.
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "IgDownloader")
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaInfo.fileName)
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
                                    values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime)
                                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime)

                                    values.put(MediaStore.MediaColumns.BUCKET_ID, "IgDownloader")
                                    values.put(MediaStore.Video.VideoColumns.DESCRIPTION, mediaInfo.encode())
                                    // IS_PENDING 1 keeps the new entry hidden from other apps
                                    // while its bytes are still being written. It is cleared only
                                    // after the copy succeeds.
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                                    val contentResolver = App.instance!!.contentResolver
                                    val fileUri = contentResolver.insert(
                                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                        } else MediaStore.Video.Media.INTERNAL_CONTENT_URI, values
                                    )

                                    // A null URI from insert becomes a failure with a fixed reason
                                    // text, and nothing is written.
                                    if (fileUri == null) {
                                        false to "contentResolver.insert failed"
                                    } else {
                                        try {
                                            val outputStream =
                                                contentResolver.openOutputStream(fileUri)
                                            if (outputStream == null) {
                                                false to "contentResolver.openOutputStream failed"
                                            } else {
                                                // FileUtils.copy is an API 29 platform method, which
                                                // fits this branch. Both streams are closed by use
                                                // even if the copy throws.
                                                inputStream.use { input -> outputStream.use { FileUtils.copy(input, it) } }

                                                // The same ContentValues object is cleared so that
                                                // the update changes only IS_PENDING, which
                                                // publishes the entry.
                                                values.clear()
                                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                                contentResolver.update(fileUri, values, null, null)

                                                // Here the fourth argument holds the content URI
                                                // string and the fifth is null, the reverse of the
                                                // legacy branch. true marks a video.
                                                val insItem = InsItem(
                                                    0, mediaInfo.userName,
                                                    mediaInfo.iconUrl,
                                                    fileUri.toString(),
                                                    null,
                                                    true,
                                                    currentTime
                                                )
                                                DownloadHelper.addItem(insItem)
                                                true to null
                                            }
                                        } catch (e: Exception) {
                                            // The pending row is deleted on any failure after
                                            // insert, so no hidden half-written entry is left
                                            // behind.
                                            e.printStackTrace()
                                            App.instance!!.contentResolver.delete(
                                                fileUri,
                                                null,
                                                null
                                            )
                                            false to "[${e.message}]"
                                        }
                                    }
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT < 29) {
                                val (inputStream, err) = DownloadHelper.fetch(url)
                                if (inputStream == null) {
                                    false to err
                                } else {
                                    // Same folder rule as for videos, but under Pictures: only the
                                    // last directory level is created.
                                    val folder =
                                        File(
                                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                            "IgDownloader"
                                        )
                                    if (!folder.exists()) {
                                        folder.mkdir()
                                    }
                                    try {
                                        val file = File(folder, mediaInfo.fileName)
                                        if (!file.exists()) {
                                            file.createNewFile()
                                        }
                                        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }

                                        val currentTime = System.currentTimeMillis()
                                        val values = ContentValues()
                                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaInfo.fileName)
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                                        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime)
                                        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime)
                                        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                                        values.put(MediaStore.MediaColumns.BUCKET_ID, "IgDownloader")
                                        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, mediaInfo.encode())

                                        val uri = App.instance!!.contentResolver.insert(
                                            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                            } else MediaStore.Images.Media.INTERNAL_CONTENT_URI, values
                                        )

                                        val scanFileIntent =
                                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                        App.instance!!.sendBroadcast(scanFileIntent)

                                        // false marks the item as an image. The path goes in the
                                        // fifth argument, as in the legacy video branch.
                                        val insItem = InsItem(
                                            0, mediaInfo.userName,
                                            mediaInfo.iconUrl,
                                            null,
                                            file.absolutePath,
                                            false,
                                            currentTime
                                        )
                                        DownloadHelper.addItem(insItem)
                                        true to null
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        false to "[${e.message}]"
                                    }
                                }
                            } else {
                                // This is the API 29+ image path: pending insert, copy through the
                                // content URI, then publish.
                                val (inputStream, err) = DownloadHelper.fetch(url)
                                if (inputStream == null) {
                                    false to err
                                } else {
                                    val currentTime = System.currentTimeMillis()
                                    val values = ContentValues()
                                    // Images go to the Pictures subfolder with the same folder
                                    // name as videos.
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "IgDownloader")
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaInfo.fileName)
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                                    values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime)
                                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime)
                                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime)

                                    values.put(MediaStore.MediaColumns.BUCKET_ID, "IgDownloader")
                                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, mediaInfo.encode())
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                                    val contentResolver = App.instance!!.contentResolver
                                    // On a null result, and on a failure of openOutputStream or
                                    // the copy, the branches below report a failure, and the first
                                    // such failure ends the loop.
                                    val fileUri = contentResolver.insert(
                                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                        } else MediaStore.Images.Media.INTERNAL_CONTENT_URI, values
                                    )

                                    if (fileUri == null) {
                                        false to "contentResolver.insert failed"
                                    } else {
                                        try {
                                            val outputStream =
                                                contentResolver.openOutputStream(fileUri)
                                            if (outputStream == null) {
                                                false to "contentResolver.openOutputStream failed"
                                            } else {
                                                // Both streams are closed by use even when the copy
                                                // fails, and the catch below then deletes the
                                                // pending row.
                                                inputStream.use { input -> outputStream.use { FileUtils.copy(input, it) } }

                                                // Only IS_PENDING 0 is sent, which publishes the
                                                // finished image.
                                                values.clear()
                                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                                contentResolver.update(fileUri, values, null, null)

                                                // The content URI is stored and the path is left
                                                // null. false marks an image.
                                                val insItem = InsItem(
                                                    0, mediaInfo.userName,
                                                    mediaInfo.iconUrl,
                                                    fileUri.toString(),
                                                    null,
                                                    false,
                                                    currentTime
                                                )
                                                DownloadHelper.addItem(insItem)
                                                true to null
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            // The pending image row is removed so that a failed
                                            // copy leaves nothing in the collection.
                                            App.instance!!.contentResolver.delete(
                                                fileUri,
                                                null,
                                                null
                                            )
                                            false to "[${e.message}]"
                                        }
                                    }
                                }
                            }
                        }

                        // The first failed item stops the loop: later items in the list are not
                        // downloaded, and items already saved stay saved.
                        if (!result.first) {//下载失败
                            withContext(Dispatchers.Main) {
                                val bundle = Bundle()
                                bundle.putString("type", result.second)
                                if (isLogined) {
                                    AnalyticsLogger.logEvent("download_fail", bundle)
                                } else {
                                    AnalyticsLogger.logEvent("download_fail_nologin", bundle)
                                }
                                // -7 is the single code the view receives for any per-item
                                // download failure, whatever the reason text.
                                presenter.view.onResult(-7)
                            }
                            // This leaves the whole coroutine, so updateProcess never reaches the
                            // final 100 and adShowing is not cleared on this path.
                            return@launch
                        }

                        // Runs on Main. Because withContext waits for its children, the next
                        // download starts only after this item's ad gate has finished.
                        withContext(Dispatchers.Main) {
                            var hasCalled = AtomicBoolean(false)
                            if (AdManager.hasAd(AdPlacements.DOWN)) {
                                updateProcess()
                            } else {
                                // This countdown uses the same 10-second budget from startTime.
                                // Once that time has passed, it fires at once for every later
                                // item.
                                val countDownJob = launch(Dispatchers.Main) {
                                    delay(10000 - (System.currentTimeMillis() - startTime))
                                    if (hasCalled.compareAndSet(false, true)) {
                                        updateProcess()
                                    }
                                }
                                // Whichever of the ad-ready callback or the countdown comes first
                                // advances the progress. The flag stops a second call for the same
                                // item.
                                AdManager.preloadAd(AdPlacements.DOWN) {
                                    countDownJob.cancel()

                                    if (hasCalled.compareAndSet(false, true)) {
                                        updateProcess()
                                    }
                                }
                            }
                        }
                    }

                }
            }

        })

        // Extracts the host part of the link for the copylink_domain event. Any exception, such as
        // substring getting -1, leaves null, and then the full url is logged.
        val baseUrl = runCatching {
            // A link with no slash at all is logged unchanged.
            if (url.contains("/")) {
                if (!(url.contains("http://") || url.contains("https://"))) {
                    // With no scheme text, the host is everything before the first slash. For
                    // example, "a.com/p/x" gives "a.com".
                    var i = 0
                    for (c in url) {
                        if (c == '/') break
                        i++
                    }
                    url.substring(0, i)
                } else {
                    listOf("/").let { url.findAnyOf(it, 10)?.first ?: -1 }.let {
                        url.substring(0, it)
                    }
                }
            } else {
                url
            }
        }.getOrNull()
        // This is logged for every link, before the network and format checks.
        val bundle = bundleOf("link" to (baseUrl ?: url))
        AnalyticsLogger.logEvent("copylink_domain", bundle)

        // A missing active network is reported with code -8 through the listener, so it goes
        // through the failure analytics and the ad wait like any other error.
        if (App.instance!!.applicationContext.getSystemService(ConnectivityManager::class.java).activeNetwork == null) {
            mediaFetcher.listener.onEvent("none", url, -8)
            return
        }

        // The first matching segment wins, so a link containing both "/p/" and "/reel/" is classed
        // as a post.
        val type = when {
            url.contains("/p/") -> "post"
            url.contains("/stories/") -> "stories"
            url.contains("/tv/") -> "igtv"
            url.contains("/reel/") -> "reel"
            else -> "none"
        }
        AnalyticsLogger.logEventWithParam("start_parse", "type", type)
        AnalyticsLogger.logEvent("url", null)
        // Links without the expected host text, or with no recognised segment, fail with -1 and
        // log the full URL as url_fail.
        if (!url.contains("instagram.com") || type == "none") {
            mediaFetcher.listener.onEvent("none", url, -1)
            AnalyticsLogger.logEventWithParam("url_fail", "source", url)
            return
        }

        when (type) {
            "none" -> {
                mediaFetcher.listener.onEvent(type, url, -1)
                return
            }
            else -> {
                AnalyticsLogger.logEvent("url_success", null)
                // The fetch runs in the fetcher's own scope on Default, so run returns without
                // waiting for it.
                mediaFetcher.launch(Dispatchers.Default) { FetchMediaJob(mediaFetcher, url, type).run() }
            }
        }
    }
}

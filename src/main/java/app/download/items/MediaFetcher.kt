/*
 * Turns one post link into MediaInfo entries by asking the post site for the JSON form of the
 * link's path. loadMedia reads the stored cookie, does the request on the IO dispatcher, parses on
 * the caller's context, and hands every outcome to a LoadMediaJob built for this fetcher: 0 with
 * the item list, or a negative code with null. Codes are -2 for a failed request, -6 for a login
 * redirect, -3 for an unreadable answer, -9 or -10 for a private post and -4 for no items.
 */
package app.download.items

import app.listener.Listener
import app.listener.impl.AppPrefStore
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the post server for the media of one link and reports the items, or an error code, to the
 * listener on the main thread.
 */
class MediaFetcher(val listener: Listener) : CoroutineScope {

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the scope or its other
     * children; work runs on Dispatchers.Default unless moved.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    companion object {
        /** The post site's address: the "instagram.base" setting. */
        fun baseUrl(): String = System.getProperty("instagram.base", "https://www.instagram.com")
    }

    suspend fun loadMedia(url: String, type: String) {
        val job = LoadMediaJob(this, type, url)
        // A null or empty cookie sends the request without one, and below it also decides between
        // -9 and -10 for a private post.
        val cookie = AppPrefStore.getCookie()
        val base = baseUrl()
        // The answer's body, or an error code with no body.
        val (code, body) = withContext(Dispatchers.IO) {
            try {
                val path = URL(if (url.contains("://")) url else "https://$url").path
                val connection = URL("$base$path?__a=1&__d=dis").openConnection() as HttpURLConnection
                if (!cookie.isNullOrEmpty()) connection.setRequestProperty("Cookie", cookie)
                when {
                    // Any status outside 2xx, like an IOException while connecting or reading,
                    // becomes -2 with no body.
                    connection.responseCode !in 200..299 -> -2 to null
                    // Redirects are followed, so a login redirect ends on the login page.
                    connection.url.path.startsWith("/accounts/login") -> -6 to null
                    else -> 0 to connection.inputStream.bufferedReader().use { it.readText() }
                }
            } catch (e: IOException) {
                -2 to null
            }
        }
        // Only the error branches leave body null, so code is negative here.
        if (body == null) {
            job.load(code, null)
            return
        }

        val list = ArrayList<MediaInfo>()
        val owner: JSONObject
        try {
            // A missing "graphql" or "shortcode_media" object throws JSONException and ends as -3;
            // a missing owner becomes an empty object whose fields read as empty strings.
            val media = JSONObject(body).getJSONObject("graphql").getJSONObject("shortcode_media")
            owner = media.optJSONObject("owner") ?: JSONObject()
            // A sidecar lists its items as children; a private answer has none of them.
            val edges = media.optJSONObject("edge_sidecar_to_children")?.optJSONArray("edges")
            // A single post is its own only node; a sidecar gives one node per edge, in the
            // answer's order.
            val nodes = if (edges == null) listOf(media) else List(edges.length()) { edges.getJSONObject(it).getJSONObject("node") }
            // One time for the whole post, so names differ only by index: shortcode "B1" at time t
            // gives "B1_t_0.jpg", "B1_t_1.mp4" and so on.
            val time = System.currentTimeMillis()
            for (node in nodes) {
                // Skipped nodes add nothing, so list.size, used in the file name, counts only kept
                // items and names stay unique.
                if (!node.has("display_url")) continue
                val isVideo = node.optBoolean("is_video")
                // For a video the display_url is its preview and video_url its source; a video
                // node without video_url throws and ends as -3.
                val previewUrl = node.getString("display_url")
                list.add(
                    MediaInfo(
                        owner.optString("username"),
                        owner.optString("full_name"),
                        owner.optString("profile_pic_url"),
                        type,
                        isVideo,
                        previewUrl,
                        if (isVideo) node.getString("video_url") else previewUrl,
                        "${media.optString("shortcode")}_${time}_${list.size}" + if (isVideo) ".mp4" else ".jpg",
                        "",
                        0
                    )
                )
            }
        } catch (e: JSONException) {
            job.load(-3, null)
            return
        }

        when {
            list.isNotEmpty() -> job.load(0, list)
            // An empty list for a private owner gives -9 when no cookie is stored and -10 when one
            // is; any other empty result gives -4.
            owner.optBoolean("is_private") -> job.load(if (cookie.isNullOrEmpty()) -9 else -10, null)
            else -> job.load(-4, null)
        }
    }
}

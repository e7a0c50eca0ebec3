package app.download.items

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMediaJob(
    private val repository: MediaFetcher,
    private val username: String,
    private val mediaUrl: String
) {
    suspend fun load(mode: Int, items: ArrayList<MediaInfo>?) {
        // Both listener callbacks always run on the main thread, whatever the caller's dispatcher.
        withContext(Dispatchers.Main) {
            // A null list and an empty list both report the mode as an event code instead of delivering items.
            if (items.isNullOrEmpty()) {
                repository.listener.onEvent(username, mediaUrl, mode)
            } else {
                repository.listener.onItemsLoaded(username, items)
            }
        }
    }
}

/*
 * Wraps one call that asks the repository to load media for a given user and URL.
 */
package app.download.items

class FetchMediaJob(
    private val repository: MediaFetcher,
    private val username: String,
    private val mediaUrl: String
) {
    suspend fun run() {
        repository.loadMedia(username, mediaUrl)
    }
}

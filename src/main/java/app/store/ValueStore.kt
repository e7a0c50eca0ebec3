package app.store

import kotlinx.coroutines.flow.Flow

/**
 * A stored value that is read as a flow and changed by an atomic transform.
 */
interface ValueStore<T> {
    val data: Flow<T>

    suspend fun update(transform: suspend (T) -> T): T
}

/*
 * Wraps a preferences DataStore. Each update runs the caller's transform and freezes its result
 * before the delegate stores it, while reads pass straight through to the delegate's data flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class CollectingFlow(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {
    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // transform must return a MutablePreferences, or the cast throws inside the update.
        return delegate.updateData { value ->
            val transformed = transform(value)
            // Lock the stored result so it is not changed after the update.
            (transformed as MutablePreferences).freeze()
            transformed
        }
    }

    override val data: Flow<Preferences>
        get() = delegate.data
}

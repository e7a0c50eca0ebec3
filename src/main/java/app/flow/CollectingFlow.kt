package app.flow

import app.store.ValueStore
import kotlinx.coroutines.flow.Flow

class CollectingFlow(private val delegate: ValueStore<Settings>) : ValueStore<Settings> {
    override suspend fun update(transform: suspend (Settings) -> Settings): Settings {
        // The flag is set inside the delegate's transform, so the value it gets back is already
        // frozen.
        return delegate.update { value ->
            val transformed = transform(value)
            // Lock the stored result so it is not changed after the update.
            (transformed as MutableSettings).frozen.set(true)
            transformed
        }
    }

    override val data: Flow<Settings>
        get() = delegate.data
}

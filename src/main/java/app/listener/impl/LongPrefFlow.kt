package app.listener.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the value stored under [key] in each preferences snapshot, or [def] when it is unset.
 */
class LongPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Long>,
    private val def: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Emits once per upstream snapshot, so an unchanged value is emitted again each time.
        upstream.collect { preferences -> collector.emit(preferences[key] ?: def) }
    }
}

package app.listener.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the value stored under [key] in each preferences snapshot, or [def] when it is unset.
 */
class IntPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    private val def: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Emits once per upstream snapshot, so an unchanged value is emitted again each time.
        upstream.collect { preferences -> collector.emit(preferences[key] ?: def) }
    }
}

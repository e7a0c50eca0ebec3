package app.listener.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the value stored under [key] in each preferences snapshot, or [def] when it is unset.
 */
class StringPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val def: String?
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits once per upstream snapshot. With a null default, an unset key yields null.
        upstream.collect { preferences -> collector.emit(preferences[key] ?: def) }
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lifecycle

import androidx.lifecycle.DispatchQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher a when[State] block runs on: its queue is paused and resumed by the
 * LifecycleController that owns [backing].
 */
internal class QueueContext : CoroutineDispatcher() {
    val backing = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) = backing.dispatchAndEnqueue(context, block)
}

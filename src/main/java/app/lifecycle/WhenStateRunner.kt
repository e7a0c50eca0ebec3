@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.PausingDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class WhenStateRunner constructor(val lifecycle: Lifecycle,val state: Lifecycle.State,
                                                  val block: suspend CoroutineScope.() -> Unit) {

    /**
     * Runs [block] on a [PausingDispatcher] that is controlled by a [LifecycleController]
     * attached to the parent job of [scope]. The controller is finished however the
     * block ends.
     */
    suspend fun invoke(scope: CoroutineScope) {
        // The controller is bound to the parent job, so without one this fails before the block
        // runs.
        val job: Job = scope.coroutineContext[Job] ?: error(
            "when[State] methods should have a parent job"
        )
        val queue = PausingDispatcher()
        val controller = LifecycleController(
            lifecycle,
            state,
            queue.dispatchQueue,
            job
        )
        try {
            withContext(queue) {
                block()
            }
        } finally {
            // Runs on normal return, exception or cancellation, so the controller is always
            // finished.
            controller.finish()
        }
    }
}

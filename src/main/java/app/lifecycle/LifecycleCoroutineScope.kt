package app.lifecycle

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LifecycleCoroutineScope : CoroutineScope {
    abstract val lifecycle: Lifecycle

    /**
     * Launches [block] in this scope. It runs on
     * [kotlinx.coroutines.Dispatchers.Main.immediate] through a [WhenStateRunner]
     * bound to [Lifecycle.State.RESUMED].
     */
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job {
        // Cancelling the returned Job also cancels the block, which runs inside this launch.
        return launch {
            // Main.immediate runs at once when already on the main thread, without a queued
            // dispatch.
            withContext(Dispatchers.Main.immediate) {
                WhenStateRunner(lifecycle, Lifecycle.State.RESUMED, block).invoke(this)
            }
        }
    }
}

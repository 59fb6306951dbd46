/*
 * Gives a shared dispatcher whose blocking view allows as many parallel tasks as the
 * kotlinx.coroutines.io.parallelism property says. That defaults to 64, or the processor count if
 * larger, and closing the dispatcher always throws.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.AVAILABLE_PROCESSORS
import kotlinx.coroutines.internal.systemProp
import kotlinx.coroutines.scheduling.ExperimentalCoroutineDispatcher

internal object DefaultDispatcher : ExperimentalCoroutineDispatcher() {
    val dispatcher: CoroutineDispatcher =
        this.blocking(systemProp("kotlinx.coroutines.io.parallelism",
            64.coerceAtLeast(AVAILABLE_PROCESSORS)
        ))

    override fun close() {
        throw UnsupportedOperationException("DefaultDispatcher cannot be closed")
    }

    override fun toString(): String = "DefaultDispatcher"
}

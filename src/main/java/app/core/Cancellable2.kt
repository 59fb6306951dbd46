package app.core

/**
 * Exposes only cancellation; cancel() returns nothing to report an outcome.
 */
interface Cancellable2 {
    fun cancel(): Unit
}

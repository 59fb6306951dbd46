/*
 * Interface for posting blocks to run and reading how many are still queued.
 */
package app.core

interface MainThreadDispatcher {
    public fun post(block :() -> Unit)
    public fun getQueueSize(): Int
}

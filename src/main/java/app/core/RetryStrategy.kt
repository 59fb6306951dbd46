package app.core

/**
 * Schedules the retry of ad report records kept while they could not be sent.
 */
interface RetryStrategy {
    fun schedule(enabled: Boolean)
}

package app.core

import java.util.concurrent.TimeUnit

/**
 * The broadcast traffic settings give their delays in seconds; the backoff counts milliseconds.
 */
object DelayConverter {

    fun Int.maxRetries(): Long = TimeUnit.SECONDS.toMillis(toLong())

    fun Int.maxConnectionCount(): Long = TimeUnit.SECONDS.toMillis(toLong())
}

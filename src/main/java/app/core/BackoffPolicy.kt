package app.core

import java.util.Random
import kotlin.math.min

/**
 * Exponential backoff in milliseconds: [baseDelay] growing by [factor] up to [maxDelay], each delay
 * moved by up to +-[jitter] of itself.
 */
class BackoffPolicy(
    private val baseDelay: Int,
    private val maxDelay: Int,
    private val factor: Float,
    private val jitter: Float
) {
    private val random = Random()
    private var current = baseDelay.toDouble()

    fun canRetry(): Boolean = true

    fun nextDelay(): Long {
        val delay = min(current, maxDelay.toDouble())
        current = min(current * factor, maxDelay.toDouble())
        return (delay * (1 + jitter * (random.nextDouble() * 2 - 1))).toLong().coerceAtLeast(0)
    }
}

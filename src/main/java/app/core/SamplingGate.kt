/*
 * Decides at random whether to sample, against a threshold given in ten-thousandths.
 */
package app.core

import com.bilibili.lib.moss.utils.randomInRange
import kotlin.Pair

class SamplingGate {
    companion object {
        private const val PERMILLE = 10_000

        private fun nextRoll(): Int {
            return randomInRange(0, 9999)
        }

        fun sample(thresholdPermille: Int): Pair<Boolean, Float> {
            // Example: 250 gives a rate of 0.025; a threshold of zero or less gives 0.
            val rate = if (thresholdPermille > 0) thresholdPermille * 1.0f / PERMILLE else 0f
            return Pair(nextRoll() < thresholdPermille, rate)
        }
    }
}

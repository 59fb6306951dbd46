/*
 * Turns a per-mille sample value into a random keep decision paired with the rate as a fraction;
 * for example, 250 gives 0.25.
 */
package com.galrator.tv.yst.report.api.consume.sample

import com.bilibili.lib.moss.utils.randomInRange

object SampleDecision {

// sample is given in per mille
fun decide(sample: Int): Pair<Boolean, Float> {
    val rate = if (sample > 0) {
        sample / 1000f
    } else 0f
    val sampled = randomInRange(0, 999) < sample
    return sampled to rate
}
}

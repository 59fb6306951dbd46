package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import java.util.Random
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 用于计算抖动值的算法
 */
internal class JitteredBackoff(index:Int,minSeconds:Int,multiplier:Float,jitter:Float) {
    private var currentDelay = 0
    private var multiplier = 0f
    private var jitter = 0f
    private var minDelay = 0
    private var maxDelay = 0
    private val random: Random
    fun nextDelay(): Int {
        // Apply jitter while below minDelay
        if (currentDelay < minDelay) {
            // Below minDelay the delay is scaled by a random factor in multiplier ± jitter and
            // truncated to a multiple of 100.
            currentDelay = (currentDelay * (multiplier + jitter * (random.nextFloat() * 2 - 1))).roundToInt() / 100 * 100
        }
        // Grow the delay until it exceeds maxDelay
        while (currentDelay <= maxDelay) {
            currentDelay = (currentDelay * (multiplier + jitter)).roundToInt()
        }
        return currentDelay
    }

    /**
     * Creates a new instance of a [JitteredBackoff]
     *
     * @param index         the starting value in seconds, also scales maxDelay
     * @param minSeconds    the value in seconds for minDelay
     * @param multiplier    the multiplier for each successive call to nextDelay()
     * @param jitter        the jitter around which the value will vary
     */
    init {
        // A multiplier of 1 or less is raised by 1, for example 0.5 becomes 1.5.
        var multiplier = Math.abs(multiplier)
        // Make sure that the multiplier is something sane
        if (Math.abs(multiplier) <= 1) {
            multiplier = Math.abs(multiplier) + 1
        }
        this.multiplier = multiplier
        // Make sure that jitter never invalidates the multiplier
        this.jitter = Math.min(multiplier, Math.abs(jitter))
        // With the defaults: max(600, 1400) * 3 = 4200.
        maxDelay = max(600, ((this.multiplier - this.jitter) * 1000).roundToInt()) * index
        minDelay = minSeconds * 1000
        currentDelay = index * 1000
        // For better or worse, let's be pseudo-random
        random = Random()
        random.setSeed(System.currentTimeMillis())
    }
}

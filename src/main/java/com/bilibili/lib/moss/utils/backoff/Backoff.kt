package com.bilibili.lib.moss.utils.backoff

/**
 * An exponential backoff: up to [maxTimes] attempts, the delay growing from [initialDelay] by
 * [factor] up to [maxDelay] (milliseconds), each moved by up to +-[jitter] of itself.
 */
class Backoff(
    val maxTimes: Int,
    val initialDelay: Long,
    val maxDelay: Long,
    val factor: Float,
    val jitter: Float
) {
    fun describe() = "maxTimes=$maxTimes, initialDelay=$initialDelay, maxDelay=$maxDelay, factor=$factor, jitter=$jitter"
}

/*
 * Holds backoff settings that TrafficBackoffs parses from config strings or builds as defaults.
 */
package com.bilibili.lib.moss.internal.stream.internal.traffic

import androidx.annotation.Keep

@Keep
internal data class BackoffConfig(
    var maxTimes: Int = 5,
    var initialDelay: Int = 5,
    var maxDelay: Int = 120,
    var factor: Float = 1.6f,
    var jitter: Float = 0.2f
)

package com.bilibili.lib.moss.utils.backoff

import androidx.annotation.Keep

/**
 * maxTimes:      最大重试次数
 * initialDelay:  首次 backoff 的时间
 * maxDelay:      backoff 最大的时间
 * factor:        每次 backoff 时增加的倍数
 * jitter:        随机偏移的量
 */
@Keep
data class BackoffConfig(
    var maxTimes: Int = 3,
    var initialDelay: Int = 3,
    var maxDelay: Int = 120,
    var factor: Float = 1.6F,
    var jitter: Float = 0.2F
)

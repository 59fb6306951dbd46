package com.bilibili.api.utils

import androidx.annotation.Keep

/**
 * chronos弹窗的返回格式
 */
@Keep
data class ShareToast(
    var count_threshold: Int = 0
)

package com.bilibili.api.utils

import androidx.annotation.Keep

/**
 * chronos弹窗的返回格式
 */
@Keep
data class TripleToast(
    var count_threshold: Int = 0, //周展现上限
    var show_stime: Int = 0, //每次展现耗时
    var show_percent: Float = 0F, //命中超过比例
    var duration_threshold: Int = 0 //视频长度阈值
)

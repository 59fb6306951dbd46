package com.galrator.tv.yst.player.secondary

import com.galrator.tv.yst.perf.BusinessPerfParams

/**
 * 请求卡片失败、可以重试时的参数
 */
data class RetryBean(
    val pageType: String,
    val type: String?,
    val id: String?,
    val accessKey: String?,
    val extraData: DetailApiModel.RequestExtraData?,
    val perfParams: BusinessPerfParams?
)

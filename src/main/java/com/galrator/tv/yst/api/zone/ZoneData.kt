package com.galrator.tv.yst.api.zone

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * 分区的数据
 */
@Keep
data class ZoneData(
    //信息流的标签列表，由 IndexLabel 组成
    var filters: List<IndexLabel>? = null,
    //排序列表
    var orders: ZoneOrder? = null,
    //自定义标签列表
    @field:JSONField(name = "custom_labels")
    var customLabels: List<ZoneLabel>? = null,
    var zones: List<ZoneName>? = null,
    var title: String? = null
)

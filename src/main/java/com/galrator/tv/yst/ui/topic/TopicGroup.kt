/*
 * Fastjson-mapped group of autoplay cards within a topic, with has_more mapped to hasMore.
 */
package com.galrator.tv.yst.ui.topic

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.AutoPlayCard

@Keep
class TopicGroup {
    var items: List<AutoPlayCard>? = null
    var grid: Int = 0
    var flexible: Int = 0
    var id: Long = 0
    var title: String? = null

    @JSONField(name = "has_more")
    var hasMore: Boolean = false
}

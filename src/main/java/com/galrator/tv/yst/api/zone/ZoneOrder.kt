/*
 * Pairs a position from order_pos with the list of ZoneOrderItem entries from order_items.
 */
package com.galrator.tv.yst.api.zone

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ZoneOrder(
    @field:JSONField(name = "order_pos")
    var orderPos: Int = 0,
    @field:JSONField(name = "order_items")
    var orderItems: List<ZoneOrderItem>? = null,
)

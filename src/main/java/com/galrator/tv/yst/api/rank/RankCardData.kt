/*
 * Describes one card in a rank list, mapped from JSON by fastjson, with field-level JSONField
 * names binding the snake_case keys. Missing keys leave the defaults: empty strings, zeros or
 * nulls.
 */
package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.AutoPlay

@Keep
data class RankCardData(
    @field:JSONField(name = "card_type")
    var cardType: Int = 0,
    @field:JSONField(name = "card_from")
    var cardFrom: Int = 0,
    @field:JSONField(name = "card_id")
    var cardId: Long = 0,
    var title: String? = "",
    @field:JSONField(name = "hover_title")
    var hoverTitle: String? = "",
    @field:JSONField(name = "horizontal_url")
    var horizontalUrl: String? = "",
    @field:JSONField(name = "vertical_url")
    var verticalUrl: String? = "",
    var desc: String? = "",
    @field:JSONField(name = "multiple_page_count")
    var pageCount: Long = 0,
    var schema: String? = "",
    var catalog: RankCatalog? = null,
    @field:JSONField(name = "cornermark")
    var cornerMark: RankCornerMark? = null,
    var labels: List<RankLabel>? = null,
    @field:JSONField(name = "auto_play")
    var autoPlay: AutoPlay? = null
)

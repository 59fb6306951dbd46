/*
 * Holds one rank category page: its cards in results, plus counts and a display style.
 */
package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class RankCategoryDetailData(
    var title: String? = "",
    var num: Long = 0,
    var size: Long = 0,
    var total: Long = 0,
    @field:JSONField(name = "id")
    var category: Long = -1L,
    var results: List<RankCardData>? = null,
    @field:JSONField(name = "rank_style")
    var moduleStyle: Int = 0
)

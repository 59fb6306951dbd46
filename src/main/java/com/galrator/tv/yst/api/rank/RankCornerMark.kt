/*
 * Holds a card's corner-mark images; seq_cover maps to seqCover, and both default to null.
 */
package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class RankCornerMark(
    var cover: String? = null,
    @field:JSONField(name = "seq_cover")
    var seqCover: String? = null
)

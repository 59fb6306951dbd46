/*
 * Holds one label's display data for fastjson, whose JSONField annotations map the keys
 * label_type, text_color and bg_color onto these properties.
 */
package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class RankLabel(
    var text: String? = "",
    var bold: Boolean = false,
    @field:JSONField(name = "label_type")
    var type: Int = 0,
    var cover: String? = "",
    @field:JSONField(name = "text_color")
    var textColor: String? = "",
    @field:JSONField(name = "bg_color")
    var bgColor: String? = "",
    var style: Int = 0
)

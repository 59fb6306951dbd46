/*
 * One submitted choice, where name defaults to an empty string and selected is written as
 * radio_selected.
 */
package com.galrator.tv.yst.api.settings

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PrivacySubmitData(
    var name: String? = "",
    @field:JSONField(name = "radio_selected")
    var selected: Int = 0
)

/*
 * Holds one custom label parsed from the JSON keys custom_label_id and custom_label_name.
 */
package com.galrator.tv.yst.api.zone

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * The selected and focusChild fields are marked transient, and default to 0 and true.
 */
@Keep
data class ZoneLabel(
    @field:JSONField(name = "custom_label_id")
    var customLabelId: String? = null,
    @field:JSONField(name = "custom_label_name")
    var customLabelName: String? = null,
    @Transient
    var selected: Int = 0,
    @Transient
    var focusChild: Boolean = true
)

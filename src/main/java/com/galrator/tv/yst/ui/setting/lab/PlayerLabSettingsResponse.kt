/*
 * Fastjson wrapper whose settings field is read from the JSON key "list".
 */
package com.galrator.tv.yst.ui.setting.lab

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PlayerLabSettingsResponse(
    @field:JSONField(name = "list")
    var settings: List<PlayerLabSettingsItem>? = null,
)

/*
 * Reads the JSON "list" array into settings, which stays null when that key is absent.
 */
package com.galrator.tv.yst.api.settings

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PrivacySettingsResponse(
    @field:JSONField(name = "list") var settings: List<PrivacySettingsItem>? = null
)

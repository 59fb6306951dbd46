/*
 * Holds one privacy settings entry plus the indices of its selected and focused options, both -1
 * by default.
 */
package com.galrator.tv.yst.ui.setting.privacy

import com.galrator.tv.yst.api.settings.PrivacySettingsItem

class PrivacySettingItemData(
    val data: PrivacySettingsItem?,
    var selectedOption: Int = -1,
    var focusedOption: Int = -1
)

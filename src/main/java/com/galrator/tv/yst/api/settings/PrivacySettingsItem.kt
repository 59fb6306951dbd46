/*
 * One settings entry that pairs nullable text fields with an optional radio group.
 */
package com.galrator.tv.yst.api.settings

import androidx.annotation.Keep

@Keep
data class PrivacySettingsItem(
    var name: String? = null,
    var label: String? = null,
    var desc: String? = null,
    var radio: SettingsRadio? = null
)

/*
 * Holds radio option labels, with selected an Int that defaults to 0.
 */
package com.galrator.tv.yst.api.settings

import androidx.annotation.Keep

@Keep
data class SettingsRadio(
    var labels: List<String>? = null,
    var selected: Int = 0
)

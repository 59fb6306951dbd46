/*
 * Carries the list of choices sent when lab settings are submitted.
 */
package com.galrator.tv.yst.ui.setting.lab

import androidx.annotation.Keep

@Keep
data class PlayerLabSubmitRequest(
    var settings: List<PlayerLabSubmitData>? = null,
)

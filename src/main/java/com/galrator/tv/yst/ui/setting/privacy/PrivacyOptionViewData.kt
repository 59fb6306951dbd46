/*
 * Holds one option row's payload, its label, and mutable selected and focused flags.
 */
package com.galrator.tv.yst.ui.setting.privacy

data class PrivacyOptionViewData(
    val data: Any?,
    val title: String?,
    var selected: Boolean,
    var focused: Boolean
)

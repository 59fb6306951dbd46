/*
 * Holds one category tile's name, lock flag, payload and mutable editing flag.
 */
package com.galrator.tv.yst.ui.setting.category.sub

data class RegionAdjustViewData(
    val categoryName: CharSequence?,
    val locked: Boolean = false,
    var editing: Boolean = false,
    val data: Any?
)

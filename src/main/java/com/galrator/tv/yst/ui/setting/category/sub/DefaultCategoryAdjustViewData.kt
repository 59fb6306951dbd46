/*
 * Row state for one default category, where selected and focused can change between binds.
 */
package com.galrator.tv.yst.ui.setting.category.sub

data class DefaultCategoryAdjustViewData(
    val categoryName: CharSequence?,
    var selected: Boolean,
    val data: Any?,
    var focused: Boolean = false
)

/*
 * Holds the optional title and subtitle text for one title row.
 */
package com.galrator.tv.yst.ui.setting.category

data class CategoryTitleViewData(
    val title: CharSequence?,
    val subtitle: CharSequence?
)

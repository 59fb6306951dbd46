/*
 * Tab model whose mutable focused and selected flags drive its styling.
 */
package com.galrator.tv.yst.ui.rank.tab

class RankTabItem(
    val title: String?,
    var focused: Boolean = false,
    var selected: Boolean = false,
    val data: Any?
)

package com.galrator.tv.yst.ui.main.content.dynamic

import androidx.recyclerview.widget.RecyclerView

/**
 * Carries the position to focus next and the tab RecyclerView, which may be null.
 */
data class RankDetailRequest(
    val nextFocusPosition: Int,
    val tabParent: RecyclerView?
) {
    override fun toString(): String =
        "RankDetailRequestData(nextFocusPosition=$nextFocusPosition, tabParent=$tabParent)"
}

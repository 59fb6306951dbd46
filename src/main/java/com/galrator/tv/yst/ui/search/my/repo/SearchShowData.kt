/*
 * Same shape as the click record, but describes a card that was shown rather than clicked.
 */
package com.galrator.tv.yst.ui.search.my.repo

import com.galrator.tv.yst.api.AutoPlayCard

data class SearchShowData(
    val position: Int,
    val autoPlayCard: AutoPlayCard?,
    val cardType: ActionType
)

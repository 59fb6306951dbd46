/*
 * Records a clicked card's list position, its optional auto-play card and its action type.
 */
package com.galrator.tv.yst.ui.search.my.repo

import com.galrator.tv.yst.api.AutoPlayCard

data class SearchClickData(
    val position: Int,
    val autoPlayCard: AutoPlayCard?,
    val cardType: ActionType
)

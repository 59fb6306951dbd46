/*
 * Pairs the rank tab list with the detail data for each category.
 */
package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep

@Keep
data class RankDataResponse(
    var tab: List<RankTabCategory>? = null,
    var data: List<RankCategoryDetailData>? = null
)

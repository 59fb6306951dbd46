/*
 * Pairs a category number with its display text, which may be null.
 */
package com.galrator.tv.yst.api.rank

import androidx.annotation.Keep

@Keep
data class RankTabCategory(
    var category: Int = 0,
    var text: String? = ""
)

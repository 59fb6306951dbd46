/*
 * Wraps one nullable list of strings, which stays null until set.
 */
package com.galrator.tv.yst.api.search

import androidx.annotation.Keep

@Keep
data class HistoryFilterData(
    var list: List<String>? = null
)

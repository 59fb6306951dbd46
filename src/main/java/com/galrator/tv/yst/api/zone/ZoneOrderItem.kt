/*
 * Holds one name and keyword pair, mapped by property name because no JSONField renames it.
 */
package com.galrator.tv.yst.api.zone

import androidx.annotation.Keep

@Keep
data class ZoneOrderItem(
    var name: String? = null,
    var keyword: String? = null
)

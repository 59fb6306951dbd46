/*
 * Mutable record of five Long ids and an Int contentType, all zero by default, so Kotlin also
 * generates a no-argument constructor.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class PlayItem(
    var aid: Long = 0,
    var cid: Long = 0,
    var epId: Long = 0,
    var seasonId: Long = 0,
    var roomId: Long = 0,
    var contentType: Int = 0
)

/*
 * Holds an integer VIP value defaulting to -1 and an optional tvMid.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class TvInfo(
    var tvVipInfo: Int = -1,
    var tvMid: Long? = null
)

/*
 * Describes one entry with an Int quality, three text fields and two Boolean login and VIP flags.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class QnItem(
    var quality: Int = 0,
    var description: String = "",
    var displayDesc: String = "",
    var superscript: String = "",
    var needLogin: Boolean = false,
    var needVip: Boolean = false
)

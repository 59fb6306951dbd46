/*
 * Wraps a single Int qn value, which defaults to zero.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class QnInfo(
    var qn: Int = 0
)

/*
 * Holds an Int position and duration, both starting at zero.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class ProgressInfo(
    var position: Int = 0,
    var duration: Int = 0
)

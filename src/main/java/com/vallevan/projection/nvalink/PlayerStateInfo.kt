/*
 * Wraps a single Int playState, which is zero unless set.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class PlayerStateInfo(
    var playState: Int = 0
)

/*
 * Wraps a single Int seekTs, which is zero by default.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class SeekInfo(
    var seekTs: Int = 0
)

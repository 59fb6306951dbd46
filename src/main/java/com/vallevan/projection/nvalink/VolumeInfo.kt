/*
 * Wraps a single integer volume value, which is zero when not set.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class VolumeInfo(
    var volume: Int = 0
)

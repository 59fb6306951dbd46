/*
 * Carries the supported playback speeds and the current speed, which defaults to 1.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class SpeedInfo(
    var supportSpeedList: List<Float>? = null,
    var currSpeed: Float = 1f
)

/*
 * Carries a single speed value for a speed switch, defaulting to 0.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class SwitchSpeedAction(
    var speed: Float = 0f
)

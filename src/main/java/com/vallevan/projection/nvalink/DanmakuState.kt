/*
 * Carries a single open flag for danmaku, which is false unless set.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class DanmakuState(
    var open:Boolean = false
)

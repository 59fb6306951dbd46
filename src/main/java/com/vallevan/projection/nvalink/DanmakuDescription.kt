/*
 * Bundles a danmaku's content, size, type, color, mRemoteDmId and action; the numeric fields
 * default to 1.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class DanmakuDescription(
    var content: String = "",
    var size: Int = 1,
    var type: Int = 1,
    var color: Int = 1,
    var mRemoteDmId: String = "",
    var action: String = ""
)

/*
 * Groups a PlayItem, a title and a QnDescription; both object fields may be null.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class EpSwitchInfo(
    var playItem: PlayItem? = null,
    var title: String = "",
    var qnDesc: QnDescription? = null
)

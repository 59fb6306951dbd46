/*
 * Captures playback state, position, duration, volume, danmaku flag and title, with nested
 * PlayItem, ListInfo, QnDescription and SpeedInfo that default to null.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class NvaPlayInfo(
    var playState: Int = 0,
    var position: Int = 0,
    var duration: Int = 0,
    var danmakuState: Boolean = false,
    var playItem: PlayItem? = null,
    var listInfo: ListInfo? = null,
    var qn: QnDescription? = null,
    var title: String = "",
    var volume: Int = 0,
    var speedInfo: SpeedInfo? = null
)

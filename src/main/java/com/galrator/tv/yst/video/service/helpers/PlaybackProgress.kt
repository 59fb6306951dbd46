/*
 * Reads current playback position and duration from an optional player core service, giving 0 for
 * both when there is no service.
 */
package com.galrator.tv.yst.video.service.helpers

import tv.danmaku.biliplayerv2.service.IPlayerCoreService

/**
 * 包装 IPlayerCoreService，提供播放进度查询；没有 IPlayerCoreService 时返回 0。
 */
class PlaybackProgress(private val playerCoreService: IPlayerCoreService?) {

    val currentPosition: Int
        get() = playerCoreService?.currentPosition ?: 0

    val duration: Int
        get() = playerCoreService?.duration ?: 0
}

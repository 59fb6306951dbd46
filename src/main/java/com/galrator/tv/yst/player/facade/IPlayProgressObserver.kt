package com.galrator.tv.yst.player.facade

/**
 * 播放进度监听
 */
interface IPlayProgressObserver {
    /**
     * @param progress 播放进度
     * @param duration 总时长
     */
    fun onProgressUpdate(progress: Long, duration: Long)
}

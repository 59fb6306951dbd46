package com.bilibili.lib.image2.bean

/**
 * Playback control of an animated image.
 */
interface ImageAnimatable {
    fun isRunning(): Boolean

    fun start()

    fun stop()
}

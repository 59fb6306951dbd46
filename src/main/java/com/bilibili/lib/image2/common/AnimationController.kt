/*
 * Playback control for an animation, with pause and resume kept separate from start and stop.
 */
package com.bilibili.lib.image2.common

interface AnimationController {
    fun start()
    fun stop()
    fun isPaused(): Boolean
    fun pause()
    fun resume()
}

package com.galrator.tv.yst.video

/**
 * Hears the progress the seek bar shows, in milliseconds.
 */
interface PlayerProgressObserver {
    fun onPlayerProgressChange(progress: Int, duration: Int)
}

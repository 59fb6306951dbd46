package com.galrator.tv.yst.video

/**
 * Hears the progress the seek bar shows while the user drags it, in milliseconds (the thumbnail widgets).
 */
interface ProgressListener {
    fun onPlayerProgressChange(progress: Int, duration: Int)
}

package tv.danmaku.biliplayerv2.service

/**
 * Hears the progress the simple progress bar shows, in milliseconds.
 */
interface PlayerProgressObserver {
    fun onPlayerProgressChanged(progress: Int, duration: Int)
}

package tv.danmaku.biliplayerv2.service

/**
 * Hears whether the seek gesture may be used.
 */
interface SeekGestureEnableObserver {
    fun onSeekGestureEnableChanged(enable: Boolean)
}

/*
 * Receives changes of the watch-point range, where either end may be null, and of enablement.
 */
package tv.danmaku.chronos.wrapper

interface WatchPointListener {
    fun onRangeChanged(from: ChronosServiceImpl.ThumbnailInfo.WatchPoint?, to: ChronosServiceImpl.ThumbnailInfo.WatchPoint?, linear: Boolean)
    fun onEnabledChanged(enabled: Boolean)
}

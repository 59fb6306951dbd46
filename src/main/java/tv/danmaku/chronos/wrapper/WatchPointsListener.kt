/*
 * Callback receiving the current watch-point list, which may be null, whenever it changes.
 */
package tv.danmaku.chronos.wrapper

interface WatchPointsListener {
    fun onWatchPointsChanged(watchPoints: MutableList<ChronosServiceImpl.ThumbnailInfo.WatchPoint>?)
}

/*
 * Iterator action that passes the first two watch points of an array, as range start and end, plus
 * a linear flag to each listener.
 */
package tv.danmaku.chronos.wrapper

import tv.danmaku.biliplayerv2.collection.Collections

internal class WatchPointRangeAction<E>(private val points: Array<ChronosServiceImpl.ThumbnailInfo.WatchPoint>, private val flag: Boolean) :
    Collections.IteratorAction<WatchPointListener> {

    override fun run(block: WatchPointListener) {
        // The array needs at least two elements.
        block.onRangeChanged(points[0], points[1], flag)
    }

}

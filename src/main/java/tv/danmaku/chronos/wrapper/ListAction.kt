/*
 * Iterator action that hands one list to each watch-points listener, cast unchecked to a mutable
 * list of watch points.
 */
package tv.danmaku.chronos.wrapper

import tv.danmaku.biliplayerv2.collection.Collections

internal class ListAction<E>(private val list: MutableList<*>) : Collections.IteratorAction<WatchPointsListener> {

    override fun run(block: WatchPointsListener) {
        @Suppress("UNCHECKED_CAST")
        block.onWatchPointsChanged(list as MutableList<ChronosServiceImpl.ThumbnailInfo.WatchPoint>)
    }

}

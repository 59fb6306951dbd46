/*
 * Iterator action that passes one fixed enabled flag to each watch-point listener it runs on.
 */
package tv.danmaku.chronos.wrapper

import tv.danmaku.biliplayerv2.collection.Collections

internal class BooleanAction<E>(private val flag: Boolean) : Collections.IteratorAction<WatchPointListener> {

    override fun run(block: WatchPointListener) {
        block.onEnabledChanged(flag)
    }

}

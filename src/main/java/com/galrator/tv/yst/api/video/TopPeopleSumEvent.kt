/*
 * Keeps observers in a concurrent queue and forwards each top text update to every one of them in
 * the order they were added.
 */
package com.galrator.tv.yst.api.video

import java.util.concurrent.ConcurrentLinkedQueue

class TopPeopleSumEvent {
    private val listeners = ConcurrentLinkedQueue<ITopPeopleSumListener>()

    /**
     * An observer already present, judged by equals, is not added again, so it gets one callback
     * per dispatch.
     */
    fun addObserver(listener: ITopPeopleSumListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeObserver(listener: ITopPeopleSumListener) {
        listeners.remove(listener)
    }

    /**
     * A null text is passed on to observers unchanged.
     */
    fun dispatchEvent(text: String?) {
        listeners.forEach {
            it.topTextChange(text)
        }
    }

    fun clearObserver() {
        listeners.clear()
    }
}

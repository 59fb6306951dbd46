/*
 * Keeps a thread-safe queue of BottomFlyListener subscribers and forwards each dispatched text to
 * every one of them through isInTopChange, in the order they were added.
 */
package com.galrator.tv.yst.api.video

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 可以添加订阅者，移除订阅者，分发事件，清空订阅者
 */
class BottomFlyEvent {
    private val listeners: ConcurrentLinkedQueue<BottomFlyListener>

    init {
        listeners = ConcurrentLinkedQueue()
    }

    /**
     * 添加订阅者
     */
    fun addObserver(listener: BottomFlyListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 清空订阅者
     */
    fun clearObserver() {
        listeners.clear()
    }

    /**
     * 分发事件给每一个订阅者
     */
    fun dispatchEvent(text: String?) {
        // The queue's iterator does not fail when listeners are added or removed during dispatch,
        // and such changes may or may not be seen.
        val it: Iterator<BottomFlyListener> = listeners.iterator()
        while (it.hasNext()) {
            it.next().isInTopChange(text)
        }
    }

    /**
     * 移除订阅者
     */
    fun removeObserver(listener: BottomFlyListener) {
        listeners.remove(listener)
    }
}

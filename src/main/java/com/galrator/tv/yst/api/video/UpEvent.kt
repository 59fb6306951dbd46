/*
 * Holds the player-not-in-top state and broadcasts each change to the registered
 * PageListShowingListener observers, skipping duplicate registrations.
 */
package com.galrator.tv.yst.api.video

import java.util.concurrent.ConcurrentLinkedQueue

class UpEvent {

    private val listeners = ConcurrentLinkedQueue<PageListShowingListener>()

    /**
     * Can also be set directly, as PlayerExtraInfoParam.setPlayerNotInTop does, and then no
     * listener is notified.
     */
    var isPlayerNotInTop = false

    fun addObserver(listener: PageListShowingListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeObserver(listener: PageListShowingListener) {
        listeners.remove(listener)
    }

    /**
     * The state is stored before notifying, so listeners that read isPlayerNotInTop see the new
     * value; it fires even when the value is unchanged.
     */
    fun dispatchEvent(notInTop: Boolean) {
        isPlayerNotInTop = notInTop
        listeners.forEach {
            it.isInTopChange(isPlayerNotInTop)
        }
    }

    fun clearObserver() {
        listeners.clear()
    }
}

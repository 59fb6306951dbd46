/*
 * Process-wide registry that sends extra events and Activity results to every registered
 * ExtraEventListener in registration order. The copy-on-write list lets listeners register or
 * unregister during a dispatch, because each forEach walks a snapshot of the list.
 */
package com.galrator.tv.yst.player.event

import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.BLog

@Deprecated("弃用单例事件传递机制")
object PlayerV2ExtraEventManager {

    const val TAG = "PlayerV2ExtraEventManager"
    private val listeners = CopyOnWriteArrayList<ExtraEventListener>()

    fun addListener(listener: ExtraEventListener) {
        // Removing before adding prevents duplicates and moves a re-registered listener to the end
        // of the dispatch order.
        if (listeners.contains(listener)) {
            removeListener(listener)
        }
        listeners.add(listener)
    }

    fun dispatchActivityResultEvent(requestCode: Int, resultCode: Int, data: Intent?) {
        listeners.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun dispatchExtraEvent(type: Int, vararg data: Any) {
        listeners.forEach {
            it.onExtraEvent(type, *data)
        }
    }

    fun removeListener(listener: ExtraEventListener) {
        if (!listeners.contains(listener)) {
            BLog.i(TAG, "result listeners no such item.")
            return
        }
        listeners.remove(listener)
    }

}

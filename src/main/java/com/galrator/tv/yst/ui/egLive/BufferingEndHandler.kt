/*
 * Cancels the activity's pending buffer-check reload when the player reports that buffering has
 * ended.
 */
package com.galrator.tv.yst.ui.egLive

import tv.danmaku.biliplayerv2.service.BufferingObserver

class BufferingEndHandler(private val activity: NormalLiveActivity):BufferingObserver {
    override fun onBufferingEnd() {
        activity.bufferCheckRunnable?.let { activity.handler.removeCallbacks(it) }
    }
}

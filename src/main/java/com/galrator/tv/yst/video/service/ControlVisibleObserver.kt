/*
 * Forwards control visibility to BottomProgressService: showing the controls re-checks the bar at
 * once, while hiding them re-checks it after 300 ms through HandlerThreads.
 */
package com.galrator.tv.yst.video.service

import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver

class ControlVisibleObserver(
    private val service: BottomProgressService
) : ControlContainerVisibleObserver {
    override fun onControlContainerVisibleChanged(visible: Boolean) {
        BLog.e("BottomProgressService", "onControlContainerVisibleChanged() called with: visible = $visible")
        service.controlsVisible = visible
        if (!service.controlsVisible) {
            // re-evaluate the progress bar shortly after the controls are hidden
            HandlerThreads.remove(0, service.delayedUpdate)
            HandlerThreads.postDelayed(0, service.delayedUpdate, 300L)
        } else {
            service.updateProgressVisibility()
        }
    }
}

/*
 * Timer task that posts popup dismissal to the main thread, because Timer runs its tasks on a
 * background thread.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.base.MainThread
import java.util.TimerTask

class PopupTimerTask(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        MainThread.runOnMainThread(DismissPopupAction(activity))
    }
}

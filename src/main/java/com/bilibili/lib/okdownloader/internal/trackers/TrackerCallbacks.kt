/*
 * Turns tracker events into task manager actions: storage loss pauses all tasks, while media
 * returning or a network change to any type but 3 restarts tasks.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import androidx.annotation.RestrictTo
import app.core.TaskManager

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class TrackerCallbacks : StorageTracker.StorageTrackerListener,
        NetworkTracker.NetworkChangeListener {

    override fun onNetworkStateChanged(newType: Int, oldType: Int) {
        if (newType == 3) {
            return
        }
        TaskManager.instance.restart()
    }

    override fun onMediaUnmounted() {
        TaskManager.instance.pauseAll()
    }

    override fun onMediaMounted() {
        TaskManager.instance.restart()
    }
}

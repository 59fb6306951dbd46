/*
 * Timer flag: start schedules a task that marks the debouncer expired after a configured
 * threshold, and cancel clears the flag and drops any pending task.
 */
package com.galrator.tv.yst.video.widget.control

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager

class SeekDebouncer {
    /**
     * Falls back to 1000 ms when the config value is missing or is not a number.
     */
    private val thresholdMs: Long = ConfigManager.config().get(
        "yst.long_seek_threshold",
        "1000",
    )?.toLongOrNull() ?: 1000

    private var expired = false
    private val expireTask = Runnable { markExpired(this) }

    fun getIsExpired() = expired

    fun cancel() {
        expired = false
        HandlerThreads.remove(0, expireTask)
    }

    fun start() {
        HandlerThreads.postDelayed(0, expireTask, thresholdMs)
    }

    fun clear() {
        cancel()
    }
    private companion object {
        fun markExpired(debouncer: SeekDebouncer) {
            debouncer.expired = true
        }
    }
}

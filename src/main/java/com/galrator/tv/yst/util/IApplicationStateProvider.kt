package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.BLRouter

/**
 * Whether an activity of the app is resumed, and when the last one paused.
 */
interface IApplicationStateProvider {

    fun isResumed(): Boolean

    fun lastPausedTime(): Long

    companion object {
        /**
         * The "default" implementation registered with the router; the !! throws
         * NullPointerException when none is registered.
         */
        fun create(): IApplicationStateProvider {
            return BLRouter.get(IApplicationStateProvider::class.java, "default")!!
        }
    }
}

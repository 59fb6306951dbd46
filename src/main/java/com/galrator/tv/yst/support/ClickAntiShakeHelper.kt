package com.galrator.tv.yst.support

import android.os.SystemClock

/**
 * Drops repeated clicks: checkShake is true for a click less than 500 ms after the last one let
 * through.
 */
class ClickAntiShakeHelper {
    private var lastClickTime = 0L

    fun checkShake(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }

    private companion object {
        const val INTERVAL_MS = 500L
    }
}

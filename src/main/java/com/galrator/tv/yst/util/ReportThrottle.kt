package com.galrator.tv.yst.util

import android.os.SystemClock

/**
 * Lets one error log through per interval: canReport is true at most once every 5 minutes.
 */
class ReportThrottle {
    private var lastReportTime = 0L

    fun canReport(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastReportTime != 0L && now - lastReportTime < INTERVAL_MS) {
            return false
        }
        lastReportTime = now
        return true
    }

    private companion object {
        const val INTERVAL_MS = 5 * 60 * 1000L
    }
}

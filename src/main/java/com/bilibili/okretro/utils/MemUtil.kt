/*
 * Reads the device's total memory in mebibytes and caches the value.
 */
package com.bilibili.okretro.utils

import android.app.ActivityManager
import android.content.Context

object MemUtil {
    const val M = 1024 * 1024

    var totalMem = 0L
    fun getMemoryInfo(context: Context): Long {
        // Only a positive result is cached, so a failure returning 0 is retried on the next call.
        if (totalMem > 0) return totalMem
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // Integer division truncates; for example, 3.5 GiB of bytes gives 3584.
            totalMem = mi.totalMem / M
            totalMem
        } catch (e: Exception) {
            0
        }
    }
}

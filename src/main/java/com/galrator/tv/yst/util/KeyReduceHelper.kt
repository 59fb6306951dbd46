/*
 * Throttles repeated key events. reduceSpeed returns true within minInterval milliseconds (150
 * when 0) of the last accepted call, and only accepted calls update lastReduceTime.
 */
package com.galrator.tv.yst.util

import android.os.SystemClock

object KeyReduceHelper {
    private var lastReduceTime = 0L

    /**
     * minInterval内不能进入，为0时默认150ms
     */
    fun reduceSpeed(minInterval: Int = 0): Boolean {
        if (SystemClock.elapsedRealtime() - lastReduceTime < if (minInterval == 0) 150 else minInterval) return true
        lastReduceTime = SystemClock.elapsedRealtime()
        return false
    }
}

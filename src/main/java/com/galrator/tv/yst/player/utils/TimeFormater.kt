package com.galrator.tv.yst.player.utils

import java.util.Locale

/**
 * 播放时间格式化，入参为毫秒
 */
object TimeFormater {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on. A negative time counts as 0.
     */
    @JvmStatic
    fun formatTime(ms: Long): String {
        val total = ms.coerceAtLeast(0) / 1000
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Always "HH:mm:ss".
     */
    @JvmStatic
    fun formatTimeWithHour(ms: Long): String {
        val total = ms.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    @JvmStatic
    fun formatTimeWithHour(ms: Int): String = formatTimeWithHour(ms.toLong())
}

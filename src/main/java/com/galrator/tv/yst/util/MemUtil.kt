/*
 * Reads device memory figures through ActivityManager. getMemoryInfo reports total RAM in
 * megabytes and falls back to /proc/meminfo below Jelly Bean. getMaxCacheSize returns the per-app
 * memory class.
 */
package com.galrator.tv.yst.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.File
import java.util.Scanner
import tv.danmaku.android.log.BLog

/**
 * 内存辅助获取类。提供当前系统的总运存与最大运存缓存值
 *
 */
object MemUtil {

    /**
     * 获取手机总内存信息
     *
     * @param context 上下文
     * @return 总内存（单位M）
     */
    fun getMemoryInfo(context: Context): Long {
        var totalMem: Long
        try {
            // 获取ActivityManager
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager

            // 获取系统内存信息，保存在MemoryInfo对象上
            val mi = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(mi)
            // totalMem is in bytes. /proc/meminfo reports kB, so that value is multiplied by 1024
            // to match.
            totalMem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mi.totalMem
            } else {
                readTotalMemFromProc() * 1024
            }
            BLog.i("memory", "totalMem: " + totalMem / M + "M availMem: " + mi.availMem / M +
                    "M threshold: " + mi.threshold / M +
                    "M lowMemory: " + mi.lowMemory + "")
            // Integer division truncates: 2,147,483,648 bytes / 1,048,576 = 2048.
            totalMem /= M
        } catch (e: Exception) {
            // Any failure reports 0, the same value a failed /proc read gives.
            totalMem = 0
        }

        // 返回总内存
        return totalMem
    }

    /**
     * 最大能提供的内存
     */
    fun getMaxCacheSize(context: Context): Int {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 最大分配内存
        val memoryClass = manager.memoryClass
        // memoryClass is already in megabytes.
        return Math.min(memoryClass, Integer.MAX_VALUE)
    }

    /**
     * 1,048,576 bytes per megabyte.
     */
    const val M = 1024 * 1024
    private fun readTotalMemFromProc(): Long {
        var scanner: Scanner? = null
        var result = 0L
        try {
            val memproc = File("/proc/meminfo")
            if (!memproc.exists()) {
                return 0
            }
            scanner = Scanner(memproc)
            // Only the first line is read, expected in a form like "MemTotal:   3882412 kB".
            // Splitting on runs of spaces gives ["MemTotal:", "3882412", "kB"], so index 1 is the
            // kB count.
            val line = scanner.nextLine()
            val items = line.split(Regex(" +"))
            // A missing line, a short split or a non-numeric token is caught and leaves result at
            // 0.
            result = items[1].toLong()
        } catch (e: Exception) {
        } finally {
            scanner?.close()
        }
        return result
    }
}

/*
 * Reports memory, storage, file descriptor, thread-limit and screen figures for the app and
 * device, mostly in megabytes. Max heap, total RAM and the thread limit are computed once and kept
 * in private fields. Debug.MemoryInfo is shared and refilled at most every 500 ms, while
 * ActivityManager.MemoryInfo is refilled on each call. Several failures come back as -1 or 0
 * instead of exceptions.
 */
package com.galrator.tv.yst.memory.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.bilibili.lib.foundation.fapp
import tv.danmaku.android.log.BLog
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

object MemoryUtils {
    private val sDebugMemoryInfo = Debug.MemoryInfo()
    private var sLastDebugRefresh: Long = 0
    /**
     * Bytes allocated minus bytes free in the Java runtime, divided by 1048576 (1024 × 1024) to
     * get MB.
     */
    fun getUsedHeapMb(): Float =
        ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 1f /
                1048576)

    fun getMaxHeapMb(): Float {
        // 0 means not yet read; a 268435456-byte limit is stored as 256.0.
        if (sMaxMemory <= 0f) {
            sMaxMemory = Runtime.getRuntime().maxMemory() * 1f /
                    1048576
        }
        return sMaxMemory
    }

    private var sMaxMemory: Float = 0f

    private fun refreshDebugMemoryInfo() {
        // Both PSS getters share this snapshot, so calls within 500 ms of the last refresh return
        // the same values.
        if (SystemClock.elapsedRealtime() - sLastDebugRefresh > 500) {
            Debug.getMemoryInfo(sDebugMemoryInfo)
            sLastDebugRefresh = SystemClock.elapsedRealtime()
        }
    }

    fun getTotalPssMb(): Float {
        refreshDebugMemoryInfo()
        // totalPss is in kilobytes, so dividing by 1024 gives MB.
        return (sDebugMemoryInfo.totalPss * 1f /
                1024)
    }

    fun getNativePssMb(): Float {
        refreshDebugMemoryInfo()
        return sDebugMemoryInfo.nativePss * 1f / 1024
    }

    private var sTotalMemory: Float = 0f
    private var activityManager: ActivityManager? = null

    private fun getActivityManager(): ActivityManager? {
        if (activityManager == null) {
            activityManager = fapp.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        }
        return activityManager
    }

    private val sMemoryInfo = ActivityManager.MemoryInfo()
    fun getAvailableSystemMemMb(): Float {
        val am = getActivityManager()
        // Without an ActivityManager the shared info is not refilled, and the last value read, or
        // 0, is returned.
        am?.getMemoryInfo(sMemoryInfo)
        return sMemoryInfo.availMem * 1f / 1048576
    }

    fun getTotalSystemMemMb(): Float {
        // Only a positive result is cached; a 0 from a missing ActivityManager is retried on the
        // next call.
        if (sTotalMemory <= 0f) {
            val am = getActivityManager()
            am?.getMemoryInfo(sMemoryInfo)
            sTotalMemory = sMemoryInfo.totalMem * 1f / 1048576
        }
        return sTotalMemory
    }

    fun getTotalStorage(): Long {
        var size = -1L
        try {
            val statFs = StatFs(Environment.getDataDirectory().path)
            val blockSize: Long
            // Below API 18 the byte-based StatFs getters do not exist, so bytes are block count
            // times block size; any exception leaves -1.
            size = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 -> {
                    blockSize = statFs.blockSize.toLong()
                    statFs.blockCount * blockSize
                }
                else -> {
                    statFs.totalBytes
                }
            }
        } catch (exception: Exception) {
        }
        return size
    }

    fun getAvailableStorage(): Long {
        var size = -1L
        try {
            val statFs = StatFs(Environment.getDataDirectory().path)
            val blockSize: Long
            size = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 -> {
                    blockSize = statFs.blockSize.toLong()
                    statFs.availableBlocks * blockSize
                }
                else -> {
                    statFs.availableBytes
                }
            }
        } catch (e: Exception) {
        }
        return size
    }

    fun getOpenFileDescriptorCount(): Int {
        // Each entry under /proc/self/fd is one open descriptor of this process; 0 if the
        // directory cannot be listed.
        return File("/proc/self/fd").listFiles()?.size ?: 0
    }

    // Reads the file line by line; any failure is only logged.
    private fun forEachLineQuietly(file: File, charset: Charset = Charsets.UTF_8, action: (line: String) -> Unit) {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(FileInputStream(file), charset))
            reader.forEachLine(action)
        } catch (e: Throwable) {
            BLog.i("MemUtil", "forEachLineQuietly $e")
        } finally {
            reader?.close()
        }
    }

    private var sMaxThreads = 0
    fun getMaxThreads(): Int {
        // The last line read wins; if reading or toInt fails, forEachLineQuietly catches it and -1
        // is stored, which is not 0 and so is never re-read.
        if (sMaxThreads == 0) {
            var maxThreads = -1
            forEachLineQuietly(File("/proc/sys/kernel/threads-max")) {
                maxThreads = it.toInt()
            }
            sMaxThreads = maxThreads
        }
        return sMaxThreads
    }

    fun getScreenSize(): Pair<Int, Int> {
        //屏幕分辨率
        val displayMetrics = fapp.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // Width comes first, in pixels, from the application's resources.
        return Pair(first = screenWidth, second = screenHeight)
    }
}

/*
 * Builds a string map of device hardware facts: the processor count, the CPU model and vendor
 * parsed from /proc/cpuinfo, the first core's maximum frequency, total RAM and the total size of
 * external storage. The memory and storage helpers catch their own exceptions and report 0
 * instead, while the two CPU readers have no try block around their Bridge.read calls.
 */
@file:JvmName("HardwareSpecs")

package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import tv.danmaku.android.log.BLog

fun collectInfo(): Map<String, String> {
    val info = HashMap<String, String>().apply {
        put("cpuCount", Runtime.getRuntime().availableProcessors().toString())
        val cpu = readCpuInfo()
        put("cpuModel", cpu.first)
        put("cpuVendor", cpu.second)
        put("cpuFreq", readCpuFreq())
        // Memory and storage are byte counts written as decimal strings, and "0" means the value
        // could not be read.
        put("mem", getTotalMemory().toString())
        put("totalSpace", getTotalStorage().toString())
    }
    return info
}

private fun readCpuInfo(): Pair<String, String> {
    var model = ""
    var vendor = ""
    val bridge = Bridge
    val raw = bridge.read("/proc/cpuinfo")
    val content = String(raw)
    val lines = content.split("\n")
    for (line in lines) {
        // The limit of 2 keeps any later colons inside the value, so "model name : A:B" splits
        // into key "model name" and value "A:B".
        val parts = line.split(":".toRegex(), limit = 2)
        if (parts.size >= 2) {
            val key = parts[0].trim()
            val value = parts[1].trim()
            // Each matching line overwrites the earlier one, so on multi-core listings the last
            // block wins. Both "cpu implementer" and "vendor_id" set vendor, and whichever appears
            // later decides it.
            if (key.equals("model name", ignoreCase = true)) {
                model = value
            }
            if (key.equals("cpu implementer", ignoreCase = true)) {
                vendor = mapCpuVendor(value)
            }
            if (key.equals("vendor_id", ignoreCase = true)) {
                vendor = value
            }
        }
    }
    return Pair(model, vendor)
}

/**
 * Maps the "CPU implementer" code from /proc/cpuinfo to a vendor name.
 */
private fun mapCpuVendor(value: String): String {
    // Matching is done on the lowercased code, so "0X4D" matches "0x4d". An unmatched code gives
    // "Unknown" followed directly by the raw code, with no separator.
    return when (value.lowercase()) {
        "0x41" -> {
            "ARM"
        }
        "0x44" -> {
            "DEC"
        }
        "0x51" -> {
            "Qualcomm"
        }
        "0x56" -> {
            "Marvell"
        }
        "0x4d" -> {
            "Moto"
        }
        "0x69" -> {
            "Intel"
        }
        else -> {
            "Unknown" + value
        }
    }
}

private fun readCpuFreq(): String {
    var maxCpuFreq = ""
    var minCpuFreq = ""
    val bridge = Bridge
    val rawMax = bridge.read("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
    maxCpuFreq = String(rawMax).trim()
    val rawMin = bridge.read("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")
    minCpuFreq = String(rawMin).trim()
    // Only the raw trimmed maximum-frequency text is returned.
    return maxCpuFreq
}

private fun getTotalStorage(): Long {
    var res: Long = 0
    try {
        val dir = Environment.getExternalStorageDirectory()
        val stats = StatFs(dir.absolutePath)
        val blockSize: Long
        val availableBlocks: Long
        val totalBlocks: Long
        // From SDK 18 the Long getters are used, which avoids the int block counts of older
        // releases.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stats.blockSizeLong
            availableBlocks = stats.availableBlocksLong
            totalBlocks = stats.blockCountLong
        } else {
            blockSize = stats.blockSize.toLong()
            availableBlocks = stats.availableBlocks.toLong()
            totalBlocks = stats.blockCount.toLong()
        }
        // Multiplying total blocks by block size gives the volume's full capacity, not its free
        // space.
        res = totalBlocks * blockSize
    } catch (e: Exception) {
        BLog.e("biliid.core", e)
    }
    return res
}

private fun getTotalMemory(): Long {
    var res: Long = 0
    try {
        // If there is no application, !! throws, and the catch below turns that into a result of
        // 0.
        val app = BiliContext.application()!!
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (activityManager != null) {
            val info = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(info)
            // MemoryInfo.totalMem only exists from SDK 16, so older devices report 0.
            if (Build.VERSION.SDK_INT >= 16) {
                res = info.totalMem
            }
        }
    } catch (t: Throwable) {
        BLog.e("biliid.core", t.message)
    }
    return res
}

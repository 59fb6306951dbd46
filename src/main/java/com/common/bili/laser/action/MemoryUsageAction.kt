/*
 * Builds a plain-text memory report from three /proc files and android.os.Debug.MemoryInfo. It
 * saves the report as MemoryUsage.txt in the internal directory and returns at most its first 2000
 * characters. execute drives everything: buildMemoryReport joins the readFile sections and then
 * appends buildProcessSummary. Each execute adds the report file to pendingFiles, and getFiles
 * returns that same list rather than a copy.
 */
package com.common.bili.laser.action

import android.os.Build
import android.os.Debug
import app.core.LaserAction
import app.core.LaserClient
import app.core.ReportEncoder
import app.core.StorageChecker
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlin.math.min
import tv.danmaku.android.log.BLog

/**
 * [MemoryUsageAction] 用于获取内存占用详细信息，包括：
 *   * 系统汇总信息：/proc/meminfo；
 *   * 当前进程详情：/proc/self/status；
 *   * 当前进程限制：/proc/self/limits；
 *   * 当前进程汇总：android.os.Debug.MemoryInfo。
 */
class MemoryUsageAction: LaserAction {

    /**
     * Every execute appends the same path again, so repeated runs leave duplicate entries here.
     */
    private val pendingFiles = ArrayList<File>()

    private fun readFile(path: String): String {
        // A limit of 0 means no cap, so every non-blank line is copied.
        return readFileLines(path, 0)
    }

    private fun readFileLines(path: String, limit: Int): String {
        val content = StringBuilder()
        try {
            BufferedReader(FileReader(path)).use {
                var line = it.readLine()
                var records = 0
                while (line != null) {
                    // Strips spaces and every control character up to ' ' from both ends, which
                    // also removes tabs and carriage returns.
                    val trimmedLine = line.trim { c -> c <= ' ' }
                    if (trimmedLine.isNotEmpty()) {
                        // records keeps counting after the limit so the footer shows the true
                        // total. For example, limit 3 with 5 non-blank lines keeps 3 lines, then
                        // adds "......" and "(number of records: 5)".
                        records += 1
                        if (limit == 0 || records <= limit) {
                            content.append("  ").append(trimmedLine).append("\n")
                        }
                    }
                    line = it.readLine()
                }
                if (limit > 0 && records > limit) {
                    content.append("  ......\n")
                    content.append("  (number of records: ").append(records).append(")\n")
                }
            }
        } catch (e: Exception) {
            // A read failure is logged and whatever was read before it is kept, so an unreadable
            // file gives an empty or partial section rather than an error.
            BLog.e("MemoryUsageAction", e)
        }
        return content.toString()
    }

    private fun buildMemoryReport(): String {
        val builder = StringBuilder()
        builder.append("memory info:\n") // header
        builder.append(" System Summary (From: /proc/meminfo)\n")
        builder.append(readFile("/proc/meminfo"))
        // A line holding "-" divides the sections, and the headings show /proc/self as /proc/PID.
        builder.append("-\n Process Status (From: /proc/PID/status)\n")
        builder.append(readFile("/proc/self/status"))
        builder.append("-\n Process Limits (From: /proc/PID/limits)\n")
        builder.append(readFile("/proc/self/limits"))
        builder.append("-\n")
        builder.append(buildProcessSummary())
        builder.append("\n")
        return builder.toString()
    }

    private fun buildProcessSummary(): String {
        val builder = StringBuilder()
        builder.append(" Process Summary (From: android.os.Debug.MemoryInfo)\n")
        // Labels are right-aligned to 21 columns and values to 8, so "Pss(KB)" sits above the
        // value column.
        builder.append(String.format(Locale.US, "%21s %8s\n", "", "Pss(KB)"))
        builder.append(String.format(Locale.US, "%21s %8s\n", "", "------"))
        try {
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            // From API 23, getMemoryStat returns each summary figure as a string looked up by key.
            // Older devices fall back to the numeric dirty-page fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.append(String.format("%21s %8s\n", "Java Heap:", memoryInfo.getMemoryStat("summary.java-heap")))
                builder.append(String.format("%21s %8s\n", "Native Heap:", memoryInfo.getMemoryStat("summary.native-heap")))
                builder.append(String.format("%21s %8s\n", "Code:", memoryInfo.getMemoryStat("summary.code")))
                builder.append(String.format("%21s %8s\n", "Stack:", memoryInfo.getMemoryStat("summary.stack")))
                builder.append(String.format("%21s %8s\n", "Graphics:", memoryInfo.getMemoryStat("summary.graphics")))
                builder.append(String.format("%21s %8s\n", "Private Other:", memoryInfo.getMemoryStat("summary.private-other")))
                builder.append(String.format("%21s %8s\n", "System:", memoryInfo.getMemoryStat("summary.system")))
                builder.append(String.format("%21s %8s %21s %8s\n",
                    "TOTAL:", memoryInfo.getMemoryStat("summary.total-pss"),
                    "TOTAL SWAP:", memoryInfo.getMemoryStat("summary.total-swap")))
            } else {
                // The "~" prefix marks a row as approximate, since private-dirty figures are shown
                // under the Pss header.
                builder.append(String.format("%21s %8s\n", "Java Heap:", "~ ${memoryInfo.dalvikPrivateDirty}"))
                builder.append(String.format("%21s %8s\n", "Native Heap:", "${memoryInfo.nativePrivateDirty}"))
                builder.append(String.format("%21s %8s\n", "Private Other:", "~ ${memoryInfo.otherPrivateDirty}"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // PSS minus private dirty and private clean; for example 120000 - 80000 -
                    // 10000 gives 30000. Below KITKAT only dirty is subtracted, so that row
                    // carries "~".
                    val systemPrivateDirty = memoryInfo.totalPss - memoryInfo.totalPrivateDirty - memoryInfo.totalPrivateClean
                    builder.append(String.format("%21s %8s\n", "System:", "$systemPrivateDirty"))
                } else {
                    builder.append(String.format("%21s %8s\n", "System:", "~ ${memoryInfo.totalPss - memoryInfo.totalPrivateDirty}"))
                }
                builder.append(String.format("%21s %8s\n", "TOTAL:", "${memoryInfo.totalPss}"))
            }
        } catch (e: Exception) {
            // On failure, the header rows and any rows appended before the exception stay in the
            // output.
            BLog.e("MemoryUsageAction", e)
        }
        return builder.toString()
    }

    override fun getFiles(): List<File> {
        return pendingFiles
    }

    override fun execute(params: Map<String, Any>?): String {
        val result = buildMemoryReport()
        val laserDir = StorageChecker.getInternalDir(LaserClient.getContext(), "")
        val laserFilePath = "${laserDir.absolutePath}/MemoryUsage.txt"
        // The result of writeFile is not checked, and the path is recorded either way.
        ReportEncoder.writeFile(result, laserFilePath)
        pendingFiles.add(File(laserFilePath))
        // Only the first 2000 characters are returned; the full text is in the saved file.
        return result.substring(0, min(result.length, 2000))
    }
}

/*
 * Reads the log file line by line and adds up the storage size, folder count and file count found
 * on lines with known prefixes. It then sends the totals, together with the matching raw lines, as
 * one Neurons event. Each size token, such as 1.5G, is converted to megabytes before it is added.
 * Count lines contribute their first positive integer, and all other lines are ignored.
 */
package com.common.bili.outer

import app.core.LaserManager
import app.core.LogPaths
import com.bilibili.lib.neuron.api.Neurons
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern

object StorageReporter {

    /**
     * Returns the first positive decimal in the line, so "1.5G" gives 1.5 and "0.5K" gives 0.5. It
     * returns 0 for null or when nothing matches.
     */
    private fun parseSizeValue(oneLine: String?): Float {
        if (oneLine != null) {
            val verifyStrSize = "[1-9]\\d*(\\.\\d*)?|0\\.\\d*[1-9]\\d*"
            val matcher = Pattern.compile(verifyStrSize).matcher(oneLine)
            if (matcher.find()) {
                return matcher.group().toFloatOrNull() ?: 0f
            }
        }

        return 0f
    }

    /**
     * Takes the first digit run that starts with 1-9, so "120" gives 120. A line showing only 0
     * gives 0.
     */
    private fun parseCountValue(oneLine: String?): Int {
        if (oneLine != null) {
            val verifyStrSize = "[1-9]\\d*"
            val matcher = Pattern.compile(verifyStrSize).matcher(oneLine)
            if (matcher.find()) {
                return matcher.group().toIntOrNull() ?: 0
            }
        }

        return 0
    }

    /**
     * Returns the first number directly followed by a unit letter, such as "12.5M". It returns an
     * empty string when there is none.
     */
    private fun extractSizeToken(oneLine: String?): String {
        if (oneLine != null) {
            val verifyStrSize = "(([1-9]\\d*.\\d*|0\\.\\d*[1-9]\\d*)|0)(?<sizetype>[B|K|M|G|T])"
            val matcher = Pattern.compile(verifyStrSize).matcher(oneLine)
            if (matcher.find()) {
                return matcher.group() ?: ""
            }
        }

        return ""
    }

    /**
     * Scales the value to bytes by its suffix, then divides by 1024 twice. "1.5G" becomes 1.5 ×
     * 1024³ bytes, which is 1536 MB, and "512K" becomes 0.5 MB. An empty token gives 0.
     */
    private fun toMegabytes(strSize: String): Float {
        val value = parseSizeValue(strSize)
        var ret = 0f
        when {
            strSize.endsWith("K") -> {
                ret = value * 1024
            }
            strSize.endsWith("M") -> {
                ret = value * 1024 * 1024
            }
            strSize.endsWith("G") -> {
                ret = value * 1024 * 1024 * 1024
            }
            strSize.endsWith("T") -> {
                ret = value * 1024 * 1024 * 1024 * 1024
            }
        }
        return ret / 1024 / 1024
    }

    @Throws(IOException::class)
    fun storageReport() {
        val logPath = LogPaths.getLogPath(LaserManager.getContext())
        // FileInputStream throws IOException if the log file is missing, and use closes the reader
        // on every path.
        val reader = BufferedReader(InputStreamReader(FileInputStream(logPath)))
        reader.use {
            var oneLine: String?
            var sTotalSize = 0f
            var sTotalFolderSize = 0
            var sTotalFileSize = 0
            var detailSb = StringBuilder()
            val scanPaths = HashSet<String>()
            // The loop ends only at end of file.
            do {
                oneLine = reader.readLine()
                if (oneLine == null) {
                    break
                } else {
                    if (oneLine.startsWith("扫描路径:")) {
                        // Each scan path is listed once however often it repeats, compared as a whole
                        // line.
                        if (scanPaths.add(oneLine)) {
                            detailSb.append(oneLine).append("\n")
                        }
                        continue
                    }

                    // The detail text keeps the counted lines in the order they were read.
                    if (oneLine.startsWith("占用存储:")) {
                        val tmp = extractSizeToken(oneLine)
                        sTotalSize += toMegabytes(tmp)
                        detailSb.append(oneLine).append("\n")
                        continue
                    }

                    if (oneLine.startsWith("文件夹个数:")) {
                        sTotalFolderSize += parseCountValue(oneLine)
                        detailSb.append(oneLine).append("\n")
                        continue
                    }

                    if (oneLine.startsWith("文件个数:")) {
                        sTotalFileSize += parseCountValue(oneLine)
                        detailSb.append(oneLine).append("\n")
                        continue
                    }
                }
            } while (true)

            // All totals are sent as strings, and the detail text joins every counted line with
            // newlines.
            Neurons.trackT(true, "ott.storage.report",
                    hashMapOf(
                            "totalSize" to sTotalSize.toString(),
                            "totalFolderSize" to sTotalFolderSize.toString(),
                            "totalFileSize" to sTotalFileSize.toString(),
                            "detailInfo" to detailSb.toString())
            , 1) { true }
        }
    }
}

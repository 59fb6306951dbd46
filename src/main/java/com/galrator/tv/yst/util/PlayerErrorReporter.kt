/*
 * Decides whether a player error may upload its log and schedules an upload of ANR traces.
 * enableUploadLog applies three gates in order, and the first one that fails returns false: the
 * upload_error_log AB flag, a ReportThrottle kept per error pair, and a remote JSON list of
 * ErrorUploadFilter entries. The first filter that matches returns true.
 */
package com.galrator.tv.yst.util

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import java.io.File
import org.json.JSONArray
import tv.danmaku.android.log.BLog

internal object PlayerErrorReporter {

    private const val TAG = "PlayerErrorReporter"

    /**
     * One entry per distinct errorType/detailError key, kept for as long as this object lives.
     */
    private val reportThrottles = LinkedHashMap<String, ReportThrottle>()

    fun uploadSilent() {
        // Runs on handler 2 after 10 × 1000 = 10,000 ms.
        HandlerThreads.postDelayed(2, { uploadAnrTraces() }, 10L * 1000)
    }

    private fun uploadAnrTraces() {
        val anrTraces = File("/data/anr/traces.txt")
        val files = ArrayList<File>()
        // If the file is missing or unreadable, TVLaserClient.upload still gets called, with an
        // empty list.
        if (anrTraces.exists() && anrTraces.canRead()) {
            files.add(anrTraces)
        }
        TVLaserClient.upload(files, null)
    }

    /**
     * 判断错误日志是否可以上传
     */
    fun enableUploadLog(errorType: Int, detailError: Int): Boolean {
        val enable = ConfigManager.ab().get("upload_error_log")
        // Only an explicit false disables uploads, so a missing flag (null) lets the check
        // continue.
        if (enable == false) {
            BLog.w(TAG, "enableUploadLog(), false: feature is disabled")
            return false
        }
        // Example: errorType 3 with detailError 1002 gives the key "3_1002".
        val key = "${errorType}_$detailError"
        if (!reportThrottles.containsKey(key)) {
            val throttle = ReportThrottle()
            reportThrottles[key] = throttle
        }
        val throttle = reportThrottles[key]
        // The throttle is checked before the remote config is read.
        if (throttle != null && !throttle.canReport()) {
            BLog.w(TAG, "enableUploadLog(), false: report too frequently")
            return false
        }
        val configString = ConfigManager.config().get("player.upload_error_config_v2")
        if (configString.isNullOrEmpty()) {
            BLog.w(TAG, "enableUploadLog(), false: not found any config")
            return false
        }
        // A malformed config string or element is printed and the method falls through to false.
        try {
            val configArray = JSONArray(configString)
            val size = configArray.length()
            for (index in 0 until size) {
                val element = configArray.getJSONObject(index)
                val filter = ErrorUploadFilter()
                filter.parse(element)
                if (filter.matches(errorType, detailError)) {
                    BLog.w(TAG, "enableUploadLog(), true")
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BLog.w(TAG, "enableUploadLog(), false: not hit the config")
        return false
    }
}

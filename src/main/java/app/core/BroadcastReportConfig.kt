/*
 * Reads three broadcast report-rate settings from remote configuration as nullable raw strings,
 * leaving parsing to callers.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager

object BroadcastReportConfig {
    fun getBroadcastBizReportRate(): String? {
        return ConfigManager.config().get("grpc.broadcast_biz_report_rate2")
    }

    fun getBroadcastDefReportRate(): String? {
        return ConfigManager.config().get("grpc.broadcast_def_report_rate2")
    }

    fun getBroadcastEventReportRate(): String? {
        return ConfigManager.config().get("grpc.broadcast_event_report_rate2")
    }
}

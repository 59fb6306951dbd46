/*
 * Builds a report string from the encoded log path and exposes that path as the report's single
 * file. getFiles returns an empty list until buildReport has run and stored the path.
 */
package com.common.bili.laser.action

import app.core.LaserManager
import app.core.LogPaths
import app.core.ReportEncoder
import app.core.ReportProvider
import java.io.File
import tv.danmaku.android.log.BLog

class LogReportProvider : ReportProvider {

    private var reportPath: String? = null

    override fun getFiles(): List<File> {
        return reportPath?.let { listOf(File(it)) } ?: mutableListOf()
    }

    override fun buildReport(params: Map<String, Any>): String? {
        reportPath = LogPaths.getLogPath(LaserManager.getContext())
        var report = ReportEncoder.encode(reportPath)
        BLog.d("report", "report:$report")
        // The report is capped at 2000 characters.
        if (report.length > 2000) {
            report = report.substring(0, 2000)
        }
        return report
    }

}

package com.galrator.tv.yst.report

/**
 * Where an uploader's page was opened from, as the reports carry it (JSON).
 */
class FromAuthReportData(
    val from: String?,
    val resource: String?,
    val ugc: String?,
    val mid: String?
)

package com.galrator.tv.yst.report

/**
 * Where a video page was opened from, as the reports carry it (JSON): the source, the resource,
 * the ugc or pgc id and the zone.
 */
class FromReportData(
    val from: String?,
    val resource: String?,
    val ugc: String?,
    val pgc: String?,
    val zone: String?
)

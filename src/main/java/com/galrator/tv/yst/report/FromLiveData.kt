package com.galrator.tv.yst.report

/**
 * Where a live room was opened from, as the reports carry it (JSON).
 */
class FromLiveData(
    val from: String?,
    val resource: String?,
    val live: String?,
    val competition: String?,
    val zone: String?
)

package com.bilibili.app.comm.dynamicview

import android.view.View

/** A dynamic-view node that came into sight: its props and the show report's id and values. */
class ExposureEvent(
    val view: View,
    val nodeData: Map<String, Any>,
    val exposureReportId: String,
    val exposureReportData: Map<String, String>,
)

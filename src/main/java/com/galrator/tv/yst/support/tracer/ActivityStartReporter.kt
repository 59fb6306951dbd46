package com.galrator.tv.yst.support.tracer

import android.app.Activity
import com.galrator.tv.yst.report.NeuronReportHelper
import tv.danmaku.android.log.BLog

/**
 * Reports the screen that brought the app to the front (the first one started while nothing
 * of the app was visible).
 */
object ActivityStartReporter {
    private const val EVENT_ID = "ott-platform.activity.start.sys"

    @JvmStatic
    fun report(activity: Activity) {
        val page = ActivityTrace.getSimpleActivityName(activity)
        BLog.i("ActivityStartReporter", "app visible with $page")
        NeuronReportHelper.reportCustom(EVENT_ID, mapOf("page" to page))
    }
}

package com.galrator.tv.yst.ui.continuous.activity

import com.galrator.tv.yst.report.NeuronReportHelper
import java.lang.ref.WeakReference

internal class FeedLoadRunnable(private val activityRef: WeakReference<FeedActivityV2>) : Runnable {
    override fun run() {
        val params = mapOf("option" to "5")
        NeuronReportHelper.reportClick("ott-platform.ott-dynamic.dynamic-list.all.click", params)

        // firstClick is set before playAndSetIndex(null), and nothing runs once the activity has
        // been collected.
        activityRef.get()?.setFirstClick(true)
        activityRef.get()?.playAndSetIndex(null)
    }
}

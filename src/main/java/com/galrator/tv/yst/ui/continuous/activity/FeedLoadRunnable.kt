package com.galrator.tv.yst.ui.continuous.activity

import com.galrator.tv.yst.report.NeuronReportHelper
import java.lang.ref.WeakReference

internal class FeedLoadRunnable(private val activityRef: WeakReference<FeedActivityV2>) : Runnable {
    override fun run() {
        val params = mapOf("option" to "5")
        NeuronReportHelper.reportClick("ott-platform.ott-dynamic.dynamic-list.all.click", params)

        // isFirstClick is set before playNextOrPrev(null), and nothing runs once the activity has
        // been collected.
        activityRef.get()?.isFirstClick = true
        activityRef.get()?.playNextOrPrev(null)
    }
}

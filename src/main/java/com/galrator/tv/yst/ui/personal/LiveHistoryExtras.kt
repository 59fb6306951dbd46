/*
 * Fills router extras for a live history entry: the aid goes under the season id key, plus a live
 * from string and three fixed neuron report fields.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.report.InfoEyesReportHelper

internal class LiveHistoryExtras(private val playHistory: PlayHistory) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        // For live entries the season id extra carries aid, not seasonId.
        extras.put("bundle_season_id", playHistory.aid.toString())
        extras.put("from", InfoEyesReportHelper.generateLiveFrom("detail", playHistory.aid.toString(), null, null))
        extras.put("BUNDLE_LIVE_NEURON_FROM", "in")
        extras.put("BUNDLE_LIVE_NEURON_RESOURCE", "detail")
        extras.put("BUNDLE_LIVE_NEURON_SPMID_FROM", "ott-platform.ott-history.history-list.all.click")
    }
}

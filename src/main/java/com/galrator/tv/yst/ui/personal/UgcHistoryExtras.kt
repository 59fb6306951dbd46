/*
 * Fills router extras to reopen a UGC video history entry by aid and page cid, with seek position,
 * cover flag and report origin.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.report.InfoEyesReportHelper

internal class UgcHistoryExtras(private val playHistory: PlayHistory) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_avid", playHistory.aid.toString())
        // A null page or a null cid gives an empty cid string.
        extras.put("bundle_cid", playHistory.page?.cid?.toString() ?: "")
        extras.put("bundle_progress", playHistory.getSeekPosition().toString())
        extras.put("bundle_cover", "true")
        // generateFrom is passed true here, while the bangumi and cheese variants pass false.
        extras.put(
            "from",
            InfoEyesReportHelper.generateFrom("me", true, playHistory.aid.toString(), null)
                    + "ott-platform.ott-me.0.0"
        )
    }
}

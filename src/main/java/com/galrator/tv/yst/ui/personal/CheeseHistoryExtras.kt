/*
 * Fills router extras to reopen a cheese play history entry. It sets the same keys as the bangumi
 * variant but reads the episode from cheese and adds a class flag.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.report.InfoEyesReportHelper

internal class CheeseHistoryExtras(private val playHistory: PlayHistory) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_season_id", playHistory.seasonId.toString())
        // A null cheese or a null epId gives an empty cid string.
        extras.put("bundle_cid", playHistory.cheese?.epId?.toString() ?: "")
        extras.put("bundle_progress", playHistory.getSeekPosition().toString())
        extras.put("bundle_cover", "true")
        // bundle_is_class is the only key set here that the bangumi variant does not set.
        extras.put("bundle_is_class", "true")
        extras.put(
            "from",
            InfoEyesReportHelper.generateFrom(
                "me",
                false,
                playHistory.seasonId.toString(),
                null
            ) + "ott-platform.ott-me.0.0"
        )
    }
}

/*
 * Fills router extras to reopen a bangumi play history entry with its season id, episode id, seek
 * position, a cover flag and a report origin string.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.report.InfoEyesReportHelper

internal class BangumiHistoryExtras(private val playHistory: PlayHistory) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_season_id", playHistory.seasonId.toString())
        // If bangumi or its epId is null, the cid extra is set to an empty string rather than left
        // out.
        extras.put("bundle_cid", playHistory.bangumi?.epId?.toString() ?: "")
        extras.put("bundle_progress", playHistory.getSeekPosition().toString())
        extras.put("bundle_cover", "true")
        // The from value is generateFrom's result with the fixed platform suffix appended
        // directly, and no separator is added here.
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

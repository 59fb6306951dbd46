/*
 * Writes router extras for opening a video by avid, with an optional jump target and a from value
 * built by InfoEyesReportHelper from the "vodtopic" tag plus a layout suffix.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.report.InfoEyesReportHelper

internal class VideoJumpExtras(
    private val cardId: Long,
    private val jumpId: Long,
    private val card: AutoPlayCard,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_avid", cardId.toString())
        // jumpId gates the key, but the written id comes from card.jump.
        if (jumpId > 0) {
            extras.put("bundle_jump_video_id", card.jump?.VideoId.toString())
        }
        extras.put(
            "from",
            InfoEyesReportHelper.generateFrom(
                "vodtopic",
                true,
                cardId.toString(),
                null,
            ) + "ott-platform.ott-layout.0.0"
        )
    }
}

/*
 * Writes router extras for opening a season from an index or layout page. It writes the season id,
 * an optional episode id, a from value built by InfoEyesReportHelper, and a class flag decided by
 * AutoPlayUtils.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.report.InfoEyesReportHelper

internal class IndexJumpExtras(
    private val cardId: Long,
    private val jumpId: Long,
    private val card: AutoPlayCard,
    private val fromIndex: Boolean,
    private val cardType: Int,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_season_id", cardId.toString())
        // jumpId only decides whether the key is written; the value itself is read from card.jump.
        if (jumpId > 0) {
            extras.put("bundle_jump_ep_id", card.jump?.VideoId.toString())
        }
        // fromIndex picks both the page tag passed to generateFrom and the suffix appended to its
        // result.
        if (fromIndex) {
            extras.put(
                "from",
                InfoEyesReportHelper.generateFrom(
                    "indexp",
                    false,
                    cardId.toString(),
                    null,
                ) + "ott-platform.ott-index.0.0"
            )
        } else {
            extras.put(
                "from",
                InfoEyesReportHelper.generateFrom(
                    "vodtopic",
                    false,
                    cardId.toString(),
                    null,
                ) + "ott-platform.ott-layout.0.0"
            )
        }
        extras.put("bundle_is_class", if (AutoPlayUtils.isClass(cardType)) "true" else "false")
    }
}

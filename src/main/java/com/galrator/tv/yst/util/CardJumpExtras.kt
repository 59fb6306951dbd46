/*
 * Writes router extras for opening a season from a card, with resume data when a progress is
 * given. It follows AutoPlayJumpExtras but writes no episode id key.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard

internal class CardJumpExtras(
    private val cardId: Long,
    private val regionId: String?,
    private val internalTrackId: String,
    private val from: String,
    private val videoProgress: Long,
    private val cardJump: AutoPlayCard,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        if (cardId > 0) extras.put("bundle_season_id", cardId.toString())
        extras.put("regionid", regionId.orEmpty())
        extras.put("internal_track_id", internalTrackId)
        extras.put("from", from)
        // A progress above zero adds the cover flag, the first cid's video id when the list isn't
        // empty, and the progress value.
        if (videoProgress > 0) {
            extras.put("bundle_cover", "true")
            cardJump.autoPlay?.cidList?.takeIf { it.isNotEmpty() }?.let { cidList ->
                extras.put("bundle_cid", cidList[0].videoId.toString())
            }
            extras.put("bundle_progress", videoProgress.toString())
        }
        val cidSize = cardJump.autoPlay?.cidList?.size ?: 0
        // Any non-empty cid list writes section_id, falling back to an empty string.
        if (cidSize > 0) {
            extras.put("section_id", cardJump.autoPlay?.cidList?.get(0)?.playurlArgs?.sectionId ?: "")
        }
    }
}

/*
 * Writes router extras for jumping into a season, optionally resuming at a saved progress. The
 * router invokes it with a mutable bundle, and every value is stored as a string.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard

internal class AutoPlayJumpExtras(
    private val jumpId: Long,
    private val jumpEpId: Long,
    private val jumpProgress: Long,
    private val buttonJump: AutoPlayCard,
    private val regionId: String?,
    private val from: String,
    private val internalTrackId: String,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        if (jumpId > 0) extras.put("bundle_season_id", jumpId.toString())
        if (jumpEpId > 0) extras.put("bundle_jump_ep_id", jumpEpId.toString())
        // A positive progress means resume, so the cover flag, the first cid's video id (when the
        // list is non-empty) and the progress are added together.
        if (jumpProgress > 0) {
            extras.put("bundle_cover", "true")
            buttonJump.autoPlay?.cidList?.takeIf { it.isNotEmpty() }?.let { cidList ->
                extras.put("bundle_cid", cidList[0].videoId.toString())
            }
            extras.put("bundle_progress", jumpProgress.toString())
        }
        val cidSize = buttonJump.autoPlay?.cidList?.size ?: 0
        if (cidSize > 0) {
            // A missing playurlArgs or sectionId still writes the key, as an empty string.
            val sectionId = buttonJump.autoPlay?.cidList?.get(0)?.playurlArgs?.sectionId ?: ""
            extras.put("section_id", sectionId)
        }
        extras.put("regionid", regionId.orEmpty())
        extras.put("from", from)
        extras.put("internal_track_id", internalTrackId)
    }
}

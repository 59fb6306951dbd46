/*
 * Writes router extras for opening a video by its numeric id. The router invokes this function
 * object with a mutable bundle, and every value goes in as a string.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard

internal class AutoPlayAvidExtras(
    private val jumpId: Long,
    private val from: String,
    private val jumpEpId: Long,
    private val regionId: String?,
    private val buttonJump: AutoPlayCard,
    private val internalTrackId: String,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        if (jumpId > 0) extras.put("bundle_avid", jumpId.toString())
        extras.put("from", from)
        if (jumpEpId > 0) extras.put("bundle_jump_video_id", jumpEpId.toString())
        // A null region becomes an empty string, so the key is always present.
        extras.put("regionid", regionId.orEmpty())
        extras.put("bundle_auto_play", buttonJump.autoPlay.toString())
        extras.put("bundle_full_play", "true")
        extras.put("internal_track_id", internalTrackId)
    }
}

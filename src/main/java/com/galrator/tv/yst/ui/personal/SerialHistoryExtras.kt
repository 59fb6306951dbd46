/*
 * Builds router extras for a serial history entry from the play history plus a video id, cid,
 * serial type and from string passed in by the caller.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.history.PlayHistory

internal class SerialHistoryExtras(
    private val playHistory: PlayHistory,
    private val oid: Long,
    private val cid: Long,
    private val type: Int,
    private val from: String
) : Function1<MutableBundleLike, Unit> {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_serial_id", playHistory.serialId.toString())
        extras.put("bundle_jump_video_id", oid.toString())
        extras.put("bundle_cid", cid.toString())
        // Unlike the other history extras, this one uses the raw progress value instead of
        // getSeekPosition().
        extras.put("bundle_progress", playHistory.progress.toString())
        extras.put("bundle_serial_type", type.toString())
        extras.put("bundle_cover", "true")
        extras.put("from", from)
        // home is always "0", and from is passed through unchanged.
        extras.put("home", "0")
    }
}

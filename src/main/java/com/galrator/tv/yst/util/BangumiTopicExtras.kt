package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike

/**
 * Topic extras of a card's jump: the topic id, the recommendation's track id and the caller's
 * spm id.
 */
internal class BangumiTopicExtras(
    private val cardId: Long,
    private val internalTrackId: String,
    private val from: String,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_topic_id", cardId.toString())
        extras.put("internal_track_id", internalTrackId)
        extras.put("from_spmid", from)
    }
}

/*
 * Writes a topic id into router extras, with the spmid supplied by the caller instead of a fixed
 * layout value.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike

internal class TopicSpmExtras(
    private val cardId: Long,
    private val from: String,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_topic_id", cardId.toString())
        extras.put("from_spmid", from)
    }
}

/*
 * Writes a topic id and a fixed layout spmid into router extras, with output identical to
 * TopicSpmIdExtras.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike

internal class TopicIdExtras(
    private val cardId: Long,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("bundle_topic_id", cardId.toString())
        extras.put("from_spmid", "ott-platform.ott-layout.0.0")
    }
}

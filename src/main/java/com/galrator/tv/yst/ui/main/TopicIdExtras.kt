/*
 * Router extras callback that sets topic_id to the fixed string 123.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.blrouter.MutableBundleLike

internal object TopicIdExtras : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("topic_id", "123")
    }
}

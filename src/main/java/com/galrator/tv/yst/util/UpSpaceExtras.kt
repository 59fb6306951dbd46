/*
 * Writes router extras for a space page: upMid as the mid, cardId as the start aid, plus a fixed
 * type "up" and layout spmid.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike

internal class UpSpaceExtras(
    private val upMid: String,
    private val cardId: Long,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("mid", upMid)
        extras.put("start_aid", cardId.toString())
        extras.put("type", "up")
        extras.put("from_spmid", "ott-platform.ott-layout.0.0")
    }
}

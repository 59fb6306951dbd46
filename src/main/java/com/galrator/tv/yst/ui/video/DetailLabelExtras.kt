package com.galrator.tv.yst.ui.video

import com.bilibili.lib.blrouter.MutableBundleLike

/**
 * Extras of the tag's continuous play (/continuous, type "tag"), starting at the chosen video.
 */
internal class DetailLabelExtras(
    private val tagId: Long,
    private val holder: DetailLabelAdapter.DetailLabelViewHolder,
    private val tag: String?,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("type", "tag")
        extras.put("tag_id", tagId.toString())
        extras.put("name", tag ?: "")
        extras.put("index", holder.adapterPosition.coerceAtLeast(0).toString())
        extras.put("from_spmid", "ott-platform.ott-tag.0.0")
    }
}

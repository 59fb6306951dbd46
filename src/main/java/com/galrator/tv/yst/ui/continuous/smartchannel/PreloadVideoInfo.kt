/*
 * Holds a reusable buffer of preloaded cards for one tag, plus a flag for whether more can be
 * fetched. clear resets it in place, so the same instance and list object stay in use.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import com.galrator.tv.yst.api.AutoPlayCard

class PreloadVideoInfo(
    var tagId: String,
    val videoList: MutableList<AutoPlayCard>,
    var hasMore: Boolean
) {
    fun clear() {
        tagId = ""
        // The list is emptied rather than replaced, so any code holding this videoList reference
        // sees it emptied too.
        videoList.clear()
        hasMore = false
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreloadVideoInfo) return false

        if (tagId != other.tagId) return false
        if (videoList != other.videoList) return false
        if (hasMore != other.hasMore) return false

        return true
    }

    /**
     * The hash follows the mutable fields, so an instance must not change while it sits in a
     * hash-based set or map key.
     */
    override fun hashCode(): Int {
        var result = tagId.hashCode()
        result = 31 * result + videoList.hashCode()
        result = 31 * result + (if (hasMore) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PreloadVideoInfo(tagId=$tagId, videoList=$videoList, hasMore=$hasMore)"
    }


}

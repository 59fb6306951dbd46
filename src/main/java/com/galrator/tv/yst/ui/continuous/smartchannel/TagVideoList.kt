/*
 * Pairs a tag id with a mutable list of its cards. Equality and hashing use both, so changing
 * either one changes the hash.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import com.galrator.tv.yst.api.AutoPlayCard

class TagVideoList(
    var tagId: String,
    val videoList: MutableList<AutoPlayCard>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagVideoList) return false

        if (tagId != other.tagId) return false
        if (videoList != other.videoList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tagId.hashCode()
        // For an empty list, List.hashCode gives 1, so the result is 31 times tagId.hashCode()
        // plus 1.
        result = 31 * result + videoList.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoPir(tagId=$tagId, videoList=$videoList)"
    }


}

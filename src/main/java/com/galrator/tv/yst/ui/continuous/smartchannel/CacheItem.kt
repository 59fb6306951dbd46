/*
 * Holds a fixed snapshot of one tag's video feed: the cards loaded so far, the page reached,
 * whether more pages exist, spmid and the playing position. Nothing can be reassigned, so a new
 * item is built for each change.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import com.galrator.tv.yst.api.AutoPlayCard

class CacheItem(
    val tagId: String,
    val videoList: List<AutoPlayCard>,
    val pageNum: Int,
    val hasMore: Boolean,
    val spmid: String?,
    val playingPos: Int
) {
    // Equality looks at every field, including full list contents.
    override fun equals(other: Any?): Boolean {
        if (other !is CacheItem) {
            return false
        }

        // Two items compare equal only when their lists hold the same videos.
        return this.tagId == other.tagId
                && this.videoList == other.videoList
                && this.pageNum == other.pageNum
                && this.hasMore == other.hasMore
                && this.spmid == other.spmid
                && this.playingPos == other.playingPos
    }

    override fun hashCode(): Int {
        var result = tagId.hashCode()
        // Each step multiplies the running value by 31 and adds the next field, in the same order
        // as equals, so items that are equal always hash alike.
        result = 31 * result + videoList.hashCode()
        result = 31 * result + pageNum
        result = 31 * result + (if (hasMore) 1 else 0)
        // A null spmid adds 0. So an item with an empty list and null spmid hashes from tagId,
        // list hash 1, pageNum, the hasMore flag and playingPos alone.
        result = 31 * result + (spmid?.hashCode() ?: 0)
        result = 31 * result + playingPos
        return result
    }

    override fun toString(): String {
        return "CacheItem(tagid=$tagId, videoList=$videoList, pageNum=$pageNum, hasMore=$hasMore, spmid=$spmid, playingPos=$playingPos)"
    }
}

/*
 * Works out where to resume an AutoPlayCard: which entry of its cidList to play and from what
 * position. readHistory tries the server's watchProgress first, matched by videoId. Only when that
 * fails and the account is not logged in does it fall back to local storage. The local path takes
 * the entry from a cached index id when the list has several entries, or takes the only entry
 * otherwise, and then reads that entry's saved position. Results are (index, position) pairs, or
 * null when nothing matches.
 */
package com.galrator.tv.yst.player.utils

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.player.storage.VideoIndexInfo
import com.galrator.tv.yst.player.storage.VideoIndexInfoStorage

object PlayHistoryReader {

    /**
     * Returns the first cidList entry whose playurlArgs cid matches, paired with its index. The
     * return inside forEachIndexed exits this function, because the lambda is inline. A
     * non-positive cid never matches.
     */
    private fun findIndexedCid(card: AutoPlayCard, cid: Long): Pair<Int, Cid>? {
        if (cid <= 0) {
            return null
        }
        val iter = card.autoPlay?.cidList
        iter?.forEachIndexed { index, data ->
            if (cid == data.playurlArgs?.cid) {
                return index to data
            }
        }
        return null
    }

    /**
     * Gives the index of the first entry with a matching videoId, or -1 for a non-positive id, a
     * missing list, or no match.
     */
    fun findIndexByVideoId(videoCard: AutoPlayCard, videoId: Long): Int {
        if (videoId <= 0) {
            return -1
        }
        val iter = videoCard.autoPlay?.cidList
        iter?.forEachIndexed { index, cid ->
            if (videoId == cid.videoId) {
                return index
            }
        }
        return -1
    }

    fun readHistory(videoCard: AutoPlayCard): Pair<Int, Long>? {
        var result = readServer(videoCard)
        if (result == null && !BiliAccount.get(fapp).isLogin) {
            result = readLocal(videoCard)
        }
        return result
    }

    fun readLocal(videoCard: AutoPlayCard?): Pair<Int, Long>? {
        if (videoCard == null) {
            return null
        }
        val videoSize = videoCard.autoPlay?.cidList?.size ?: 0
        var indexed: Pair<Int, Cid>? = null
        if (videoSize > 1) {
            // 处理cid的索引
            val indexCache =
                VideoIndexInfo(VideoIndexInfoStorage.getCacheKey(videoCard))
            val storage = VideoIndexInfoStorage(fapp)
            // When the cache lookup fails, -1 makes findIndexedCid return null, so no history is
            // read.
            val cid = if (storage.fetchData(indexCache)) indexCache.id else -1
            indexed = findIndexedCid(videoCard, cid)
        } else if (videoSize > 0) {
            val cid = videoCard.autoPlay?.cidList?.get(0)
            if (cid != null) {
                indexed = 0 to cid
            }
        }
        if (indexed != null) {
            val entity =
                PlayerHistoryStorage(fapp).read(videoCard, indexed!!.second)
            if (entity != null) {
                // Resumes only when more than 5 units remain. For example, duration 100 and
                // position 96 leave 4, so null is returned.
                if (entity.duration - entity.currentPos > 5) {
                    return indexed!!.first to entity.currentPos
                }
            }
        }
        return null
    }

    fun readServer(videoCard: AutoPlayCard): Pair<Int, Long>? {
        val info = videoCard.watchProgress ?: return null
        // A videoId that is not in cidList gives -1, so the server progress is ignored and null is
        // returned.
        val index = findIndexByVideoId(videoCard, info.videoId)
        if (index >= 0) {
            return index to info.progress
        }
        return null
    }
}

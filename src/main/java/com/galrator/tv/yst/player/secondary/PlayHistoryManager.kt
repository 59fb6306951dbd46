/*
 * Records where the user was in secondary playback: each push of a serial or topic page adds a
 * PlaybackEntry to a stack and stores a (page, seconds) resume pair keyed by video id. Callers
 * unwind with popPage and read resume data with getResume, and clear resets the stack, the cache
 * and the remembered card together. The card saved by the first serial push onto an empty stack
 * backs getCardWithProgress.
 */
package com.galrator.tv.yst.player.secondary

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.util.AutoPlayUtils
import java.util.Stack

/**
 * 播放历史管理器，用于管理不同页面的播放记录和续播信息。
 * 该类提供了统一接口来处理系列播放、话题播放的历史记录，
 * 并支持获取播放进度和续播位置。
 */
class PlayHistoryManager {
    private val pageStack = Stack<PlaybackEntry>()

    private val resumeCache = HashMap<String, Pair<Int, Int>>()

    private var currentCard: AutoPlayCard? = null

    /**
     * Progress within 10000 of either end becomes 0, and the result is then divided by 1000 with
     * integer division. For example, 65500 of 120000 gives 65 and 115000 of 120000 gives 0. With a
     * duration under 20000, every value gives 0.
     */
    private fun normalizeSeconds(progress: Int, duration: Int): Int {
        // 处理片头片尾进度信息
        val normalizedProgress = if (progress < 10000 || progress > duration - 10000) {
            0
        } else {
            progress
        }
        return normalizedProgress / 1000
    }

    /**
     * Returns null unless a resume pair was saved under the card's id string.
     */
    fun getCardWithProgress(): Pair<AutoPlayCard, Pair<Int, Long>>? {
        currentCard?.run {
            val progress = getResume(cardId.toString())
            if (progress != null) {
                return Pair(this, progress)
            }
        }
        return null
    }

    fun getStackSize(): Int {
        return pageStack.size
    }

    fun popPage(): PlaybackEntry? {
        return if (!pageStack.isEmpty()) {
            pageStack.pop()
        } else {
            null
        }
    }

    fun pushSerialPage(type: String?, videoId: String?, page: Int?, progress: Int?, duration: Int?, card: AutoPlayCard?) {
        if (type.isNullOrEmpty() || videoId.isNullOrEmpty()) return
        if (pageStack.isEmpty()) {
            currentCard = card
        }
        PlaybackEntry(type, videoId).apply {
            if (AutoPlayUtils.isSerial(type.toInt())) {
                serialOid = card?.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId?.toString()
            }
            pageStack.push(this)
        }

        // Serial pages store resume data under the first cid's videoId, not the pushed videoId; if
        // that value is null, nothing is saved.
        saveResume(if (AutoPlayUtils.isSerial(type.toInt())) card?.autoPlay?.cidList?.get(0)?.videoId?.toString() else videoId, page, progress, duration)
    }

    fun pushTopicPage(topicIndex: Int, topicId: String?, videoId: String?, page: Int?, progress: Int?, duration: Int?) {
        if (topicIndex < 0 || topicId.isNullOrEmpty()) return
        PlaybackEntry(topicIndex, topicId).apply {
            pageStack.push(this)
        }
        saveResume(videoId, page, progress, duration)
    }

    fun saveResume(videoId: String?, page: Int?, progress: Int?, duration: Int?) {
        if (videoId.isNullOrEmpty() || page == null || progress == null || duration == null) return
        resumeCache[videoId] = Pair(page, normalizeSeconds(progress, duration))
    }

    fun getResume(videoId: String?): Pair<Int, Long>? {
        return videoId?.let {
            resumeCache[it]?.run {
                Pair(first, second.toLong())
            }
        }
    }

    fun clear() {
        pageStack.clear()
        resumeCache.clear()
        currentCard = null
    }
}

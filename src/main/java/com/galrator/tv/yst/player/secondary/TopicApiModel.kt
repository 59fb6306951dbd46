/*
 * Fetches one topic playlist and hands out its cards in order. requestTopic clears the old list,
 * records the topic id and start index, and enqueues the request with a fresh TopicCallback. That
 * callback holds the model weakly and forwards a result only while it is still the model's current
 * callback, so only the latest request reaches the TopicResponder. The requesting flag, read
 * through isLoading, stays true until that callback's handler runs, and getNextCard then walks
 * contents from currentIndex + 1.
 */
package com.galrator.tv.yst.player.secondary

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.api.TopicPlayList
import com.galrator.tv.yst.player.api.VideoPlayApiService
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class TopicApiModel(private val responder: TopicResponder) {
    private class TopicCallback internal constructor(modelWr: WeakReference<TopicApiModel>) : BiliApiDataCallback<TopicPlayList>() {
        private val modelRef: WeakReference<TopicApiModel> = modelWr

        override fun onDataSuccess(list: TopicPlayList?) {
            val model = modelRef.get() ?: return
            // This identity check drops responses from any request that a later requestTopic call
            // has replaced.
            if (model.callback !== this) return
            model.onTopicResponse(list)
        }

        override fun onError(t: Throwable?) {
            BLog.e(TAG, "TopicCallback onError: $t")
            val model = modelRef.get() ?: return
            if (model.callback !== this) return
            model.onTopicRequestError()
        }
    }

    private var topicPlayList: TopicPlayList? = null
    private var requesting = false
    private var topicId: String? = null
    private var callback: TopicCallback? = null
    /**
     * Index of the last card handed out, or the start index from requestTopic; -1 means no card
     * has been handed out yet.
     */
    private var currentIndex = -1

    private fun onTopicRequestError() {
        // The responder is notified before requesting is reset, so isLoading still reads true
        // inside its callback.
        responder.topicRequestError()
        requesting = false
    }

    private fun onTopicResponse(data: TopicPlayList?) {
        topicPlayList = data
        val contents = data?.contents
        // A null or empty list is reported as an error, but topicPlayList still keeps it, so
        // getNextCard returns null afterwards.
        if (data == null || contents == null || contents.isEmpty()) {
            BLog.i(TAG, "onTopicResponse data: $data")
            responder.topicRequestError()
        } else {
            responder.topicResponseSuccess(data)
        }
        requesting = false
    }

    fun getNextCard(updateIndex: Boolean = true): AutoPlayCard? {
        val contents = topicPlayList?.contents

        // requestTopic(id, 2) sets currentIndex to 2, so the first call returns contents[3]. From
        // the initial -1, it returns contents[0].
        val nextIndex = currentIndex + 1
        // Also returns null before the response arrives. For example, with 5 cards and
        // currentIndex 4, nextIndex 5 is out of range.
        if (contents == null || contents.isEmpty() || nextIndex < 0 || nextIndex >= contents.size) {
            return null
        }

        // Passing false peeks at the next card without advancing.
        if (updateIndex) {
            currentIndex = nextIndex
        }
        return contents[nextIndex]
    }

    fun getPosition(): Pair<Int, String?> {
        return Pair(currentIndex, topicId)
    }

    val isLoading: Boolean
        get() = requesting

    fun requestTopic(topicId: String?, startIndex: Int) {
        topicPlayList = null
        // A new callback is created for each request, so results of earlier requests are dropped.
        callback = TopicCallback(WeakReference(this))
        this.topicId = topicId
        currentIndex = startIndex
        ServiceGenerator.createService(VideoPlayApiService::class.java)
                .requestTopic(BiliAccount.get(FoundationAlias.getFapp()).accessKey, topicId)
                .enqueue(callback)
        requesting = true
    }

    companion object {
        private const val TAG = "TopicApiModel"
    }
}

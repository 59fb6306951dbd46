/*
 * Fetches one page of a topic group from BiliUiApiService without blocking. loadTopicGroup sends
 * the account access key, the topic and group ids, a 4K flag, a fixed 20 and the page number, then
 * enqueues a wrapper callback. On success, the wrapper sets fromPage to 20 on every returned card
 * before handing the group on; errors are passed through unchanged. The callback may be null, and
 * the result is then dropped.
 */
package com.galrator.tv.yst.ui.topic

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.support.TvUtils

class TopicGroupRepository {

    interface TopicGroupCallback {
        fun onSuccess(data: TopicGroup?)
        fun onError(t: Throwable?)
    }

    private class TopicGroupDataCallback(
        private val callback: TopicGroupCallback?
    ) : BiliApiDataCallback<TopicGroup>() {
        override fun onDataSuccess(data: TopicGroup?) {
            // Null data or a null item list skips the marking, but onSuccess is still called, with
            // null.
            data?.items?.let {
                it.forEach { card ->
                    card.fromPage = 20
                }
            }
            callback?.onSuccess(data)
        }

        override fun onError(t: Throwable?) {
            callback?.onError(t)
        }
    }

    fun loadTopicGroup(
        topicId: Long,
        groupId: Long,
        page: Int,
        callback: TopicGroupCallback?
    ) {
        // Sent as 1 when the device supports 4K and 0 otherwise.
        val fourk = if (TvUtils.isSupport4K()) 1 else 0

        ServiceGenerator.createService(BiliUiApiService::class.java)
            .topicGroupPage(
                BiliAccount.get(fapp).accessKey,
                topicId,
                groupId,
                fourk,
                20,
                page
            ).enqueue(TopicGroupDataCallback(callback))
    }

}

/*
 * Loads a topic through BiliUiApiService and flattens the returned TopicModel into
 * TopicDisplayItem rows. loadTopic enqueues the request, and TopicDataCallback forwards the result
 * or error to the current view. buildTopicItems never touches the view and only sets fromPage on
 * the model's cards. Its row order and per-group positions are what TopicKeyInterceptor's up and
 * down math relies on.
 */
package com.galrator.tv.yst.ui.topic

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.mvp.BasePresenter

class TopicPresenterImpl(override var view: TopicView) : BasePresenter<TopicView>, TopicPresenter {

    /**
     * Inner, so each callback reads the presenter's view property at delivery time rather than
     * when the request started.
     */
    inner class TopicDataCallback : BiliApiDataCallback<TopicModel>() {
        override fun onDataSuccess(model: TopicModel?) {
            view.showTopic(model)
        }

        override fun onError(t: Throwable?) {
            view.onError(t)
        }
    }

    override fun buildTopicItems(topic: TopicModel): List<TopicDisplayItem> {
        val list: MutableList<TopicDisplayItem> = ArrayList()
        // The type 0 head entry always comes first, even when the topic has no groups.
        val headItem = TopicDisplayItem().apply {
            type = 0
            title = topic.title
            subTitle = topic.headImg
            button = topic.button
            layoutId = topic.id
            layout = topic.title
        }
        list.add(headItem)

        topic.groups?.forEach { group ->
            val groupItem = TopicDisplayItem().apply {
                // Each group gets a title entry placed before its cards: type 3 when it has a
                // title and 4 when the title is blank.
                type = if (group.title.isNullOrBlank()) {
                    4
                } else {
                    3
                }
                layoutId = topic.id
                layout = topic.title
                title = group.title
                groupName = group.title
            }
            list.add(groupItem)

            // Grid 1 and grid 5 groups add cards; any other grid adds only the title entry.
            if (group.grid != 1) {
                if (group.grid != 5) return@forEach
                val items = group.items
                if (items.isNullOrEmpty()) return@forEach

                // A grid 5 group with cards becomes one type 5 entry holding a new list of those
                // cards, hence size 1 and position 0.
                list.add(TopicDisplayItem().apply {
                    itemId = group.id
                    type = 5
                    title = group.title
                    groupName = group.title
                    hasMore = group.hasMore
                    cardList = mutableListOf<AutoPlayCard>().apply { addAll(items) }
                    size = 1
                    position = 0
                    layoutId = topic.id
                    layout = topic.title
                })

            } else {
                val items = group.items ?: return@forEach
                // Flexible grid 1 groups add one type 1 entry per card, with size set to the
                // group's card count and position to the card's index, so three cards get
                // positions 0, 1 and 2.
                if (group.flexible == 1) {
                    items.forEachIndexed { index, card ->
                        card.fromPage = 20
                        list.add(TopicDisplayItem().apply {
                            type = 1
                            title = card.title
                            groupName = group.title
                            this.card = card
                            size = items.size
                            position = index
                            layoutId = topic.id
                            layout = topic.title
                        })
                    }
                } else if (items.isNotEmpty()) {
                    items.forEach { card ->
                        card.fromPage = 20
                    }
                    list.add(TopicDisplayItem().apply {
                        itemId = group.id
                        type = 2
                        title = group.title
                        groupName = group.title
                        hasMore = group.hasMore
                        cardList = mutableListOf<AutoPlayCard>().apply { addAll(items) }
                        size = 1
                        position = 0
                        layoutId = topic.id
                        layout = topic.title
                    })
                }
            }
        }

        return list
    }

    override fun loadTopic(topicId: String) {
        // The 4K flag sent with the request is 1 when TvUtils reports support and 0 otherwise.
        val is4K = if (TvUtils.isSupport4K()) 1 else 0
        ServiceGenerator.createService(BiliUiApiService::class.java)
            .vodTopic(
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                topicId,
                is4K
            )
            .enqueue(
                TopicDataCallback(
                )
            )
    }

    /**
     * Both lifecycle hooks only call the inherited default bodies through TopicPresenter.
     */
    override fun onAttach() {
        super<TopicPresenter>.onAttach()
    }

    override fun onDetach() {
        super<TopicPresenter>.onDetach()
    }
}

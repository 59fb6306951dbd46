/*
 * Presenter contract for the topic screen: build display rows from a TopicModel, and load a topic
 * by id.
 */
package com.galrator.tv.yst.ui.topic

import com.galrator.tv.yst.ui.base.mvp.BasePresenter

interface TopicPresenter : BasePresenter<TopicView> {
    fun buildTopicItems(topic: TopicModel): List<TopicDisplayItem>
    fun loadTopic(topicId: String)
}

/*
 * Receives topic load results: a possibly null model, or an error.
 */
package com.galrator.tv.yst.ui.topic

import com.galrator.tv.yst.ui.base.mvp.BaseView

interface TopicView : BaseView {
    fun showTopic(topic: TopicModel?)
    fun onError(t: Throwable?)
}

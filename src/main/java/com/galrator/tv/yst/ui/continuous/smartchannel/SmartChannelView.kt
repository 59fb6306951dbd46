/*
 * Declares the screen callbacks a presenter drives: tag and video errors, loading and empty
 * states, showing a loaded page and performance reporting.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.ui.base.mvp.BaseView

interface SmartChannelView : BaseView {
    /**
     * A call with no arguments reports an error with no code and no message.
     */
    fun notifyTagListError(code: Int? = null, msg: String? = null)
    fun showTagVideos(currentTagId: Int, pageNum: Int, count: Int)
    fun hideEmptyView()
    fun hideLoading()
    fun showEmptyView()
    fun showTagVideosError(code: Int)
    fun reportViewPerf(id: Int, pageNum: Int, count: Int, perfParams: BusinessPerfParams?)
}

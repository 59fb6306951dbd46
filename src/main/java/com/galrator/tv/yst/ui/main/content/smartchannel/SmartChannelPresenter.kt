package com.galrator.tv.yst.ui.main.content.smartchannel

import com.galrator.tv.yst.ui.base.mvp.BasePresenter

/**
 * 智能频道Presenter接口
 */
interface SmartChannelPresenter : BasePresenter<SmartChannelView> {
    /**
     * 加载页面数据
     */
    fun loadPage()

    /**
     * 设置页面参数
     * @param params 页面请求参数
     */
    fun setPageParams(params: PageRequest?)
}

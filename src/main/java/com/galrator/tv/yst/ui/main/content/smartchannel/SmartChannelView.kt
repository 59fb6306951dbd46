package com.galrator.tv.yst.ui.main.content.smartchannel

import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.ui.base.mvp.BaseView

/**
 * 智能频道View接口
 */
interface SmartChannelView : BaseView {
    /**
     * 显示推荐列表
     * @param recommends 推荐内容列表
     */
    fun showRecommendations(recommends: List<MainRecommendV3>)

    /**
     * 显示错误信息
     * @param errorCode 错误码
     * @param message 错误信息
     */
    fun showError(errorCode: Int? = null, message: String? = null)
}

/*
 * Fetches one page of recommendations for a stored page id and passes the result to the view.
 * setPageParams must be called with a non-null request before loadPage, or loadPage does nothing.
 * loadPage builds an asynchronous request from the page id, the app channel and the account access
 * key, then enqueues it. The callback calls showRecommendations on success, and showError on
 * network failure, a missing body or a response the server marks unsuccessful.
 */
package com.galrator.tv.yst.ui.main.content.smartchannel

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 智能频道Presenter实现类
 */
class SmartChannelPresenterImpl(
    override var view: SmartChannelView
) : BasePresenter<SmartChannelView>, SmartChannelPresenter {
    /**
     * Null until setPageParams is given a request, and it can be set back to null; while null,
     * loadPage sends nothing.
     */
    private var pageParams: PageRequest? = null

    override fun setPageParams(params: PageRequest?) {
        pageParams = params
    }

    override fun loadPage() {
        val params = pageParams ?: return

        val accessKey = BiliAccount.get(fapp).accessKey
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        val channel = ChannelHelper.getChannel(fapp)
        val request = service.modPage(params.pageId, channel, accessKey)

        request.enqueue(object : Callback<ModPageResponse<List<MainRecommendV3>>> {
            override fun onFailure(call: Call<ModPageResponse<List<MainRecommendV3>>>, t: Throwable) {
                view.showError()
            }

            override fun onResponse(call: Call<ModPageResponse<List<MainRecommendV3>>>,
                                  response: Response<ModPageResponse<List<MainRecommendV3>>>) {
                // A null body, such as from a non-2xx status, calls showError and returns.
                val data = response.body() ?: run {
                    view.showError()
                    return
                }
                // A successful response whose data is null calls neither showRecommendations nor
                // showError, so the view is left unchanged.
                if (data.isSuccess) {
                    data.data?.let { view.showRecommendations(it) }
                } else {
                    // Passes the server's code and message, while the failure paths above call
                    // showError with its default null arguments.
                    view.showError(data.code, data.message)
                }
            }
        })
    }

    companion object
}

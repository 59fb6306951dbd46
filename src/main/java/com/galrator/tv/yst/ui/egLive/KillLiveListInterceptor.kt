/*
 * For every request that passes through it, this route interceptor first closes EgLiveListActivity
 * through the activity stack manager. It then passes the same request on down the chain.
 */
package com.galrator.tv.yst.ui.egLive

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.galrator.tv.yst.support.tracer.ActivityStackManager

/**
 * 用于全局拦截处理杀播放列表
 */
class KillLiveListInterceptor : RouteInterceptor {
    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val request = chain.request
        ActivityStackManager.getInstance().killActivity(EgLiveListActivity::class.java)
        return chain.next(request)
    }
}

/*
 * Route interceptor that asks ActivityStackManager to kill ZoneIndexActivity, then passes the
 * unchanged request on, so every route it guards still goes through.
 */
package com.galrator.tv.yst.ui.index.v2

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.galrator.tv.yst.support.tracer.ActivityStackManager

class ZoneIndexRouteInterceptor : RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        ActivityStackManager.getInstance().killActivity(ZoneIndexActivity::class.java)
        return chain.next(chain.request)
    }
}

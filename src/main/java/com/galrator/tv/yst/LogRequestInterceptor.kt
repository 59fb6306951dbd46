/*
 * Logs each route request's uniform URL at info level, then hands the unchanged request to the
 * next interceptor in the chain.
 */
package com.galrator.tv.yst

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse

import tv.danmaku.android.log.BLog

class LogRequestInterceptor : RouteInterceptor {

    private val tag = "LogRequestInterceptor"

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        BLog.i(tag) { chain.request.uniformUrl.toString() }

        return chain.next(chain.request)
    }
}

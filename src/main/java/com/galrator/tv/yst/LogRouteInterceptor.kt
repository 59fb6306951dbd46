/*
 * Runs the rest of the route chain first, then logs the response with the matched route's class,
 * runtime and path variables, at debug level on success and at error level for ERROR responses,
 * attaching the response object when it is a Throwable.
 */
package com.galrator.tv.yst

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse

import tv.danmaku.android.log.BLog

class LogRouteInterceptor : RouteInterceptor {

    private val tag = "LogRouteInterceptor"

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val response = chain.next(chain.request)
        val msg = {
            val route = chain.route!!
            "$response\n Route: ${route.clazz} Selected Runtime: ${route.runtime}\n PathVariable: ${route.params}"
        }
        if (response.code != RouteResponse.Code.ERROR) {
            BLog.d(tag, msg)
        } else {
            BLog.e(tag, response.obj as? Throwable, msg)
        }
        return response
    }
}

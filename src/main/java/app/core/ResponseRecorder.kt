/*
 * Route interceptor that passes each request on unchanged. For successful responses only, it
 * dispatches the mode, result object and response to RouteResultDispatcher. The response is
 * returned either way.
 */
package app.core

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse

object ResponseRecorder : RouteInterceptor {
    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val request = chain.request
        val response = chain.next(request)
        if (response.isSuccess) {
            RouteResultDispatcher.dispatch(chain.mode, response.obj, response)
        }
        return response
    }

}

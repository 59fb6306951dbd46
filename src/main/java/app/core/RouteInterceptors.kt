/*
 * Passes a route request down the rest of the interceptor chain and tells the holder's listener
 * about the request before and about the response after. If chain.next throws, onResponse is not
 * called.
 */
package app.core

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.ListenerHolder

object RouteInterceptors {
    fun intercept(
        chain: RouteInterceptor.Chain, listenerHolder: ListenerHolder, request: RouteRequest
    ): RouteResponse {
        return interceptWithListener(chain, listenerHolder, request)
    }

    private fun interceptWithListener(
        chain: RouteInterceptor.Chain, listenerHolder: ListenerHolder, request: RouteRequest
    ): RouteResponse {
        listenerHolder.listener.run {
            onRequest(listenerHolder, request)
        }
        // The listener's onRequest has run by this point, and onResponse receives the same
        // response object that is returned.
        val result = chain.next(request)
        listenerHolder.listener.run {
            onResponse(listenerHolder, result)
        }
        return result
    }
}

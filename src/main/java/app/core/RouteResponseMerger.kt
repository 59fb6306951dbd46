/*
 * Helpers for chaining router hops. One rewrites a request so that it forwards to another request.
 * The others attach a forwarded response to the current response.
 */
package app.core

import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse

object RouteResponseMerger {
    @JvmStatic
    fun chainRequest(currentRequest: RouteRequest, forwardRequest: RouteRequest): RouteRequest {
        return buildForwardRequest(currentRequest, forwardRequest)
    }

    @JvmStatic
    fun chainResponse(response: RouteResponse, forwardResponse: RouteResponse?): RouteResponse {
        return appendResponse(response, forwardResponse)
    }

    @JvmStatic
    fun chainResponseWithPrior(
        response: RouteResponse,
        forwardResponse: RouteResponse?
    ): RouteResponse {
        return appendPriorResponse(response, forwardResponse)
    }

    private fun buildForwardRequest(
        currentRequest: RouteRequest,
        forwardRequest: RouteRequest
    ): RouteRequest {
        // The result copies the current request and takes the forward request's code. It drops any
        // prev link and nests the forward request with code -1 and flag 0x02000000 added.
        return currentRequest.newBuilder()
            .requestCode(forwardRequest.requestCode)
            .prev(null as RouteRequest?)
            .forward(
                forwardRequest.newBuilder()
                    .requestCode(-1)
                    .addFlag(0x02000000)
                    .build()
            )
            .build()
    }

    private fun appendResponse(response: RouteResponse, forwardResponse: RouteResponse?): RouteResponse {
        // A null forward response returns the original unchanged; otherwise the forward response
        // becomes priorResponse of a new response.
        return forwardResponse?.let {
            response.newResponse(priorResponse = it)
        } ?: response
    }

    private fun appendPriorResponse(
        response: RouteResponse,
        forwardResponse: RouteResponse?
    ): RouteResponse {
        return forwardResponse?.let {
            // Here the existing priorResponse is kept, and the forward response goes into
            // priorRuntimeResponse instead.
            response.newResponse(priorResponse = response.priorResponse, priorRuntimeResponse = it)
        } ?: response
    }
}

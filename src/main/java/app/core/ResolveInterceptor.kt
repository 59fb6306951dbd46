/*
 * Resolves a route request into a response and follows stubs, redirects and authorization
 * follow-ups along the way. intercept resets the follow-up counter and reuses cachedResult only
 * when it was built for the very same request object; otherwise it asks routeCentral to resolve.
 * resolveChain walks the resolved candidates and hands each successful one to resolveRoute.
 * resolveRoute swaps a stub module for its real routes, proceeds down the chain, then turns
 * REDIRECT or UNAUTHORIZED into a follow-up request that re-enters resolveChain recursively. Every
 * follow-up inside one intercept call shares followUpCount.
 */
package app.core

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.internal.incubating.RouteChain
import com.bilibili.lib.blrouter.internal.incubating.RoutesProvider

class ResolveInterceptor(private val cachedResult: RouteAttributeSource?) : RouteInterceptor {

    /**
     * Counts follow-ups across the whole recursion of one intercept call. Once an increment pushes
     * it past 20, an ERROR is returned instead: with the count at 20, the next increment gives 21
     * and stops.
     */
    private var followUpCount = 0

    /**
     * Throws when the target is null or is not an instance of the class that the chain mode
     * requires.
     */
    private fun checkResultType(
        mode: RouteTargetType,
        obj: Any?,
        response: RouteResponse,
        routeDefinition: RouteDefinition
    ) {
        if (obj == null || !mode.targetClass.isAssignableFrom(obj.javaClass)) {
            throw IllegalArgumentException(
                "$response is success, expect ${mode.targetClass} but is $obj, please check post-match" +
                        " global interceptors and ${routeDefinition.interceptors.contentToString()}."
            )
        }
    }

    /**
     * A StubRoutes entry means the route belongs to a module. If that module is absent,
     * moduleInterceptor may supply a follow-up request. If it is present, routes are looked up
     * again with the ordinaler, and a second stub counts as an error.
     */
    private fun resolveRoute(chain: RealRouteChain, routeInfo: RoutesProvider, request: RouteRequest): RouteResponse {
        val actualInfo = when (val stub = routeInfo.routes) {
            is StubRoutes -> {
                when (chain.modules().findRoute(stub.moduleName)) {
                    null -> {
                        val response = RouteResponse(
                            code = RouteResponse.Code.FOUND_STUB,
                            request = request,
                            message = "Stub module: " + stub.moduleName
                        )
                        // The follow-up is merged with the original request by chainRequest, and
                        // the FOUND_STUB response becomes the prior response of whatever the
                        // follow-up resolves to.
                        val followUp =
                            chain.config.moduleInterceptor.intercept(stub.moduleName, stub.ext, routeInfo, request)
                        return if (followUp != null) {
                            (if (++followUpCount > 20) {
                                RouteResponse(
                                    code = RouteResponse.Code.ERROR,
                                    request = request,
                                    message = "Too many follow-up requests: $followUpCount",
                                    priorResponse = response
                                )
                            } else {
                                resolveChain(
                                    chain,
                                    chain.routeCentral().resolve(RouteResponseMerger.chainRequest(followUp, request)),
                                    response
                                )
                            }) ?: response
                        } else {
                            response
                        }
                    }
                    else -> {
                        val response = chain.routeCentral().resolve(request, routeInfo.ordinaler)
                        if (!response.isSuccess) {
                            return RouteResponse(
                                code = RouteResponse.Code.ERROR,
                                request = request,
                                message = "First query result is StubModule ${stub.moduleName}" +
                                        ", second is failed"
                            )
                        }
                        // A successful second lookup must yield a RoutesProvider. If it is still a
                        // stub, the message tells apart the same module installed without a real
                        // route from a different stub module.
                        when (val secondStub = (response.obj as RoutesProvider).routes) {
                            is StubRoutes -> {
                                return RouteResponse(
                                    code = RouteResponse.Code.ERROR,
                                    request = request,
                                    message = if (secondStub.moduleName == stub.moduleName) {
                                        "StubModule '${secondStub.moduleName}' installed but no actual route found"
                                    } else {
                                        "First query result is StubModule '${stub.moduleName}'" +
                                                ", second is StubModule '${secondStub.moduleName}'"
                                    }
                                )
                            }
                            else -> response.obj
                        }
                    }
                }
            }
            else -> routeInfo
        } as RoutesProvider

        var response = chain.proceed(request = request, route = actualInfo)
        var followUp: RouteRequest? = null
        // 处理重定向和鉴权
        when (response.code) {
            // A REDIRECT response is used as the follow-up as it stands. An UNAUTHORIZED response
            // instead gets its handler's request merged with the original through chainRequest.
            RouteResponse.Code.REDIRECT -> {
                val redirect = response.redirect
                if (redirect == null) {
                    response = response.newResponse(
                        code = RouteResponse.Code.ERROR,
                        message = "Redirect but no redirect request found."
                    )
                } else {
                    followUp = redirect
                }
            }
            RouteResponse.Code.UNAUTHORIZED -> {
                chain.config.redirectHandler.redirect(actualInfo, response)?.let {
                    followUp = RouteResponseMerger.chainRequest(it, request)
                }
            }
            else -> {}
        }
        // The follow-up response is chained after the current one, so a redirect result carries
        // the redirecting response as its prior.
        followUp?.let {
            response = if (++followUpCount > 20) {
                response.newResponse(
                    code = RouteResponse.Code.ERROR,
                    message = "Too many follow-up requests: $followUpCount"
                )
            } else {
                resolveChain(chain, chain.routeCentral().resolve(it), response)
            }
        }

        return response
    }

    /**
     * Starts from the node after the attribute head. A candidate that resolves successfully is
     * returned at once, after a type check unless the mode is OPEN. A failed candidate with flag
     * bit 4 set ends the search early. Other failures accumulate as prior responses, and the last
     * of them becomes the result.
     */
    private fun resolveChain(
        chain: RealRouteChain,
        result: RouteAttributeSource,
        response: RouteResponse?
    ): RouteResponse {
        var responseChain = result.getAttributes().next
        var lastResponse: RouteResponse? = null
        while (responseChain != null) {
            if (responseChain.value.isSuccess) {
                val routeInfo = responseChain.value.obj as RoutesProvider
                val resolved = resolveRoute(chain, routeInfo, result.getRequest())
                lastResponse = resolved
                if (resolved.isSuccess) {
                    if (chain.mode != RouteTargetType.OPEN) {
                        checkResultType(chain.mode, resolved.obj, resolved, routeInfo)
                    }
                    return RouteResponseMerger.chainResponse(resolved, response)
                }
                if (resolved.flags and 4 != 0) {
                    return RouteResponseMerger.chainResponse(resolved, response)
                }
            } else {
                lastResponse = RouteResponseMerger.chainResponseWithPrior(responseChain.value, lastResponse)
            }
            responseChain = responseChain.next
        }
        lastResponse?.run {
            RouteResponseMerger.chainResponse(this, response)?.let {
                return it
            }
        }
        // This is reached when there were no candidates or when merging the last response gave
        // null.
        return RouteResponse(
            code = RouteResponse.Code.NOT_FOUND,
            request = result.getRequest(),
            priorResponse = response
        )
    }

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        // The cast requires the chain to be a RealRouteChain; any other implementation throws
        // ClassCastException.
        val routeChain = chain as RealRouteChain
        followUpCount = 0
        // Identity comparison means an equal but distinct request object triggers a fresh resolve.
        val result = cachedResult?.let {
            if (chain.request === it.getRequest()) it else null
        } ?: routeChain.routeCentral().resolve(chain.request)
        return resolveChain(routeChain, result, null)
    }
}

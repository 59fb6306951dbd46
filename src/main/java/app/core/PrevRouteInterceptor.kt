/*
 * Resolves the current request, then follows its prev links, resolving each earlier request with
 * the same chain and listener holder. In OPEN mode the gathered Intents go to the configured
 * launcher in one call, between retry and completion callbacks. In any other mode they become the
 * payload of a fresh OK response.
 */
package app.core

import android.content.Intent
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.internal.incubating.RouteChain

/**
 * Also resolves the requests chained before the current one and delivers
 * all results together, oldest first.
 */
object PrevRouteInterceptor : RouteInterceptor {
    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val routeChain = chain as RouteChain
        val listenerHolder = routeChain.listenerHolder
        var request: RouteRequest = chain.request
        var response = RouteInterceptors.intercept(chain, listenerHolder, request)
        if (response.isSuccess) {
            val mode = chain.mode
            val open = RouteTargetType.OPEN
            // In OPEN mode this needs flag bit 2 clear and an Intent result, even with no prev. In
            // other modes it needs a prev request; otherwise the single response is returned
            // untouched.
            if ((mode != open || ((response.flags and 2) == 0 && response.obj is Intent))
                && (mode == open || request.prev != null)
            ) {
                val targets: MutableList<Any?> = ArrayList()
                targets.add(response.obj)

                // In OPEN mode, earlier requests are gathered only when there is no fragment and
                // requestCode is negative; otherwise the launcher gets just the current Intent.
                if (mode != open || (chain.fragment == null && request.requestCode < 0)) {
                    // Earlier requests resolve as INTENT when launching, so the launcher receives
                    // Intents for them.
                    val prevMode = if (mode == open) RouteTargetType.INTENT else mode
                    do {
                        request = request.prev ?: break
                        val prevResponse = RouteInterceptors.intercept(chain.withMode(prevMode), listenerHolder, request)
                        if (!prevResponse.isSuccess) {
                            return prevResponse
                        }
                        // The walk stops at the chain's start, or just after the first earlier
                        // request whose resolved request carries a forward.
                        targets.add(prevResponse.obj!!)
                    } while (prevResponse.request.forward == null)
                }

                // Targets are gathered newest first; for A then B then current C, the list [C, B,
                // A] becomes [A, B, C].
                targets.reverse()
                if (mode == RouteTargetType.OPEN) {
                    val launcher = routeChain.config.launcher
                    listenerHolder.listener.onRetry(listenerHolder, true)
                    val context = chain.context
                    val fragment = chain.fragment
                    val launchRequest = response.request

                    val params = (targets as List<Intent>).toTypedArray()
                    response = launcher.launch(context, fragment, launchRequest, params)
                    listenerHolder.listener.onComplete(listenerHolder, response)
                } else {
                    val obj = if (targets.size == 1) targets[0] else targets
                    response = RouteResponse(RouteResponse.Code.OK, chain.request, obj = obj)
                }
            }
        }

        return response
    }
}

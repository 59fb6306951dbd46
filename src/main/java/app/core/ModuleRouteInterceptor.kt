/*
 * Runs a matched route's module interceptors and then its own interceptors in a nested chain,
 * before resuming the outer chain. Both the route match and the end of interception are reported
 * to the listener held by the chain. The nested chain's last link, ContinueChainInterceptor, hands
 * control back to the outer chain using the request and route left on the inner chain.
 */
package app.core

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.RouteChain

object ModuleRouteInterceptor : RouteInterceptor {
    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        // With no matched route the chain ends here with NOT_FOUND and no listener calls.
        val r = chain.route ?: return RouteResponse(
            RouteResponse.Code.NOT_FOUND,
            chain.request
        )
        val routeChain = chain as RealRouteChain
        val listenerHolder = routeChain.listenerHolder
        val request = chain.request
        val moduleInterceptors = r.module.moduleInterceptors
        val interceptors = r.interceptors
        listenerHolder.listener.onRouteMatched(listenerHolder, r)

        // Fast path: with no interceptors at all, the outer chain simply continues.
        if (moduleInterceptors.isEmpty() && interceptors.isEmpty()) {
            return chain.next(request).also { listenerHolder.listener.onInterceptorsEnd(listenerHolder) }
        }

        val moduleChain = ArrayList<RouteInterceptor>(
            moduleInterceptors.size + interceptors.size + 1
        ).apply {
            addAll(moduleInterceptors)
            // Route interceptors are resolved to service instances from the chain's config and
            // services, and run after the module ones.
            addAll(interceptors.map { it.getOrCreateService(routeChain.config, routeChain.services) })
            add(ContinueChainInterceptor(chain as RouteChain))
        }
        return RealRouteChain(moduleChain, routeChain).next(chain.request)
            .also { listenerHolder.listener.onInterceptorsEnd(listenerHolder) }
    }

    // Last link of the interceptor chain: hands the request back to the original chain.
    private class ContinueChainInterceptor constructor(private val continueChain: RouteChain) :
        RouteInterceptor {
        override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
            // A route cleared by an inner interceptor is rejected here rather than passed on.
            chain as RouteChain
            return continueChain.proceed(
                chain.request,
                chain.context,
                chain.fragment,
                chain.mode,
                chain.route ?: throw IllegalArgumentException("Custom interceptor returns null route!"),
                chain.listenerHolder
            )
        }
    }
}

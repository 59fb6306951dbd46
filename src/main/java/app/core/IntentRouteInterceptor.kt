/*
 * Resolves a matched route into a response within the router's interceptor chain. ROUTE mode
 * returns the route object itself. Otherwise the target class is either created as an
 * IntentCreator service or gets a launcher looked up from the chain's services. A built intent
 * goes through the configured launcher's transformIntent and comes back with OK. A null intent
 * yields UNSUPPORTED, unless an OPEN request uses an AbstractRouteLauncher, which launches
 * directly and reports retry and completion to the listener holder.
 */
package app.core

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.IntentCreator
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteResponse.Code
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.internal.incubating.RouteChain

internal object IntentRouteInterceptor : RouteInterceptor {
    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        if (chain.mode == RouteTargetType.ROUTE) {
            return RouteResponse(Code.OK, chain.request, obj = chain.route)
        }
        // The cast assumes the chain is a RouteChain that already holds a matched route, because
        // route is dereferenced with !!.
        val routeChain = chain as RouteChain
        val route = routeChain.route!!
        val target = route.clazz
        val launcher = if (IntentCreator::class.java.isAssignableFrom(target)) {
            target.getOrCreateService(routeChain.config, routeChain.services) as IntentCreator
        } else {
            routeChain.services.findLauncher(route, routeChain.config)
        }
        val intent = launcher.createIntent(chain.context, chain.request, route)
        val response = if (intent == null) {
            if (chain.mode != RouteTargetType.OPEN || launcher !is AbstractRouteLauncher) {
                RouteResponse(Code.UNSUPPORTED, chain.request, "$launcher don't support create intent for ${chain.request}.")
            } else {
                val holder = routeChain.listenerHolder
                holder.listener.onRetry(holder, false)
                val launcherResponse = launcher.launch(chain.context, chain.fragment, chain.request, route)
                holder.listener.onComplete(holder, launcherResponse)
                // The launcher's own response is returned unchanged, bypassing the UNSUPPORTED
                // path.
                return launcherResponse
            }
        } else {
            RouteResponse(Code.OK, chain.request, obj = routeChain.config.launcher.transformIntent(chain.context, chain.request, route, intent))
        }
        return response
    }
}

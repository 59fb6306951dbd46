package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.RouterConfig
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.incubating.ListenerHolder
import com.bilibili.lib.blrouter.internal.incubating.RouteChain
import com.bilibili.lib.blrouter.internal.incubating.RouterManager
import com.bilibili.lib.blrouter.internal.incubating.RoutesProvider

/**
 * The chain a route call runs through: [next] hands the request to the interceptor at [index],
 * with a chain that continues after it.
 */
internal class RealRouteChain(
    private val interceptors: List<RouteInterceptor>,
    private val index: Int,
    override val request: RouteRequest,
    private val routeContext: RouteContext,
    override val mode: RouteTargetType,
    override val context: Context,
    override val fragment: Fragment?,
    override val route: RoutesProvider? = null,
    override val listenerHolder: ListenerHolder = routeContext.call,
) : RouteChain {

    /** A chain over [interceptors] in the state of [chain]. */
    constructor(interceptors: List<RouteInterceptor>, chain: RealRouteChain) : this(
        interceptors, 0, chain.request, chain.routeContext, chain.mode, chain.context, chain.fragment,
        chain.route, chain.listenerHolder
    )

    override val config: RouterConfig
        get() = routeContext.config

    override val services: ServiceCentral
        get() = routeContext.central.services

    fun modules(): RouterManager = routeContext.central

    fun routeCentral(): RouteResolver2 = routeContext.central.dispatcher

    override fun next(request: RouteRequest): RouteResponse = proceed(request)

    override fun proceed(
        request: RouteRequest,
        context: Context,
        fragment: Fragment?,
        mode: RouteTargetType,
        route: RoutesProvider?,
        listenerHolder: ListenerHolder
    ): RouteResponse {
        check(index < interceptors.size) { "No interceptor left for $request." }
        val next = RealRouteChain(interceptors, index + 1, request, routeContext, mode, context, fragment, route, listenerHolder)
        return interceptors[index].intercept(next)
    }

    override fun withRoute(newRoute: RouteDefinition): RouteInterceptor.Chain =
        RealRouteChain(interceptors, index, request, routeContext, mode, context, fragment, newRoute as RoutesProvider, listenerHolder)

    override fun withMode(mode: RouteTargetType): RouteInterceptor.Chain =
        RealRouteChain(interceptors, index, request, routeContext, mode, context, fragment, route, listenerHolder)
}

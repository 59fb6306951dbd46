/*
 * Interceptor chain view that adds the listener holder, router config, service central and a route
 * typed as a routes provider. Its proceed overload lets an interceptor replace only some parts of
 * the call before passing it on.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.RouteTargetType
import com.bilibili.lib.blrouter.RouterConfig
import com.bilibili.lib.blrouter.internal.ServiceCentral

interface RouteChain : RouteInterceptor.Chain {

    val listenerHolder: ListenerHolder

    override val route: RoutesProvider?

    val config: RouterConfig

    val services: ServiceCentral

    /**
     * Each parameter defaults to the matching property of this chain, so proceed() with no
     * arguments forwards the call unchanged, while proceed(route = other) swaps only the route and
     * keeps request, context, fragment, mode and listener holder.
     */
    @Suppress("CanBeParameter")
    fun proceed(
        request: RouteRequest = this.request,
        @Suppress("NAME_SHADOWING") context: Context = this.context,
        @Suppress("NAME_SHADOWING") fragment: Fragment? = this.fragment,
        @Suppress("NAME_SHADOWING") mode: RouteTargetType = this.mode,
        route: RoutesProvider? = this.route,
        listenerHolder: ListenerHolder = this.listenerHolder,
    ): RouteResponse
}

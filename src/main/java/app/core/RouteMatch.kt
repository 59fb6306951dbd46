package app.core

import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.incubating.RoutesProvider

/**
 * One route that a request matched: the registered routes, the rule they matched under and the
 * params taken from the path. A null runtime is the routes' own runtime (NATIVE for compat actions).
 */
class RouteMatch(
    override val matchRule: String,
    override val routes: IRoutes,
    override val params: Map<String, String>,
    runtime: Runtime?
) : RoutesProvider {

    override val runtime: Runtime = runtime ?: (routes.ordinaler as? Runtime ?: Runtime.NATIVE)

    override val ordinaler: Ordinaler
        get() = routes.ordinaler

    override val routeName: String
        get() = routes.routeName

    override val module: ModuleInfo
        get() = routes.module

    override val clazz: Class<*>
        get() = routes.clazz

    override val launcher: Class<out AbstractRouteLauncher>
        get() = routes.launcher

    override val interceptors: Array<Class<out RouteInterceptor>>
        get() = routes.interceptors

    override val attributes: AttributeContainer
        get() = routes.attributes

    override fun toString(): String = "RouteMatch(matchRule='$matchRule', params=$params, routes=$routes)"
}

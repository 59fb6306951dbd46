/*
 * Resolves router requests against a RouteTable and the module registry. setRouteTable must be
 * called before any other route method, because the table is lateinit and every other route method
 * reads it. addRoutes registers routes and addUri removes the entry keyed by a URI's path; the
 * ordinaler-taking resolve matches one route and creates its module, while the single-argument
 * resolve picks the runtime steps for a request.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.module.ModuleCentral

/**
 * 实现了RouteResolver2的类，路由分发的逻辑
 */
class RouteDispatcher(private val moduleCentral: ModuleCentral) : RouteResolver2 {

    private lateinit var routeTable: RouteTable

    fun setRouteTable(routeTable: RouteTable) {
        this.routeTable = routeTable
        routeTable.setFlags(2)
    }

    override fun addRoutes(routes: IRoutes) {
        routeTable.registerRoutes(routes)
    }

    override fun addUri(uri: Uri, ordinaler: Ordinaler) {
        with(uri.pathSegments) {
            buildList(size + 2) {
                add(uri.scheme.orEmpty())
                add(uri.host.orEmpty())
                addAll(this@with)
                // ignore the query of the uri

                if (uri.toString().endsWith("/")) {
                    add("")
                }
            }.let { sequence ->
                routeTable.removeRoutes(sequence, ordinaler)
            }
        }
    }

    override fun resolve(request: RouteRequest): RouteAttributeSource {
        // Opaque URIs such as "mailto:x" have no path, so they get an empty runtime list.
        return if (request.targetUri.isOpaque) {
            RealMatchedRoutes(request, emptyList(), moduleCentral)
        } else {
            // A compat-action prop forces the single COMPAT step; otherwise the request's own
            // runtime list is used, or the configured sequence when that list is empty.
            RealMatchedRoutes(request, request.props["blrouter.compat.action"]?.let {
                listOf(CompatAction.COMPAT)
            } ?: (request.runtime.ifEmpty { moduleCentral.config.runtimeSequence.invoke(request) }), moduleCentral)
        }
    }

    override fun resolve(
        request: RouteRequest,
        ordinaler: Ordinaler
    ): RouteResponse {
        var routeResponse: RouteResponse? = null
        routeTable.match(request.targetUri, ordinaler)?.also { (routeRule, intArray) ->
            val filtered = routeRule.resolveMatches(request.attributes)
            // One match succeeds and creates its module; several are ambiguous and yield ERROR
            // listing them; none, like no table match, falls through to NOT_FOUND.
            when {
                filtered.size == 1 -> {
                    val routes = filtered[0] as IRoutes
                    (routes.module as ModuleWrapper).maybeCreate()
                    routeResponse = RouteResponse(
                        RouteResponse.Code.OK, request,
                        obj = RouteMatch(routeRule.matchRule, routes, intArray, null)
                    )
                }
                filtered.isNotEmpty() -> {
                    val message = "For ${request.attributes},\ncannot choose between the following routes: \n" +
                        filtered.joinToString("\n")
                    routeResponse = RouteResponse(RouteResponse.Code.ERROR, request, message)
                }
            }
        }
        return routeResponse ?: RouteResponse(
            RouteResponse.Code.NOT_FOUND, request, "Can't found routes for ${ordinaler.name}."
        )
    }
}

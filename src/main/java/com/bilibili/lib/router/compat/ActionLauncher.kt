/*
 * Runs a compat Action for a matched route. It takes the Action from the route's ActionRoutesBean
 * and builds a Bundle from the request extras plus the route params. It also adds the actual
 * requested uri, then returns the Action's result in an OK response.
 */
package com.bilibili.lib.router.compat

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.core.ActionRoutesBean
import com.bilibili.lib.blrouter.AbstractRouteLauncher
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.RoutesProvider
import com.bilibili.lib.router.Action
import com.bilibili.lib.router.RouteParams
import javax.inject.Named
import javax.inject.Singleton

@Named("-1")
@Singleton
internal class ActionLauncher : AbstractRouteLauncher() {

    override fun launch(
            context: Context, fragment: Fragment?, request: RouteRequest, route: RouteDefinition
    ): RouteResponse {
        // Both casts throw ClassCastException unless the route is a RoutesProvider whose routes
        // are an ActionRoutesBean.
        val actionRoute = (route as RoutesProvider).routes as ActionRoutesBean
        val action = actionRoute.actionProvider.get() as Action<*>
        val bundle: Bundle = request.extras.toBundle()
        for ((k, v) in route.params) {
            // A param whose value is only ':' plus its own key (id=":id") is an unfilled
            // placeholder and is skipped. Any extra under that key is then kept.
            if (!isPlaceholderValue(k, v)) {
                bundle.putString(k, v)
            }
        }

        // Hidden param for Action implementations: the actual requested uri.
        bundle.putString("route_uri_actual", request.pureUri.toString())

        return RouteResponse(RouteResponse.Code.OK, request, obj = action.act(RouteParams(context, request.targetUri, bundle)), flags = 2)
    }

    /**
     * Trace: key "id", value ":id" gives true; value ":" fails the length check; ":uid" gives
     * false.
     */
    private fun isPlaceholderValue(paramKey: String, paramValue: String): Boolean {
        return paramValue.startsWith(":") && paramValue.length > 1 && paramValue.substring(1) == paramKey
    }
}

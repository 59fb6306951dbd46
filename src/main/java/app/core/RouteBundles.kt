/*
 * Builds the launch Bundle for a route: first the request extras, then the route params as strings
 * only for keys the extras lack, so extras win on a clash. The request props are added under
 * blrouter.props, and a forward, when present, under blrouter.forward.
 */
package app.core

import android.os.Bundle

import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.RouteRequest

object RouteBundles {
    fun buildBundle(
        request: RouteRequest,
        route: RouteDefinition,
    ): Bundle {
        return request.extras.toBundle().apply {
            route.params.forEach { (key, value) ->
                if (!containsKey(key)) {
                    putString(key, value)
                }
            }
            putBundle("blrouter.props", request.props.toBundle())
            request.forward?.let { putParcelable("blrouter.forward", it) }
        }
    }
}

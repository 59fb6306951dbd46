/*
 * Extends a route dispatcher with turning a request into a RouteAttributeSource.
 */
package app.core

import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.internal.incubating.RouteDispatcher

interface RouteResolver2 : RouteDispatcher {
    fun resolve(routeRequest: RouteRequest): RouteAttributeSource
}

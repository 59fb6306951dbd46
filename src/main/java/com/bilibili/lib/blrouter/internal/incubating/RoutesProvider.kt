/*
 * A route definition that also carries its route set and the Ordinaler that goes with it.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.blrouter.internal.IRoutes

interface RoutesProvider : RouteDefinition {

    val routes: IRoutes

    val ordinaler: Ordinaler
}

/*
 * Read-only view of a matched route; findFragment reads its class, params, route name and match
 * rule to build fragment arguments.
 */
package com.bilibili.lib.blrouter

interface RouteDefinition : AttributesHolder {

    val routeName: String

    val matchRule: String

    val runtime: Runtime

    val module: ModuleInfo

    val clazz: Class<*>

    val launcher: Class<out AbstractRouteLauncher>

    val interceptors: Array<Class<out RouteInterceptor>>

    val params: Map<String, String>

}

/*
 * Single-method hook that may return a replacement request for a named module's route; the default
 * companion returns null for every call.
 */
package com.bilibili.lib.blrouter

/**
 * Module interceptor
 */
fun interface ModuleInterceptor {

    fun intercept(
        moduleName: String,
        ext: Any,
        route: RouteDefinition,
        request: RouteRequest
    ): RouteRequest?

    companion object DEFAULT : ModuleInterceptor {
        override fun intercept(
            moduleName: String,
            ext: Any,
            route: RouteDefinition,
            request: RouteRequest
        ): RouteRequest? = null
    }
}

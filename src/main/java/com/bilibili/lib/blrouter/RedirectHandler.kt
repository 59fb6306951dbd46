/*
 * Turns a route and its response into a follow-up request; the default returns null for every
 * input.
 */
package com.bilibili.lib.blrouter

/**
 * Redirect handler
 */
interface RedirectHandler {

    fun redirect(route: RouteDefinition, response: RouteResponse): RouteRequest?

    companion object DEFAULT : RedirectHandler {
        override fun redirect(route: RouteDefinition, response: RouteResponse): RouteRequest? {
            return null
        }
    }
}

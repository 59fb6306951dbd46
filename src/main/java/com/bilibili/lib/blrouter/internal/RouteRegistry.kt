package com.bilibili.lib.blrouter.internal

/**
 * Where a module registers its routes.
 */
interface RouteRegistry {
    fun registerRoutes(routes: IRoutes)
}

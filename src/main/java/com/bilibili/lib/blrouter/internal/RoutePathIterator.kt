/*
 * The same list instance is rewritten and returned on every call, so callers must copy it before
 * calling next again.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.model.RouteBean

/**
 * Yields the segments of every route, once per scheme; a wildcard scheme yields a single "{}" entry.
 */
internal class RoutePathIterator(private val routes: Array<RouteBean>) : Iterator<List<String>> {
    /**
     * Index of the route being emitted; it reaches routes.size when done.
     */
    private var routeIndex = 0
    /**
     * Index of the next scheme to emit for the current route. Zero means the segment list must be
     * rebuilt for a new route.
     */
    private var schemeIndex = 0
    private val pathSegments = ArrayList<String>()

    /**
     * Example: for schemes [a, b], the first call builds [a, host, segments...] and sets
     * schemeIndex to 1. The second call only replaces slot 0 with b, then schemeIndex 2 reaches
     * the size, so it resets to 0 and the next route starts.
     */
    override fun next(): List<String> {
        if (schemeIndex == 0) {
            pathSegments.clear()
            pathSegments.add("")
            val bean = routes[routeIndex]
            pathSegments.add(bean.host.normalizeWildcard())
            bean.path.takeIf { it.isNotEmpty() }
                ?.normalizePath()
                ?.let { pathSegments.addAll(it) }
            // Setting schemeIndex to the scheme count makes the increment below move to the next
            // route, so a wildcard route is emitted once with "{}".
            if (bean.scheme.contains("*")) {
                schemeIndex = bean.scheme.size
                pathSegments[0] = "{}"
            } else {
                pathSegments[0] = bean.scheme[0]
            }
        } else {
            pathSegments[0] = routes[routeIndex].scheme[schemeIndex]
        }
        if (++schemeIndex >= routes[routeIndex].scheme.size) {
            schemeIndex = 0
            routeIndex++
        }
        return pathSegments
    }

    override fun hasNext(): Boolean {
        return routeIndex < routes.size && schemeIndex < routes[routeIndex].scheme.size
    }
}

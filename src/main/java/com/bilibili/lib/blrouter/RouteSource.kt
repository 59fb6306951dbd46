/*
 * Enumerates where a route request can come from.
 */
package com.bilibili.lib.blrouter

/**
 * Route source
 */
enum class RouteSource {
    NATIVE, WEB, PUSH, EXTERNAL, UNKNOWN
}

package com.bilibili.lib.blrouter

/**
 * The runtimes a route can be served by, in their default order.
 */
enum class Runtime : Ordinaler {
    NATIVE, FLUTTER, MINI, WEB
}

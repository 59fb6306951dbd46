/*
 * Read-only view of the router: its config, its route dispatcher, and lookup from a path to module
 * info, which may be null.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.RouterConfig

interface RouterManager {

    val config: RouterConfig

    val dispatcher: RouteDispatcher

    fun findRoute(path: String): ModuleInfo?
}

/*
 * Module registry behind the router manager: it narrows the dispatcher and config to app.core
 * types, exposes a service registry, and lets nodes look up their dependency modules and request
 * that a module be created.
 */
package com.bilibili.lib.blrouter.internal.module

import app.core.RouterConfig
import app.core.RouteResolver2
import app.core.ServiceRegistry2
import com.bilibili.lib.blrouter.internal.incubating.RouterManager

interface ModuleCentral : RouterManager {

    override val dispatcher: RouteResolver2

    fun findModule(dependency: ModuleDependencySpec): ModuleNode?

    fun createModule(force: Boolean, node: ModuleNode)

    val services: ServiceRegistry2

    override val config: RouterConfig
}

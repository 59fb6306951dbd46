/*
 * Gives each thread its own CompositeRegistry, pairing a service registry over the module central
 * with a route table that uses the shared filter.
 */
package com.bilibili.lib.blrouter.internal.module

import app.core.CompositeRegistry
import app.core.ModularServiceRegistry
import app.core.RouteFilter
import app.core.RouteTable
import com.bilibili.lib.blrouter.internal.IRoutes

class ThreadLocalRouteTable(
    private val central: ModuleCentral,
    private val tables: MutableSet<CompositeRegistry>,
    private val matcher: RouteFilter<IRoutes>
) : ThreadLocal<CompositeRegistry>() {

    override fun initialValue(): CompositeRegistry {
        // Runs once per thread on its first get; each registry built is also added to the shared
        // tables set, so holders of that set can reach every thread's copy.
        return CompositeRegistry(
            ModularServiceRegistry(central),
            RouteTable(matcher)
        ).also { tables.add(it) }
    }
}

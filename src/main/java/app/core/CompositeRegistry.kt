/*
 * Implements Registry by splitting its calls between two tables: deferred() and registerService go
 * to serviceTable, and registerRoutes goes to routeTable. It holds no state of its own, so
 * ordering and duplicate handling are left to those tables.
 */
package app.core

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.Registry
import com.bilibili.lib.blrouter.internal.ServiceCentral

class CompositeRegistry(
    val serviceTable: ModularServiceRegistry,
    val routeTable: RouteTable
) : Registry {
    override fun deferred(): ServiceCentral {
        return serviceTable.deferred()
    }

    override fun registerRoutes(routes: IRoutes) {
        routeTable.registerRoutes(routes)
    }

    override fun <T : Any?> registerService(
        clazz: Class<T>,
        name: String,
        modularProvider: ModularProvider<out T>
    ) {
        serviceTable.registerService(clazz, name, modularProvider)
    }
}

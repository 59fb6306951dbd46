/*
 * Registers a module's stub route entries by wrapping each one, with the module name and ext, in a
 * route record added to the registry's route table. Each entry's ordinal is resolved through a
 * lookup table built once when the file loads.
 */
@file:JvmName("ModuleRouteRegistrar")

package com.bilibili.lib.blrouter.internal.module

import android.util.SparseArray
import app.core.CompatAction
import app.core.CompositeRegistry
import app.core.StubRoutes
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.model.StubModuleMeta

// -1 maps to the compat ordinaler, every other ordinal to the Runtime with that index
private val ordinalerMapping: SparseArray<Ordinaler> = SparseArray<Ordinaler>().also { mapping ->
    mapping.append(-1, CompatAction.COMPAT)
    // Ordinal i is the enum's index, so ordinal 0 maps to the first Runtime value.
    Runtime.values().forEachIndexed { i, runtime ->
        mapping.append(i, runtime)
    }
}

fun StubModuleMeta.registerRoutes(registry: CompositeRegistry, ext: Any) {
    val routeTable = registry.routeTable
    // A null routes list throws here. An ordinal with no mapping falls back to Runtime.NATIVE, and
    // module attributes are placed before the entry's own.
    this.routes!!.forEach {
        routeTable.addRoutes(
            StubRoutes(
                it.routeName,
                it.routes,
                ordinalerMapping.get(it.oridinal, Runtime.NATIVE),
                attributes + it.attributes,
                name,
                ext
            ),
            1
        )
    }
}

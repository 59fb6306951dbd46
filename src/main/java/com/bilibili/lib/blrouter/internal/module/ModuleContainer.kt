/*
 * Base class for a module entry: it holds the module's static data, receives its node and service
 * central through attach, and lazily builds the module API that onCreate and onPostCreate forward
 * to.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.RouteTag
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.Registry
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.incubating.AttributeHolder

abstract class ModuleContainer(val data: ModuleData) : ModuleWrapper() {

    /**
     * Set only by attach; if api is first read before attach, the lazy initializer reads this
     * lateinit field and throws.
     */
    private lateinit var services: ServiceCentral

    /**
     * Built by [constructModule] on first access.
     */
    protected open val api: ModuleApi by lazy { constructModule(services) }

    fun attach(base: AttributeHolder, services: ServiceCentral) {
        this.services = services
        attach(base)
    }

    /**
     * Constructs the [ModuleApi]; called lazily on first access to [api].
     */
    open fun constructModule(services: ServiceCentral): ModuleApi {
        return DefaultModuleApi
    }

    /**
     * Forces construction of api; true when constructModule is not overridden or returns
     * DefaultModuleApi, and ModuleNode then skips the lifecycle callbacks and their timing
     * reports.
     */
    fun isDefault() = api == DefaultModuleApi

    fun onCreate(context: RouteTag) {
        api.onCreate(context)
    }

    fun onPostCreate() {
        api.onPostCreate()
    }

    /**
     * Does nothing by default; ModuleNode.register calls it only while the node's status is still
     * below RESOLVED.
     */
    open fun onRegister(registry: Registry) {}
}

package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.incubating.AttributeHolder
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

/**
 * A module as the route tables see it: a generated module container, bound by [attach] to the
 * node that runs the module's lifecycle, which answers every query.
 */
abstract class ModuleWrapper : AttributeHolder {

    /** The node this wrapper is attached to. */
    lateinit var innerModule: AttributeHolder
        private set

    fun attach(base: AttributeHolder) {
        innerModule = base
    }

    override fun maybeCreate(): AttributeHolder = innerModule.maybeCreate()

    override val meta: ModuleMeta
        get() = innerModule.meta

    override val status: ModuleStatus
        get() = innerModule.status

    override val moduleInterceptors: List<RouteInterceptor>
        get() = innerModule.moduleInterceptors

    override val attributes: InternalAttributeContainer
        get() = meta.attributes as InternalAttributeContainer
}

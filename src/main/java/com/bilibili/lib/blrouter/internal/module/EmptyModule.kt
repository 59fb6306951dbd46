package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.incubating.AttributeHolder

internal object EmptyModule : ModuleWrapper() {
    /**
     * Returns the object itself as the attribute holder, so no inner instance is ever built.
     */
    override fun maybeCreate(): AttributeHolder = this

    override val meta: ModuleMeta get() = EmptyMeta

    override val moduleInterceptors: List<RouteInterceptor> get() = emptyList()

    override val status: ModuleStatus get() = ModuleStatus.POST_CREATED
}

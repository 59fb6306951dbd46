/*
 * Wraps a service provider so that the owning module is created before the service is returned or
 * the module is read.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.ModuleInfo
import javax.inject.Provider

internal class ModuleBoundProvider<T : Any>(
    private val provider: Provider<T>,
    private val moduleWrapper: ModuleWrapper
) : ModularProvider<T> {

    override val module: ModuleInfo
        get() = moduleWrapper.maybeCreate()

    /**
     * A null from the provider throws IllegalArgumentException instead of returning null.
     */
    override fun get(): T {
        moduleWrapper.maybeCreate()
        return requireNotNull(provider.get()) { "Return's null service!" }
    }
}

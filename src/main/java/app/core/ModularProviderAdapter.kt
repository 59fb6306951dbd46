/*
 * Adapts a javax.inject Provider to the router's ModularProvider, delegating get and reporting
 * EmptyModule as its module.
 */
package app.core

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.ModuleInfo
import com.bilibili.lib.blrouter.internal.module.EmptyModule
import javax.inject.Provider

class ModularProviderAdapter<T>(
    private val provider: Provider<T>,
) : ModularProvider<T> {

    override fun get(): T {
        return provider.get()
    }

    override val module: ModuleInfo
        get() = EmptyModule
}

/*
 * Declares a service provider that takes registrations per module name, each with a provider of T
 * or a subtype of T.
 */
package app.core

import com.bilibili.lib.blrouter.ModularProvider
import com.bilibili.lib.blrouter.ServicesProvider

/** 基于模块化框架管理的Service列表 */
interface ModuleRegistry<T> : ServicesProvider<T> {
    fun register(moduleName: String, provider: ModularProvider<out T>)
}

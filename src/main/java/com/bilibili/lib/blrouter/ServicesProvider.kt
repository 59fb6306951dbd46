package com.bilibili.lib.blrouter

/**
 * The providers registered for one service class, by name. Modules register static providers;
 * [addDynamic] and [removeDynamic] manage the ones added at run time.
 */
interface ServicesProvider<T> {

    /** Every registered service, created through its provider. */
    val all: Map<String, T>

    operator fun get(name: String): T?

    fun getProvider(name: String): ModularProvider<out T>?

    fun add(name: String, provider: javax.inject.Provider<out T>)

    fun addDynamic(name: String, provider: javax.inject.Provider<out T>)

    fun remove(name: String): ModularProvider<out T>?

    fun removeDynamic(name: String): ModularProvider<out T>?
}

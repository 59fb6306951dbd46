package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.ModularProvider

/**
 * Where a module registers its services.
 */
interface ServiceRegistry {

    /** The services as they can be looked up once registration is over. */
    fun deferred(): ServiceCentral

    fun <T> registerService(clazz: Class<T>, name: String, modularProvider: ModularProvider<out T>)
}

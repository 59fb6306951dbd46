package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.ServicesProvider
import javax.inject.Provider

/**
 * Looks up the services the modules registered.
 */
interface ServiceCentral {

    fun <T> getProvider(clazz: Class<T>, name: String): Provider<T>?

    fun <T> getProviderWildcard(clazz: Class<T>, name: String): Provider<out T>?

    fun <T> getService(clazz: Class<T>, name: String): T?

    fun <T> getServices(clazz: Class<T>): ServicesProvider<T>

    /** Fills the service fields of [o], declared by [clazz]. */
    fun inject(clazz: Class<*>, o: Any)
}

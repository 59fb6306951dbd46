/*
 * Keeps named objects either as ready instances or as factories that run on first lookup, and
 * caches the factory's result as an instance. Any one key lives in only one of the two maps, and
 * registering a taken key throws. Register, unregister, take and clear must run on the main thread
 * or they throw. resolve may be called from any thread; it reads cached instances directly and
 * changes the maps only through MainThread.blockOnMainThread.
 */
package com.bilibili.base

import android.os.Build
import android.os.Looper
import android.util.ArrayMap

internal class InstanceRegistry {

    private val instances: MutableMap<String, Any> = createMap()
    private val suppliers: MutableMap<String, () -> Any?> = createMap()

    /**
     * Uses ArrayMap from API 19 (KITKAT) onward and HashMap below that.
     */
    private fun <T : Any> createMap(): MutableMap<String, T> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ArrayMap() else HashMap()
    }

    /**
     * Checks both maps, so a name held as a factory also blocks a plain instance under that name,
     * and the other way round.
     */
    private fun checkKeyAvailable(key: String) {
        (instances[key] ?: suppliers[key])?.let {
            throw IllegalStateException(
                "Instance with key '$key' has already exists: $it!"
            )
        }
    }

    private fun checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException(
                "Should (un)register instance on main thread!"
            )
        }
    }

    /**
     * Scans only ready instances, so a factory that has not run yet is never matched. With several
     * matches, the first in map iteration order wins, and that is not registration order.
     */
    fun <T> findByType(key: Class<T>): T? {
        for (value in instances.values) {
            if (key.isInstance(value)) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }
        }
        return null
    }

    @androidx.annotation.MainThread
    fun clear() {
        checkMainThread()
        instances.clear()
        suppliers.clear()
    }

    fun contains(key: String): Boolean {
        return instances.containsKey(key) || suppliers.containsKey(key)
    }

    /**
     * Removing the supplier before running it means only one caller gets to run a given factory.
     * The factory itself runs on the calling thread. If it returns null, it is already gone and
     * nothing is cached, so every later resolve of that key returns null.
     */
    fun resolve(key: String): Any? {
        instances[key]?.let {
            return it
        }
        var pending: (() -> Any?)? = null
        MainThread.blockOnMainThread {
            pending = suppliers.remove(key)
        }
        pending?.let { supplier ->
            supplier()?.let {
                // Cache the created instance; the maps are only mutated on the main thread.
                MainThread.blockOnMainThread {
                    instances[key] = it
                }
                return it
            }
        }
        return null
    }

    @androidx.annotation.MainThread
    fun <T : Any> register(key: String?, instance: T) {
        checkMainThread()
        // A null key defaults to the class name, so a second unnamed instance of the same class
        // throws in checkKeyAvailable.
        val actualKey = key ?: "instance.${instance.javaClass.name}"
        checkKeyAvailable(actualKey)
        instances[actualKey] = instance
    }

    @androidx.annotation.MainThread
    fun <T> registerFactory(name: String, supplier: () -> T) {
        checkMainThread()
        checkKeyAvailable(name)
        suppliers[name] = supplier
    }

    @androidx.annotation.MainThread
    fun unregister(key: String) {
        checkMainThread()
        // Because a key lives in only one map, falling back to suppliers removes whichever kind is
        // registered.
        if (instances.remove(key) == null) {
            suppliers.remove(key)
        }
    }

    @androidx.annotation.MainThread
    fun take(key: String): Any? {
        checkMainThread()
        instances.remove(key)?.let { return it }
        // A factory is run here, but its result goes to the caller and is not cached.
        suppliers.remove(key)?.let { return it() }
        return null
    }

}

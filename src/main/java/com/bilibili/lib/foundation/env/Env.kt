/*
 * Defines the two runtime environments, each with lazily resolved storage directories under the
 * app's files, cache and private "foundation" directories, plus its own key-value map locked on
 * the enum instance. The directories exist here only as File objects and nothing on this path
 * creates them; for example, PROD's filesDir is the app files dir plus foundation/prod.
 */
package com.bilibili.lib.foundation.env

import android.content.Context
import com.bilibili.lib.foundation.FoundationAlias
import java.io.File

/**
 * ENV = Runtime Env
 *
 * storage path = [STORAGE_PREFIX] + File.separator + [label]
 */
enum class Env(val label: String) {
    PROD("prod"),
    TEST("test");

    /**
     * Touched only from the synchronized members below, which all lock the same enum instance.
     */
    private val extras = HashMap<String, Any?>()

    /**
     * files data
     */
    val filesDir by lazy(LazyThreadSafetyMode.PUBLICATION) { File(FoundationAlias.getFapp().filesDir, STORAGE_PREFIX + File.separator + label) }
    /**
     * files cache
     */
    val cacheDir by lazy(LazyThreadSafetyMode.PUBLICATION) { File(FoundationAlias.getFapp().cacheDir, STORAGE_PREFIX + File.separator + label) }
    /**
     * files data
     */
    val foundationDir by lazy(LazyThreadSafetyMode.PUBLICATION) { File(FoundationAlias.getFapp().getDir("foundation", Context.MODE_PRIVATE), label) }

    /**
     * extra storage
     */
    @Synchronized
    operator fun get(key: String): Any? = extras[key]

    /**
     * a null value removes the key
     */
    @Synchronized
    operator fun set(key: String, value: Any?) {
        if (value == null) {
            extras.remove(key)
        } else {
            extras.put(key, value)
        }
    }

    /**
     * Since set never stores null, a missing key runs creator once while holding the lock and
     * keeps its result; later calls return that stored value.
     */
    @Synchronized
    fun getOrPut(key: String, creator: () -> Any): Any {
        var v = extras[key]
        if (v == null) {
            v = creator()
            extras[key] = v
        }
        return v
    }

    companion object {
        private const val STORAGE_PREFIX = "foundation"
    }
}

/*
 * Implements the bundle-like API over one Android Bundle. Reads go through getRawBundle, and
 * writes go through the subclass's getMutableBundle, which may check mutability, allocate or copy
 * before handing out the Bundle. Every mutator returns this so calls can be chained.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Bundle
import com.bilibili.lib.blrouter.MutableBundleLike

internal abstract class AbstractBundleWrapper(private var bundle: Bundle) : MutableBundleWrapper {

    /**
     * Swaps the backing Bundle, which subclasses use after lazily allocating or copying it.
     */
    override fun setBundle(bundle: Bundle) {
        this.bundle = bundle
    }

    override fun getRawBundle() = bundle

    override fun clear(): MutableBundleLike {
        getMutableBundle().clear()
        return this
    }

    override fun containsKey(key: String) = getRawBundle().containsKey(key)

    /**
     * Bundle.getString returns null when the key is missing or holds a non-String value, so a
     * nested Bundle reads as null here.
     */
    override fun get(key: String): String? = getRawBundle().getString(key)

    override fun getBundle(key: String): Bundle? = getRawBundle().getBundle(key)

    override val size: Int
        get() = getRawBundle().size()

    override fun isEmpty() = getRawBundle().isEmpty

    override fun keySet() = getRawBundle().keySet()

    override fun put(key: String, value: String?): MutableBundleLike {
        getMutableBundle().putString(key, value)
        return this
    }

    override fun putAll(map: Map<String, String>): MutableBundleLike {
        // An empty map never calls getMutableBundle, so in subclasses it causes no allocation, no
        // copy and no mutability check.
        if (map.isNotEmpty()) {
            getMutableBundle().run {
                for ((key, value) in map) {
                    putString(key, value)
                }
            }
        }
        return this
    }

    override fun remove(key: String): MutableBundleLike {
        getMutableBundle().remove(key)
        return this
    }

    /**
     * Returns a new Bundle built from the current one, so adding or removing top-level keys in the
     * result does not affect this wrapper.
     */
    override fun toBundle() = Bundle(getRawBundle())

    override fun put(key: String, value: Bundle): MutableBundleLike {
        getMutableBundle().putBundle(key, value)
        return this
    }
}

package com.bilibili.lib.blrouter

import android.os.Bundle

/**
 * Writable [BundleLike]; each write returns the receiver so calls chain.
 */
interface MutableBundleLike : BundleLike {

    fun clear(): MutableBundleLike

    fun put(key: String, value: String?): MutableBundleLike

    fun put(key: String, value: Bundle): MutableBundleLike

    fun putAll(map: Map<String, String>): MutableBundleLike

    fun remove(key: String): MutableBundleLike
}

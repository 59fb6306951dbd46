package com.bilibili.lib.blrouter

import android.os.Bundle

/**
 * Read view of the string-keyed values a [RouteRequest] carries (extras and props).
 */
interface BundleLike {

    val size: Int

    fun containsKey(key: String): Boolean

    operator fun get(key: String): String?

    fun getBundle(key: String): Bundle?

    fun isEmpty(): Boolean

    fun keySet(): Set<String>

    /** A copy of the values as a [Bundle]. */
    fun toBundle(): Bundle
}

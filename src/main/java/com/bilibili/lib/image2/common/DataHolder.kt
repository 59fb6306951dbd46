package com.bilibili.lib.image2.common

import java.io.Closeable

/**
 * Holds a loaded image (or what is made of it) until closed.
 */
interface DataHolder<T> : Closeable {
    fun tag(): String

    fun get(): T?

    /**
     * False once the held image has been released.
     */
    fun isValid(): Boolean
}

package com.bilibili.lib.image2.bean

/**
 * A value asked for when it is needed (the image SDK's configuration pieces).
 */
fun interface Supplier<T> {
    fun get(): T
}

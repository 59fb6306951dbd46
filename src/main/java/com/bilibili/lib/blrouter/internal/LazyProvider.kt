/*
 * Caches the wrapped provider's first get() result, using Kotlin's default synchronized lazy, for
 * all later calls.
 */
package com.bilibili.lib.blrouter.internal

import javax.inject.Provider

internal class LazyProvider<T>(private val provider: Provider<T>) : Provider<T> {

    private val lazyValue = lazy { provider.get() }

    override fun get(): T = lazyValue.value
}

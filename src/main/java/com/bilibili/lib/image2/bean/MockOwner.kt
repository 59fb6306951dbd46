/*
 * Hands out one lazily created MockLifecycle as its own lifecycle, so owner and registry refer to
 * each other.
 */
package com.bilibili.lib.image2.bean

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal object MockOwner : LifecycleOwner {
    private val lazyLifecycle = lazy { MockLifecycle() }
    private val mockLifecycle: MockLifecycle get() = lazyLifecycle.value
    override fun getLifecycle(): Lifecycle = mockLifecycle
}

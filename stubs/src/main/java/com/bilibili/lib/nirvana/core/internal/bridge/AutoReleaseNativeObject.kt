// Stand-in for the cast receiver's native bridge (com.bilibili.lib.nirvana.core.internal.bridge): a
// native object freed once, when its Java side is released or collected.
package com.bilibili.lib.nirvana.core.internal.bridge

import java.util.concurrent.atomic.AtomicBoolean

abstract class AutoReleaseNativeObject(handle: Long) : NativeObject(handle) {

    private val released = AtomicBoolean(false)

    protected abstract fun onRelease(handle: Long)

    fun release() {
        if (released.compareAndSet(false, true)) {
            onRelease(recycle())
        }
    }

    protected fun finalize() {
        release()
    }
}

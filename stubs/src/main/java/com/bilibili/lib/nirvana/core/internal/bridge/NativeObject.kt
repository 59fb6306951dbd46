// Stand-in for the cast receiver's native bridge (com.bilibili.lib.nirvana.core.internal.bridge): the
// Java side of a native object; the handle may be given later, when the native side hands it over.
package com.bilibili.lib.nirvana.core.internal.bridge

open class NativeObject(handle: Long = 0L) : HasHandle {

    final override var nativeHandle: Long = handle
        private set

    fun setHandle(handle: Long) {
        nativeHandle = handle
    }
}

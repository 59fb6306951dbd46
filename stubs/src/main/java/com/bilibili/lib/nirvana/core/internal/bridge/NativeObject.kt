// Stand-in for the cast receiver's native bridge (com.bilibili.lib.nirvana.core.internal.bridge): the
// Java side of a native object; the handle may be given later, when the native side hands it over.
package com.bilibili.lib.nirvana.core.internal.bridge

open class NativeObject(handle: Long = 0L) : HasHandle {

    final override var nativeHandle: Long = handle
        private set

    /** The handle under its short name (set once the native side has made the object). */
    var handle: Long
        get() = nativeHandle
        set(value) {
            nativeHandle = value
        }

    val isReleased: Boolean
        get() = nativeHandle == 0L

    /** Gives the handle up (for the native release) and leaves this object released. */
    fun recycle(): Long {
        val old = nativeHandle
        nativeHandle = 0L
        return old
    }
}

// Stand-in for the cast receiver's native bridge (com.bilibili.lib.nirvana.core.internal.bridge): an
// object that stands for a native one, by its handle.
package com.bilibili.lib.nirvana.core.internal.bridge

interface HasHandle {
    val nativeHandle: Long
}

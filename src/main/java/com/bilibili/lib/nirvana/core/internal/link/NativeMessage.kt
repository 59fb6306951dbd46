/*
 * Forwards each sequence and attribute call to NativeBridge using the object's nativeHandle, so
 * message state lives only on the native side.
 */
package com.bilibili.lib.nirvana.core.internal.link

import com.bilibili.lib.nirvana.api.NvaMessage
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

interface NativeMessage : NvaMessage, HasHandle {
    override fun getSeq(): Int {
        return NativeBridge.messageGetSeq(nativeHandle)
    }

    override fun getAttribute(name: String): String? {
        return NativeBridge.messageGetAttribute(nativeHandle, name)
    }

    /**
     * Returns this so that several attribute writes can be chained.
     */
    fun setAttribute(name: String, value: String): NativeMessage {
        NativeBridge.messageSetAttribute(nativeHandle, name, value)
        return this
    }
}

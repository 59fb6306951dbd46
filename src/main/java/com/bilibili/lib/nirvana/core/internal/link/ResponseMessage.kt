/*
 * Owns a native response message handle. It reads and writes the body through NativeBridge and
 * frees the handle with messageRelease when the base class releases it.
 */
package com.bilibili.lib.nirvana.core.internal.link

import com.bilibili.lib.nirvana.api.NvaResponse
import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

class ResponseMessage(handle: Long) : AutoReleaseNativeObject(handle), NvaResponse, NativeMessage {
    override val body: ByteArray
        get() = NativeBridge.simpleRespMessageGetBody(nativeHandle)

    fun setBody(value: ByteArray) {
        NativeBridge.simpleRespmessageSetBody(nativeHandle, value)
    }

    override fun onRelease(handle: Long) {
        NativeBridge.messageRelease(handle)
    }
}

/*
 * Owns a native request message handle. It reads the body through NativeBridge and the topic from
 * the "Topic" attribute. The handle is freed with messageRelease when the base class releases it.
 */
package com.bilibili.lib.nirvana.core.internal.link

import com.bilibili.lib.nirvana.api.NvaRequest
import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

class RequestMessage(handle: Long) : AutoReleaseNativeObject(handle), NvaRequest, NativeMessage {
    override val topic: String?
        get() = getAttribute("Topic")

    override val body: ByteArray
        get() = NativeBridge.simpleReqMessageGetBody(nativeHandle)

    fun setBody(value: ByteArray) {
        NativeBridge.simpleReqmessageSetBody(nativeHandle, value)
    }

    override fun onRelease(handle: Long) {
        NativeBridge.messageRelease(handle)
    }
}

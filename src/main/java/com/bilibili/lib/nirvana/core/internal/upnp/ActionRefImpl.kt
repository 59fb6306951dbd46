/*
 * Wraps a native action reference whose handle is freed through NativeBridge in onRelease. Each
 * property and setter forwards to a bridge call on the same handle. Errors are written back as an
 * ErrorCode number plus a message.
 */
package com.bilibili.lib.nirvana.core.internal.upnp

import com.bilibili.lib.nirvana.api.ErrorCode
import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import com.bilibili.lib.nirvana.core.internal.service.NativeService

internal class ActionRefImpl(
    private val service: NativeService,
    pointer: Long
) : AutoReleaseNativeObject(pointer), ActionRef {

    /**
     * Hook from AutoReleaseNativeObject; it frees the native action reference through the bridge,
     * so callers never release it directly.
     */
    override fun onRelease(handle: Long) {
        NativeBridge.actionRefRelease(handle)
    }

    override val name: String
        get() = NativeBridge.actionRefGetName(nativeHandle)

    override fun getArgument(name: String): String? =
        NativeBridge.actionRefGetArgument(nativeHandle, name)

    override val argumentCount: Int
        get() = NativeBridge.actionRefGetErrorCode(nativeHandle)

    override fun setArgument(name: String, value: String) {
        NativeBridge.actionRefSetArgument(nativeHandle, name, value)
    }

    override val rawContent: String
        get() = NativeBridge.actionRefGetErrorMessage(nativeHandle)

    override val isSuccess: Boolean
        get() = argumentCount == ErrorCode.OK.errorCode

    /**
     * Passes the enum's integer errorCode, not the enum itself, together with the message.
     */
    fun setError(status: ErrorCode, errorMessage: String) {
        NativeBridge.actionRefSetError(nativeHandle, status.errorCode, errorMessage)
    }

    /**
     * Converts the reference handle into its raw pointer form through the bridge.
     */
    fun getPointer():Long {
        return NativeBridge.refAsPointer(nativeHandle)
    }
}

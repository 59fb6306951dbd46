/*
 * Wraps a native device handle whose UUID is read from the native side on every access. onRelease
 * frees the handle, and onRemoved turns isActive false before clearing native service bindings.
 */
package app.core

import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

class DeviceRef(private val bridge: PlayerExtension, handle: Long) :
    AutoReleaseNativeObject(handle), RemovableNirvanaHandle {

    private var isRemoved = false

    /** The remote device's UUID. */
    override val id: String
        get() = NativeBridge.deviceRefGetUUID(nativeHandle)

    override val isActive: Boolean
        get() = !isRemoved

    fun setRemoved(removed: Boolean) {
        isRemoved = removed
    }

    override fun onRelease(handle: Long) {
        NativeBridge.deviceRefRelease(handle)
    }

    override fun onRemoved() {
        // The flag change and the native clear run together under this object's monitor.
        synchronized(this) {
            setRemoved(true)
            NativeBridge.deviceRefClearServiceBindings(nativeHandle)
        }
    }
}

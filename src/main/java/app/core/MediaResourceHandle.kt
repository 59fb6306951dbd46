/*
 * Wraps a native media-resource handle, and when the auto-release base frees it, the native
 * resource is released only if shouldReleaseMedia was true.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

class MediaResourceHandle(handle: Long, private val shouldReleaseMedia: Boolean) : AutoReleaseNativeObject(handle), Didl.MediaResource, HasHandle {

    override fun onRelease(handle: Long) {
        if (shouldReleaseMedia) {
            NativeBridge.mediaResourceRelease(handle)
        }
    }
}

/*
 * Exposes a media object held in native memory. Each property read or write, reset and DIDL
 * conversion is a direct NativeBridge call on the held handle. Apart from the resource list
 * wrapper, no state is kept on the Kotlin side, so values always come from the native object. The
 * AutoReleaseNativeObject base owns the handle and calls onRelease to free it.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.AutoReleaseNativeObject
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

open class NativeMediaObject(handle: Long, private val context: PlayerDidl) : AutoReleaseNativeObject(handle), PlayableMediaObject {

    /**
     * Wraps the native resource list once at construction, handing this object to the wrapper
     * along with the list handle.
     */
    private val resources: NativeDidlObject = NativeDidlObject(NativeBridge.mediaObjectGetMediaResources(nativeHandle), this)

    override fun getResources(): Didl.MediaResourceList = resources

    /**
     * Loads the fields from a DIDL string into the native object; toDidl goes the other way.
     */
    override fun fromDidl(didl: String) {
        NativeBridge.mediaObjectFromDidl(nativeHandle, didl)
    }

    override var longDescription: String
        get() = NativeBridge.mediaObjectGetLongDescription(nativeHandle)
        set(value) {
            NativeBridge.mediaObjectSetLongDescription(nativeHandle, value)
        }

    override var objectClass: String
        get() = NativeBridge.mediaObjectGetObjectClass(nativeHandle)
        set(value) {
            NativeBridge.mediaObjectSetObjectClass(nativeHandle, value)
        }

    override var objectId: String
        get() = NativeBridge.mediaObjectGetObjectId(nativeHandle)
        set(value) {
            NativeBridge.mediaObjectSetObjectId(nativeHandle, value)
        }

    override var parentId: String
        get() = NativeBridge.mediaObjectGetParentId(nativeHandle)
        set(value) {
            NativeBridge.mediaObjectSetParentId(nativeHandle, value)
        }

    override var publisher: String
        get() = NativeBridge.mediaObjectGetPublisher(nativeHandle)
        set(value) {
            NativeBridge.mediaObjectSetPublisher(nativeHandle, value)
        }

    override var title: String
        get() = NativeBridge.mediaObjectGetTitle(nativeHandle)
        set(value) {
            NativeBridge.mediaObjectSetTitle(nativeHandle, value)
        }

    /**
     * Frees the native object using the handle passed in by the base class rather than reading
     * nativeHandle.
     */
    override fun onRelease(handle: Long) {
        NativeBridge.mediaObjectRelease(handle)
    }

    override fun reset() {
        NativeBridge.mediaObjectReset(nativeHandle)
    }

    override fun toDidl(flags: Int): String {
        // The flags go to the native serializer unchanged.
        return NativeBridge.mediaObjectToDidl(nativeHandle, flags)
    }
}

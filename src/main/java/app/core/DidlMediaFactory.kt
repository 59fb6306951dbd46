/*
 * Implements PlayerDidl by forwarding each operation to NativeBridge and wrapping the returned
 * native handles in Kotlin objects that keep this factory as their owner. toDidl sends those
 * handles back to native code for serialization.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge

object DidlMediaFactory : PlayerDidl {

    override fun newMediaItem(): NirvanaSession =
        NirvanaSession(NativeBridge.mediaItemCreate(), this)

    override fun newMediaResource(): MediaResourceHandle =
        MediaResourceHandle(NativeBridge.mediaResourceCreate(), shouldReleaseMedia = true)

    override fun formatTimeStamp(value: Int): String =
        NativeBridge.didlFormatTimeStamp(value)

    override fun fromDiDl(didl: String): List<PlayableMediaObject> {
        val didlArray = NativeBridge.didlFromDidl(didl)
        val mediaObjects = ArrayList<PlayableMediaObject>(didlArray.size)
        for (index in didlArray.indices) {
            val handle = didlArray[index]
            // Container handles become DidlMediaObject and all others become NirvanaSession, so
            // the result keeps the native array's order and size.
            mediaObjects += if (NativeBridge.mediaObjectIsContainer(handle)) {
                DidlMediaObject(handle, this)
            } else {
                NirvanaSession(handle, this)
            }
        }
        return mediaObjects
    }

    override fun getMineTypeFromExtension(ext: String): String =
        NativeBridge.didlGetMineTypeFromExtension(ext)

    override fun getProtocolInfoFromMimeType(mineType: String, isLocal: Boolean): String =
        NativeBridge.didlGetProtocolInfoFromMimeType(mineType, isLocal)

    override fun parseTimeStamp(timestamp: String): Int =
        NativeBridge.didlParseTimeStamp(timestamp)

    override fun toDidl(objects: List<Didl.MediaObject>, flags: Long): String {
        val handles = ArrayList<Long>()
        for (obj in objects) {
            // Objects that are not PlayableMediaObject are skipped, so a list holding only such
            // objects yields an empty handle array.
            if (obj is PlayableMediaObject) {
                handles += obj.nativeHandle
            }
        }

        // Copies the boxed list into a primitive LongArray for the native call.
        val handleArray = LongArray(handles.size) { index ->
            handles[index]
        }
        return NativeBridge.didlToDidl(handleArray, flags)
    }
}

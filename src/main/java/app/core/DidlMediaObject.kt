/*
 * Wraps a native media object handle as a Didl media object bound to its PlayerDidl context.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

class DidlMediaObject(handle: Long, private val context: PlayerDidl) :
    NativeMediaObject(handle, context), Didl.MediaObject, HasHandle

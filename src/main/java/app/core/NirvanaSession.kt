/*
 * A native media object built from an id and a player context. It also serves as playable media, a
 * DIDL media item and a handle holder, and keeps its own private copy of the context.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

class NirvanaSession(id: Long, context: PlayerDidl) : NativeMediaObject(id, context),
    PlayableMediaObject, Didl.MediaItem, HasHandle {

    private val context3: PlayerDidl = context
}

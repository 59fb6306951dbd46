/*
 * Pairs a native handle, passed to NativeObject, with a PlayableMediaObject and presents both as a
 * Didl.MediaResourceList that also has a handle.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle
import com.bilibili.lib.nirvana.core.internal.bridge.NativeObject

class NativeDidlObject(
    handle: Long,
    private val nativeObj: PlayableMediaObject,
) : NativeObject(handle), Didl.MediaResourceList, HasHandle

/*
 * Joins Didl.MediaObject and HasHandle into one interface type.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

interface PlayableMediaObject : Didl.MediaObject, HasHandle

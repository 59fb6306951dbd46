/*
 * A handle-backed action that also reports whether it succeeded.
 */
package com.bilibili.lib.nirvana.core.internal.upnp

import com.bilibili.lib.nirvana.api.NvaAction
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

internal interface ActionRef : NvaAction, HasHandle {

    val isSuccess: Boolean
}

/*
 * Holds a native state-variable handle together with the service it was found in, and adds no
 * behaviour of its own.
 */
package com.bilibili.lib.nirvana.core.internal.upnp

import com.bilibili.lib.nirvana.api.StateVariable
import com.bilibili.lib.nirvana.api.UPnPService
import com.bilibili.lib.nirvana.core.internal.bridge.NativeObject

internal class NativeStateVariable(
    pointer: Long,
    private val service: UPnPService
) : NativeObject(pointer), StateVariable

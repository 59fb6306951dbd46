package com.bilibili.lib.nirvana.core.internal.service

import app.core.RemovableNirvanaHandle
import app.core.ServiceControl
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

/**
 * Native-backed service control together with its raw handle and owning handle.
 */
internal interface NativeService : ServiceControl, HasHandle {

    fun getOwner(): RemovableNirvanaHandle
}

/*
 * Forwards the service type, owner and state-variable lookup to whichever native service a
 * subclass returns from getNativeService, so subclasses supply that object and detach.
 */
package com.bilibili.lib.nirvana.core.internal.service

import com.bilibili.lib.nirvana.api.Owner
import com.bilibili.lib.nirvana.api.StateVariable

internal abstract class AbstractUPnPJvmService() : UPnPJvmServiceInternal {

    final override val type: String
        get() = getNativeService().type

    /** The device the native service belongs to. */
    final override val owner: Owner
        get() = getNativeService().owner

    final override fun findStateVariable(name: String): StateVariable? = getNativeService().findStateVariable(name)
}

package com.bilibili.lib.nirvana.core.internal.service

internal abstract class AbstractUPnPJvmService() : UPnPJvmServiceInternal {

    /**
     * Final, and read from the native side on every access rather than cached.
     */
    final override val type: String
        get() = getNativeService().getType()

}

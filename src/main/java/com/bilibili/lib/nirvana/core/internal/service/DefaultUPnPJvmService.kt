/*
 * Links a remote service to a native one: attachNativeService stores the native service and
 * attaches it to the remote one, while detach touches only the remote service.
 */
package com.bilibili.lib.nirvana.core.internal.service

import com.bilibili.lib.nirvana.api.UPnPRemoteService

internal class DefaultUPnPJvmService(
    private val remoteService: UPnPRemoteService
) : AbstractUPnPJvmService(), HasRemoteService {

    private lateinit var mNativeDevice: NativeServiceImpl

    /**
     * Call before type, owner or findStateVariable, because reading the lateinit field throws
     * until it is set.
     */
    fun attachNativeService(nativeService: NativeServiceImpl) {
        mNativeDevice = nativeService
        getRemoteService().attach(nativeService)
    }

    override fun getNativeService(): NativeService = mNativeDevice

    override fun detach() {
        getRemoteService().detach()
    }

    override fun getRemoteService(): UPnPRemoteService = remoteService

}

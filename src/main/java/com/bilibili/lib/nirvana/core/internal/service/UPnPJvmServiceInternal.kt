/*
 * Extends the public service with access to its native backing and a detach step.
 */
package com.bilibili.lib.nirvana.core.internal.service

import com.bilibili.lib.nirvana.api.UPnPService

internal interface UPnPJvmServiceInternal : UPnPService {

    fun getNativeService(): NativeService

    fun detach()

}

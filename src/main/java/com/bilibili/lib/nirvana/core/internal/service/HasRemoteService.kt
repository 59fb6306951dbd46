/*
 * Marks a JVM-side service that can expose its paired remote service.
 */
package com.bilibili.lib.nirvana.core.internal.service

import com.bilibili.lib.nirvana.api.UPnPRemoteService

internal interface HasRemoteService : UPnPJvmServiceInternal {

    fun getRemoteService(): UPnPRemoteService

}

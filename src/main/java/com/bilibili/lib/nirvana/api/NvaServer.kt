/*
 * Server contract: setters for address, identity, port, mode, timeout and handler, lifecycle
 * calls, service registration and a session listener.
 */
package com.bilibili.lib.nirvana.api

import android.os.Handler

interface NvaServer {
    fun start()

    fun stop()

    fun destroy()

    fun setUrl(url: String)

    fun setUuid(uuid: String)

    fun setDeviceName(deviceName: String)

    fun setPort(port: Int)

    fun setDeviceId(deviceId: String)

    fun setNamespace(namespace: String)

    fun setMode(mode: Int)

    fun setHandler(handler: Handler)

    fun setTimeout(timeout: Long)

    /**
     * Returns a Boolean, so callers can tell whether the service was accepted.
     */
    fun addService(service: UPnPRemoteService): Boolean

    /**
     * The flag is passed alongside the listener that receives new sessions.
     */
    fun setSessionListener(enableWsCallback: Boolean, sessionListener: SessionListener)

    fun getNvaLinkAddress(nvaLinkId: String): String
}

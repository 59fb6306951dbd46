package com.bilibili.lib.nirvana.core.internal.upnp

/**
 * The native control point's callbacks, by native handles.
 */
interface NativeCtrlPointListener {
    fun onActionResponse(code: Int, actionHandle: Long, requestHandle: Long, responseBody: String)

    fun onDeviceAdded(deviceHandle: Long)

    fun onDeviceEvent(deviceHandle: Long, event: Int)

    fun onDeviceRemoved(deviceHandle: Long)

    fun onDeviceUpdate(deviceHandle: Long)

    /** variables hold name/value pairs. */
    fun onEventNotify(serviceRef: Long, variables: Array<String>)

    fun onServerNotify(url: String)
}

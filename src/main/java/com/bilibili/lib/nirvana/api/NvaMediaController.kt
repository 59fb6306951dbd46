package com.bilibili.lib.nirvana.api

/**
 * The cast client (control point): it finds devices on the network and tells its listeners.
 */
interface NvaMediaController : ServiceStateListenerHolder {

    /** Told when a device is found, changes, sends an event or goes away. */
    interface DeviceListener : ServiceStateListenerHolder.ServiceStateListener
}

package com.bilibili.lib.neuron.util

import com.bilibili.base.connectivity.ConnectivityMonitor

/**
 * The network state as the reporting library reads it, from the app's connectivity monitor.
 */
object NetworkUtils {
    @JvmStatic
    fun isConnected(): Boolean = ConnectivityMonitor.getInstance().isNetworkActive()
}

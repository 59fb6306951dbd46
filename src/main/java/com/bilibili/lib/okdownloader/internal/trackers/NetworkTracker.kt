/*
 * Forwards each connectivity change to a listener along with the type seen before it, then
 * remembers the new type. The listener object is built during construction, so it exists by the
 * time startTracking registers it.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import androidx.annotation.RestrictTo
import app.core.DownloaderLog
import com.bilibili.base.connectivity.ConnectivityMonitor

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class NetworkTracker(private val mListener: NetworkChangeListener)
    : Tracker {
    /**
     * Starts at -1, so the first change reports -1 as the old type.
     */
    private var networkType = -1

    override fun startTracking() {
        DownloaderLog.get().log(TAG, "startTracking")
        val monitor = ConnectivityMonitor.getInstance()
        monitor.register(networkListener)
    }

    private val networkListener = object : ConnectivityMonitor.OnNetworkChangedListener {
        override fun onChanged(network: Int) {
            notifyNetworkChanged(network)
        }
    }

    private fun notifyNetworkChanged(network: Int) {
        mListener.onNetworkStateChanged(network, this.networkType)
        this.networkType = network
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface NetworkChangeListener {
        fun onNetworkStateChanged(newType: Int, oldType: Int)
    }

    companion object {
        const val TAG = "NetworkTracker"
    }
}

package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent

/**
 * Callback that receives each NetworkEvent passed to trackNetworkEvent.
 */
interface NetworkEventTracker {
    fun trackNetworkEvent(event: NetworkEvent)
}

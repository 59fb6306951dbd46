package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent

/**
 * Callback that receives each NetworkEvent passed to onNetworkEvent2.
 */
interface NetworkEventTracker {
    fun onNetworkEvent2(event: NetworkEvent)
}

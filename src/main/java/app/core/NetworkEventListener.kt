/*
 * Callback contract with one method that receives a NetworkEvent.
 */
package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent

interface NetworkEventListener {
    fun onNetworkEvent(event: NetworkEvent)
}

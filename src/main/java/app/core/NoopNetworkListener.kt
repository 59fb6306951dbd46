/*
 * Network event listener that ignores every event and can be called from any thread.
 */
package app.core

import androidx.annotation.AnyThread
import com.bilibili.lib.rpc.track.model.NetworkEvent

object NoopNetworkListener : NetworkEventListener {
    @AnyThread
    override fun onNetworkEvent(event: NetworkEvent) {
        // ignored
    }
}

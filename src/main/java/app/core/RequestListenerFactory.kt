package app.core

import org.chromium.net.RequestFinishedInfo

object RequestListenerFactory {
    /**
     * JvmStatic lets Java call this without INSTANCE. Each call creates a new listener.
     */
    @JvmStatic
    fun createListener(consumer: NetworkEventListener2, auroraRoute: AuroraRoute): RequestFinishedInfo.Listener = CronetTrackListener(consumer, auroraRoute)
}

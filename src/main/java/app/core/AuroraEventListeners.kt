/*
 * Builds an OkHttp event-listener factory that creates a new OkHttpTrackListener for every call,
 * with the same tracker, listener and route passed to each one.
 */
package app.core

import okhttp3.Call
import okhttp3.EventListener

object AuroraEventListeners {
    @JvmStatic
    fun createEventListenerFactory(
            consumer: NetworkEventTracker,
            flowControl: NetworkEventListener,
            auroraRoute: AuroraRoute
    ): EventListener.Factory {
        return EventListener.Factory {
            call: Call? -> OkHttpTrackListener(consumer, flowControl, auroraRoute)
        }
    }
}

/*
 * Hands out a CronetTrackListener, built from the given tracker and route, as a Cronet
 * request-finished listener.
 */
package app.core

import org.chromium.net.RequestFinishedInfo

object RequestListenerFactory {
    @JvmStatic
    fun createListener(consumer: NetworkEventTracker, auroraRoute: AuroraRoute): RequestFinishedInfo.Listener = CronetTrackListener(consumer, auroraRoute)
}

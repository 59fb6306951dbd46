/*
 * Reports network events to Neurons after filtering. trackNetworkEvent drops events that
 * NetworkTrackFilter rejects, then sends IMAGE calls to image tracking and all other calls to net
 * tracking. Each path gets a sampling decision and a rate from the host and path. It converts the
 * event with that rate and passes the decision as the sampling callback.
 */
package app.core

import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.rpc.track.model.CallType
import com.bilibili.lib.rpc.track.model.NetworkEvent

/**
 *rpc事件上报器
 */
class NetworkEventReporter : NetworkEventTracker {

    /**
     *rpc请求监控信息上报
     */
    private fun trackNetEvent(event: NetworkEvent) {

        val host = event.host
        val path = event.path


        val decisionResult: Pair<Boolean, Float> = SampleDecider.decide(host, path)

        val sample = decisionResult.first

        val sampleRate = decisionResult.second


        try {
            // Exceptions raised while converting or tracking are caught and printed here, so they
            // do not reach trackNetworkEvent's caller.
            Neurons.trackNet(NetEventConverter.convert(event, sampleRate)) {
                sample
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * image rpc请求监控信息上报
     */
    private fun trackImageEvent(event: NetworkEvent) {

        val host = event.host
        val path = event.path

        val decisionResult: Pair<Boolean, Float> = sampleDecision(host, path)

        val sample = decisionResult.first

        val sampleRate = decisionResult.second

        Neurons.trackImage(NetEventConverter.convert(event, sampleRate)) {
            sample
        }
    }

    override fun trackNetworkEvent(event: NetworkEvent) {
        if (NetworkTrackFilter.shouldTrack(event).not())
            return
        if (event.callType == CallType.IMAGE) {
            trackImageEvent(event)
        } else {
            trackNetEvent(event)
        }
    }

}

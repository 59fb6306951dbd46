/*
 * Forwards business and network events to Neurons tracking with a sampling decision. Business
 * events are recorded and reported under separate conditions. Network events use the sample they
 * carry, or otherwise one decided from host and path.
 */
package app.core

import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.NetworkEvent

object NetworkTrackReporter : NetworkEventTracker, BizEventListener {
    override fun onBizEvent(event: BizEvent) {
        if (shouldRecordBizEvent(event)) {
            BizEventRecorder.record(event)
        }
        if (shouldReportBizEvent(event)) {
            // The rate goes into the reported extras, while the lambda returns the sample flag.
            val (sample, rate) = SampleRates.resolveSampleRate(
                event.host,
                event.path
            )
            Neurons.track(
                false,
                "infra.net.biz",
                BizEventMapper.toExtras(event, rate)
            ) { sample }
        }
    }

    override fun trackNetworkEvent(event: NetworkEvent) {
        if (event.hasSample()) {
            Neurons.trackNet(NetEventConverter.convert(event, event.sample.rate)) { event.sample.sample }
        } else {
            val (sample, rate) = SampleDecider.decide(event.host, event.path)
            Neurons.trackNet(NetEventConverter.convert(event, rate)) { sample }
        }
    }
}

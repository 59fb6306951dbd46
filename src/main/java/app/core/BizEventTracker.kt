package app.core

import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.rpc.track.model.BizEvent

class BizEventTracker : BizEventListener {
    override fun onBizEvent(event: BizEvent) {
        val host = event.host
        val path = event.path
        // Sampling is decided per host and path. The rate travels in the extras, and the lambda
        // reports the sampling decision.
        val (sample, sampleRate) = SampleRates.resolveSampleRate(host, path)
        Neurons.track(false, "infra.net.biz", BizEventMapper.toExtras(event, sampleRate)) { sample }
    }
}

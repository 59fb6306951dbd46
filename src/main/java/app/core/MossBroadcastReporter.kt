/*
 * Consumes broadcast events: it logs each one verbosely, asks ReportSampler for a sample decision
 * and rate keyed by the event's action and target path, and tracks the event with that rate in its
 * extras, with the tracking lambda returning the sample decision.
 */
package app.core

import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import tv.danmaku.android.log.BLog

object MossBroadcastReporter : EventConsumer {
    override fun consume(event: BroadcastEvent) {
        BLog.v("MossBroadcastReporter", event.toString())
        val broadcast = event.action
        val path = event.targetPath
        val result = ReportSampler.sample(broadcast, path)
        val sample = result.first
        val sampleRate: Float = result.second
        Neurons.trackT(false, "ops.misaka.app-broadcast", BroadcastEventMapper.toExtras(event, sampleRate)) {
            sample
        }
    }
}

/*
 * Reports preload start and hit-or-abandon events to Neurons and to the log, both through
 * reportEvent, which flattens the tracker params into a string map. The strategy value is read
 * from the preload_at_renderstart AB flag on every report.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons
import javax.inject.Singleton
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.cache.IMediaPreloadTracker

@Singleton
class MediaPreloadTracker : IMediaPreloadTracker {

    private fun reportEvent(name: String, param: IMediaPreloadTracker.PreloadTrackerParams) {
        // Only a flag equal to true gives "1"; false, a missing flag or any other value gives "2".
        val strategy = if (ConfigManager.ab().get("preload_at_renderstart") == true) {
            "1"
        } else {
            "2"
        }
        // A null fromSpmid is reported as "none".
        val data = mapOf(
            "offset" to param.offset.toString(),
            "player" to playerName(param.playerType),
            "from" to (param.fromSpmid ?: "none"),
            "hit" to param.hit.toString(),
            "reason" to reasonName(param.reason),
            "strategy" to strategy
        )
        Neurons.trackT(false, name, data) { true }
        BLog.i(LogTag, "event: $name, data: $data")
    }

    /**
     * Type 1 maps to sys; every other value, including unknown ones, maps to ijk.
     */
    private fun playerName(type: Int): String {
        return when (type) {
            1 -> "sys"
            else -> "ijk"
        }
    }

    /**
     * Reasons other than the two listed are reported as none.
     */
    private fun reasonName(reason: IMediaPreloadTracker.AbandonReason): String {
        return when (reason) {
            IMediaPreloadTracker.AbandonReason.EXPIRED -> "expired"
            IMediaPreloadTracker.AbandonReason.OUT_OF_RANGE -> "out_of_range"
            else -> "none"
        }
    }

    override fun trackPreloadStart(params: IMediaPreloadTracker.PreloadTrackerParams) {
        reportEvent("ott.tracker.preload.start", params)
    }

    override fun trackPreloadHitOrAbandon(params: IMediaPreloadTracker.PreloadTrackerParams) {
        reportEvent("ott.tracker.preload.hit", params)
    }

    companion object {
        private const val LogTag = "MediaPreloadTracker"
    }
}

/*
 * Builds timing maps and passes each one, under its own event key, to the function returned by
 * DisplayConfig.Companion.performanceReporter(). When that function is null, nothing is reported.
 * Durations are SystemClock.elapsedRealtime() minus a start time the caller supplies, so that
 * start must come from the same clock. reportTimedEvent passes its map to reportPerformance, while
 * the first-frame and Sapling reports also write a debug log line.
 */
package app.core

import android.os.SystemClock
import com.bilibili.app.comm.dynamicview.DisplayConfig
import tv.danmaku.android.log.BLog

object DynamicPerformanceReporter {

    /**
     * FirstFramePerformance首帧耗时上报
     * @param extra 耗时节点Map
     */
    fun reportFirstFrame(extra: Map<String, String>) {
        DisplayConfig.Companion.performanceReporter()?.invoke(false,"ogv.pgc-video-detail.dynamic.firstframe",extra)
        BLog.d("DynamicView", "FirstFramePerformance->$extra")
    }

    /**
     * 计算耗时并通过 performance 上报
     */
    fun reportTimedEvent(type: String, startTime: Long, map: Map<String, String>?) {
        // cost is the elapsed milliseconds, so a start of 1000 and a current time of 1250 gives
        // "250". Entries from map are added afterwards, so a caller's "type" or "cost" key
        // overwrites the computed value.
        val params = mutableMapOf("type" to type,
                "cost" to (SystemClock.elapsedRealtime() - startTime).toString()
        )
        map?.let {
            params.putAll(it)
        }
        reportPerformance(params)
    }

    /**
     * performance耗时上报
     * @param extra 耗时节点Map
     */
    fun reportPerformance(extra: Map<String, String>) {
        DisplayConfig.Companion.performanceReporter()?.invoke(false,"ogv.pgc-video-detail.dynamic.performance",extra)
    }

    /**
     * performance耗时上报2
     * @param extra 耗时节点Map
     */
    fun reportPerformanceV2(extra: Map<String, String>) {
        DisplayConfig.Companion.performanceReporter()?.invoke(false,"ogv.pgc-video-detail.dynamic.performance2",extra)
    }

    /**
     * Sapling 引擎耗时上报
     */
    fun reportSaplingPerformance(startTime: Long, isNew: Boolean, saplingEngineV2: Boolean) {
        // refresh is formatted by BooleanJsFormatter.boolToFlag, and EngineVersion is "2" when
        // saplingEngineV2 is true and "1" otherwise.
        val params = mutableMapOf(
                "refresh" to BooleanJsFormatter.boolToFlag(isNew),
                "dynamicEngine" to (SystemClock.elapsedRealtime() - startTime).toString(),
                "EngineVersion" to if (saplingEngineV2) {
                    "2"
                } else {
                    "1"
                }
        )
        DisplayConfig.Companion.performanceReporter()?.invoke(false,"ogv.pgc-video-detail.dynamic.performance3",params)
        BLog.d("DynamicView", "SaplingPerformance->$params")
    }
}

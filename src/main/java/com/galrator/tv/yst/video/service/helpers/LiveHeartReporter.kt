/*
 * Tracks live-room watch sessions and sends heartbeat events through NeuronReportHelper, tagged
 * with session codes "1", "2" and "3". onPlayerStateChanged drives the flow. State 3 starts a new
 * timed session and sends "1"; states 4 and 5 pause and resume the timer, with 5 sending "2".
 * States 6, 7 and 8 send a single "3" with the watched seconds. PlaybackTimer holds the session
 * guid, start time and second counters, and reported and paused carry state between calls. State
 * changes are ignored when roomId is null or empty.
 */
package com.galrator.tv.yst.video.service.helpers

import android.os.SystemClock
import android.text.TextUtils
import com.bilibili.lib.media.util.DigestUtils
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvUtils
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.LifecycleState

/**
 * 直播心跳上报时序逻辑。
 */
class LiveHeartReporter {
    companion object

    private val timer = PlaybackTimer()
    /**
     * Set by the first closing report and cleared by state 3, so states 6, 7 and 8 together yield
     * at most one "3" report per session.
     */
    private var reported = false
    /**
     * True only when the last state change was 4; reportStartOnce then calls timer.onResume before
     * reporting.
     */
    private var paused = false

    fun onAttach() {}

    fun onDetach() {
        // no-op
    }

    fun onPlayerStateChanged(state: Int, params: ReportParams, inBackground: Boolean) {
        val roomId = params.roomId
        if (roomId.isNullOrEmpty()) return
        when (state) {
            3 -> {
                reported = false
                // In the background the timer is not reset and "1" is not sent, but reported is
                // still cleared; isActive false suppresses only the report.
                if (!inBackground) {
                    timer.reset()
                    if (params.isActive) {
                        // Passing 0L as startWallTime keeps end_wtime out of the payload.
                        reportHeart(params, "1", timer.guid, timer.serverTime, 0L)
                    }
                }
            }
            4 -> {
                timer.onPause()
            }
            5 -> {
                timer.onResume()
                reportHeart(params, "2", timer.guid, timer.serverTime, 0L)
            }
            6 -> {
                reportStartOnce(params)
            }
            7, 8 -> {
                reportStartOnce(params)
            }
        }
        // Assigned after the when, so reportStartOnce above still sees the previous state's value.
        paused = state == 4
    }

    fun onLifecycleChanged(newState: LifecycleState, params: ReportParams) {
    }

    fun reportEnter(params: ReportParams) {
        reportHeart(params, "1", timer.guid, timer.serverTime, 0L)
    }

    private fun reportStartOnce(params: ReportParams) {
        if (!reported) {
            val roomId = params.roomId
            if (!roomId.isNullOrEmpty()) {
                if (paused) timer.onResume()
                // Here currentTime receives timer.startTime and startWallTime receives serverTime,
                // so start_wtime carries the session start and end_wtime the current time.
                reportHeart(params, "3", timer.guid, timer.startTime, timer.serverTime, timer.watchedSeconds)
            }
            reported = true
        }
    }

    private fun reportHeart(
        params: ReportParams,
        action: String,
        guid: String,
        currentTime: Long,
        startWallTime: Long,
        playTime: Long = 0L,
    ) {
        val extras = mutableMapOf<String, String>(
            "session" to action,
            "room_id" to (params.roomId ?: ""),
            "card_from" to (params.cardFrom ?: "")
        )
        if (!params.spmid.isNullOrEmpty()) {
            extras["spmid_from"] = params.spmid!!
        }
        if (action == "3") {
            extras["play_time"] = playTime.toString()
        }
        extras["guid"] = guid
        if (!params.liveKey.isNullOrEmpty()) {
            extras["live_key"] = params.liveKey!!
        }
        // This key is gated on liveKey, not on subSessionKey, and is written as "" when
        // subSessionKey is null.
        if (!params.liveKey.isNullOrEmpty()) {
            extras["sub_session_key"] = params.subSessionKey ?: ""
        }
        extras["start_wtime"] = currentTime.toString()
        // Added only for a positive second time argument, which in this class happens only for "3"
        // reports.
        if (startWallTime > 0L) {
            extras["end_wtime"] = startWallTime.toString()
        }
        BLog.e("LiveHeartReporter", "reportLiveHeart: $extras")
        NeuronReportHelper.reportPlayer("ott-player.ott-play.ott-player.live.player", extras)
    }

    class ReportParams {
        var cardFrom: String? = null
        var spmid: String? = null
        var liveKey: String? = null
        var roomId: String? = null
            set(value) {
                field = value
            }
        var subSessionKey: String? = null
        var isActive: Boolean = true
    }

    /**
     * Internal helper for playback time tracking.
     */
    class PlaybackTimer {
        var lastTimeStamp: Long = 0L
        var watchedSeconds: Long = 0L
        var pauseSeconds: Long = 0L
        var startTime: Long = 0L
        var guid: String = ""

        /**
         * Whole seconds of monotonic time since boot, so the interval sums do not follow
         * wall-clock changes.
         */
        private val seconds: Long
            get() = SystemClock.elapsedRealtime() / 1000L

        private fun createGuid(): String {
            // The guid is the SHA-1 of buvid plus current millis, or the raw concatenation if the
            // hash comes back empty.
            var result: String? = TvUtils.getBuvid() + System.currentTimeMillis()
            val hash = DigestUtils.signSHA1(result!!)
            if (!TextUtils.isEmpty(hash)) {
                result = hash
            }
            return result!!
        }

        /**
         * Example: reset at 100 s and pause at 130 s give pauseSeconds 30 and lastTimeStamp 130; a
         * resume at 150 s then adds 20 to watchedSeconds.
         */
        fun onPause() {
            pauseSeconds += seconds - lastTimeStamp
            lastTimeStamp = seconds
        }

        fun onResume() {
            watchedSeconds += seconds - lastTimeStamp
            lastTimeStamp = seconds
        }

        /**
         * Falls back to device wall-clock millis when ServerClock.now() is not positive.
         */
        val serverTime: Long
            get() {
                val time = ServerClock.now()
                return if (time > 0) time else System.currentTimeMillis()
            }

        /**
         * Runs on each foreground state 3 and starts a new session with a fresh guid, zeroed
         * counters and startTime set to serverTime.
         */
        fun reset() {
            lastTimeStamp = seconds
            watchedSeconds = 0L
            pauseSeconds = 0L
            startTime = serverTime
            guid = createGuid()
        }
    }
}

/*
 * Sends a sampled playback heartbeat once per second while attached to a player. attach stores the
 * data provider and registers a state observer. It then starts the loop either at once or, in
 * legacy mode, on the first state-3 change. Each tick of heartbeatTask rolls against sampleRate
 * and, on success, reports the provider's current PlaybackReport through Neurons. It then re-posts
 * itself on handler thread 1. detach removes the pending task and unregisters the observer.
 */
package app.core

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

class HeartbeatReporter(private val playerContainer: PlayerContainer) {
    // When set, the heartbeat is not started on attach but once the player reports state 3.
    private var legacyHeartbeat: Boolean = !(ConfigManager.ab().get("biliplayer.atomic_heartbeat_since_service_launch", true) ?: true)

    private var sampleTestEnabled: Boolean = false
    /**
     * The config value is a percentage divided by 100, so "25" gives 0.25. If the chosen key is
     * absent, the rate stays 0.0 and no tick ever reports.
     */
    private var sampleRate: Double = 0.0
    private var heartbeatData: PlaybackReport? = null
    private var dataProvider: HeartbeatDataProvider? = null
    private var heartbeatRunning: Boolean = false
    /**
     * The task re-posts itself at the end of every run whether or not it sampled, so the loop runs
     * until stopHeartbeat removes it from the handler.
     */
    private val heartbeatTask = object : Runnable {
        override fun run() {
            if (shouldSample()) {
                // The report is re-read on every sampled tick. A null provider or result skips
                // reporting for that tick, but the loop keeps going.
                heartbeatData = dataProvider?.result
                heartbeatData?.let {
                    val params = hashMapOf(
                            "app_running_state" to it.foregroundState,
                            "from_spmid" to it.fromSpmid,
                            "spmid" to it.spmid,
                            "scene" to it.screenMode,
                            "avid" to it.avid.toString(),
                            "cid" to it.cid.toString(),
                            "playback_status" to it.playbackState,
                            "playback_time" to it.progress.toString(),
                            "playback_rate" to it.playerSpeed.toString(),
                            "video_quality" to it.quality.toString(),
                            "danmaku_enabled" to it.danmakuShown.toString(),
                            "active" to it.playerActive.toString(),
                            "sample_rate" to sampleRate.toFloat().toString()
                    )
                    // The event id depends on the mode the heartbeat was started in; the
                    // parameters are the same for both.
                    if (legacyHeartbeat) {
                        Neurons.report(false, 7, "player.player.new_heartbeat.test.other", params, "006638", 1)
                    } else {
                        Neurons.report(false, 7, "player.player.new_heartbeat.0.other", params, "006638", 1)
                    }
                }
            }
            HandlerThreads.postDelayed(1, this, 1000)
        }
    }

    private val stateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, cause: PlayCause) {
            // The heartbeatRunning check stops repeated state-3 changes from posting a second copy
            // of the task, which would double the report rate.
            if (state == 3 && legacyHeartbeat && !heartbeatRunning) startHeartbeat()
        }
    }

    init {
        // The flag chooses which config key supplies the sample rate.
        sampleTestEnabled = !(ConfigManager.ab().get("disable_player_report_sample_test", true) ?: true)
        if (sampleTestEnabled) {
            ConfigManager.config().get("videodetail.test_heartbeat_rate")?.let {
                sampleRate = it.toDouble() / 100
            }
        } else {
            ConfigManager.config().get("videodetail.atomic_heartbeat_rate")?.let {
                sampleRate = it.toDouble() / 100
            }
        }
    }

    private fun startHeartbeat() {
        heartbeatRunning = true
        HandlerThreads.postDelayed(1, heartbeatTask, 1000)
    }

    private fun stopHeartbeat() {
        heartbeatRunning = false
        HandlerThreads.remove(1, heartbeatTask)
    }

    /**
     * Math.random() returns a value in [0, 1), so a rate of 0.0 never samples and any rate of 1.0
     * or above always samples.
     */
    fun shouldSample(): Boolean = Math.random() < sampleRate

    fun attach(provider: HeartbeatDataProvider) {
        // While the loop is running, attach is ignored, so a second call neither replaces the
        // provider nor registers the observer again.
        if (heartbeatRunning) return
        playerContainer.playerCoreService?.registerState(stateObserver, 3)
        dataProvider = provider
        // In non-legacy mode the first tick fires one second after attach, without waiting for a
        // player state.
        if (!legacyHeartbeat) startHeartbeat()
    }

    fun detach() {
        // Clearing the running flag here lets a later attach start the loop again.
        stopHeartbeat()
        playerContainer.playerCoreService?.unregisterState(stateObserver)
    }

}

/*
 * Times how long ago video rendering started and, on info code 10110, may seek once to the current
 * position to correct playback before it reports the event. onVideoRenderStart stamps
 * renderStartTime. Info 10109 sets a suppression flag, and state changes other than 4 or 5 clear
 * the stamp and the flag. onStart and onStop add and remove the same three observers on the core
 * service, and they need a bound container first.
 */
package com.galrator.tv.yst.video.service

import com.bilibili.api.BiliConfig
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.util.safeToLong
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IOnInfoObserver
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

class UnsyncDetectorService : IPlayerService, PlayerStateObserver, IOnInfoObserver, IRenderStartObserver {
    private lateinit var playerContainer: PlayerContainer
    /**
     * Set when the single correction seek happens. Nothing in this class clears it, so later 10110
     * events only report.
     */
    private var unsyncCorrected: Boolean = false
    /**
     * True when info 10109 arrives with extra 0. While it is true, correction is blocked, and a
     * state reset clears it.
     */
    private var unsyncSuppressed: Boolean = false
    /**
     * -1 means no video render start since the last reset. Correction requires a value above 0.
     */
    private var renderStartTime: Long = -1L

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onAudioRenderStart() {
        super.onAudioRenderStart()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onInfo(what: Int, extra: Int) {
        when (what) {
            10109 -> {
                unsyncSuppressed = (extra == 0)
            }
            10110 -> {
                // The config value must be a String. If it is missing or of another type, "60000"
                // is used. It is compared against a millisecond interval after safeToLong.
                val threshold =
                    ConfigManager.config().get("player.unsync_detect_threshold") as? String ?: "60000"
                // Example: render start at 1,000,000 ms and event at 1,070,000 ms give 70,000,
                // which exceeds 60,000, so a non-live stream is corrected. With renderStartTime at
                // -1 this value is huge, but only the report uses it.
                val renderStartInterval = System.currentTimeMillis() - renderStartTime

                // If the params are not TvPlayableParams, both live flags become false and the
                // stream is treated as non-live.
                val params = playerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
                val isLive = params?.isLive == true
                val isProjectionLive = params?.isProjectionLive() == true

                // 非直播且尚未校正过时，超过阈值则 seek 一次以校正
                if (!isLive && !isProjectionLive && !unsyncSuppressed && !unsyncCorrected &&
                    renderStartTime > 0 && renderStartInterval > threshold.safeToLong()
                ) {
                    // The flag is set before the seek, so at most one correction is attempted.
                    unsyncCorrected = true
                    val position = playerContainer.playerCoreService.currentPosition
                    BLog.i(
                        TAG,
                        "onInfo(), detected unsync, correct once"
                    )
                    // Seeks to the position read just before, so the timeline stays where it was.
                    playerContainer.playerCoreService.seekTo(position)
                }

                // Runs on every 10110 event, whether or not a correction happened.
                reportUnsync(renderStartInterval)
            }
        }
    }

    private fun reportUnsync(renderStartInterval: Long) {
        val dataParams = playerContainer.videoPlayDirectorService.currentPlayableParamsV2
        // If the params or an id are missing, the field is reported as "0".
        val cid = dataParams?.cid?.toString() ?: "0"
        val epid = dataParams?.epId?.toString() ?: "0"
        val liveid = dataParams?.roomId?.toString() ?: "0"
        val speed = playerContainer.playerCoreService.getPlaySpeed(true)

        Neurons.trackT(
            false, "ott.player.unsync.tracker",
            mapOf(
                "render_start" to renderStartTime.toString(),
                "event_time" to renderStartInterval.toString(),
                "cid" to cid,
                "epid" to epid,
                "liveid" to liveid,
                "speed" to speed.toString(),
                "cpu" to BiliConfig.getCpuInfo(),
                "mpi_id" to BiliConfig.getMpiId(),
                "mpi_type" to BiliConfig.getMpiType(),
                "mpi_model" to BiliConfig.getMpiModel()
            )
        ) { true }
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        // States 4 and 5 keep the render timing. Every other delivered state resets the timing and
        // the suppression, but not unsyncCorrected.
        if (state == 4 || state == 5) {
            return
        }

        renderStartTime = -1L
        unsyncSuppressed = false
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.playerCoreService.addRenderStartObserver(this)
        playerContainer.playerCoreService.addOnInfoObserver(this)
        // Registers this observer for states 2, 8 and 6.
        playerContainer.playerCoreService.registerState(this, 2, 8, 6)
    }

    override fun onStop() {
        playerContainer.playerCoreService.removeRenderStartObserver(this)
        playerContainer.playerCoreService.removeOnInfoObserver(this)
        playerContainer.playerCoreService.unregisterState(this)
    }

    override fun onVideoRenderStart() {
        // Wall-clock milliseconds, matching the currentTimeMillis subtraction in onInfo.
        renderStartTime = System.currentTimeMillis()
    }

    companion object {
        private const val TAG = "UnsyncDetectorService"
    }
}

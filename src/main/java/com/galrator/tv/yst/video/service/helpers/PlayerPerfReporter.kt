/*
 * Collects playback performance timings when playback stops and sends them as one sampled neurons
 * event. reportStop reads the current playable params from the container's play director and
 * returns early unless they are TvPlayableParams with a non-null playFrom. It then builds a string
 * map of video identity and player state, fills the timing keys from both the business-layer
 * BusinessPerfParams and the SDK-level PlayerPerfParams, and hands the map to trackPlay. Every
 * value is a string, and missing or invalid timings become 0 rather than being left out.
 */
package com.galrator.tv.yst.video.service.helpers

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.media.resource.DashResource
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayerCodecConfig
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TopSpeedHelper
import kotlin.random.Random
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.PlayerPerfParams

/**
 * 播放性能指标上报。
 *
 * 在 [reportStop] 时读取 [PlayerPerfParams]，上报到 neurons。
 */
class PlayerPerfReporter(private val playerContainer: PlayerContainer) {

    companion object

    /**
     * Sampling fraction for trackPlay, read once when the reporter is built; a missing key gives
     * 0.05, so roughly one stop in twenty is reported.
     */
    private val sampleRate: Float = ConfigManager.config()
        .get("player.player_perf_sample")?.toFloat() ?: 0.05f

    /**
     * 上报播放停止指标。
     *
     * 当前播放参数不是 [TvPlayableParams] 或 playFrom 为 null 时不上报。
     */
    fun reportStop() {
        // Only TvPlayableParams carry the perf data read below, so any other playable type, or
        // none at all, ends the report here with a warning.
        val playerParams = playerContainer.videoPlayDirectorService.currentPlayableParamsV2
        val perfParams = playerParams as? TvPlayableParams
        if (perfParams == null) {
            BLog.w("PlayerPerfReporter", "reportStop(), playableParams is null, do nothing")
            return
        }

        // 上报前打印完整 PlayerInfo
        BLog.i("PlayerPerfReporter", "reportStop(), PlayerInfo:${perfParams.getLogDescription()}")

        val playerPerfParams = perfParams.getPlayerPerfParams()
        // A null playFrom aborts the whole report, even though every other field could still be
        // filled.
        if (playerPerfParams.playFrom == null) {
            BLog.e("PlayerPerfReporter", "reportStop(), playFrom is null")
            return
        }

        // May be null; each business-layer metric below then falls back to 0.
        val businessPerfParams = perfParams.businessPerfParams

        val reportParams = buildReportParams(perfParams)
        // Replaces the "0" placed by buildReportParams; a null error becomes an empty string, not
        // "0".
        reportParams["error"] = playerPerfParams.getError() ?: ""

        // 耗时计算 —— 从 totalTime 到 disp_first_video_time
        reportParams["total_time"] = totalTime(businessPerfParams, playerPerfParams).toString()

        // 业务层指标
        reportParams["key_event_to_goplay_time"] = (businessPerfParams?.keyEventToGoPlayTime ?: 0L).toString()
        reportParams["req_view_time"] = (businessPerfParams?.viewApiTime ?: 0L).toString()
        reportParams["view_to_goplay_time"] = (businessPerfParams?.viewApiEndToPlayTime ?: 0L).toString()
        reportParams["goplay_to_controller_time"] = (businessPerfParams?.goPlayToControllerPlayTime ?: 0L).toString()
        reportParams["controller_prepare_time"] = (businessPerfParams?.playerControllerPrepareTime ?: 0L).toString()
        // Spans both layers: it subtracts the business controller start from the SDK invoke start.
        reportParams["controller_to_invoke_time"] = controllerToInvokeTime(businessPerfParams, playerPerfParams).toString()

        // SDK 层指标
        reportParams["invoke_to_resolve_time"] = playerPerfParams.invokeToResolveTime.toString()
        reportParams["resolve_time"] = playerPerfParams.resolveTime.toString()
        reportParams["resolve_end_to_set_resource_time"] = playerPerfParams.resolveEndToSetResourceTime.toString()
        reportParams["set_resource_to_set_item_time"] = playerPerfParams.setResourceToSetItemTime.toString()
        reportParams["set_item_to_prepare_time"] = playerPerfParams.setItemToPrepareTime.toString()
        reportParams["prepare_time"] = playerPerfParams.prepareTime.toString()

        // 渲染指标
        reportParams["native_first_video_time"] = playerPerfParams.nativeFirstVideoTime.toString()
        // Uses the consumed time of the dispatch render start node, which is separate from
        // native_first_video_time above.
        reportParams["disp_first_video_time"] = playerPerfParams.dispatchRenderStartNode.getConsume().toString()

        trackPlay(reportParams)
    }

    private fun buildReportParams(params: Video.PlayableParams): MutableMap<String, String> {
        // Maps the codec config's player kind to a code: Android player 1, IJK 2, and anything
        // else, including a null config, 0.
        val playerType = when (playerContainer.playerCoreService.playerCodecConfig?.mPlayer) {
            PlayerCodecConfig.Player.ANDROID_PLAYER -> "1"
            PlayerCodecConfig.Player.IJK_PLAYER -> "2"
            else -> "0"
        }

        val core = playerContainer.playerCoreService
        val quality = core.currentQuality
        val speed = core.getPlaySpeed()
        // A null resource makes resolveFormat report "none".
        val resource: MediaResource? = core.mediaResource

        // Fixes the full key set up front so every event carries all keys; a null season id
        // becomes "0", while null spmids become empty strings.
        return mutableMapOf<String, String>(
            "spmid" to (params.getSpmid() ?: ""),
            "from_spmid" to (params.getFromSpmid() ?: ""),
            "aid" to params.getAvid().toString(),
            "cid" to params.getCid().toString(),
            "sid" to (params.getSeasonId() ?: "0"),
            "epid" to params.getEpId().toString(),
            "roomid" to params.getRoomId().toString(),
            "player_type" to playerType,
            "quality" to quality.toString(),
            "format" to resolveFormat(resource),
            "speed" to speed.toString(),
            "error" to "0",
            "top_speed" to if (TopSpeedHelper.isTopSpeed) "1" else "0",
            "preload" to if (AppRemoteConfig.getInstance().getBoolean("pre_download", false)) "1" else "0",
            // 时间指标初始化为 "0"，后续填充实际值
            "total_time" to "0",
            "key_event_to_goplay_time" to "0",
            "req_view_time" to "0",
            "view_to_goplay_time" to "0",
            "goplay_to_controller_time" to "0",
            "controller_prepare_time" to "0",
            "controller_to_invoke_time" to "0",
            "invoke_to_resolve_time" to "0",
            "resolve_time" to "0",
            "resolve_end_to_set_resource_time" to "0",
            "set_resource_to_set_item_time" to "0",
            "set_item_to_prepare_time" to "0",
            "prepare_time" to "0",
            "native_first_video_time" to "0",
            "disp_first_video_time" to "0",
        )
    }

    /**
     * 解析视频格式。
     * 优先判断 DASH，其次使用 PlayIndex 的 mFormat。
     */
    private fun resolveFormat(resource: MediaResource?): String {
        if (resource == null) return "none"
        val dashResource: DashResource? = resource.getDashResource()
        // A DASH resource with a null or empty video list does not count, so the code falls
        // through to the play index format.
        if (dashResource != null && !dashResource.getVideoList().isNullOrEmpty()) {
            return "dash"
        }
        val playIndex = resource.getPlayIndex()
        // A null play index or a null mFormat both give "none".
        return playIndex?.mFormat ?: "none"
    }

    /**
     * 总耗时：从业务层起点到 [PlayerPerfParams] 的结束时间。
     * 没有业务层起点时，使用 [PlayerPerfParams] 的首帧时间。
     */
    private fun totalTime(businessParams: BusinessPerfParams?, playerParams: PlayerPerfParams): Long {
        if (businessParams == null) {
            return playerParams.firstVideoTime
        }
        val startTime = businessParams.getStartTime()
        // A start time of 0 or below is treated as unset, the same as a missing business object.
        if (startTime <= 0) {
            return playerParams.firstVideoTime
        }
        val endTime = playerParams.endTime
        // Example: start 1000 and end 1800 give 800; an end of 900 gives -100, which is clamped to
        // 0.
        val totalTime = endTime - startTime
        return if (totalTime > 0) totalTime else 0
    }

    /**
     * controller_to_invoke：从 playerControllerPlayNode 开始到 invokePlayNode 开始的耗时，无效时为 0。
     */
    private fun controllerToInvokeTime(businessParams: BusinessPerfParams?, playerParams: PlayerPerfParams): Long {
        // An unset controller start (0 or less) makes the metric 0 instead of the raw invoke start
        // time.
        if (businessParams == null || businessParams.playerControllerPlayNode.startTime <= 0) {
            return 0
        }
        // Example: controller start 500 and invoke start 650 give 150; if invoke started first,
        // the negative result becomes 0.
        val time = playerParams.invokePlayNode.startTime - businessParams.playerControllerPlayNode.startTime
        return if (time > 0) time else 0
    }

    /**
     * 上报播放指标到 neurons。
     *
     * 打点名：`ott.perf.play.tracker`，按 player.player_perf_sample 配置采样（默认 5%）。
     */
    private fun trackPlay(reportParams: MutableMap<String, String>) {
        Neurons.trackT(false, "ott.perf.play.tracker", reportParams) {
            // Random.nextFloat() lies in [0, 1), so a rate of 0.05 passes about 5% of calls and a
            // rate of 1 or more passes all of them.
            Random.nextFloat() < sampleRate
        }
    }
}

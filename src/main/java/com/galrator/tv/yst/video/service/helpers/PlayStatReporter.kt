package com.galrator.tv.yst.video.service.helpers

import com.galrator.tv.yst.report.NeuronReportHelper

/**
 * 播放统计上报：每次开始播放一个分P时，把视频标识和播放方式作为一条播放事件上报。
 */
object PlayStatReporter {

    /** Sent when an item starts playing (PlayReportService). */
    fun report(
        sessionId: String, videoType: Int, seasonId: String?, epId: String, avid: Long, cid: Long, page: Int,
        downloaded: Boolean, platform: Int, tid: Int?, playerType: Int, subType: String,
    ) {
        NeuronReportHelper.reportPlayer(
            "ott-platform.player.play-stat.sys",
            params(sessionId, videoType, seasonId, epId, avid, cid, page, downloaded, platform, tid, playerType, subType),
        )
    }

    /** The same event as [report], sent by PlayReportServiceV2 when an item starts. */
    fun reportStartEvent(
        sessionId: String, videoType: Int, seasonId: String?, epId: String, avid: Long, cid: Long, page: Int,
        downloaded: Boolean, platform: Int, tid: Int?, playerType: Int, subType: String,
    ) {
        NeuronReportHelper.reportPlayer(
            "ott-platform.player.play-start.sys",
            params(sessionId, videoType, seasonId, epId, avid, cid, page, downloaded, platform, tid, playerType, subType),
        )
    }

    private fun params(
        sessionId: String, videoType: Int, seasonId: String?, epId: String, avid: Long, cid: Long, page: Int,
        downloaded: Boolean, platform: Int, tid: Int?, playerType: Int, subType: String,
    ): Map<String, String> = mapOf(
        "session_id" to sessionId,
        "video_type" to videoType.toString(),
        "season_id" to (seasonId ?: ""),
        "epid" to epId,
        "avid" to avid.toString(),
        "cid" to cid.toString(),
        "page" to page.toString(),
        "downloaded" to (if (downloaded) "1" else "0"),
        "platform" to platform.toString(),
        "tid" to (tid?.toString() ?: ""),
        "player_type" to playerType.toString(),
        "sub_type" to subType,
    )
}

/*
 * Operations on the primary video that secondary controllers call back into. These include
 * replaying the current video, switching episode, opening a detail card, and starting a live or a
 * whole video.
 */
package com.galrator.tv.yst.player.secondary

import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.CommonData

interface IVideoPrimary {
    /**
     * Both trailing arguments default to null. ActivityResultHandler passes progress after
     * dividing the player's value by 1000.
     */
    fun replayCurrentVideo(rebuild: Boolean, fromSpmid: String? = null, progress: Int? = null)
    fun recoverPrimaryVideo(detailCard: AutoPlayCard?, detailProgress: Pair<Int, Long>?, needRefreshCard: Boolean) {}
    fun setUserHandle(userHandle: Boolean)
    fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int)

    /**
     * 点击跳转到 详情页面
     */
    fun onDetailCardSelect(videoType: String, cardId: String, videoId: Long, spmid: String?, listType: Int?, perfParams: BusinessPerfParams?) {}

    /**
     * 播放一个直播
     */
    fun playWholeLive(videoDetail: AutoPlayCard, extraData: DetailApiModel.RequestExtraData?, isMutiScene: Boolean) {}
    /**
     * 播放一个视频
     */
    fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {}

    /**
     * 是否处于正在播放的状态，视频或者直播
     */
    fun isRunning(): Boolean
    fun responseSuccess() {}
    fun requestFail(response: com.bilibili.okretro.GeneralResponse<Any>?) {}
    /**
     * This defaults to null, so implementers without report data need not override it.
     */
    fun getReportData(): CommonData.ReportData? = null
}

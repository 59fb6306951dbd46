/*
 * Detail-page secondary controller that sets play mode 2 before detail requests and continuous
 * play. It holds a one-shot RequestExtraData whose search fields are copied into the next detail
 * request and then dropped.
 */
package com.galrator.tv.yst.ui.videoPlay

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.player.secondary.VideoSecondaryController

/**
 * VideoSecondaryController 的详情页实现。
 *
 * 此处缓存了外部传入的 RequestExtra，在真正发起详情请求前将其中的搜索相关字段写入最终请求对象。
 */
class VideoPlaySecondaryController(primary: IVideoPrimary) :
    VideoSecondaryController(primary), VideoPlayDetailController {
    /**
     * Stored by updateRequestExtraData and used by the next requestDetail only; null means there
     * is nothing to merge.
     */
    private var requestExtra: DetailApiModel.RequestExtraData? = null
    /**
     * 详情请求入口，以详情模式发起请求。
     */
    override fun acquireDetail(
        videoType: String,
        videoId: String,
        details: DetailApiModel.RequestExtraData,
        perfParams: BusinessPerfParams?,
        playerStyle: IPlayerStyleController?,
    ) {
        playMode = 2
        // reuse is not passed, so it takes the default declared for requestDetail.
        requestDetail(videoType, videoId, details, perfParams = perfParams, playerStyle = playerStyle)
    }

    override fun applyPlayerStyle(mPlayStyleListener: BusinessPerfParams?, playerStyle: IPlayerStyleController?) {
        playMode = 2
        // Calls the base onContinuousPlay directly, after playMode is set, with the given style
        // controller.
        super.onContinuousPlay(mPlayStyleListener, playerStyle)
    }

    override fun updateRequestExtraData(requestExtra: DetailApiModel.RequestExtraData) {
        this.requestExtra = requestExtra
    }

    override fun getAutoPlayCard(): AutoPlayCard? {
        return mContinusDetail
    }


    /**
     * 重写请求方法，将缓存的 RequestExtraData 中的搜索相关字段合并进最终请求。
     */
    override fun requestDetail(
        videoType: String?,
        videoId: String?,
        details: DetailApiModel.RequestExtraData?,
        reuse: Boolean,
        perfParams: BusinessPerfParams?,
        playerStyle: IPlayerStyleController?,
    ) {
        details?.run {
            // With null details or nothing cached, the request data passes through unchanged.
            val requestExtraData = requestExtra ?: return@run
            // Only the search fields are copied; fromSpmid and isAd on the cached object are
            // ignored.
            searchTrace = requestExtraData.searchTrace
            keyword = requestExtraData.keyword
            term = requestExtraData.term
            keywordFrom = requestExtraData.keywordFrom
            // Cleared so that the cached search fields apply to one request only.
            requestExtra = null
        }
        super.requestDetail(videoType, videoId, details, reuse, perfParams, playerStyle)
    }

    override fun update(topicId: String) {
        requestTopic(topicId)
    }
}

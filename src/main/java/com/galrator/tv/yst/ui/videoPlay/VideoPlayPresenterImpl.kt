/*
 * Reads the launch Bundle, picks one of four request paths by which id is present, and sends
 * detail or topic requests to a secondary controller that is built over this presenter. That
 * controller calls back through the IVideoPrimary methods, and those forward cards to the view;
 * when it cannot continue or step back, IPrimaryCts supplies the next, previous or preload card.
 * Fields filled during parsing (cid, coverFlag, progress, jumpId, searchTrace and the spmid
 * values) are read later when playback starts and when report data is built, so restoreState has
 * to run before those callbacks. The search trace, cover jump, jump id and first fromSpmid are
 * reset once they have been consumed.
 */
package com.galrator.tv.yst.ui.videoPlay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.cts.IPrimaryCts
import com.galrator.tv.yst.cts.IPrimaryUpdater
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.player.storage.VideoIndexInfo
import com.galrator.tv.yst.player.storage.VideoIndexInfoStorage
import com.galrator.tv.yst.player.utils.PlayHistoryReader
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.vallevan.lib.BundleUtil
import tv.danmaku.android.log.BLog

/**
 * VideoPlayPresenter 实现类。
 *
 * 负责解析页面参数、组装请求参数并发起详情请求，
 * 续播与上一集在二级控制器无法处理时交由 [IPrimaryCts] 完成。
 */
class VideoPlayPresenterImpl(override var view: VideoPlayView) : VideoPlayPresenter, IVideoPrimary {

    /**
     * -1 means the Bundle carried no cid; restoreState prefers any other value as the episode id,
     * and resolvePlayHistory looks it up in the card for cover jumps.
     */
    private var cid: Long = -1
    private var coverFlag: Boolean = false
    /**
     * Start position read from the Bundle, used only by the cover-jump case in resolvePlayHistory.
     */
    private var progress: Long = 0
    private var fromSpmid: String? = null
    /**
     * Episode or video id to jump to; only values above zero are used, and resolvePlayHistory
     * resets it to 0 after using it.
     */
    private var jumpId: Long = 0
    private var searchTrace: String? = null
    /**
     * Lets getReportData send the stored fromSpmid only once; later reports reuse the current
     * spmid.
     */
    private var spmidSent = false
    private var spmid: String? = null
    private var isAd = false
    /**
     * Read and then cleared by getReportData, so only the first report after setUserHandle(true)
     * counts as user-started.
     */
    private var userHandle = true
    /**
     * Set from the Bundle and by setAid; a non-empty value marks reports as a compilation.
     */
    private var serialId: String? = null
    /**
     * Built with this presenter as its IVideoPrimary, so its results come back through the
     * override methods below.
     */
    private val secondary: VideoPlayDetailController = VideoPlaySecondaryController(this)

    /**
     * 续播处理：二级控制器无法续播时播放下一张卡片，
     * 否则在远程配置开启且当前为推荐视频时展示结束页。
     */
    override fun isAutoPlayEnabled(playStyleListener: BusinessPerfParams?): Boolean {
        val playerStyle = playStyleListener
        // A false result means the secondary controller could not continue, so the primary card
        // queue is tried; with no next card, the controller applies its player style with no style
        // controller.
        if (!secondary.onContinuousPlay(playerStyle)) {
            val card = IPrimaryCts.getInstance().getNextCard()
            if (card == null) {
                secondary.applyPlayerStyle(playerStyle, null)
            } else {
                card.perfParams = playStyleListener
                view.showAndPlay(card, null)
            }
        } else {
            val isRecommended = secondary.getAutoPlayCard()?.isRecommend ?: false
            val showConfig =
                AppRemoteConfig.getInstance().getString("endpage_show")
            // String.toBoolean is true only for "true" in any letter case, so a missing or other
            // config value never shows the end page.
            if (showConfig != null && showConfig.toBoolean() && isRecommended) {
                view.onFinish()
                secondary.setIsRecommendVideo(true)
                BLog.i("endPageService", "call the show endpageWidget function")
            }
        }
        // The result is true on every branch.
        return true
    }

    /**
     * 解析传入参数并发起详情请求
     *
     * 依次按 seasonId、avid、topicId、serialId 是否为空选择请求方式。
     */
    override fun restoreState(bundle: Bundle) {
        val perfParams = BusinessPerfParams()
        // The perf node spans Bundle parsing and request dispatch and is closed at the end of this
        // method.
        perfParams.keyEventNode.start()
        val seasonId = BundleUtil.getString(bundle, "bundle_season_id")
        val isClass = BundleUtil.getBoolean(bundle, "bundle_is_class", false)
        val avid = BundleUtil.getString(bundle, "bundle_avid")
        val topicId = BundleUtil.getString(bundle, "bundle_topic_id")
        val serialIdArg = BundleUtil.getString(bundle, "bundle_serial_id")
        val mid = BundleUtil.getString(bundle, "bundle_mid")
        serialId = serialIdArg

        BLog.i(
            "VideoPlayPresenter",
            "parseParamsAndRequest seasonId: $seasonId, avid: $avid, topicId: $topicId, mSerialId: $serialId"
        )

        // 记录请求参数，后续播放器上报会复用这些上下文
        when {
            // Branch order sets priority: a season id wins over avid, topic and serial; a Bundle
            // with none of them is only logged.
            !seasonId.isNullOrEmpty() -> {
                jumpId = BundleUtil.getLong(bundle, "bundle_jump_ep_id", -1)
                parseCommonBundle(bundle)
                // Example: cid 123 gives "123"; cid -1 and jumpId 45 gives "45"; otherwise the
                // local cache is asked, which can return null.
                val realEpId = when {
                    cid != -1L -> cid.toString()
                    jumpId > 0L -> jumpId.toString()
                    else -> getVideoIdFromCache(seasonId)
                }
                // Class seasons request type "3", other seasons type "2".
                val videoType = if(isClass) "3" else "2"
                requestDetail(bundle, videoType, seasonId, realEpId, null, perfParams)
            }

            !avid.isNullOrEmpty() -> {
                parseCommonBundle(bundle)

                // If the primary card source already holds cards, the first one is played directly
                // and no detail request is made.
                if (IPrimaryCts.getInstance().hasPrimary()) {
                    playFirstCard(bundle, avid)
                } else {
                    jumpId = BundleUtil.getLong(bundle, "bundle_jump_video_id", -1)
                    requestDetail(bundle, "1", avid, null, null, perfParams);
                }
            }

            !topicId.isNullOrEmpty() -> {
                parseRollBundle(bundle)
                requestTopicPage(topicId)
            }
            !serialIdArg.isNullOrEmpty() -> {
                parseCommonBundle(bundle)
                // A missing jump id comes through as -1 and is sent as the string "-1".
                val semi = BundleUtil.getLong(bundle, "bundle_jump_video_id", -1)
                // The jump video id goes into requestDetail's serialId parameter, which becomes
                // serialAid on the request data.
                requestDetail(bundle, "17", serialIdArg, null, semi.toString(), perfParams, mid)
            }
        }
        perfParams.keyEventNode.end()
    }

    private fun playFirstCard(bundle: Bundle, avid: String) {
        val firstCard = IPrimaryCts.getInstance().getFirstCard(avid)
        // The extra data is cached in the secondary controller so that a later detail request
        // picks up its search fields; with no card, only the loading view is hidden.
        if (firstCard != null) {
            val details = buildRequestExtraData(bundle)
            secondary.updateRequestExtraData(details)
            view.showAndPlay(firstCard, null, consumeSearchTrace())
            view.onLoadError()
        } else {
            view.hideLoading()
        }
    }


    private fun requestTopicPage(topicId: String) {
        secondary.update(topicId)
    }

    private fun requestDetail(
        bundle: Bundle,
        type: String,
        id: String,
        epId: String?,
        serialId: String?,
        perfParams: BusinessPerfParams?,
        mid: String? = null,
    ) {
        // readHistoryPosition needs a numeric epId, so only the season path can send a saved
        // progress; the avid and serial paths pass null.
        val details = buildRequestExtraData(bundle).apply {
            this.epId = epId
            this.progress = readHistoryPosition(id, epId)
        }
        BLog.i("VideoPlayPresenter", "requestDetail requestExtraData: $details")
        details.serialAid = serialId
        details.mid = mid

        secondary.acquireDetail(
            type, id, details, perfParams
        )
    }

    override fun hasNextVideo(): Boolean {
        return isAd
    }

    override fun getReportData(): CommonData.ReportData {
        return CommonData.ReportData().apply {
            // The spmid from the secondary controller wins over the one stored while parsing.
            spmid = secondary.onPlayerSpmid() ?: this@VideoPlayPresenterImpl.spmid
            // First call: the stored fromSpmid, for example the part after "}" in "from"; every
            // later call repeats the current spmid.
            fromSpmid = if (!spmidSent) {
                spmidSent = true
                this@VideoPlayPresenterImpl.fromSpmid
            } else this.spmid
            // User-started plays report an empty autoPlay and automatic ones "6"; userHandle is
            // cleared below, so later reports count as automatic.
            this.autoPlay = if (userHandle) "" else "6"
            this.compilationsType = if (!serialId.isNullOrEmpty()) "8" else ""
            this.compilationsId = serialId ?: ""
            userHandle = false
        }
    }

    override fun onPlayRequest(spmid: String?) {
        if (fromSpmid != spmid) fromSpmid = spmid
    }

    override fun onAttach() {
        super<VideoPlayPresenter>.onAttach()
    }

    override fun onDetach() {
        super<VideoPlayPresenter>.onDetach()
        // The secondary controller is released first, then the shared primary updater data is
        // cleared.
        secondary.onDestroy()
        IPrimaryUpdater.getInstance().clearData()
    }

    override fun isRunning() = view.isRunning

    override val isPlaying: Boolean
        get() = secondary.onBackFullScreen()

    override fun onActResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return secondary.onActResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun setAid(mAid: String?) {
        serialId = mAid
    }

    override fun attachPlayer(mPlayer: ICompatiblePlayer?) {
        secondary.onVideoStart(mPlayer)
    }

    override fun setPlayer(player: ICompatiblePlayer?) {
        secondary.setPlayer(player)
    }

    override fun setUserHandle(userHandle: Boolean) {
        this.userHandle = userHandle
    }

    override fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int) {
        view.showCard(videoDetail, index)
    }

    override fun playWholeLive(
        videoDetail: AutoPlayCard,
        extraData: DetailApiModel.RequestExtraData?,
        isMutiScene: Boolean,
    ) {
        view.showAndPlay(videoDetail, null, consumeSearchTrace())
    }

    override fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {
        // resolvePlayHistory can replace the given history with a cover or jump position.
        view.showAndPlay(videoDetail, resolvePlayHistory(videoDetail, playHistory), consumeSearchTrace())
    }

    override fun replayCurrentVideo(rebuild: Boolean, fromSpmid: String?, progress: Int?) {
        view.onRefresh(rebuild, fromSpmid, progress)
    }

    override fun requestFail(response: GeneralResponse<Any>?) {
        // A response is passed on to the view; a null response only hides loading.
        if (response != null) {
            view.onResponse(response)
        } else {
            view.hideLoading()
        }
    }

    override fun responseSuccess() {
        view.onLoadError()
    }

    override fun playPrev(perfParams: BusinessPerfParams?) {
        // The secondary controller is asked first; if the primary queue has no previous card
        // either, nothing happens.
        if (secondary.onPlayPrev(perfParams)) {
            return
        }
        val preCard = IPrimaryCts.getInstance().getPreCard()
        if (preCard != null) {
            preCard.perfParams = perfParams
            view.showAndPlay(preCard, null)
        }
    }

    private fun parseCommonBundle(bundle: Bundle) {
        // Defaults: cid -1, no cover jump, progress 0.
        cid = BundleUtil.getLong(bundle, "bundle_cid", -1)
        coverFlag = BundleUtil.getBoolean(bundle, "bundle_cover", false)
        progress = BundleUtil.getLong(bundle, "bundle_progress", 0)
        val from = BundleUtil.getString(bundle, "from")
        val fromSpmid = BundleUtil.getString(bundle, "spmid_from")

        if (!from.isNullOrEmpty()) {
            // Example: "abc}xyz" gives pos 4, spmid "abc}" and fromSpmid "xyz"; with no "}" pos is
            // 0, and with "}" first pos is 1, so in both cases the whole string becomes fromSpmid.
            val pos = from.indexOf("}") + 1
            var spmid: String? = null
            if (pos > 1) {
                this.fromSpmid = from.substring(pos)
                spmid = from.substring(0, pos)
            } else {
                this.fromSpmid = from
            }
            //spmid优先以app传入为准
            if (!TextUtils.isEmpty(fromSpmid)) this.fromSpmid = fromSpmid
            // spmid is null here whenever from had no usable "}" prefix.
            InfoEyesReportHelper.reportVisit(
                "tv_detail_view",
                spmid
            )
        }
        // Set on every call, even when from is empty.
        spmid = "ott-platform.ott-detail.0.0"
    }

    private fun buildRequestExtraData(bundle: Bundle): DetailApiModel.RequestExtraData {
        // Also sets the searchTrace and isAd fields; fromSpmid must already be parsed, which
        // parseCommonBundle does before each caller reaches here.
        searchTrace = BundleUtil.getString(bundle, "search_trace")
        val keyword = BundleUtil.getString(bundle, "bundle_search_key")
        val term = BundleUtil.getString(bundle, "bundle_search_input")
        val keywordFrom = BundleUtil.getString(bundle, "bundle_keyword_from")
        isAd = BundleUtil.getBoolean(bundle, "bundle_is_ad", false)

        return DetailApiModel.RequestExtraData().apply {
            this.fromSpmid = this@VideoPlayPresenterImpl.fromSpmid
            this.searchTrace = this@VideoPlayPresenterImpl.searchTrace
            this.keyword = keyword
            this.term = term
            this.keywordFrom = keywordFrom
            this.isAd = this@VideoPlayPresenterImpl.isAd
        }
    }

    /**
     *
     * 解析 topic 入口的 bundle 参数并上报访问
     * */
    private fun parseRollBundle(bundle: Bundle) {
        // Topic entries use fixed spmid values and report the raw from value as-is.
        spmid = "ott-platform.ott-roll.0.0"
        fromSpmid = "ott-platform.ott-roll.0.0"
        val from = BundleUtil.getString(bundle, "from")
        InfoEyesReportHelper.reportVisit(
            "tv_roll_view",
            from
        )
    }

    private fun getVideoIdFromCache(vId: String?): String? {
        if (vId == null) return ""
        // Only logged-out users consult the local index cache keyed by the season id; logged-in
        // users and cache misses get null, so no episode id is sent.
        if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            val info = VideoIndexInfo(VideoIndexInfoStorage.getCacheKey(vId))
            val storage = VideoIndexInfoStorage(FoundationAlias.getFapp())
            if (storage.fetchData(info)) {
                return  info.videoId
            }
        }
        return null
    }

    /**
     * 读取历史记录位置，若存在则返回已观看进度。
     */
    private fun readHistoryPosition(seasonId: String?, epId: String?): Long? {
        val seasonLong = seasonId?.toLongOrNull() ?: return null
        val episodeLong = epId?.toLongOrNull() ?: return null
        // History is read only when the view is an Activity; a non-numeric season or episode id
        // also yields null.
        val activity = view as? Activity ?: return null
        val storage = PlayerHistoryStorage(activity)
        return storage.readSingleBangumi(seasonLong, episodeLong)?.currentPos
    }

    /**
     * 读取搜索 trace 后立即清空。
     */
    private fun consumeSearchTrace(): String? {
        // A non-empty trace is returned once and then cleared; an empty one is left in place and
        // null is returned.
        return searchTrace?.takeIf { it.isNotEmpty() }?.also { searchTrace = null }
    }

    /**
     * 计算起播位置：封面跳转时按 [cid] 与传入进度定位，未给出历史记录时按跳转 ID 定位，否则沿用传入的历史记录。
     */
    private fun resolvePlayHistory(preCard: AutoPlayCard, playHistory: Pair<Int, Long>?): Pair<Int, Long>? {
        return when {
            // The cover jump takes priority even over a given history. Example: cid found at index
            // 2 with progress 30000 gives Pair(2, 30000). The flag is cleared even when cid is not
            // found.
            coverFlag -> {
                coverFlag = false
                val targetIndex = PlayHistoryReader.findIndexByVideoId(preCard, cid)
                if (targetIndex >= 0) {
                    Pair(targetIndex, progress)
                } else {
                    null
                }
            }
            // The jump id is used only when no history was given, and it starts playback at
            // position 0.
            playHistory == null && jumpId > 0L -> {
                val targetIndex = PlayHistoryReader.findIndexByVideoId(preCard, jumpId)
                jumpId = 0L
                if (targetIndex >= 0) {
                    Pair(targetIndex, 0L)
                } else {
                    null
                }
            }
            else -> playHistory
        }
    }

    /**
     * The secondary controller's preloaded card is used first, then the primary source's preload
     * card.
     */
    override val autoPlayCardInfo: AutoPlayCard?
        get() = secondary.onPreloadVideo() ?: IPrimaryCts.getInstance().getPreloadCard()
}

/*
 * Switches playback between the main screen (PRIMARY_PLAY) and secondary detail or topic pages,
 * tracking the current page in playMode. Entry points such as card clicks, continuous play, voice
 * commands and back presses decide the mode and ask the lazily built DetailApiModel or
 * TopicApiModel for data. The models get this controller at construction, and its responder
 * callbacks further down hand the returned cards to videoPrimary to play. Every secondary page
 * left behind is pushed with its progress into reporter, which back and return-to-primary read and
 * then clear. Most player calls are null-safe, so they do nothing until setPlayer or onVideoStart
 * has supplied a player.
 */
package com.galrator.tv.yst.player.secondary

import android.content.Intent
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.api.TopicPlayList
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.utils.BackPressHelper
import com.galrator.tv.yst.player.utils.PlayHistoryReader
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceMediaControlListener
import com.galrator.tv.yst.support.thirdparty.SwitchListener
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.videoplayer.core.api.IPerfParams

open class VideoSecondaryController(private val videoPrimary: IVideoPrimary) :
    ISecondaryController,
    IDetailResponder,
    IVideosPlayDirectorService.PlayListSelectListener,
    TopicResponder,
    VideoPrepareListener {

    /**
     * playMode always holds one of these three values; onPlayerSpmid, onPreloadVideo,
     * isSecondPlayMode and every navigation method branch on it.
     */
    companion object {
        const val TAG = "VideoSecondaryController"

        //主屏播放
        const val PRIMARY_PLAY = 1
        //二级详情页播放
        const val SECONDARY_DETAIL_PLAY = 2
        //二级话题页播放
        const val SECONDARY_TOPIC_PLAY = 3
    }

    /**
     * Replaced by setPlayer and again on every onVideoStart; while null, the player calls below
     * are skipped and their values become null.
     */
    private var player: ICompatiblePlayer? = null
    /**
     * Changed only through updateSpmid and exposed by onPlayerSpmid only outside primary mode.
     */
    private var spmid: String? = null

    /**
     * Both models are created on first access, so even a status check such as topicModel.isLoading
     * in onPlayPrev will construct the topic model.
     */
    private val detailModelLazy = lazy { DetailApiModel(this) }
    private val topicModelLazy = lazy { TopicApiModel(this) }

    private val detailModel get() = detailModelLazy.value
    private val topicModel get() = topicModelLazy.value

    /**
     * Overwritten on every detail-mode onContinuousPlay with the chosen continuation card,
     * including null when there is none.
     */
    var mContinusDetail: AutoPlayCard? = null

    /**
     * Starts in primary mode; requestTopic sets topic mode, detail entry points set detail mode,
     * and the return paths reset it to primary.
     */
    protected var playMode: Int = PRIMARY_PLAY

    // 语音控制实现
    private val voiceListener: CoocaaVoiceMediaControlListener = object : CoocaaVoiceMediaControlListener {
        // The spoken episode is used as a zero-based index into the episode list of the current
        // detail. With five episodes, 4 selects the last one, while 5 or -1 returns the not-found
        // reply.
        override fun mediaGoToEpisode(episode: Long): String {
            val detail = detailModel.currentDetail ?: return "啊哦，没有这个集数哦"
            // Falls to 0 when there is no play list or no episode-type entry, so every request
            // then gets the not-found reply.
            val epSize = detail.playList?.find { it.isEpType() }?.listCards?.size ?: 0
            val depEp = episode.toInt()
            return if (depEp in 0..<epSize) {
                // consumed is false, so onEpCardSelect really changes the episode through
                // videoPrimary instead of only updating bookkeeping.
                this@VideoSecondaryController.onEpCardSelect(depEp, false)
                "好嘞"
            } else {
                "啊哦，没有这个集数哦"
            }
        }
    }
    /**
     * Used only by onBackFullScreen to decide whether a back press in secondary mode is consumed.
     */
    private val playHistory = BackPressHelper()
    //二级页播放记录，用于返回
    private val reporter = PlayHistoryManager()

    override fun setPlayer(player: ICompatiblePlayer?) {
        this.player = player
    }

    /**
     * Open so subclasses can change how detail requests are sent; its results come back through
     * the detail responder callbacks in this class.
     */
    protected open fun requestDetail(
        videoType: String?,
        videoId: String?,
        extraData: DetailApiModel.RequestExtraData? = null,
        needRetry: Boolean = false,
        perfParams: BusinessPerfParams? = null,
        playerStyle: IPlayerStyleController?
    ) {
        detailModel.requestDetail(
            videoType,
            videoId,
            extraData,
            needRetry,
            perfParams,
            playerStyle
        )
    }

    /**
     * The mode is switched before the request, so the topic callbacks and onContinuousPlay already
     * see topic mode when the reply arrives.
     */
    protected fun requestTopic(topicId: String?, topicIndex: Int = -1) {
        playMode = SECONDARY_TOPIC_PLAY
        topicModel.requestTopic(topicId, topicIndex)
    }

    /**
     * Installs the listeners on the global voice manager; they stay active until unbind replaces
     * them with null.
     */
    override fun bind(keyEventDelegate: PlayerKeyEventDelegate) {
        CoocaaVoiceControlManager.voiceMediaControlListener = voiceListener
        CoocaaVoiceControlManager.switchListener = KeySwitchListener(keyEventDelegate)
    }

    /**
     * Only the detail model's request is stopped here.
     */
    override fun onDestroy() {
        detailModel.stopRequest()
    }

    /**
     * In primary mode null is returned.
     */
    override fun onPlayerSpmid(): String? {
        return if (playMode != PRIMARY_PLAY) {
            spmid
        } else {
            null
        }
    }

    private fun updateSpmid(newSpmid: String) {
        if (spmid != newSpmid) {
            spmid = newSpmid
        }
    }

    override fun retryRequestViewIfNeeded() {
        detailModel.retryRequestViewIfNeeded()
    }

    //返回播放上一个
    override fun onPlayPrev(
        perfParams: BusinessPerfParams?,
        controller: IPlayerStyleController?
    ): Boolean {
        // Returning false leaves the previous-item key to the caller whenever no secondary page is
        // active.
        if (playMode == PRIMARY_PLAY) {
            return false
        }

        // While a detail or topic load is running, the key is swallowed without popping another
        // page.
        if (detailModel.isRequesting || topicModel.isLoading) {
            return true
        }

        // Saves the leaving card's progress under the same key that resolvePlayPosition later
        // reads with getResume, so coming back resumes it.
        saveHistoryProgress()

        // When nothing is left to pop, no request is made but the key still counts as handled.
        val page = reporter.popPage()
        if (page != null) {
            if (page.type == SECONDARY_DETAIL_PLAY) {
                playMode = SECONDARY_DETAIL_PLAY
                var extraData: DetailApiModel.RequestExtraData? = null
                // For serial detail pages, the saved serialOid must travel as serialAid so the
                // serial is requested again.
                if (AutoPlayUtils.isSerial(page.videoType?.toInt())) {
                    //如果是剧集
                    extraData = DetailApiModel.RequestExtraData().apply {
                        serialAid = page.serialOid
                    }
                }
                requestDetail(page.videoType, page.videoId, extraData, false, perfParams, controller)
            } else if (page.type == SECONDARY_TOPIC_PLAY) {
                requestTopic(page.topicId, page.topicIndex - 1)
            }
        }

        // Every secondary path reports the key as handled, even when no page was restored.
        return true
    }

    //当前视频播放结束后继续播放
    override fun onContinuousPlay(
        perfParams: BusinessPerfParams?,
        controller: IPlayerStyleController?
    ): Boolean {
        // In detail mode, the next card comes from the detail model's continuation pair: the card
        // and the list passed on for UGC.
        if (playMode == SECONDARY_DETAIL_PLAY) {
            if (detailModel.isRequesting || topicModel.isLoading) return true
            val result = detailModel.getContinuousDetail()
            val continueDetailCard = result?.first

            mContinusDetail = continueDetailCard
            val showEndPage = AppRemoteConfig.getInstance().getString("endpage_show")
            // toBoolean is true only for the text true in any letter case, so a missing or other
            // config value keeps the normal continuation.
            val isShowEndPage = showEndPage != null && showEndPage.toBoolean()
            BLog.i("VideoPlayPresenter", "showEndpge: $isShowEndPage")
            // A recommended card with the end page enabled stops here: nothing is requested and
            // the end page is left to show.
            if(isShowEndPage && continueDetailCard?.isRecommend == true){
                //展示roll卡结束页
                return true
            }
            // With no continuation card nothing is requested, yet true is still returned below.
            continueDetailCard?.let {
                // Pushes the current detail page with its progress before loading the next, so
                // back can return to it.
                reportPlayState()
                if (AutoPlayUtils.isOGV(it.cardType)) {
                    // The type codes match the ones in onVideoStart: OGV 2, UGC 1, live 15 or 4,
                    // serial 17.
                    requestDetail(
                        "2",
                        it.cardId.toString(),
                        DetailApiModel.RequestExtraData("ott-platform.ott-detail.auto-play.all"),
                        false,
                        perfParams,
                        controller
                    )
                } else if (AutoPlayUtils.isUGC(it.cardType)) {
                    val extraData =
                        DetailApiModel.RequestExtraData("ott-platform.ott-detail.auto-play.all").also { extraData ->
                            extraData.listContinuousPlay = result!!.second
                        }
                    requestDetail(
                        "1",
                        it.cardId.toString(),
                        extraData,
                        false,
                        perfParams,
                        controller
                    )
                } else if (AutoPlayUtils.isLive(it.cardType)) {
                    requestDetail(
                        if (it.cardType == 15) "15" else "4",
                        it.cardId.toString(),
                        DetailApiModel.RequestExtraData("ott-platform.detail-competition.0.0"),
                        false,
                        perfParams,
                        controller
                    )
                } else if (AutoPlayUtils.isTopic(it.cardType)) {
                    // A topic card needs at least one jump; its first jump id becomes the topic
                    // id, otherwise nothing is loaded.
                    val jumps = it.jumps
                    if (!jumps.isNullOrEmpty()) {
                        requestTopic(jumps[0].jumpId.toString())
                    }
                } else if (AutoPlayUtils.isSerial(it.cardType)) {
                    // Starts at 0 and takes the first serial-type jump. When jumps is null and
                    // bottomListSerialId is 42, the id becomes 42, but an empty jump list keeps 0.
                    var jumpId = "0"
                    it.jumps?.find { jump -> jump.isSerialJumpType() }?.let { jump ->
                        jumpId = jump.jumpId.toString()
                    }
                    if (it.jumps == null && it.bottomListSerialId > 0) {
                        jumpId = it.bottomListSerialId.toString()
                    }
                    val extraData =
                        DetailApiModel.RequestExtraData("ott-platform.ott-detail.auto-play.all").also { extraData ->
                            extraData.serialAid = it.cardId.toString()
                        }
                    requestDetail("17", jumpId, extraData, false, null, controller)
                }
            }
        } else if (playMode == SECONDARY_TOPIC_PLAY) {
            // In topic mode, the position is pushed first so a later back press can reopen the
            // topic, and then the next topic card plays.
            saveTopicProgress()
            playFirstCard(perfParams, controller)
        } else {
            return false
        }
        return true
    }

    //二级详情页点击
    override fun onDetailCardSelect(
        videoType: String,
        cardId: String,
        videoId: Long,
        spmid: String?,
        listType: Int?,
        perfParams: IPerfParams?,
        forbid: Boolean?
    ) {
        // The mode from before this click decides below whether the track id is cleared.
        val oldPlayMode = playMode
        val params = perfParams as? BusinessPerfParams
        //手动点击详情页的视频，设置播放入口
        player?.playEnter = if (listType == 2) //剧集
            2 else
            1
        //播放过程中切换视频，进行上报和进度保存
        reportPlayState()
        if (playMode == PRIMARY_PLAY || playMode == SECONDARY_TOPIC_PLAY) {
            playMode = SECONDARY_DETAIL_PLAY
        }
        videoPrimary.setUserHandle(true)
        //播放视频
        videoPrimary.onDetailCardSelect(
            videoType,
            cardId,
            videoId,
            spmid,
            listType,
            params
        )
        // The track id is cleared only when moving from one detail page to another, not when
        // entering from primary or topic mode.
        if (oldPlayMode == SECONDARY_DETAIL_PLAY) {
            player?.setTrackId("")
        }
        //加载详情
        if (listType == 6) {
            //直播卡
            val copy = (player?.getPlayCardData() as? AutoPlayCard)?.clone()?.apply {
                esportExt?.roomId = cardId.toLongOrNull() ?: 0
                this.cardId = cardId.toLongOrNull() ?: 0
                this.perfParams = params
            }
            if (copy != null) {
                //尝试直接播放
                videoPrimary.playWholeLive(copy, null, true)
            }
        } else {
            // forbid overrides the default only when given, and epId is set only for type 2 with a
            // non-zero videoId.
            val extraData = DetailApiModel.RequestExtraData(spmid).also {
                if (forbid != null) {
                    it.forbid = forbid
                }
                //只有番剧需要携带epid
                if (videoType == "2" && videoId != 0L) {
                    it.epId = videoId.toString()
                }
            }

            // Requests by serial for list type 10, or for list type 4 under the new fullscreen
            // style unless forbid is true. For example, list type 4 with forbid null goes by
            // serial, while forbid true uses videoType.
            if(listType == 10 || (listType == 4 && BiliConfig.isNewFullScreenStyle == true && (forbid == null || forbid == false))) {
                //按剧集请求详情
                extraData.serialAid = videoId.toString()
                requestDetail("17", cardId, extraData, false, params, null)
            }else {
                requestDetail(videoType, cardId, extraData, false, params, null)
            }
        }
    }

    //二级话题页点击
    override fun onTopicCardSelect(topicId: String) {
        requestTopic(topicId)
    }

    //切换剧集
    override fun onEpCardSelect(epIndex: Int, consumed: Boolean) {
        // When consumed is true, the episode is not changed here; only the user-handle flag, play
        // entry and report data are updated.
        val oldPlayMode = playMode
        if (!consumed) {
            val detail = detailModel.currentDetail
            // Without a loaded detail, no episode changes and playMode stays as it was.
            if (detail != null) {
                //更新状态
                playMode = SECONDARY_DETAIL_PLAY
                updateSpmid("ott-platform.ott-detail.0.0")
                detail.isDetail = true
                videoPrimary.changeVideoEpisode(detail, epIndex)
            }
        }
        //播放剧集内切换，视频切换
        videoPrimary.setUserHandle(true)
        player?.playEnter = 1
        // fromSpmid is always copied from the report data.
        videoPrimary.getReportData()?.let {
            player?.setFromSpmid(it.fromSpmid)
            //只有从一级选剧集才设置trackId
            if (oldPlayMode == PRIMARY_PLAY) {
                player?.setTrackId(it.trackId)
            }
        }
    }

    //自动回到一级播放
    override fun recoverPrimary() {
        //不是二级页不需要回到一级
        if (playMode == PRIMARY_PLAY) return

        //二级页播放进度上报
        if (playMode == SECONDARY_DETAIL_PLAY) {
            // Only detail pages are pushed; topic pages are pushed earlier by saveTopicProgress.
            reportPlayState()
        }

        //回到一级播放
        playMode = PRIMARY_PLAY

        // The saved card and progress go back to the primary player, and clearing afterward makes
        // the next secondary visit start with empty history.
        val cardData = reporter.getCardWithProgress()
        videoPrimary.recoverPrimaryVideo(
            cardData?.first,
            cardData?.second,
            false
        )
        reporter.clear()
    }

    //回到一级播放
    override fun onUpperJumpClick() {
        // Same steps as recoverPrimary, started from the upper jump button.
        if (playMode == PRIMARY_PLAY) return
        //二级页播放进度上报
        if (playMode == SECONDARY_DETAIL_PLAY) {
            reportPlayState()
        }
        playMode = PRIMARY_PLAY
        val cardData = reporter.getCardWithProgress()
        videoPrimary.recoverPrimaryVideo(cardData?.first, cardData?.second, false)
        reporter.clear()
    }

    //主页面全屏返回
    override fun onBackFullScreen(): Boolean {
        if (playMode != PRIMARY_PLAY) {
            // The back press leaves secondary mode only when the helper consumes it; otherwise
            // false lets the caller handle it.
            val consumed = playHistory.handleBackPress(player)
            if (consumed) {
                if (playMode == SECONDARY_DETAIL_PLAY) {
                    //二级页播放进度上报
                    reportPlayState()
                }
                //二级页设置成一级
                playMode = PRIMARY_PLAY
                //处理返回
                val cardData = reporter.getCardWithProgress()
                // True when exactly one page is recorded; that flag goes to recoverPrimaryVideo.
                val playFromOutside = reporter.getStackSize() == 1
                videoPrimary.recoverPrimaryVideo(cardData?.first, cardData?.second, playFromOutside)
                reporter.clear()
            }
            return consumed
        }
        // In primary mode, back is always reported as handled.
        return true
    }

    /* 以下是action返回的处理 */
    override fun onActResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Gives the player, the primary view and the detail model to the shared result handler and
        // returns its verdict.
        return ActivityResultHandler.handleActivityResult(
            player, videoPrimary, requestCode, resultCode, data, detailModel
        )
    }

    //记录当前二级详情页的播放状态
    private fun reportPlayState() {
        // Pushes the current request's two values with the player's episode, progress and
        // duration, plus the current detail card.
        detailModel.currentRequest.let {
            reporter.pushSerialPage(
                it.first, it.second, player?.epIndex, player?.getProgress(), player?.getDuration(),
                detailModel.currentDetail
            )
        }
    }

    //保存进度,用于返回
    private fun saveHistoryProgress() {
        // Serial cards are keyed by their first cid's videoId and other cards by cardId, the same
        // choice resolvePlayPosition makes when reading.
        val curPlayer = player ?: return
        val detailCard = curPlayer.getPlayCardData()
        if (detailCard is AutoPlayCard) {
            val cardId = if (AutoPlayUtils.isSerial(detailCard.cardType)) {
                detailCard.autoPlay?.cidList?.get(0)?.videoId?.toString()
            } else {
                detailCard.cardId.toString()
            }
            reporter.saveResume(
                cardId, curPlayer.epIndex,
                curPlayer.getProgress(),
                curPlayer.getDuration()
            )
        }
    }

    private fun saveTopicProgress() {
        // A topic position is pushed even without a player card; card id and progress are then
        // null.
        val position = topicModel.getPosition()
        val detailCard = player?.getPlayCardData()
        if (player != null && detailCard is AutoPlayCard) {
            val cardId = detailCard.cardId.toString()
            reporter.pushTopicPage(
                position.first, position.second, cardId, player?.epIndex,
                player?.getProgress(), player?.getDuration()
            )
        } else {
            reporter.pushTopicPage(position.first, position.second, null, null, null, null)
        }
    }

    /**
     * Preparation results are not used here.
     */
    override fun onPrepared(success: Boolean) {}

    //切换资源视频
    override fun onVideoStart(player: ICompatiblePlayer?) {
        val playData = player?.getPlayCardData()
        // Outside detail mode, a card with an empty play list gets a detail request so the list
        // can be filled.
        if (player != null && SECONDARY_DETAIL_PLAY != playMode && playData is AutoPlayCard) {
            //列表为空时去拉取列表
            if (playData.playList.isNullOrEmpty()) {
                // The checks run in order, so OGV and UGC come before the literal types 4 and 15;
                // any other card type yields an empty type.
                val type = if (AutoPlayUtils.isOGV(playData.cardType)) "2"
                else if (AutoPlayUtils.isUGC(playData.cardType)) "1"
                else if (playData.cardType == 4) "4"
                else if (playData.cardType == 15) "15"
                else if (AutoPlayUtils.isSerial(playData.cardType)) "17"
                else ""
                if (type.isNotEmpty()) {
                    val idString = playData.cardId.toString()
                    // The first cid's videoId goes in as epId when present, and the request below
                    // is sent with retry enabled.
                    val requestExtraData = DetailApiModel.RequestExtraData(false).also {
                        playData.autoPlay?.cidList?.firstOrNull()?.let { cid ->
                            it.epId = cid.videoId.toString()
                        }
                    }
                    requestDetail(type, idString, requestExtraData, true, null, null)
                } else {
                    player.refreshPlayList(playData)
                    // Unknown card types only refresh the play list from the card itself.
                }
            }
        }
        // Registered on every start, so selection events and player follow whichever player last
        // started a video.
        player?.setOnPlayListSelectListener(this)
        this.player = player
    }

    /**
     * Detail mode preloads the same continuation card onContinuousPlay would use; topic mode asks
     * for the next topic card with false.
     */
    override fun onPreloadVideo(): AutoPlayCard? {
        return when (playMode) {
            SECONDARY_DETAIL_PLAY -> detailModel.getContinuousDetail()?.first
            SECONDARY_TOPIC_PLAY -> topicModel.getNextCard(false)
            else -> null
        }
    }

    override fun isLastEp(epId: Long?, cid: Long?): Boolean {
        val detail = detailModel.currentDetail
        // OGV details compare epId and UGC details compare cid; any other type has no id, so it is
        // never treated as the last episode.
        val playId = if (AutoPlayUtils.isOGV(detail?.cardType)) epId else {
            if (AutoPlayUtils.isUGC(detail?.cardType)) cid else null
        }
        if (playId == null) return false
        //查看epId对应的下标
        val cidList = detail?.autoPlay?.cidList
        val index = cidList?.indexOfFirst { it.videoId == playId }
        // A missing id never counts as last, so an empty list gives false. With three cids, the id at
        // index 2 gives true and at index 1 gives false.
        return cidList != null && index != null && index >= 0 && index == cidList.lastIndex
    }

    override fun setIsRecommendVideo(display: Boolean) {
        player?.setIsRecommendVideo(display)
    }

    /* 以下是二级页面响应处理 */
    override fun detailResponseSuccess(
        videoDetail: AutoPlayCard,
        extraData: DetailApiModel.RequestExtraData?
    ) {
        //处于停止状态不继续
        if (!videoPrimary.isRunning()) {
            return
        }
        videoDetail.fromPage = 16
        // A null extraData or one with playDetail set plays the detail; otherwise only the play
        // list is refreshed.
        if (extraData == null || extraData.playDetail) {
            updateSpmid("ott-platform.ott-detail.0.0")
            videoDetail.isDetail = true
            //直播直接播放
            if (AutoPlayUtils.isLive(videoDetail.cardType)) {
                // Live details play at once without a history lookup.
                videoPrimary.responseSuccess()
                videoPrimary.playWholeLive(videoDetail, extraData, false)
            } else {
                // The history lookup runs off the UI thread, and responseSuccess and playback then
                // run on the UI thread. A null result plays with no resume position.
                Task.callInBackground {
                    //非直播的尝试读取历史进度
                    resolvePlayPosition(videoDetail, extraData)
                }.continueWith({ task: Task<Pair<Int, Long>?> ->
                    videoPrimary.responseSuccess()
                    val resume = task.result
                    videoPrimary.playWholeVideo(videoDetail, resume)
                }, Task.UI_THREAD_EXECUTOR)
            }
        } else {
            videoPrimary.responseSuccess()
            player?.refreshPlayList(videoDetail)
        }
    }

    /**
     * OGV uses server history. Other cards first use progress this controller saved on secondary
     * pages, under the saveHistoryProgress key, and then fall back to the primary page history.
     */
    private fun resolvePlayPosition(
        videoDetail: AutoPlayCard,
        extraData: DetailApiModel.RequestExtraData?
    ): Pair<Int, Long>? {
        // 如果ogv需要使用服务端的历史记录
        return if (AutoPlayUtils.isOGV(videoDetail.cardType)) {
            PlayHistoryReader.readServer(videoDetail)
        } else {
            val id =
                if (AutoPlayUtils.isSerial(videoDetail.cardType))
                    videoDetail.autoPlay?.cidList?.get(0)?.videoId?.toString()
                else
                    videoDetail.cardId.toString()
            val history = reporter.getResume(id)
            // 在二级页面没有查到播放历史，则读取一级页面历史
            history ?: PlayHistoryReader.readHistory(videoDetail)
        }
    }

    /**
     * Errors arriving after the primary view stopped are dropped.
     */
    override fun detailRequestError(cardId: String?, refreshPlayList: Boolean?) {
        if (!videoPrimary.isRunning()) {
            return
        }
        BLog.e(TAG, "detailRequestError")
        // With refreshPlayList, the player gets a bare card holding only the card id; otherwise
        // the failure goes to videoPrimary with no response.
        if (refreshPlayList == true) {
            //刷新播放列表
            val cardInfo = AutoPlayCard().also {
                it.cardId = cardId?.toLong() ?: 0
            }
            player?.refreshPlayList(cardInfo)
        } else {
            videoPrimary.requestFail(null)
        }
    }

    /**
     * The typed response is passed on as GeneralResponse<Any> for requestFail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun detailResponseFail(
        response: GeneralResponse<AutoPlayCard>?,
        cardId: String?,
        refreshPlayList: Boolean?
    ) {
        if (!videoPrimary.isRunning()) {
            return
        }
        BLog.e(TAG, "detailResponseFail $response")
        if (refreshPlayList == true) {
            //刷新播放列表
            val cardInfo = AutoPlayCard().also {
                it.cardId = cardId?.toLong() ?: 0
            }
            player?.refreshPlayList(cardInfo)
        } else {
            videoPrimary.requestFail(response as GeneralResponse<Any>?)
        }
    }

    /* 以下是话题页面响应处理 */
    private fun playFirstCard(perfParams: BusinessPerfParams?, controller: IPlayerStyleController?) {
        //播放话题或者节目单
        topicModel.getNextCard()?.let {
            // Topic cards are marked as detail plays with the roll spmid, and resume from any
            // progress reporter saved under their card id.
            updateSpmid("ott-platform.ott-roll.0.0")
            it.isDetail = true
            it.fromPage = 8
            it.perfParams = perfParams
            videoPrimary.playWholeVideo(it, reporter.getResume(it.cardId.toString()))
        } ?: run {
            //没有可播放的卡片时按续播处理
            playMode = SECONDARY_DETAIL_PLAY
            onContinuousPlay(perfParams, controller)
        }
    }

    /**
     * The payload is not read; the next card comes from the topic model.
     */
    override fun topicResponseSuccess(data: TopicPlayList?) {
        if (!videoPrimary.isRunning()) {
            return
        }
        videoPrimary.responseSuccess()
        // Topic playback always enters with play entry 2.
        player?.playEnter = 2
        playFirstCard(null, null)
    }

    override fun topicRequestError() {
        if (!videoPrimary.isRunning()) {
            return
        }
        BLog.e(TAG, "topicRequestError")
        videoPrimary.requestFail(null)
    }

    /**
     * True exactly when playMode is one of the two secondary values.
     */
    override val isSecondPlayMode: Boolean
        get() = playMode == SECONDARY_DETAIL_PLAY || playMode == SECONDARY_TOPIC_PLAY

    /**
     * Detaches both voice listeners that bind installed.
     */
    override fun unbind() {
        CoocaaVoiceControlManager.voiceMediaControlListener = null
        CoocaaVoiceControlManager.switchListener = null
    }

    //调到下一个视频
    override fun enterSecondaryAndPlayNext() {
        // Looks up the playing card's first cid in the current detail's cid list and plays the
        // following index. A match at 2 selects 3, while no match gives -1 and so selects 0.
        val playCard = player?.getPlayCardData() as? AutoPlayCard
        val playId = playCard?.autoPlay?.cidList?.firstOrNull()
        val currentDetail = detailModel.currentDetail
        var nextIndex: Int? = null
        if (playId != null && currentDetail != null) {
            nextIndex =
                currentDetail.autoPlay?.cidList?.indexOfFirst { it.videoId == playId.videoId }
            if (nextIndex != null) {
                //播放下一集
                this@VideoSecondaryController.onEpCardSelect(nextIndex + 1, false)
            }
        }
    }

    //语音切换上一个/下一个
    class KeySwitchListener(private val keyEventDelegate: PlayerKeyEventDelegate) :
        SwitchListener {

        /**
         * The key-event node is started before and ended after the delegate call, so it brackets
         * the switch.
         */
        override fun playNext() {
            val perfParams = BusinessPerfParams().apply {
                keyEventNode.start()
            }
            keyEventDelegate.switchNext(perfParams)
            perfParams.keyEventNode.end()
        }

        override fun playPrev() {
            val perfParams = BusinessPerfParams().apply {
                keyEventNode.start()
            }
            keyEventDelegate.switchPrev(perfParams)
            perfParams.keyEventNode.end()
        }
    }
}

/*
 * Handles a click on an auto-play card: it hides the player controls, copies the card's watch
 * progress into the player, and then either switches episodes inside the current playable list or
 * passes the card to the director service by content type. Last, it reports a click event. The
 * host module supplies the list data and the player container, and a null host or container turns
 * each dependent step into a no-op. The reported flag gives the first report after construction a
 * different show_type rule from later ones. The flag set through setForbidNewStyle is passed along
 * with every detail dispatch.
 */
package com.galrator.tv.yst.video.unite.ui.item

import app.core.ProgressSink
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.unite.ui.ModuleData
import tv.danmaku.biliplayerv2.PlayerContainer

class CardClickController(private val host: ModuleData?) : CardClickListener, IPlayerStyleController {
    /**
     * Stays false until setForbidNewStyle is called. It is read through forbidNewStyle when a
     * detail card is dispatched.
     */
    private var forbidNewStyleFlag: Boolean = false
    /**
     * Becomes true after the first report, which moves show_type from the play-state rule to the
     * selection rule.
     */
    private var reported = false

    override fun onCardClick(item: AutoPlayCard, position: Int, skipPlay: Boolean, source: Int?, videoPlayAutoId: Int?, isSelected: Boolean, playSceneModule: String) {
        val playerContainer = host?.playerContainer
        playerContainer?.let {
            it.controlContainerService?.setHideEnable(true)
            it.controlContainerService?.hide()
        }
        // With skipPlay, only the control hiding above runs; no playback, dispatch or click report
        // follows.
        if (skipPlay) return

        // 播放进度
        val currentPosition = (item.watchProgress?.progress?.toInt() ?: 0) * 1000
        if (currentPosition > 0) {
            playerContainer?.videoPlayDirectorService?.currentVideo?.progress = currentPosition
            (playerContainer?.videoPlayDirectorService?.playerDataSource as? ProgressSink)?.setPlayProgress(currentPosition)
        }

        // 窗口连播
        if (shouldPlayDirectly(videoPlayAutoId, source, item)) {
            playEpisode(
                findEpisodeIndex(host?.listData, position, host),
                playerContainer,
                item.perfParams
            )
        } else
        // 窗口分发
        {
            when {
                AutoPlayUtils.isUGC(item.cardType) -> {
                    dispatchDetailCardSelect(
                        "1",
                        playerContainer,
                        item,
                        source
                    )
                }

                AutoPlayUtils.isOGV(item.cardType) -> {
                    dispatchDetailCardSelect(
                        "2",
                        playerContainer,
                        item,
                        source
                    )
                }

                AutoPlayUtils.isLive(item.cardType) -> {
                    dispatchDetailCardSelect(
                        if (item.cardType == 15) "15" else "4",
                        playerContainer,
                        item,
                        source
                    )
                }

                AutoPlayUtils.isTopic(item.cardType) -> dispatchTopicCardSelect(
                    playerContainer,
                    item
                )

                AutoPlayUtils.isSerial(item.cardType) -> {
                    dispatchDetailCardSelect(
                        "17",
                        playerContainer,
                        item,
                        source
                    )
                }
            }
        }

        //埋点
        reportPlayControlClick(item, isSelected, playerContainer)
    }

    override fun forbidNewStyle(): Boolean {
        return forbidNewStyleFlag
    }

    fun setForbidNewStyle(forbidNewStyle:Boolean){
        this.forbidNewStyleFlag = forbidNewStyle
    }

    private fun dispatchDetailCardSelect(
        contentType: String,
        playerContainer: PlayerContainer?,
        item: AutoPlayCard,
        source: Int?
    ) {
        val cid: Long
        val jumpId: Long
        // Source 10 swaps the ids: the card id becomes cid, and the jump id comes from the first
        // serial-type jump, or 0 if there is none. For any other source, cid is the first cidList
        // videoId (0 when the list is empty) and the jump id is the card id.
        if (source != 10) {
            cid = if (item.autoPlay?.cidList?.size ?: 0 > 0) {
                item.autoPlay?.cidList?.get(0)?.videoId ?: 0L
            } else 0L
            jumpId = item.cardId
        } else {
            cid = item.cardId
            jumpId = item.jumps?.find { it.isSerialJumpType() }?.jumpId ?: 0
        }
        playerContainer?.videoPlayDirectorService?.dispatchDetailCardSelect(
            contentType,
            jumpId.toString(),
            cid,
            null,
            source,
            item.perfParams,
            forbidNewStyle()
        )
    }

    private fun dispatchTopicCardSelect(playerContainer: PlayerContainer?, item: AutoPlayCard) {
        // A topic card without a first jump returns here and dispatches nothing.
        val id = item.jumps?.getOrNull(0)?.jumpId ?: return
        playerContainer?.videoPlayDirectorService?.dispatchTopicCardSelect(id.toString())
    }

    private fun playEpisode(index: Int, playerContainer: PlayerContainer?, perfParams: BusinessPerfParams?) {
        playerContainer?.videoPlayDirectorService?.let { service ->
            val prepareVideo = service.currentVideo
            val autoPlayCard = prepareVideo?.extra as? AutoPlayCard
            // When the current video's card has a continuous-play list, event 10007 goes out
            // before playback and the selection is marked true. Otherwise the selection is
            // dispatched as false first and the same event follows. The perf nodes bracket only
            // the play call.
            if (autoPlayCard != null && autoPlayCard.hasPlayableList()) {
                service.playerEventBus?.dispatchEvent(10007, index, 2)
                val controller = service.playerDataSource
                val reportData = (controller as? CommonPlayerDataSource)?.reportData
                reportData?.perfParams = perfParams
                perfParams?.goPlayNode?.start()
                perfParams?.playerControllerPlayNode?.start()
                service.play(0, index)
                perfParams?.goPlayNode?.end()
                perfParams?.playerControllerPlayNode?.end()
                service.dispatchEpCardSelect(index, true)
            } else {
                service.dispatchEpCardSelect(index, false)
                service.playerEventBus?.dispatchEvent(
                    10007,
                    index,
                    2
                )
            }
        }
    }

    /**
     *  判断是否满足连播条件
     */
    private fun shouldPlayDirectly(videoPlayAutoId: Int?, source: Int?, item: AutoPlayCard): Boolean {
        // Without an auto id (null or -1), only the list type decides. For example, with auto id
        // 5, an OGV card clicked from source 5 counts as the same card and goes to the list-type
        // check, while the same card from source 3 returns false. Non-OGV cards always go to the
        // list-type check.
        return if (videoPlayAutoId == null || videoPlayAutoId == -1) {
            host?.listData.isSupportedListType()
        } else {
            if (isSameOgvCard(source, videoPlayAutoId, item) || !AutoPlayUtils.isOGV(item.cardType)) {
                host?.listData.isSupportedListType()
            } else {
                false
            }
        }
    }

    /**
     * 根据当前显示卡片类型和点击的卡片类型去判断，是否点击的是当前系列
     */
    private fun isSameOgvCard(source: Int?, videoPlayAutoId: Int, item: AutoPlayCard): Boolean {
        return AutoPlayUtils.isOGV(item.cardType) && source == videoPlayAutoId
    }

    /**
     * A null Play yields a null listType, which is not in the list, so the result is false.
     */
    private fun Play?.isSupportedListType(): Boolean {
        // 支持连播的列表类型
        return this?.listType in listOf(1, 7, 8, 9)
    }

    /**
     * Maps the clicked list position to an index in the displayed card's cidList by matching the
     * clicked card's first videoId. Example: listCards[2] has first videoId 42 and the displayed
     * videoIds are [40, 41, 42], so the result is 2. A missing list or card, an out-of-range
     * position, or no match gives 0.
     */
    private fun findEpisodeIndex(play: Play?, position: Int, module: ModuleData?): Int {
        play ?: return 0
        val autoPlayCard = module?.displayCardData ?: return 0
        if (position < 0 || position >= (play.listCards?.size ?: 0)) return 0

        // 动态获取目标视频ID
        val targetVideoId = play.listCards?.get(position)?.autoPlay?.cidList?.firstOrNull()?.videoId

        return autoPlayCard.autoPlay?.cidList?.withIndex()
            ?.find { (_, cid) -> cid.videoId == targetVideoId }
            ?.index ?: 0
    }

    /**
     * Uses the same list types as isSupportedListType; a null playList gives false.
     */
    private fun AutoPlayCard.hasPlayableList(): Boolean {
        // 播放列表中是否有支持连播的列表类型
        return playList?.any {
            it.listType in listOf(1, 7, 8, 9)
        } == true
    }

    /**
     * 播放控制埋点
     *
     */
    private fun reportPlayControlClick(
        item: AutoPlayCard,
        isSelected: Boolean,
        playerContainer: PlayerContainer?
    ) {
        // The checks run in order and the first match wins, so a list that is both an ep type and
        // listType 9 reports "1". No match gives an empty menu.
        val module = when {
            host?.listData?.isEpType() == true -> "1"
            host?.listData?.isUgcSeasonType() == true -> "3"
            host?.listData?.listType == 9 -> "4"
            host?.listData?.listType == 8 -> "5"
            host?.listData?.isRecommendType() == true -> "6"
            host?.listData?.listType == 7 -> "8"
            host?.listData?.listType == 10 -> "10"
            else -> ""
        }

        val type = when {
            AutoPlayUtils.isUGC(item.cardType) -> "ugc"
            AutoPlayUtils.isOGV(item.cardType) -> "pgc"
            else -> ""
        }

        val isPlayingSerial = playerContainer?.let {
            PlayerExitHelper.isSerialOrBangumiCard(it)
        } ?: false

        // 首次上报按是否系列播放区分，之后按是否用户选择区分
        val showType = when {
            isPlayingSerial && !reported -> "3"
            !reported && !isPlayingSerial -> "2"
            isSelected -> "1"
            else -> "0"
        }

        val eventData = mutableMapOf<String, String>().apply {
            put("menu", module)
            put("type", type)
            put("id", item.cardId.toString())
            put("show_type", showType)
        }

        // 系列页拓展
        val playableParams = (playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2) as? TvPlayableParams
        // Series fields are added only when the current params are TvPlayableParams, and
        // collection_id only for serial cards.
        playableParams?.let {
            val isSeries = if (AutoPlayUtils.isSerial(it.cardType)) "1" else "0"
            eventData["is_serial_page"] = isSeries
            if (isSeries == "1") {
                eventData["collection_id"] = it.cardId.toString()
            }
        }
        NeuronReportHelper.reportClick("ott-platform.play-control.content.0.click", eventData)
        // Set after every report, so only the first call after construction uses the play-state
        // rule.
        reported = true
    }

    companion object

}

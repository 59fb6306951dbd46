/*
 * Sends tracking events for recommendation cards and ad playback through NeuronReportHelper and
 * AdEventHandler. buildParams assembles the shared position, page, type and id fields used by card
 * exposure, item click and full-screen click. The instance keeps state across calls: a set of
 * already exposed card ids, the ad play milestones that onProgress advances and that reportPlayEnd
 * or a short position resets, and a tab start time that reportTabStay records on select and
 * consumes on deselect. setChannel must be called first for the channel-feed events to fire.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.android.log.BLog

/**
 * 视频推荐曝光与打点上报器
 */
class NeuronExposureReporter {
    /**
     * Only written by setServerInfo and read back through getServerInfo in reportTabStay.
     */
    private var serverInfo: String? = null
    /**
     * Ids of non-ad cards whose exposure was already sent; nothing here removes entries, so each
     * id is exposed once per reporter instance.
     */
    private val exposedCardIds = HashSet<Long>()
    private var channel: String? = null
    /**
     * A deselect with no prior select finds this null and reports nothing.
     */
    private var channelTabStartTime: Long? = null

    // 播放时长上报状态
    private var play3sReported = false
    private var play5sReported = false

    // 播放百分比上报状态
    private var percentProgress = 0.0f

    /**
     * 构造通用的打点参数。
     * @param card 当前上报的卡片内容
     * @param index 卡片的位置
     * @param pageName 页面名称
     * @param isFromList 是否来自列表
     */
    private fun buildParams(card: AutoPlayCard, index: Int, pageName: String, isFromList: Boolean): MutableMap<String, String> {
        // The position is 1-based, so index 0 is sent as "1".
        val params = mutableMapOf(
            "position" to (index + 1).toString(),
            "pagename" to pageName
        )

        // 基础信息
        val type: String
        val finalId: String

        // UGC cards send type "1" plus a cid, OGV cards send "2" plus an epid, and live cards send
        // "3"; in each case only the first cidList entry is used.
        if (AutoPlayUtils.isUGC(card.cardType)) {
            type = "1"
            finalId = card.cardId.toString()
            card.autoPlay?.cidList?.let { cids ->
                if (cids.isNotEmpty()) {
                    params["cid"] = cids[0].videoId.toString()
                }
            }
        } else if (AutoPlayUtils.isOGV(card.cardType)) {
            type = "2"
            finalId = card.cardId.toString()
            card.autoPlay?.cidList?.let { cids ->
                if (cids.isNotEmpty()) {
                    params["epid"] = cids[0].videoId.toString()
                }
            }
        } else if (AutoPlayUtils.isLive(card.cardType)) {
            type = "3"
            finalId = card.cardId.toString()
        } else {
            // Unrecognized card types still send the type and id keys, with empty values.
            type = ""
            finalId = ""
        }

        params["type"] = type
        params["id"] = finalId

        // 来自列表时，增加 card_from 字段
        if (isFromList) {
            params["card_from"] = card.cardFrom.toString()
        }

        return params
    }

    /**
     * 按播放时长上报 3s / 5s 打点
     */
    private fun reportPlaySecond(position: Long, ext: AdExt?) {
        // The 5s check runs first, so a first call already past 5000 ms (for example 5200) fires
        // only the 5s event and never the 3s one.
        if (position >= 5000L) {
            if (!play5sReported) {
                AdEventHandler.playSecond(ext, "video_play_5s", ext?.video?.play5sUrls)
                play5sReported = true
            }
        } else if (position >= 3000L) {
            if (!play3sReported) {
                AdEventHandler.playSecond(ext, "video_play_3s", ext?.video?.play3sUrls)
                play3sReported = true
            }
        } else {
            // Any position under 3000 ms clears both flags, so both milestones can fire again when
            // playback passes them later.
            play3sReported = false
            play5sReported = false
        }
    }

    /**
     * 播放过程中根据百分比上报
     * 播放进度上报：0%、25%、50%、75%、100%
     */
    private fun reportPercent(playDuration: Long, length: Long, ext: AdExt?) {
        // The played fraction of the length, for example 30000 of 120000 gives 0.25.
        val percent = playDuration * 1.0f / length
        // Each call advances at most one milestone. If the first call has a fraction of 0.6, it
        // reports 0% and moves to 0.25, and the next calls report 25% and then 50%, so skipped
        // thresholds are caught up over later calls.
        if (percent >= percentProgress) {
            BLog.i("adPercentReport", "percent: $percentProgress")
            when (percentProgress) {
                0F -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process0Urls)
                    percentProgress = 0.25F
                }
                0.25F -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process1Urls)
                    percentProgress = 0.5F
                }
                0.5F -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process2Urls)
                    percentProgress = 0.75F
                }
                0.75F -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process3Urls)
                    percentProgress = 1F
                }
                1F -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process4Urls)
                    // MAX_VALUE makes the comparison above false for any later fraction, so 100%
                    // is reported only once per playback.
                    percentProgress = Float.MAX_VALUE
                }
            }
        }
    }

    /**
     * 统计时长和播放进度
     */
    fun onProgress(ext: AdExt?, playDuration: Long, length: Long) {
        // The seconds milestones compare this same playDuration against 3000 and 5000.
        reportPlaySecond(playDuration, ext)
        reportPercent(playDuration, length, ext)
    }

    /**
     * 1：上报播放时长
     * 2：上报播放完成
     * 3.清空百分比标志位
     */
    fun reportPlayEnd(ext: AdExt?, player: ICompatiblePlayer?) {
        // 1：上报播放时长
        AdEventHandler.playDuration(ext, player?.progress ?: 0)
        //2：上报播放完成
        if (player?.isCompleted == true) {
            AdEventHandler.playComplete(ext)
        }
        // 3.清空百分比标志位
        percentProgress = 0F
    }

    fun reportPlayerShow(hasMore: Boolean, isAutoPlay: Boolean, presenter: AutoPlayPresenter, isFromHistory: Boolean) {
        // scenes is "3" when more items exist and "2" otherwise; autoplay is "1" for manual play
        // and "2" for autoplay.
        val scenes = if (hasMore) "3" else "2"
        val autoplay = if (!isAutoPlay) "1" else "2"
        val infoeyes =
            mapOf(
                "scenes" to scenes,
                "autoplay" to autoplay,
            )
        val ext = presenter.spmid
        // When the second element of presenter.spmid is non-empty, it is inserted as an extra
        // segment before "player".
        val spmid =
            if (!ext.second.isNullOrEmpty()) {
                "ott-platform.ott-recommend.ott-recommend.0.${ext.second}.player"
            } else {
                "ott-platform.ott-recommend.ott-recommend.0.player"
            }
        NeuronReportHelper.reportPlayer(spmid, infoeyes)
        // The channel click is sent only for a compatible channel, only when the player was not
        // opened from history, and only when the current position falls within the presenter's
        // list.
        if (IndividualHelper.isCompatibleChannel(channel) && !isFromHistory) {
            val list = presenter.isShowing()
            val position = presenter.getCurrentPosition()
            // An out-of-range position, including -1, sends no channel click.
            if (position in list.indices) {
                val newItem = list[position]
                val infoeyes =
                    mapOf(
                        "from_spmid" to presenter.showLoading(),
                        "position" to (position + 1).toString(),
                        "server_info" to newItem.serverInfo,
                    )
                NeuronReportHelper.reportClick("ott-platform.ott-channel.feed.card.0.click", infoeyes)
            }
        }
    }

    fun setServerInfo(serverInfo: String?) {
        this.serverInfo = serverInfo
    }

    fun setChannel(channel: String?) {
        this.channel = channel
    }

    fun reportTabStay(isSelected: Boolean) {
        if (isSelected) {
            channelTabStartTime = System.currentTimeMillis()
        } else {
            // For an incompatible channel this return leaves channelTabStartTime set, until the
            // next select overwrites it.
            if (!IndividualHelper.isCompatibleChannel(channel)) return
            val startTime = channelTabStartTime ?: return
            // The duration is in milliseconds and is sent as whole seconds, truncated, so 2999 ms
            // becomes "2".
            val duration = System.currentTimeMillis() - startTime
            channelTabStartTime = null
            val serverInfo = getServerInfo().orEmpty()
            val params =
                mapOf(
                    "stay_duration" to (duration / 1000).toString(),
                    "server_info" to serverInfo,
                )
            NeuronReportHelper.reportExposure("ott-platform.ott-channel.tab.0.show", params)
        }
    }

    fun getServerInfo(): String? {
        return serverInfo
    }

    /** 上报卡片曝光 (Exposure) */
    fun reportExposure(
        item: AutoPlayCard,
        positionValue: String?,
        position: Int,
        uiType: String,
        pageName: String,
        isList: Boolean,
        serviceSpmid: String,
        spmid: String?,
        isFullScreen: Boolean,
    ) {
        // Ad cards skip the dedupe set, so every call sends an inline exposure flagged true and
        // nothing else.
        if (AutoPlayUtils.isAd(item.cardType)) {
            AdEventHandler.inlineExposure(item.adExt, true)
            return
        }
        // A card already in the set sends nothing, which stops repeated scrolls from producing
        // duplicate exposures.
        if (!exposedCardIds.contains(item.cardId)) {
            // 构造基础信息
            val params = buildParams(item, position, pageName, isList).apply {
                put("ui", uiType)
            }

            // 上报曝光打点
            NeuronReportHelper.reportExposure("ott-platform.ott-recommend.tv-recommend.0.show", params)

            val infEyes =
                mapOf(
                    "recommend_scene_card" to (item.recommendSceneCard.orEmpty()),
                    "recommend_scene_page" to (positionValue.orEmpty()),
                    "scmid" to (spmid.orEmpty()),
                    "action_type" to if (isFullScreen) "full_screen" else "list_show",
                    "action" to if (isFullScreen) "全屏曝光" else "列表曝光",
                )
            NeuronReportHelper.reportExposure("ott-platform.ott-recommend.tv-recommend.content.show", infEyes)

            // The channel-feed exposure is added only when setChannel gave a compatible channel.
            if (IndividualHelper.isCompatibleChannel(channel)) {
                val infeoc =
                    mapOf(
                        "from_spmid" to serviceSpmid,
                        "position" to (position + 1).toString(),
                        "server_info" to item.serverInfo,
                    )
                NeuronReportHelper.reportExposure("ott-platform.ott-channel.feed.card.0.show", infeoc)
            }

            // Non-ad cards can still carry adExt, and they then get an inline exposure flagged
            // false.
            item.adExt?.let {
                AdEventHandler.inlineExposure(it, false)
            }
            // The id is recorded only after all events above are sent.
            exposedCardIds.add(item.cardId)
        }
    }

    fun reportItemClick(
        item: AutoPlayCard,
        position: Int,
        pageName: String,
        isFromList: Boolean,
        isAutoTrigger: Boolean
    ) {
        // Ad cards send an inline click and then still go on to send the regular click event
        // below.
        if (AutoPlayUtils.isAd(item.cardType)) {
            item.adExt?.let {
                AdEventHandler.inlineClick(it, "OTT_inline_click", true)
            }
        }

        // 构造基础信息
        val params = buildParams(item, position, pageName, isFromList).apply {
            // This uses the same mapping as reportPlayerShow, "2" for an automatic trigger and "1"
            // for a manual one.
            put("autoplay", if (isAutoTrigger) "2" else "1")
        }

        // 上报点击打点
        NeuronReportHelper.reportClick("ott-platform.ott-recommend.tv-recommend.0.click", params)
    }

    fun reportNextClick(card: AutoPlayCard?, isAutoTrigger: Boolean) {
        // A null card sends no event.
        if (card == null) return
        val params =
            mapOf(
                "recommend_scene_card" to (card.recommendSceneCard.orEmpty()),
                "recommend_scene_page" to (card.scenePage.orEmpty()),
                "action_type" to (if (isAutoTrigger) "2" else "1"),
            )
        NeuronReportHelper.reportClick(
            "ott-platform.ott-recommend.tv-recommend.next.click",
            params,
        )
    }

    fun reportFullScreenClick(item: AutoPlayCard, position: Int, pageName: String, isFromList: Boolean) {
        // 构造基础信息
        val params = buildParams(item, position, pageName, isFromList)
        NeuronReportHelper.reportClick("ott-platform.ott-recommend.tv-recommend.enter-full-screen.click", params)
    }

    fun reportPresenterClick(presenter: AutoPlayPresenter) {
        val item = presenter.getCurrentCard()
        // With no current card this sends ugc_id "3". An OGV card sends pgc_id "3_" plus its first
        // cid videoId, or "3_0" without cids. Every other card, live included, sends ugc_id "3_"
        // plus its cardId, so cardId 42 gives "3_42".
        val neuronParams = when {
            item == null -> mapOf("ugc_id" to "3")
            AutoPlayUtils.isOGV(item.cardType) -> {
                val epid = item.autoPlay?.cidList?.takeIf { it.isNotEmpty() }?.get(0)?.videoId ?: 0L
                mapOf("pgc_id" to "3_$epid")
            }
            else -> mapOf("ugc_id" to "3_${item.cardId}")
        }
        // This uses the same spmid segment rule as reportPlayerShow, but the page ends in "click".
        val pageId = if (presenter.spmid.second.isNullOrEmpty()) "ott-platform.ott-recommend.ott-recommend.0.click"
            else "ott-platform.ott-recommend.ott-recommend.0.${presenter.spmid.second}.click"
        NeuronReportHelper.reportClick(pageId, neuronParams)
    }
}

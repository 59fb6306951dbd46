/*
 * Sends recommendation-feed analytics through NeuronReportHelper and forwards ad events for
 * autoplay cards to AdEventHandler. Click and exposure methods share buildReportParams, which
 * turns a card, its list index and the page name into a parameter map with a 1-based position.
 * Exposure is deduplicated per instance by card id. scheduleVisibleExposure posts a pass that
 * reports the fully visible rows and stores the partly visible ones in pendingPositions;
 * flushPendingExposures later reports those rows and clears the list. Ad playback progress is
 * tracked through the 3s/5s flags and the quartile field, and reportPlayEnd resets the quartile
 * field.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.android.log.BLog

class RecommendReporter {

    companion object {
        /**
         * Reports rows 0 through the last completely visible row, then stores the remaining
         * laid-out child indices for a later flush. Example: with lastVisible = 3 and childCount =
         * 6, rows 0..3 are reported and pendingPositions becomes [4, 5]. The child indices are
         * used directly as indices into the presenter's items.
         */
        private fun reportVisibleCards(
            layoutManager: LinearLayoutManager,
            presenter: AutoPlayPresenter2,
            reporter: RecommendReporter,
            withCardFrom: Boolean,
            scmid: String?,
            isFullScreen: Boolean
        ) {
            val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
            val items = presenter.getItems()

            // Only lastVisible >= 0 passes, so NO_POSITION (-1) is skipped. Every position from 0
            // up to lastVisible is sent.
            if (lastVisible >= 0 && lastVisible < items.size) {
                for (index in 0..lastVisible) {
                    // Repeated passes send nothing new for cards already in exposedCardIds,
                    // because reportCardExposure skips them. Ad cards are the exception and are
                    // forwarded again on every pass.
                    reporter.reportCardExposure(
                        item = items[index],
                        scenePage = presenter.getSourceTag(),
                        index = index,
                        uiType = "1",
                        pageName = presenter.getSpmid().second ?: "",
                        withCardFrom = withCardFrom,
                        serviceSpmid = presenter.getTitle(),
                        scmid = scmid,
                        isFullScreen = isFullScreen
                    )
                }
            }

            // Children that are laid out but not completely visible are reported later.
            if (lastVisible < layoutManager.childCount - 1) {
                // A fresh list replaces any earlier one, so positions left unflushed from a
                // previous pass are dropped. When the condition is false, the old list is kept.
                reporter.pendingPositions = mutableListOf()
                for (index in (lastVisible + 1) until layoutManager.childCount) {
                    reporter.pendingPositions?.add(index)
                }
            }
        }
    }

    // Ids of cards already reported, so each card is exposed only once.
    private val exposedCardIds = hashSetOf<Long>()
    /**
     * Wall-clock milliseconds set by trackStayDuration(true). Null means no stay is being timed;
     * the value is cleared after each stay report.
     */
    private var playStartTime: Long? = null
    /**
     * The 3s and 5s milestone flags are both cleared when progress falls below 3000 ms, so a
     * replay from the start can report them again.
     */
    private var reported3s = false
    private var reported5s = false
    /**
     * Next quartile to report, stepping 0 → 0.25 → 0.5 → 0.75 → 1, then infinity once all are
     * sent. It is compared by exact float equality below, so it must only hold these values.
     */
    private var reportedPercent = 0f
    /**
     * Positions that were laid out but not fully visible during the last scheduled pass, or null
     * when nothing is pending.
     */
    private var pendingPositions: MutableList<Int>? = null

    /**
     * Sent with the channel stay-duration event, as an empty string when null.
     */
    var serverInfo: String? = null
    /**
     * Gates every channel-specific event through IndividualHelper.isCompatibleChannel.
     */
    var channelId: String? = null

    /**
     * Example: a UGC card at index 2 whose first cid entry has videoId 77 gives position=3,
     * cid=77, type=1 and id=cardId. A card matching none of the three kinds gets an empty type and
     * id. The map is returned mutable so callers can add their own keys.
     */
    private fun buildReportParams(
        item: AutoPlayCard,
        index: Int,
        pageName: String,
        withCardFrom: Boolean
    ): MutableMap<String, String> {
        val params = mutableMapOf(
            "position" to (index + 1).toString(),
            "pagename" to pageName
        )

        // Checks run in the order UGC, OGV, live, and the first match decides the type code.
        val (type, id) = when {
            AutoPlayUtils.isUGC(item.cardType) -> {
                // Only the first cid entry is used; a null or empty list leaves the cid key out.
                val videoId = item.autoPlay?.cidList?.let {
                    if (it.isNotEmpty()) it[0].videoId else null
                }
                if (videoId != null) {
                    params["cid"] = videoId.toString()
                }
                Pair("1", item.cardId.toString())
            }
            AutoPlayUtils.isOGV(item.cardType) -> {
                val epId = item.autoPlay?.cidList?.let {
                    if (it.isNotEmpty()) it[0].videoId else null
                }
                if (epId != null) {
                    params["epid"] = epId.toString()
                }
                Pair("2", item.cardId.toString())
            }
            AutoPlayUtils.isLive(item.cardType) -> {
                Pair("3", item.cardId.toString())
            }
            else -> Pair("", "")
        }

        params["type"] = type
        params["id"] = id

        if (withCardFrom) {
            params["card_from"] = item.cardFrom.toString()
        }

        return params
    }

    fun reportEnterFullScreen(item: AutoPlayCard, index: Int, pageName: String, withCardFrom: Boolean) {
        val params = buildReportParams(item, index, pageName, withCardFrom)
        // Shares the same parameter map as item, secondary and exposure reports, so position and
        // type stay consistent across these events.
        NeuronReportHelper.reportClick(
            "ott-platform.ott-recommend.tv-recommend.enter-full-screen.click",
            params
        )
    }

    fun reportRecommendTabClick() {
        NeuronReportHelper.reportClick(
            "ott-platform.ott-recommend.tv-recommend.recommend-tab.click"
        )
    }

    /**
     * Does not use buildReportParams. An OGV card sends pgc_id taken from its first cid entry, or
     * 0 when there is none; any other card sends ugc_id from its card id. Both values are prefixed
     * with 3_; for example, an OGV card whose first videoId is 12 gives pgc_id=3_12. A non-empty
     * scmid is embedded in the event name.
     */
    fun reportCardClick(card: AutoPlayCard, scmid: String?) {
        val params: Map<String, String>

        if (AutoPlayUtils.isOGV(card.cardType)) {
            val epId = card.autoPlay?.cidList?.let {
                if (it.isNotEmpty()) it[0].videoId else null
            } ?: 0L
            params = mapOf("pgc_id" to "3_$epId")
        } else {
            params = mapOf("ugc_id" to "3_${card.cardId}")
        }

        val eventName = if (!scmid.isNullOrEmpty()) {
            "ott-platform.ott-recommend.ott-recommend.0.$scmid.click"
        } else {
            "ott-platform.ott-recommend.ott-recommend.0.click"
        }

        NeuronReportHelper.reportClick(eventName, params)
    }

    fun reportItemClick(
        item: AutoPlayCard,
        index: Int,
        pageName: String,
        withCardFrom: Boolean,
        isAutoPlay: Boolean
    ) {
        // An ad card with an adExt gets an inline click sent to the ad handler before the regular
        // click event; without an adExt, only the regular event goes out.
        if (AutoPlayUtils.isAd(item.cardType) && item.adExt != null) {
            AdEventHandler.inlineClick(item.adExt, "OTT_inline_click", true)
        }

        val params = buildReportParams(item, index, pageName, withCardFrom)
        // 2 marks a click made during autoplay, 1 any other click.
        params["autoplay"] = if (isAutoPlay) "2" else "1"

        NeuronReportHelper.reportClick(
            "ott-platform.ott-recommend.tv-recommend.0.click",
            params
        )
    }

    fun reportSecondaryClick(item: AutoPlayCard, index: Int, pageName: String, withCardFrom: Boolean) {
        val params = buildReportParams(item, index, pageName, withCardFrom)
        NeuronReportHelper.reportClick(
            "ott-platform.ott-recommend.tv-recommend.1.click",
            params
        )
    }

    /**
     * Ad cards return right after the ad handler call, so they never enter exposedCardIds and are
     * forwarded on every call. Any other card is reported at most once per instance: a recommend
     * show event, a content show event, a channel feed event when channelId is compatible, and an
     * inline exposure with flag false when adExt is set.
     */
    fun reportCardExposure(
        item: AutoPlayCard,
        scenePage: String?,
        index: Int,
        uiType: String,
        pageName: String,
        withCardFrom: Boolean,
        serviceSpmid: String,
        scmid: String?,
        isFullScreen: Boolean
    ) {
        if (AutoPlayUtils.isAd(item.cardType)) {
            AdEventHandler.inlineExposure(item.adExt, true)
            return
        }

        if (exposedCardIds.contains(item.cardId)) return

        val params = buildReportParams(item, index, pageName, withCardFrom)
        params["ui"] = uiType

        NeuronReportHelper.reportExposure(
            "ott-platform.ott-recommend.tv-recommend.0.show",
            params
        )

        // Both action fields switch on isFullScreen, and position is again index + 1.
        val contentParams = mapOf(
            "recommend_scene_card" to (item.recommendSceneCard ?: ""),
            "recommend_scene_page" to (scenePage ?: ""),
            "scmid" to (scmid ?: ""),
            "action_type" to if (isFullScreen) "full_screen" else "list_show",
            "action" to if (isFullScreen) "全屏曝光" else "列表曝光",
            "position" to (index + 1).toString()
        )

        NeuronReportHelper.reportExposure(
            "ott-platform.ott-recommend.tv-recommend.content.show",
            contentParams
        )

        if (IndividualHelper.isCompatibleChannel(channelId)) {
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-channel.feed.card.0.show",
                mapOf(
                    "from_spmid" to serviceSpmid,
                    "position" to (index + 1).toString(),
                    "server_info" to item.serverInfo
                )
            )
        }

        item.adExt?.let {
            AdEventHandler.inlineExposure(it, false)
        }

        // The set is only ever added to here, so an id stays exposed for the lifetime of this
        // reporter.
        exposedCardIds.add(item.cardId)
    }

    fun reportLivePlay(ext: AdExt?) {
        AdEventHandler.livePlay(ext)
    }

    /**
     * Only the quartile tracker is reset here. It must run before the next playback starts, or the
     * quartile field stays at infinity and no percent events fire. The 3s/5s flags reset
     * themselves once progress drops below 3000 ms.
     */
    fun reportPlayEnd(ext: AdExt?, duration: Int, isComplete: Boolean) {
        AdEventHandler.playDuration(ext, duration)
        if (isComplete) {
            AdEventHandler.playComplete(ext)
        }
        reportedPercent = 0f
    }

    /**
     * Live ad playback is skipped entirely. A null ext still runs both trackers, which receive
     * null.
     */
    fun reportPlayProgress(ext: AdExt?, currentPosition: Long, duration: Long) {
        if (ext?.isLivePlay() == true) return

        reportPlaySeconds(currentPosition, ext)
        reportPlayPercent(currentPosition, duration, ext)
    }

    fun scheduleVisibleExposure(
        recyclerView: RecyclerView?,
        presenter: AutoPlayPresenter2,
        withCardFrom: Boolean,
        scmid: String?,
        isFullScreen: Boolean
    ) {
        // Only a LinearLayoutManager is handled; a null view or any other manager returns without
        // reporting.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return

        // Posting defers the pass, so visibility is read when the task runs, not at call time.
        HandlerThreads.post(0) {
            reportVisibleCards(layoutManager, presenter, this, withCardFrom, scmid, isFullScreen)
        }
    }

    fun flushPendingExposures(
        presenter: AutoPlayPresenter2,
        withCardFrom: Boolean,
        scmid: String?,
        isFullScreen: Boolean
    ) {
        // Positions beyond the current item list are skipped. Clearing the list afterwards makes a
        // second flush a no-op until another pass records new positions.
        pendingPositions?.let { positions ->
            val items = presenter.getItems()
            for (index in positions) {
                if (index < items.size) {
                    reportCardExposure(
                        item = items[index],
                        scenePage = presenter.getSourceTag(),
                        index = index,
                        uiType = "1",
                        pageName = presenter.getSpmid().second ?: "",
                        withCardFrom = withCardFrom,
                        serviceSpmid = presenter.getTitle(),
                        scmid = scmid,
                        isFullScreen = isFullScreen
                    )
                }
            }
            pendingPositions = null
        }
    }

    /**
     * scenes is 3 or 2 and autoplay is 2 or 1, according to the flags. A non-empty second part of
     * getSpmid is embedded in the event name. The channel click goes out only for a compatible
     * channel, only when skipChannel is false, and only if getPlayPosition is within the item
     * list.
     */
    fun reportPlayerEvent(
        isScene3: Boolean,
        isAutoPlay: Boolean,
        presenter: AutoPlayPresenter2,
        skipChannel: Boolean
    ) {
        val params = mapOf(
            "scenes" to (if (isScene3) "3" else "2"),
            "autoplay" to (if (isAutoPlay) "2" else "1")
        )

        val eventName = if (!presenter.getSpmid().second.isNullOrEmpty()) {
            "ott-platform.ott-recommend.ott-recommend.0.${presenter.getSpmid().second}.player"
        } else {
            "ott-platform.ott-recommend.ott-recommend.0.player"
        }

        NeuronReportHelper.reportPlayer(eventName, params)

        if (IndividualHelper.isCompatibleChannel(channelId) && !skipChannel) {
            val items = presenter.getItems()
            val position = presenter.getPlayPosition()
            
            if (position >= 0 && position < items.size) {
                val item = items[position]
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-channel.feed.card.0.click",
                    mapOf(
                        "from_spmid" to presenter.getTitle(),
                        "position" to (position + 1).toString(),
                        "server_info" to item.serverInfo
                    )
                )
            }
        }
    }

    /**
     * Call with true to start timing and with false to report. For an incompatible channel, the
     * stop branch returns without clearing playStartTime, so a later stop still measures from that
     * old start. Duration is reported in whole seconds by integer division; for example, 2999 ms
     * reports 2.
     */
    fun trackStayDuration(isStart: Boolean) {
        if (isStart) {
            // Starting again overwrites any earlier start time.
            playStartTime = System.currentTimeMillis()
        } else {
            if (!IndividualHelper.isCompatibleChannel(channelId)) {
                return
            }

            val startTime = playStartTime ?: return
            val stayDuration = System.currentTimeMillis() - startTime
            playStartTime = null

            NeuronReportHelper.reportExposure(
                "ott-platform.ott-channel.tab.0.show",
                mapOf(
                    "stay_duration" to (stayDuration / 1000).toString(),
                    "server_info" to (serverInfo ?: "")
                )
            )
        }
    }

    /**
     * At most one quartile fires per call. If progress jumps straight to 80%, quartile 0 fires on
     * that call, then 0.25, 0.5 and 0.75 fire on the following three updates, one per update, as
     * long as progress stays at or above each threshold.
     */
    private fun reportPlayPercent(currentPosition: Long, duration: Long, ext: AdExt?) {
        // With duration 0, a positive position divides to infinity and passes this check, while a
        // zero position gives NaN and fails it.
        if (currentPosition * 1f / duration >= reportedPercent) {
            BLog.i("adPercentReport", "percent: $reportedPercent")

            when (reportedPercent) {
                0f -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process0Urls)
                    reportedPercent = 0.25f
                }
                0.25f -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process1Urls)
                    reportedPercent = 0.5f
                }
                0.5f -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process2Urls)
                    reportedPercent = 0.75f
                }
                0.75f -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process3Urls)
                    reportedPercent = 1f
                }
                // After 1f, reportedPercent matches no branch until reset.
                1f -> {
                    AdEventHandler.playPercent(ext, ext?.video?.process4Urls)
                    reportedPercent = Float.POSITIVE_INFINITY
                }
            }
        }
    }

    /**
     * Thresholds are tested from 5000 down. If the first update already reads 6000 ms, only the 5s
     * event fires, and the 3s event is not sent for that run.
     */
    private fun reportPlaySeconds(currentPosition: Long, ext: AdExt?) {
        when {
            currentPosition >= 5000 -> {
                if (!reported5s) {
                    AdEventHandler.playSecond(ext, "video_play_5s", ext?.video?.play5sUrls)
                    reported5s = true
                }
            }
            currentPosition >= 3000 -> {
                if (!reported3s) {
                    AdEventHandler.playSecond(ext, "video_play_3s", ext?.video?.play3sUrls)
                    reported3s = true
                }
            }
            else -> {
                reported3s = false
                reported5s = false
            }
        }
    }
}

/*
 * Handles a click on a card in the player's playlist. It first hides the player controls and
 * pushes the card's saved watch progress into the current video. Depending on the module's list
 * type, the card type and the click type, it then plays an episode in place, opens the video page
 * through BLRouter, or hands a selection to the director service. It finishes with Neuron click
 * reports. The cardReported flag is kept across clicks, so the first report from a handler
 * instance gets a different show_type from later ones.
 */
package com.galrator.tv.yst.video.unite.v2

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import app.core.ProgressSink
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.PagedPlayListManager
import com.galrator.tv.yst.video.unite.ui.item.CardClickListener
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * Handles clicks on play-control cards: plays the episode in place, routes to the video page
 * or dispatches the card selection, then reports the click.
 */
class CardClickHandler(
    private val moduleHost: ModuleData?,
    val play: Play,
    private val moduleDataStore: PagedPlayListManager,
    private var endPageEnabled: Boolean = false,
) : CardClickListener {

    companion object

    // Whether a card click has already been reported by this handler.
    private var cardReported: Boolean = false

    /**
     * Runs in a fixed order: hide the controls, apply progress, route or play, send the optional
     * end-page report, then the play-control reports. Returning early on skipSeek skips everything
     * after hiding the controls, including the reports.
     */
    override fun onCardClick(
        item: AutoPlayCard,
        position: Int,
        skipSeek: Boolean,
        clickType: Int?,
        clickSubType: Int?,
        autoPlay: Boolean,
        playSceneModule: String
    ) {
        // Hiding must be allowed before hide() is called. When there is no host or container,
        // every later container call is a null-safe no-op.
        val container = moduleHost?.playerContainer
        container?.controlContainerService?.setHideEnable(true)
        container?.controlContainerService?.hide()

        // A skipped seek also means no routing and no report for this click.
        if (skipSeek) return

        val watchProgress = item.watchProgress
        // The whole progress value is scaled by 1000, so a stored 12 becomes 12000. A missing
        // watchProgress gives 0, and nothing is written.
        val progress = (watchProgress?.progress?.toInt() ?: 0) * 1000

        // Only positive progress is applied, both to the current video and, further down, to the
        // data source when it accepts progress through ProgressSink.
        if (progress > 0) {
            container?.videoPlayDirectorService?.currentVideo?.setProgress(progress)
        }

        if (progress > 0) {
            val playDataSource = container?.videoPlayDirectorService?.playerDataSource
            if (playDataSource is ProgressSink) {
                playDataSource.setPlayProgress(progress)
            }
        }

        // clickSubType is passed as the type argument of isSpecialCard. A special card plays an
        // episode of the current card in place instead of routing.
        if (isSpecialCard(clickSubType, clickType, item)) {
            // Maps the clicked position in the play list for this click type to an index in the
            // current card's cid list; indexOfCid falls back to 0.
            val index = indexOfCid(moduleDataStore.getPlayForType(clickType), position, moduleHost)
            playEpCard(index, container, item.perfParams)
        } else {
            if (AutoPlayUtils.isUGC(item.cardType)) {
                routeCardClick("1", container, item, clickType, progress)
            } else if (AutoPlayUtils.isOGV(item.cardType)) {
                routeCardClick("2", container, item, clickType, progress)
            } else if (AutoPlayUtils.isLive(item.cardType)) {
                // Live card type 15 keeps its own category "15"; every other live card type is
                // sent as "4".
                val type = if (item.cardType == 15) {
                    "15"
                } else {
                    "4"
                }
                routeCardClick(type, container, item, clickType, progress)
            } else if (AutoPlayUtils.isTopic(item.cardType)) {
                dispatchTopicCard(container, item)
            } else if (AutoPlayUtils.isSerial(item.cardType)) {
                routeCardClick("17", container, item, clickType, progress)
            }
        }

        // The end-page report uses 1-based positions, so position 0 is reported as location "1".
        if (endPageEnabled) {
            val paramsEnd = buildReportParams(item, position)
            NeuronReportHelper.reportClick("ott-platform.endpage.endpage.all.click", paramsEnd)
        }

        // Sent for every click that got past skipSeek, whichever branch handled it above.
        reportCardClick(item, autoPlay, container, playSceneModule)
    }

    /**
     * The type string is the category passed to dispatchDetailCardSelect when the click is not
     * routed to a page. clickType selects the branch: 4, 11, or every other value.
     */
    private fun routeCardClick(
        type: String,
        container: PlayerContainer?,
        card: AutoPlayCard,
        clickType: Int?,
        progress: Int
    ) {
        // videoId is taken from the first cid of the card's auto-play list, or 0 when that list is
        // missing or empty.
        val size = card.autoPlay?.cidList?.size ?: 0
        val videoId = if (size > 0) card.autoPlay?.cidList?.get(0)?.videoId ?: 0L else 0L
        val cardIdStr = card.cardId.toString()

        // currentCard is the card attached to the video now playing. Whether it is a serial
        // decides between opening a page and staying in the current player.
        val extra = container?.videoPlayDirectorService?.currentVideo?.extra
        val currentCard = extra as? AutoPlayCard
        val isCurrentSerial = AutoPlayUtils.isSerial(currentCard?.cardType)

        when (clickType) {
            // For clickType 4 while no serial is playing, the video page opens with the clicked
            // card id as the jump video and the serial id of this handler's play.
            4 -> {
                if (!isCurrentSerial) {
                    val request = RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras {
                            put("bundle_jump_video_id", cardIdStr)
                            put("bundle_serial_id", play.serialId.toString())
                            put("bundle_mid", card.uploader?.upMid?.toString() ?: "")
                            put("internal_track_ban", "1")
                            put("internal_track_id", currentCard?.internalTrackId ?: "")
                            put("from", getSpmid(container))
                        }.build()
                    // The flag is set just before each route to the video page.
                    PlaybackFlags.setEnabledFlag(true)
                    BLRouter.routeTo(request)
                } else {
                    // While a serial plays, the clicked card is looked up by cardId among UGC or
                    // serial cards in the first horizontal row. A missing row or list gives null.
                    val matchedCard = moduleHost?.horizontalData?.getOrElse(0) { null }?.listData?.listCards?.firstOrNull { listCard ->
                        (AutoPlayUtils.isUGC(listCard.cardType) && card.cardId == listCard.cardId) || (AutoPlayUtils.isSerial(
                            listCard.cardType
                        ) && listCard.cardId == card.cardId)
                    }
                    if (matchedCard != null) {
                        val cardId = if (clickType == 4) {
                            card.cardId
                        } else {
                            0L
                        }
                        // The row's serialId, or 0 when absent, becomes the object id of a serial
                        // ("17") selection dispatched to the current player.
                        val objectId = moduleHost?.horizontalData?.getOrElse(0) { null }?.listData?.serialId ?: 0
                        BLog.i("CardClickV2", "objectId $objectId, serial_aid $cardId")
                        container?.videoPlayDirectorService?.dispatchDetailCardSelect(
                            "17",
                            objectId.toString(),
                            cardId,
                            null,
                            clickType,
                            card.perfParams
                        )
                    } else {
                        // With no matching card in the row, this opens the same video page as the
                        // non-serial case.
                        PlaybackFlags.setEnabledFlag(true)
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/videoPlay"))
                                .extras {
                                    put("bundle_jump_video_id", cardIdStr)
                                    put("bundle_serial_id", play.serialId.toString())
                                    put("bundle_mid", card.uploader?.upMid?.toString() ?: "")
                                    put("internal_track_ban", "1")
                                    put("internal_track_id", currentCard?.internalTrackId ?: "")
                                    put("from", getSpmid(container))
                                }.build()
                        )
                    }
                }
            }

            // For clickType 11, a playing serial opens the video page by avid. Otherwise the
            // selection stays in the current player under the given type.
            11 -> {
                if (AutoPlayUtils.isSerial(currentCard?.cardType)) {
                    PlaybackFlags.setEnabledFlag(true)
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/videoPlay"))
                            .extras {
                                put("bundle_avid", cardIdStr)
                                put("internal_track_ban", "1")
                                put("internal_track_id", currentCard?.internalTrackId ?: "")
                                put("from", getSpmid(container))
                            }.build()
                    )
                } else {
                    container?.videoPlayDirectorService?.dispatchDetailCardSelect(
                        type,
                        cardIdStr,
                        videoId,
                        null,
                        clickType,
                        card.perfParams
                    )
                }
            }

            else -> {
                // A UGC card with click 2 or 4 opens the page by avid. The return skips the final
                // dispatch.
                if (isUGC(card.cardType) && listOf(2, 4).contains(clickType)) {
                    PlaybackFlags.setEnabledFlag(true)
                    routeToPv2(cardIdStr, currentCard, container)
                    return
                }
                // An OGV card with click 2 or 8 opens by season id, first cid and the scaled
                // progress, with bundle_cover set to "true".
                if (AutoPlayUtils.isOGV(card.cardType) && listOf(2, 8).contains(clickType)) {
                    PlaybackFlags.setEnabledFlag(true)
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/videoPlay"))
                            .extras {
                                put("bundle_season_id", cardIdStr)
                                put("bundle_cid", videoId.toString())
                                put("bundle_progress", progress.toString())
                                put("bundle_cover", "true")
                                put("internal_track_ban", "1")
                                put("internal_track_id", currentCard?.internalTrackId ?: "")
                                put("from", getSpmid(container))
                            }.build()
                    )
                    return
                }
                // A serial card with click 2 jumps to the object id from its first cid's playurl
                // args (0 if absent), with the card id as the serial id.
                if (AutoPlayUtils.isSerial(card.cardType)) {
                    if (clickType != null && clickType == 2) {
                        val objectId =
                            card.autoPlay?.cidList?.getOrNull(0)?.playurlArgs?.objectId ?: 0L
                        PlaybackFlags.setEnabledFlag(true)
                        val sId = card.cardId
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/videoPlay"))
                                .extras {
                                    put("bundle_jump_video_id", objectId.toString())
                                    put("bundle_serial_id", sId.toString())
                                    put("bundle_mid", card.uploader?.upMid?.toString() ?: "")
                                    put("internal_track_ban", "1")
                                    put("internal_track_id", currentCard?.internalTrackId ?: "")
                                    put("from", getSpmid(container))
                                }.build()
                        )
                        return
                    }
                }
                // Any click not routed above becomes a detail-card selection in the current
                // player.
                container?.videoPlayDirectorService?.dispatchDetailCardSelect(
                    type,
                    cardIdStr,
                    videoId,
                    null,
                    clickType,
                    card.perfParams
                )
            }
        }
    }

    /**
     * Opens the video page by avid. Callers set the playback flag before calling it.
     */
    private fun routeToPv2(
        cardIdStr: String,
        currentCard: AutoPlayCard?,
        container: PlayerContainer?
    ) {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    put("bundle_avid", cardIdStr)
                    put("internal_track_ban", "1")
                    put("internal_track_id", currentCard?.internalTrackId ?: "")
                    put("from", getSpmid(container))
                }.build()
        )
    }

    /**
     * Plays the episode at [index] in place when the current card has a special play list,
     * otherwise only dispatches the episode card selection.
     */
    private fun playEpCard(index: Int, container: PlayerContainer?, perfParams: BusinessPerfParams?) {
        // Without a director service nothing happens, neither the play nor the dispatch.
        val service = container?.videoPlayDirectorService ?: return
        val extra = service.currentVideo?.extra
        // If the playing card has a special list, event 10007 is fired and the card's perf params
        // are attached to the data source. The perf nodes are timed around play(0, index), and the
        // selection is dispatched with true. Otherwise only the selection is dispatched, with
        // false, before the same event.
        if (extra is AutoPlayCard && hasSpecialListType(extra)) {
            service.playerEventBus?.dispatchEvent(10007, index, 2)
            val dataSource = service.playerDataSource as? CommonPlayerDataSource
            dataSource?.reportData?.perfParams = perfParams
            perfParams?.goPlayNode?.start()
            perfParams?.playerControllerPlayNode?.start()
            service.play(0, index)
            perfParams?.goPlayNode?.end()
            perfParams?.playerControllerPlayNode?.end()
            service.dispatchEpCardSelect(index, true)
        } else {
            service.dispatchEpCardSelect(index, false)
            service.playerEventBus?.dispatchEvent(10007, index, 2)
        }
    }

    /**
     * Only the first jump's id is dispatched. When jumps are null or empty, or there is no
     * container, the click does nothing here.
     */
    private fun dispatchTopicCard(container: PlayerContainer?, card: AutoPlayCard) {
        val jumps = card.jumps
        if (!jumps.isNullOrEmpty() && container != null) {
            container.videoPlayDirectorService?.dispatchTopicCardSelect(jumps[0].jumpId.toString())
        }
    }

    /**
     * Index within the current card's cid list of the video shown at [position] in [targetPlay];
     * 0 when there is no match.
     */
    private fun indexOfCid(targetPlay: Play?, position: Int, host: ModuleData?): Int {
        // Example: position 2 in targetPlay whose first cid has videoId 55, and a display card
        // with cid videoIds [10, 55, 70], gives 1. No play, no display card, a position out of
        // range, a null cid list or no match all give 0.
        if (targetPlay == null) return 0
        val card = host?.displayCardData ?: return 0
        if (position >= 0 && position < (targetPlay.listCards?.size ?: 0)) {
            val videoId = targetPlay.listCards?.get(position)?.autoPlay?.cidList?.firstOrNull()?.videoId
            val cidList = card.autoPlay?.cidList
            if (cidList != null) {
                return cidList.withIndex().firstOrNull { it.value.videoId == videoId }?.index ?: 0
            }
        }
        return 0
    }

    private fun isUGC(cardType: Int): Boolean {
        return AutoPlayUtils.isUGC(cardType)
    }

    /**
     * Returns the spmid of the current player's report data, or an empty string when no
     * player data source is attached.
     */
    private fun getSpmid(container: PlayerContainer?): String {
        // Reads the data source from playerParams, not from the director service, and returns an
        // empty string when it is not a CommonPlayerDataSource.
        val reportData = ((container?.playerParams?.playerDataSource as? CommonPlayerDataSource))?.reportData
        return reportData?.spmid ?: ""
    }

    private fun buildReportParams(card: AutoPlayCard, position: Int): MutableMap<String, String> {
        moduleHost?.playerContainer?.videoPlayDirectorService?.currentVideo?.extra
        // The checks run in order, so a later match overrides an earlier one: UGC "1", otherwise
        // "0", then OGV "2", then serial "3".
        var videoType = if (isUGC(card.cardType)) "1" else "0"
        if (AutoPlayUtils.isOGV(card.cardType)) videoType = "2"
        if (AutoPlayUtils.isSerial(card.cardType)) videoType = "3"

        // Only the first cid supplies the ids. Each missing value is reported as "0".
        val firstCid = card.autoPlay?.cidList?.firstOrNull()
        return mutableMapOf(
            "avid" to (firstCid?.aid?.toString() ?: "0"),
            "cid" to (firstCid?.cid?.toString() ?: "0"),
            "seasonid" to (firstCid?.seasonId?.toString() ?: "0"),
            "epid" to (firstCid?.epId?.toString() ?: "0"),
            "playlist_id" to card.cardId.toString(),
            "video_type" to videoType,
            "location" to (position + 1).toString(),
        )
    }

    /**
     * True when any play in the card's list has list type 1, 7, 8 or 9. A null play list gives
     * false.
     */
    private fun hasSpecialListType(autoPlayCard: AutoPlayCard): Boolean {
        return autoPlayCard.playList?.any { play ->
            listOf(1, 7, 8, 9).contains(play.listType)
        } ?: false
    }

    private fun isSpecialListType(play: Play?): Boolean {
        // Uses the same list types as hasSpecialListType. A null play gives false.
        return listOf(1, 7, 8, 9).contains(play?.listType)
    }

    private fun isOgvMatch(type: Int?, clickType: Int?, card: AutoPlayCard): Boolean {
        return AutoPlayUtils.isOGV(card.cardType) && type == clickType
    }

    /**
     * When the sub type is set and is not -1, an OGV card qualifies only if the sub type equals
     * the click type; for example, sub type 3 with click type 8 gives false. Every other case is
     * decided by the module list's type.
     */
    private fun isSpecialCard(type: Int?, clickType: Int?, card: AutoPlayCard): Boolean {
        return if (type != null && type != -1) {
            if (isOgvMatch(clickType, type, card) || !AutoPlayUtils.isOGV(card.cardType)) {
                isSpecialListType(moduleHost?.listData)
            } else {
                false
            }
        } else {
            isSpecialListType(moduleHost?.listData)
        }
    }

    /**
     * Reports the click on a play-control card ("menu", "type", "id", "show_type" and the serial
     * page fields), then the card click with the module's report params, and marks the click
     * as reported.
     */
    private fun reportCardClick(
        card: AutoPlayCard,
        autoPlay: Boolean,
        container: PlayerContainer?,
        playSceneModule: String
    ) {
        val listData = moduleHost?.listData
        // The list-type checks run in order and the first match sets the menu code. With no list
        // data or no match, menu is empty.
        val menu = if (listData != null && listData.isEpType()) {
            "1"
        } else if (listData != null && listData.isUgcSeasonType()) {
            "3"
        } else if (listData?.listType == 9) {
            "4"
        } else if (listData?.listType == 8) {
            "5"
        } else if (listData != null && listData.isRecommendType()) {
            "6"
        } else if (listData?.listType == 7) {
            "8"
        } else if (listData?.listType == 10) {
            "10"
        } else {
            ""
        }

        // Cards that are neither UGC nor OGV are reported with an empty type.
        val type = if (isUGC(card.cardType)) {
            "ugc"
        } else if (AutoPlayUtils.isOGV(card.cardType)) {
            "pgc"
        } else {
            ""
        }

        // Before this handler's first report, show_type is "3" inside a serial or bangumi player
        // and "2" elsewhere. After that it is "1" for auto-play clicks and "0" for the rest.
        val isSerialOrBangumi = container != null && PlayerExitHelper.isSerialOrBangumiCard(container)
        val showType = if (isSerialOrBangumi && !cardReported) {
            "3"
        } else if (!cardReported && !isSerialOrBangumi) {
            "2"
        } else if (autoPlay) {
            "1"
        } else {
            "0"
        }

        val contentParams = mutableMapOf(
            "menu" to menu,
            "type" to type,
            "id" to card.cardId.toString(),
            "show_type" to showType
        )

        val currentPlayableParams = container?.videoPlayDirectorService?.currentPlayableParamsV2
        // The serial-page fields are added only when the current playable params are
        // TvPlayableParams. Otherwise both keys are left out.
        if (currentPlayableParams is TvPlayableParams) {
            if (AutoPlayUtils.isSerial(currentPlayableParams.cardType)) {
                contentParams["is_serial_page"] = "1"
                contentParams["collection_id"] = currentPlayableParams.cardId.toString()
            } else {
                contentParams["is_serial_page"] = "0"
            }
        }

        NeuronReportHelper.reportClick("ott-platform.play-control.content.0.click", contentParams)

        // Starts from the module store's report params for the scene module. A null playSceneCard
        // is sent as an empty string.
        val params = moduleDataStore.buildReportParams(playSceneModule)
        params["play_scene_card"] = card.playSceneCard ?: ""

        NeuronReportHelper.reportClick("ott-platform.play-control.card.all.click", params)

        // Set only after both reports, so from the next click on show_type uses "1" or "0".
        cardReported = true
    }
}

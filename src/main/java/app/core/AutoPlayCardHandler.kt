/*
 * Handles a click on an autoplay card by hiding the player controls and then doing one of three
 * things: switching the episode inside the current player, dispatching a card selection to the
 * play director service, or routing to the /videoPlay page. After that it sends click reports.
 * onCardClick is the only entry point. It uses isLocalPlayCard to choose the in-player path
 * (findCidIndex, then playEpisodeCard) over the cardType dispatch through routeToVideoPlay or
 * dispatchTopicCard. PlaybackFlags gets the pending flag on dispatch paths and the enabled flag
 * just before routing. hasReportedShowTp lasts for the life of the handler instance, so the first
 * reported click gets a different show_type from later ones.
 */
package app.core

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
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
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import com.vallevan.lib.route.schemeUri
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * 自动播放卡片的点击处理与上报。
 */
class AutoPlayCardHandler(
  private val dataHolder: ModuleData?,
  private val play: Play,
  private val moduleDataStore: PagedPlayListManager,
  private var endPageEnabled: Boolean = false,
) : CardClickListener {

  companion object

  // ── 上报状态 ─────────────────────────────────────────────
  private var hasReportedShowTp: Boolean = false

  /**
   * The order is: hide controls, stop early when finishing, store the resume progress, choose the
   * local-episode path or the cardType dispatch, then report. The end-page report is sent only
   * when endPageEnabled is set, while the card click report is sent on every click that is not
   * finishing.
   */
  override fun onCardClick(
    item: AutoPlayCard,
    index: Int,
    finishing: Boolean,
    entryType: Int?,
    listType: Int?,
    isRecommendFilter: Boolean,
    playSceneModule: String,
  ) {
    // Controls are hidden before the finishing check, so they are hidden even when nothing else
    // happens.
    val playerContainer = dataHolder?.playerContainer
    playerContainer?.controlContainerService?.setHideEnable(true)
    playerContainer?.controlContainerService?.hide()

    // finishing 时不做播放切换与上报
    if (finishing) {
      // A finishing click only sets the pending flag: no switch, no progress update and no
      // reports, and hasReportedShowTp stays false.
      PlaybackFlags.setPendingFlag(true)
      return
    }

    // 使用卡片的 watchProgress 作为续播进度（毫秒）
    val progress = item.watchProgress?.progress?.toInt()?.times(1000) ?: 0
    // watchProgress is multiplied by 1000, so 90 becomes 90000 ms. Only a positive value is pushed
    // into the current video and an ProgressSink. Zero or a missing progress passes 0 on
    // unchanged.
    val playProgress = if (progress > 0) {
      playerContainer?.videoPlayDirectorService?.currentVideo?.setProgress(progress)
      val ds = playerContainer?.videoPlayDirectorService?.playerDataSource
      if (ds is ProgressSink) {
        ds.setPlayProgress(progress)
      }
      progress
    } else {
      progress
    }

    // Cards that qualify for the local path are played by index inside the current player, and the
    // progress stored above is not passed on to that path.
    if (isLocalPlayCard(listType, entryType, item)) {
      // 特殊播放列表：在当前播放器内直接切换播放
      val epIndex = findCidIndex(moduleDataStore.getPlayForType(entryType), index, dataHolder)
      playEpisodeCard(epIndex, playerContainer, item.perfParams)
      PlaybackFlags.setPendingFlag(true)
    } else {
      // 其他卡片：根据 cardType 分发或跳转，携带续播进度
      when {
        AutoPlayUtils.isUGC(item.cardType) -> routeToVideoPlay("1", playerContainer, item, entryType, playProgress)
        AutoPlayUtils.isOGV(item.cardType) -> routeToVideoPlay("2", playerContainer, item, entryType, playProgress)
        AutoPlayUtils.isLive(item.cardType) -> {
          // Live cards pass "15" only when cardType is exactly 15; every other live type passes
          // "4".
          val from = if (item.cardType == 15) "15" else "4"
          routeToVideoPlay(from, playerContainer, item, entryType, playProgress)
        }
        AutoPlayUtils.isTopic(item.cardType) -> {
          dispatchTopicCard(playerContainer, item)
          PlaybackFlags.setPendingFlag(true)
        }
        AutoPlayUtils.isSerial(item.cardType) -> routeToVideoPlay("17", playerContainer, item, entryType, playProgress)
      }
    }

    // 片尾推荐入口上报
    if (endPageEnabled) {
      NeuronReportHelper.reportClick(
        "ott-platform.endpage.endpage.all.click",
        buildEndPageParams(item, index)
      )
    }

    reportCardClick(item, isRecommendFilter, playerContainer, playSceneModule)
  }

  /** 根据 entryType 与卡片类型，分发到当前播放器或跳转到播放页 */
  private fun routeToVideoPlay(
    from: String,
    playerContainer: PlayerContainer?,
    card: AutoPlayCard,
    entryType: Int?,
    progress: Int,
  ) {
    val cidCount = card.autoPlay?.cidList?.size ?: 0
    // The first cid's videoId is used, or 0 when the list is empty or missing.
    val videoId = if (cidCount > 0) (card.autoPlay?.cidList?.get(0)?.videoId ?: 0L) else 0L
    val cardId = card.cardId.toString()
    // The card now playing, not the clicked one, supplies internal_track_id for the route extras.
    val currentCard = playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
    // entryType 4 and 11 are checked before any cardType, so a UGC card opened with entryType 11
    // is dispatched in the player instead of routed.
    when {
      entryType == 4 -> {
        // For entryType 4 the from value is fixed to "17" and the serial id comes from the
        // constructor's play, whatever the card type.
        playerContainer?.videoPlayDirectorService?.dispatchDetailCardSelect(
          "17", play.serialId.toString(), card.cardId, null, entryType, card.perfParams
        )
        PlaybackFlags.setPendingFlag(true)
      }
      entryType == 11 -> {
        playerContainer?.videoPlayDirectorService?.dispatchDetailCardSelect(
          from, cardId, videoId, null, entryType, card.perfParams
        )
        PlaybackFlags.setPendingFlag(true)
      }
      // UGC cards route to /videoPlay with any other entryType, and progress is not passed.
      AutoPlayUtils.isUGC(card.cardType) -> {
        PlaybackFlags.setEnabledFlag(true)
        BLRouter.routeTo(
          RouteRequest.Builder(schemeUri("/videoPlay"))
            .extras {
              put("bundle_avid", cardId)
              put("internal_track_ban", "1")
              put("internal_track_id", currentCard?.internalTrackId ?: "")
              put("from", getSpmid(playerContainer))
            }
            .build()
        )
      }
      // OGV cards route only for entryType 2 or 8, and this is the only route that carries
      // bundle_progress. With other entryTypes OGV falls through to the dispatch in else.
      AutoPlayUtils.isOGV(card.cardType) && listOf(2, 8).contains(entryType) -> {
        PlaybackFlags.setEnabledFlag(true)
        BLRouter.routeTo(
          RouteRequest.Builder(schemeUri("/videoPlay"))
            .extras {
              put("bundle_season_id", cardId)
              put("bundle_cid", videoId.toString())
              put("bundle_progress", progress.toString())
              put("bundle_cover", "true")
              put("internal_track_ban", "1")
              put("internal_track_id", currentCard?.internalTrackId ?: "")
              put("from", getSpmid(playerContainer))
            }
            .build()
        )
      }
      AutoPlayUtils.isSerial(card.cardType) && entryType == 2 -> {
        // The jump target is the objectId from the first cid's playurlArgs, or 0 when there is
        // none.
        val serialAid = card.autoPlay?.cidList?.getOrNull(0)?.playurlArgs?.objectId ?: 0L
        val serialId = card.cardId
        PlaybackFlags.setEnabledFlag(true)
        BLRouter.routeTo(
          RouteRequest.Builder(schemeUri("/videoPlay"))
            .extras {
              put("bundle_jump_video_id", serialAid.toString())
              put("bundle_serial_id", serialId.toString())
              put("bundle_mid", card.uploader?.upMid?.toString() ?: "")
              put("internal_track_ban", "1")
              put("internal_track_id", currentCard?.internalTrackId ?: "")
              put("from", getSpmid(playerContainer))
            }
            .build()
        )
      }
      else -> {
        // Any case not matched above, such as a live card or a serial card with entryType other
        // than 2, is dispatched in the current player with the original from value.
        playerContainer?.videoPlayDirectorService?.dispatchDetailCardSelect(
          from, cardId, videoId, null, entryType, card.perfParams
        )
        PlaybackFlags.setPendingFlag(true)
      }
    }
  }

  /** 当前播放数据源的 spmid，取不到时为空串 */
  private fun getSpmid(playerContainer: PlayerContainer?): String {
    // Returns an empty string when the container is null or its data source is not a
    // CommonPlayerDataSource.
    val ds = playerContainer?.playerParams?.playerDataSource as? CommonPlayerDataSource
    return ds?.reportData?.spmid ?: ""
  }

  /**
   * 构建片尾推荐点击上报参数。
   */
  private fun buildEndPageParams(card: AutoPlayCard, index: Int): Map<String, String> {
    // Later checks overwrite earlier ones, so a card matching several kinds keeps the last one; a
    // card matching none stays 0.
    var videoType = 0
    if (AutoPlayUtils.isUGC(card.cardType)) videoType = 1
    if (AutoPlayUtils.isOGV(card.cardType)) videoType = 2
    if (AutoPlayUtils.isSerial(card.cardType)) videoType = 3
    val cid = card.autoPlay?.cidList?.firstOrNull()
    // Missing ids become "0", and location is one-based, so index 0 is reported as "1".
    return mutableMapOf(
      "avid" to (cid?.aid?.toString() ?: "0"),
      "cid" to (cid?.cid?.toString() ?: "0"),
      "seasonid" to (cid?.seasonId?.toString() ?: "0"),
      "epid" to (cid?.epId?.toString() ?: "0"),
      "playlist_id" to card.cardId.toString(),
      "video_type" to videoType.toString(),
      "location" to (index + 1).toString()
    )
  }

  // ── 上报触发 ──────────────────────────────────────────────

  /**
   * 卡片点击上报。
   */
  private fun reportCardClick(
    card: AutoPlayCard,
    isRecommendFilter: Boolean,
    playerContainer: PlayerContainer?,
    playSceneModule: String,
  ) {
    val listData = dataHolder?.listData
    // The first match wins, so an EP-type list gives "1" even if its listType is also one of the
    // numbers below; an unmatched list gives an empty menu.
    val type = when {
      listData?.isEpType() == true -> "1"
      listData?.isUgcSeasonType() == true -> "3"
      listData?.listType == 9 -> "4"
      listData?.listType == 8 -> "5"
      listData?.isRecommendType() == true -> "6"
      listData?.listType == 7 -> "8"
      listData?.listType == 10 -> "10"
      else -> ""
    }
    val cardType = when {
      AutoPlayUtils.isUGC(card.cardType) -> "ugc"
      AutoPlayUtils.isOGV(card.cardType) -> "pgc"
      else -> ""
    }
    val isInSerialPlayUi =
      if (playerContainer == null) false else PlayerExitHelper.isSerialOrBangumiCard(playerContainer)
    // On the first reported click show_type is "3" inside the serial or bangumi UI and "2"
    // otherwise. Every later click gives "1" or "0", depending only on isRecommendFilter.
    val showTp = when {
      isInSerialPlayUi && !hasReportedShowTp -> "3" // 第一次系列播放点击
      !hasReportedShowTp && !isInSerialPlayUi -> "2" // 非系列播放第一次点击
      else -> if (isRecommendFilter) "1" else "0" // 后续点击
    }

    val params = mutableMapOf(
      "menu" to type,
      "type" to cardType,
      "id" to card.cardId.toString(),
      "show_type" to showTp
    )
    val currentVideo = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2
    val tvPlayableParams = currentVideo as? TvPlayableParams
    // is_serial_page, and collection_id for serial pages, are added only when the current playable
    // params are TvPlayableParams; otherwise both keys are absent.
    if (tvPlayableParams != null) {
      val serial = AutoPlayUtils.isSerial(tvPlayableParams.cardType)
      params["is_serial_page"] = if (serial) "1" else "0"
      if (serial) {
        params["collection_id"] = tvPlayableParams.cardId.toString()
      }
    }
    NeuronReportHelper.reportClick("ott-platform.play-control.content.0.click", params)

    // 卡片点击上报
    val cardParams = moduleDataStore.buildReportParams(playSceneModule)
    cardParams["play_scene_card"] = card.playSceneCard ?: ""
    NeuronReportHelper.reportClick("ott-platform.play-control.card.all.click", cardParams)
    // Set only after both reports are sent, so the first-click show_type covers exactly one
    // reported click.
    hasReportedShowTp = true
  }

  // ── 单集/位置定位 ──────────────────────────────────────────

  /** 是否为可直接在当前播放器内播放的卡片 */
  private fun isLocalPlayCard(listType: Int?, entryType: Int?, card: AutoPlayCard): Boolean {
    // When listType is null or -1, only the special-list check counts. Otherwise an OGV card also
    // needs entryType equal to listType. Example: OGV card, entryType 2, listType 2, listData
    // listType 7 gives true; with entryType 8 it gives false.
    return if (listType != null && listType != -1) {
      (isSameOgvEntry(entryType, listType, card) || !AutoPlayUtils.isOGV(card.cardType)) &&
        isSpecialPlay(dataHolder?.listData)
    } else {
      isSpecialPlay(dataHolder?.listData)
    }
  }

  /** OGV 卡片且两个类型相同 */
  private fun isSameOgvEntry(first: Int?, second: Int?, card: AutoPlayCard): Boolean {
    return AutoPlayUtils.isOGV(card.cardType) && first == second
  }

  /** 播放列表类型是否属于特殊播放列表 */
  private fun isSpecialPlay(play: Play?): Boolean {
    // A null play or null listType is never special.
    return listOf(1, 7, 8, 9).contains(play?.listType)
  }

  /** 卡片的播放列表中是否含有特殊播放列表 */
  private fun hasSpecialPlayList(card: AutoPlayCard): Boolean {
    // A card without a play list never counts as having a special list.
    val playList = card.playList ?: return false
    for (item in playList) {
      if (listOf(1, 7, 8, 9).contains(item.listType)) {
        return true
      }
    }
    return false
  }

  /** 点击分P/特殊播放列卡片：在当前列表中定位目标 index 后直接播放 */
  private fun playEpisodeCard(index: Int, playerContainer: PlayerContainer?, perfParams: BusinessPerfParams?) {
    if (playerContainer == null) return
    val playService = playerContainer.videoPlayDirectorService ?: return
    val extra = playService.currentVideo?.extra
    // The branch depends on the card playing now, not the clicked card. With a special list it
    // fires the event, attaches perfParams to the data source, plays index, and selects with true.
    // Otherwise it only selects with false and then fires the event.
    if (extra is AutoPlayCard && hasSpecialPlayList(extra)) {
      playService.playerEventBus?.dispatchEvent(10007, index, 2)
      val ds = playService.getPlayerDataSource() as? CommonPlayerDataSource
      ds?.reportData?.perfParams = perfParams
      // Both perf nodes are started before play(0, index) and ended after it, so they time that
      // call.
      perfParams?.goPlayNode?.start()
      perfParams?.playerControllerPlayNode?.start()
      playService.play(0, index)
      perfParams?.goPlayNode?.end()
      perfParams?.playerControllerPlayNode?.end()
      playService.dispatchEpCardSelect(index, true)
      return
    }
    playService.dispatchEpCardSelect(index, false)
    playService.playerEventBus?.dispatchEvent(10007, index, 2)
  }

  /** 话题卡：派发话题卡选中 */
  private fun dispatchTopicCard(playerContainer: PlayerContainer?, card: AutoPlayCard) {
    // Nothing happens when jumps is null or empty or the container is missing; only the first
    // jump's id is dispatched.
    val jumps = card.jumps ?: return
    if (jumps.isNotEmpty() && playerContainer != null) {
      playerContainer.videoPlayDirectorService?.dispatchTopicCardSelect(jumps[0].jumpId.toString())
    }
  }

  /**
   * Finds the clicked card's first videoId in the displayed card's cid list. Example: with index
   * 1, listCards[1] has first videoId 500 and the displayed cid videoIds are [300, 500], so it
   * returns 1. A null reqType, missing display data, an out-of-range index or no match all return
   * 0.
   */
  private fun findCidIndex(reqType: Play?, index: Int, dataHolder: ModuleData?): Int {
    if (reqType == null) return 0
    val cardData = dataHolder?.displayCardData ?: return 0
    val autoPlayCards = reqType.listCards
    val cid = if (index >= 0 && index < (autoPlayCards?.size ?: 0)) {
      autoPlayCards?.get(index)?.autoPlay?.cidList?.firstOrNull()?.videoId
    } else null

    val cidList = cardData.autoPlay?.cidList
    if (cidList != null) {
      for ((i, cidInfo) in cidList.withIndex()) {
        val vid = cidInfo.videoId
        if (cid != null && vid == cid) return i
      }
    }
    return 0
  }

}

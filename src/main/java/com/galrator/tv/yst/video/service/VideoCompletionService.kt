/*
 * Tracks which item of the player's playlist is current and decides what happens when an item
 * finishes. Page-switch events arriving in onEvent and the director's start and completion
 * callbacks (through VideoItemListener) all update the shared currentIndex, currentPointer,
 * isSwitching and switchMode. switchToPage is the path that changes pages: it shows a buffering
 * widget, may route to a pay or VIP page, and then dispatches the index events. onVideoItemStart
 * closes a switch by hiding that widget and clearing the flags. bindPlayerContainer must run
 * before onStart, and onStart before any completion, because playerContainer and
 * playerSettingService are lateinit.
 */
package com.galrator.tv.yst.video.service

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import app.core.ActivityResolver
import app.core.PayRouter
import app.core.VipRouteBuilder

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.event.PlayerV2EventManager
import com.galrator.tv.yst.player.event.PlayerV2EventReceiver
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils

import java.lang.ref.WeakReference

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IVideoItemCompletionListener
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService
import tv.danmaku.biliplayerv2.widget.function.loading.PlayerBufferingWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * regionId and launchTrackId are filled by the LiveData observers attached in bindPlayerContainer;
 * in this class they are read only when the VIP route request is built.
 */
class VideoCompletionService : SharedParamsService, PlayerV2EventReceiver, LogParamsViewModel.IRegionIdOwner {
    private lateinit var playerContainer: PlayerContainer
    private var currentPointer: CurrentVideoPointer? = null
    private lateinit var playerSettingService: IPlayerSettingService
    /**
     * Holds -1 until an index is known; sendIndexEvent and onVideoItemStart use that value to seed
     * the index from the current pointer.
     */
    private var currentIndex = -1
    private var availableItems: List<Video.PlayableParams>? = null
    /**
     * Set when a page change begins and cleared on the next item start, which also hides the
     * buffering widget shown by switchToPage.
     */
    private var isSwitching = false
    /**
     * -1 means no switch is pending. 1 marks a local switch event, 2 a remote one, and 3 a page
     * change or an automatic move after completion.
     */
    private var switchMode = -1
    private val itemListener = VideoItemListener()
    override var regionId: String? = null
    override var launchTrackId: String? = null
    private var pageSource: String? = null
    /**
     * Compared with the simple class name of the player's activity. On completion in these
     * activities, the service dispatches event 10013 and does not advance or loop.
     */
    private val completionExemptActivities = listOf(
        "AuthSpaceActivity",
        "MainActivity",
        "TimelineActivity",
        "FeedActivity",
        "FeedActivityV2",
        "ContinuousActivity",
        "CtsActivity"
    )

    /**
     * A fromPage of 16 combined with the PREF_CONTENT_SPECIAL preference lets onPlaybackCompleted
     * restart from the first item instead of ending.
     */
    private fun isFromSpecialPage(): Boolean {
        val currentParams = getCurrentTvPlayableParams()
        return currentParams?.fromPage == 16
    }

    private fun isPreviewResource(): Boolean {
        val mediaResource = playerContainer.playerCoreService?.mediaResource
        return mediaResource?.playIndex?.isPreview == 1
    }

    /**
     * Reads the stored completion action, and falls back to PREF_PLAY_END_STOP when nothing is
     * stored; playerSettingService is only assigned in onStart.
     */
    private val pageCompletionPreference: Int
        get() = playerSettingService.getInt(
            "pref_player_completion_action_key3",
            PREF_PLAY_END_STOP
        )

    private val isProjection: Boolean
        get() = getCurrentTvPlayableParams()?.isProjection() == true

    /**
     * Registers the same listener for both item start and item completion, and removes both in
     * onStop. The LiveData observers hold this service only through WeakReference and are bound to
     * the activity's lifecycle.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(
            itemListener
        )
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemCompletionListener(
            itemListener
        )
        val currentActivity = ActivityResolver.resolveActivity(playerContainer.context)
        currentActivity?.let {
            LogParamsViewModel.get(it).regionId
                .observe(currentActivity,
                    LogParamsViewModel.RegionObserver(WeakReference(this@VideoCompletionService)))
            LogParamsViewModel.get(it).launchTrackId
                .observe(currentActivity,
                    LogParamsViewModel.TrackIdObserver(WeakReference(this@VideoCompletionService)))
        }
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun onEvent(event: String, vararg args: Any?) {
        when (event) {
            // The index is switched first and only then announced. The isSwitching and switchMode
            // values are set last, so onVideoItemStart will treat the next start as the end of
            // this switch.
            EVENT_SWITCH_PAGE -> {
                switchToPage(args[0] as Int, true)
                sendIndexEvent()
                isSwitching = true
                switchMode = 1
            }

            EVENT_SWITCH_PAGE_REMOTE -> {
                switchToPage(args[0] as Int, true)
                sendIndexEvent()
                isSwitching = true
                switchMode = 2
            }

            // In the layout that notifyPageChanged dispatches (old, new, old, new, cids), args[3]
            // is the new index. An existing switchMode from a local or remote switch is kept
            // rather than overwritten with 3.
            EVENT_PAGE_CHANGED -> {
                if (args.size >= 4 && args[1] is Int && args[2] is Int && args[3] is Int) {
                    isSwitching = true
                    if (switchMode < 0) {
                        switchMode = 3
                    }
                    setCurrentIndex(args[3] as Int)
                    sendIndexEvent()
                }
            }
        }
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    override fun onStart(sharingBundle: PlayerSharingBundle?) {
        PlayerV2EventManager.register(
            this,
            EVENT_SWITCH_PAGE,
            EVENT_SWITCH_PAGE_REMOTE,
            EVENT_PAGE_CHANGED
        )
        // Must be assigned before any completion arrives, since pageCompletionPreference reads it.
        playerSettingService = playerContainer.playerSettingService
        val directorService = playerContainer.videoPlayDirectorService
        if (directorService != null) {
            // the current params are only read as TvPlayableParams when it extends Video.PlayableParams directly
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
        }
        val fromPage = directorService?.currentPlayableParamsV2 as? TvPlayableParams
        fromPage?.fromPage.toString()
    }

    override fun onStop() {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(
            itemListener
        )
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemCompletionListener(
            itemListener
        )
        PlayerV2EventManager.unregister(this)
    }

    /**
     * Inner class so that callbacks can write this service's index state directly.
     */
    private inner class VideoItemListener : IVideoItemStartListener, IVideoItemCompletionListener {
        override fun onVideoItemStart(pointer: CurrentVideoPointer, item: Video) {
            currentPointer = pointer
            // On the first start after binding, sendIndexEvent seeds currentIndex from the
            // pointer; updateCurrentIndex then overwrites it whenever the data source is a
            // CommonPlayerDataSource with an item list.
            if (currentIndex < 0) {
                sendIndexEvent()
            }
            updateCurrentIndex()
            if (isSwitching) {
                isSwitching = false
                PlayerV2EventManager.dispatchEventV2(EVENT_AFTER_SWITCH, "")
                setBufferingVisible(false)
                switchMode = -1
            }
        }

        override fun onVideoItemCompletion(pointer: CurrentVideoPointer, item: Video) {
            onPlaybackCompleted()
        }
    }

    /**
     * Linear search of the card's cid list for the entry whose videoId equals the params' epId.
     * With no list or no match, it returns (null, 0), so 0 is also the position reported for a
     * miss.
     */
    private fun findCidPosition(card: AutoPlayCard, params: TvPlayableParams?): Pair<Cid?, Int> {
        val currentEpId = params?.epId
        val cids = card.autoPlay?.cidList
        if (cids != null) {
            for ((index, cid) in cids.withIndex()) {
                if (cid.videoId == currentEpId) {
                    return Pair(cid, index)
                }
            }
        }
        return Pair(null, 0)
    }

    /**
     * Called by switchToPage before the index changes, and does not block the switch. It only acts
     * on bangumi items whose extra is an OGV or class AutoPlayCard that is neither a preview
     * season nor an already bought class.
     */
    private fun routeBangumiPayOrEpisode(index: Int) {
        val dataSource = playerContainer.videoPlayDirectorService?.playerDataSource
        val items = dataSource?.availableVideoItemList
        if (items == null || index >= items.size) {
            return
        }

        val item = items[index]
        val currentParams = item as? TvPlayableParams
        if (currentParams == null || !currentParams.isBangumi()) {
            return
        }

        // The non-null assertion holds because items came from dataSource and was checked non-null
        // above.
        val current = dataSource!!.getVideo(index)
        val payInfo = current?.extra
        val baseInfo = payInfo as? AutoPlayCard
        if (baseInfo == null) {
            return
        }

        val currentActivity = baseInfo.cardType
        if ((!AutoPlayUtils.isOGV(currentActivity) && !AutoPlayUtils.isClass(currentActivity)) ||
            AutoPlayUtils.isPreviewSeason(baseInfo) ||
            AutoPlayUtils.isHaveBuyClass(baseInfo)
        ) {
            return
        }
        val result = findCidPosition(baseInfo, currentParams)
        val cid = result.first
        if (cid == null) {
            return
        }

        // VIP is required only for a VIP-on-TV episode, when the user is not a TV VIP, and outside
        // projection. Payment is checked first, so an episode that needs both goes to the pay
        // route.
        val needVip = UniformSeasonHelper.isEpisodeVipOnTv(cid.watchRight) && !TvUtils.isTvVip() && !isProjection
        val needPay = AutoPlayUtils.isNeedPay(cid)
        // a logged-in user on a ticket episode is not routed anywhere
        if (AutoPlayUtils.isNeedTicket(cid) && BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            return
        }

        if (needPay) {
            val builder = PayRouter.newPayRequest(
                AutoPlayUtils.isClass(baseInfo.cardType),
                baseInfo.cardId.toString(),
                AutoPlayUtils.getCover(baseInfo) ?: "",
                baseInfo.catalog?.catalogId ?: 0,
                baseInfo.title,
                baseInfo.payment?.originalAmount ?: "",
                baseInfo.payment?.payAmount ?: "",
                baseInfo.payment?.desc ?: "",
                pageSource,
                baseInfo.payment?.showExt?.showDevice ?: "",
                baseInfo.payment?.showExt?.originalAmountName ?: "",
                baseInfo.payment?.showExt?.payAmountName ?: ""
            )
            // REQUEST_CODE_PAY lets the hosting activity recognise the pay result. The clicked
            // episode position from findCidPosition is stored so the repository knows which
            // episode triggered the route.
            val request = builder.requestCode(REQUEST_CODE_PAY).build()
            val activity = playerContainer.context
            if (activity != null) {
                BLRouter.routeTo(request, TvUtils.getWrapperActivity(activity))
            }
            val currentActivity = activity as? FragmentActivity
            if (currentActivity != null) {
                PlayerViewModel.get(currentActivity).playerDataRepository.setClickEpIndex(result.second)
            }
        } else if (needVip) {
            val currentActivity = playerContainer.context
            if (currentActivity != null) {
                // Only the VIP route carries regionId and launchTrackId. The request code is set
                // both as a builder option and as a string extra.
                val request = VipRouteBuilder.createVipRequest(
                    playerContainer,
                    regionId = regionId,
                    internalTrackId = launchTrackId,
                    seasonId = baseInfo.cardId.toString()
                ).also { requestBuilder ->
                    requestBuilder.extras {
                        put("from", "detail")
                        put("requestCode", REQUEST_CODE_VIP.toString())
                    }.requestCode(REQUEST_CODE_VIP)
                }.build()
                BLRouter.routeTo(request, TvUtils.getWrapperActivity(currentActivity))
                (currentActivity as? FragmentActivity)?.let {
                    PlayerViewModel.get(it).playerDataRepository.setClickEpIndex(result.second)
                }
            }
        }
    }

    /**
     * Callers such as isProjection, isFromSpecialPage, sendIndexEvent and notifyPageChanged all go
     * through this class check, so any one of them can throw IllegalArgumentException.
     */
    private fun getCurrentTvPlayableParams(): TvPlayableParams? {
        val directorService = playerContainer.videoPlayDirectorService
        // the current params are only read as TvPlayableParams when it extends Video.PlayableParams directly
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        return directorService.currentPlayableParamsV2 as? TvPlayableParams
    }

    /**
     * The episode count comes from whichever detail type the current video's extra holds. A
     * missing list or an unknown type counts as a single episode.
     */
    private fun hasMultipleEpisodes(): Boolean {
        val currentVideo = playerContainer.videoPlayDirectorService?.currentVideo?.extra
        return when (currentVideo) {
            is BangumiUniformSeason -> (currentVideo.episodes?.size ?: 0) > 1
            is BiliVideoDetail -> (currentVideo.mPageList?.size ?: 0) > 1
            is AutoPlayCard -> (currentVideo.autoPlay?.cidList?.size ?: 0) > 1
            else -> false
        }
    }

    private fun getVideoItemCount(): Int {
        // Returns 0 without a current video, which makes switchToPage and notifyPageChanged reject
        // every index.
        val currentVideo = playerContainer.videoPlayDirectorService?.currentVideo ?: return 0
        return playerContainer.videoPlayDirectorService?.playerDataSource?.getVideoItemCount(currentVideo)
            ?: 0
    }

    /**
     * The order of checks matters: the NEXT preference wins first, then multi-episode playlists
     * advance or wrap, and single items fall back to exempt activities, special-page replay, the
     * end event 10012 or a loop resume.
     */
    private fun onPlaybackCompleted() {
        val activity = playerContainer.context as? Activity
        val action = pageCompletionPreference
        if (action == PREF_PLAY_END_NEXT && !isProjection) {
            // With the NEXT preference, switchToPage returns without doing anything when the
            // pointer already sits on the target index.
            val target = if (currentIndex < 0) 0 else currentIndex
            switchToPage(target, auto = false)
            switchMode = 3
            return
        }

        // Any other non-stop action is written back as 0, so the next completion reads STOP. For
        // example, a stored 4 triggers the special-page path once through the local action value,
        // then reverts to 0.
        if (action != PREF_PLAY_END_STOP && !isProjection) {
            playerSettingService.putInt("pref_player_completion_action_key3", 0)
        }

        // The index is moved before switchToPage. For example, item 2 of 5 with a next item
        // becomes 3, while the last item with looping enabled wraps to 0.
        if (hasMultipleEpisodes() && currentIndex >= 0) {
            if (playerContainer.videoPlayDirectorService?.hasNextVideoItem() != true) {
                if (completionExemptActivities.contains(activity?.javaClass?.simpleName)) {
                    getEventBus()?.dispatchEvent(10013)
                    return
                }
                // Without looping, the special-page case restarts from index 0; otherwise event
                // 10012 reports the end and carries whether the resource is a preview.
                if (!TvPreferenceHelper.getPlayLoop(playerContainer.context)) {
                    if (isFromSpecialPage() && action == PREF_CONTENT_SPECIAL) {
                        currentIndex = 0
                        switchToPage(currentIndex, false)
                        switchMode = 3
                        return
                    } else {
                        getEventBus()?.dispatchEvent(10012, isPreviewResource())
                        return
                    }
                }
                currentIndex = 0
            } else {
                currentIndex++
            }
            switchToPage(currentIndex, auto = false)
            switchMode = 3
            return
        }

        if (completionExemptActivities.contains(activity?.javaClass?.simpleName)) {
            getEventBus()?.dispatchEvent(10013)
            return
        }
        // For a single item, looping just resumes the core player rather than switching pages.
        if (!TvPreferenceHelper.getPlayLoop(playerContainer.context)) {
            if (isFromSpecialPage() && action == PREF_CONTENT_SPECIAL) {
                val target = if (currentIndex < 0) 0 else currentIndex
                switchToPage(target, auto = false)
                // switchToPage only moves the index and its events: the ended item plays again from its start.
                playerContainer.videoPlayDirectorService?.replayCurrentVideoItem()
                switchMode = 3
                return
            } else {
                getEventBus()?.dispatchEvent(10012, isPreviewResource())
            }
        } else {
            playerContainer.playerCoreService?.resume()
        }
    }

    private fun getEventBus(): PlayerEventBus? {
        return playerContainer.videoPlayDirectorService.playerEventBus
    }

    /**
     * Only dispatches when the current params are TvPlayableParams. A still unknown index is
     * seeded from the pointer, or 0 without one, before event 10001 carries it.
     */
    private fun sendIndexEvent() {
        if (getCurrentTvPlayableParams() == null) {
            return
        }
        if (currentIndex < 0) {
            currentIndex = currentPointer?.index ?: 0
        }
        getEventBus()?.dispatchEvent(10001, currentIndex)
    }

    /**
     * Returns the index on success and -1 for an empty list or an out-of-range index. For example,
     * with 3 items, index 1 and the pointer at 0, it dispatches (0, 1, 0, 1, currentCid,
     * targetCid) and returns 1. When the pointer is past the list, the event is skipped but the
     * index is still returned.
     */
    private fun notifyPageChanged(index: Int): Int {
        if (getVideoItemCount() <= 0) {
            return -1
        }
        if (index < 0 || index >= getVideoItemCount()) {
            return -1
        }
        val oldIndex = (currentPointer?.index) ?: 0
        if (oldIndex < getVideoItemCount()) {
            // The target item is cast directly, so an item that is not TvPlayableParams throws
            // ClassCastException here.
            val params =
                playerContainer.videoPlayDirectorService?.playerDataSource?.availableVideoItemList?.get(index)
            PlayerV2EventManager.dispatchEventV2(
                EVENT_PAGE_CHANGED, oldIndex, index, oldIndex, index,
                getCurrentTvPlayableParams()?.cid, (params as TvPlayableParams).cid
            )
        }
        return index
    }

    private fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * Caches the data source's item list in availableItems and takes the index from the pointer.
     * Nothing changes before the first start callback or when the data source is not a
     * CommonPlayerDataSource.
     */
    private fun updateCurrentIndex() {
        if (currentPointer == null) {
            return
        }
        val dataSource = playerContainer.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource
        val items = dataSource?.availableVideoItemList
        availableItems = items
        if (items == null) {
            return
        }
        setCurrentIndex(currentPointer!!.index)
    }

    /**
     * The token from the first show is kept and reused for later shows. Hiding does nothing until
     * a token exists.
     */
    private fun setBufferingVisible(visible: Boolean) {
        if (visible) {
            if (widgetToken != null) {
                playerContainer.functionWidgetService?.showWidget(widgetToken!!)
            } else {
                widgetToken =
                    playerContainer.functionWidgetService?.showWidget(PlayerBufferingWidget::class.java)
            }
        } else {
            widgetToken?.let {
                playerContainer.functionWidgetService?.hideWidget(it)
            }
        }
    }

    private var widgetToken: FunctionWidgetToken? = null

    /**
     * Public entry point for page changes. Out-of-range indexes are ignored, and so is a switch to
     * the index already playing while the NEXT preference is set. The auto parameter is not read.
     */
    fun switchToPage(index: Int, auto: Boolean) {
        if (index < 0 || index >= getVideoItemCount()) return
        val oldIndex = currentPointer?.index
        if (oldIndex != null && oldIndex == index && pageCompletionPreference == PREF_PLAY_END_NEXT) {
            return
        }
        setBufferingVisible(true)
        routeBangumiPayOrEpisode(index)
        applySwitchIndex(index)
    }

    /**
     * Event 10007 is dispatched before the range check in notifyPageChanged. currentIndex and
     * isSwitching change only when that check passes.
     */
    private fun applySwitchIndex(index: Int) {
        getEventBus()?.dispatchEvent(10007, index, 1)
        val result = notifyPageChanged(index)
        if (result > -1) {
            setCurrentIndex(index)
            isSwitching = true
            sendIndexEvent()
        }
    }

    companion object {
        /**
         * Compared with the int stored under the completion-action preference key: 0 stops, 2
         * plays the next item, and 4 enables the special-page restart.
         */
        private const val PREF_PLAY_END_STOP = 0
        private const val PREF_PLAY_END_NEXT = 2
        private const val PREF_CONTENT_SPECIAL = 4
        /**
         * Request codes attached to the pay and VIP routes respectively.
         */
        private const val REQUEST_CODE_PAY = 1002
        private const val REQUEST_CODE_VIP = 1004
        /**
         * Event names this service registers for in onStart. EVENT_PAGE_CHANGED is also dispatched
         * by notifyPageChanged, and EVENT_AFTER_SWITCH is dispatched once a switch's item has
         * started.
         */
        private const val EVENT_PAGE_CHANGED = "BasePlayerEventPlayingPageChanged"
        private const val EVENT_SWITCH_PAGE_REMOTE = "BasePlayerEventSwitchPageRemote"
        private const val EVENT_SWITCH_PAGE = "BasePlayerEventSwitchPage"
        private const val EVENT_AFTER_SWITCH = "BasePlayerEventAfterSwitchPage"
    }
}

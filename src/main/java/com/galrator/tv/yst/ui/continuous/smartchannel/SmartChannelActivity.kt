/*
 * Runs a full-screen auto-play page: a tag list and a card list sit over a player that plays the
 * card chosen in the list, and the lists hide after an idle delay. The presenter keeps
 * preloadVideoInfo, whose list backs the card adapter and bounds positions, and currentTagVideos,
 * from which playback reads cards. View callbacks such as showTagVideos and reportViewPerf refresh
 * the adapters, and on the first load they select tag 0 and start the first card. Keys pass
 * through hookYstPageKeyEvent into originDispatchKeyEvent, which gives the player key delegate the
 * first chance before the list handling runs. Player events in onEvent and the secondary
 * controller drive next, previous, back and preload.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.KeyDownStats
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.IPreloadNextProvider
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.EmptySecondaryController
import com.galrator.tv.yst.player.secondary.ISecondaryController
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpActivity
import com.galrator.tv.yst.ui.continuous.widget.RadioGroupTvRecyclerview
import com.galrator.tv.yst.ui.continuous.widget.RadioTagView
import com.galrator.tv.yst.ui.continuous.widget.RecyclerKeyInterceptor
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.AutoPlayCardItemBinder
import com.galrator.tv.yst.widget.positionIllegal
import com.galrator.tv.yst.widget.safeRequestFocusPosition
import com.galrator.tv.yst.widget.scrollAndFocus
import com.galrator.tv.yst.widget.scrollToPositionCenter
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import com.vallevan.cts.IEventHandle
import com.vallevan.cts.PlayerEventHandleDelegate
import com.vallevan.lib.primaryListHideTime
import com.vallevan.lib.util.leftMargin
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.chronos.IVideoFullScreenPlay

/**
 * Acts as the presenter's view, the player's event receiver and key callback, the tag adapter's
 * listener and the card binder's listener, so most overrides below are called from those
 * collaborators rather than from this class.
 */
class SmartChannelActivity : BaseMvpActivity<SmartChannelView, SmartChannelPresenter>(), IPvTracker,
    SmartChannelView, PlayerEventReceiver, PlayerKeyEventDelegate.Callback, IVideoPrimary,
    SmartChannelTagAdapter.OnTagSelectedListener, AdapterListener, IVideoFullScreenPlay, IEventHandle {

    /**
     * While false, originDispatchKeyEvent consumes every key except back. It becomes true after
     * the first video page is laid out, or when the video load ends empty or with an error.
     */
    private var listUnavailable = false
    /**
     * Created on the first startPlayback and reused for every later card, then released in
     * onDestroy; null until then.
     */
    private var player: ICompatiblePlayer? = null
    /**
     * Index of the playing card in the current tag's list; stays null until a card plays.
     * deleteCurrentAndPlayNext lowers it by one so that playNext lands on the same slot.
     */
    private var currentVideoIndex: Int? = null
    /**
     * Last card handed to playback, compared with == to skip restarting the same card;
     * recoverPrimaryVideo clears it to force a restart.
     */
    private var currentCard: AutoPlayCard? = null
    private var selectedTagView: RadioTagView? = null
    /**
     * Read and reset by getReportData, so one manual action affects only the next report built.
     */
    private var userHandled = false
    private var cacheEnabled = false
    /**
     * Created at the end of continueCreate; onEvent forwards every player event to it before its
     * own handling.
     */
    private var eventDelegate: PlayerEventHandleDelegate? = null
    /*
     * 传给播放器的事件集
     * */
    private val autoPlayEventCodes = listOf(
        10012,
        10052
    )
    /**
     * Tag whose videos are committed as playing, set by selectCheckedTag; refreshChannelState
     * returns the tag list to it before hiding.
     */
    private var checkedTagIndex = 0
    /*
     * 当前选标签的索引
     * */
    private var selectedTagIndex: Int? = null
    /**
     * Comes from the "arg_tag_id" intent extra; it seeds the first tag-list request and the
     * channelid page-view extra.
     */
    private var tagId: String? = null
    private var fromSpmid: String? = null
    /**
     * Made focusable and given focus by resumeFakeFocus, then made unfocusable again by
     * restoreFocusAfterFullScreen once the lists take focus back.
     */
    private lateinit var fakeView: View
    private lateinit var channelList: RadioGroupTvRecyclerview
    private lateinit var videoList: TvRecyclerView
    private lateinit var shadowView: View
    private lateinit var loadingView: LoadingImageView
    private lateinit var titleView: TextView
    private var titleCoverLayout: UniteTitleCoverLayout? = null
    /**
     * True from selectTag until reportViewPerf, hideLoading or hideEmptyView runs; while true, the
     * right key cannot move focus into the video list.
     */
    private var videoLoading = false
    /**
     * Card ids already sent as exposures; each card is reported at most once per activity
     * instance.
     */
    private val reportedCardIds = mutableSetOf<Long>()
    /**
     * Gets each key before the list handling in originDispatchKeyEvent, is bound to the secondary
     * controller in onResume and is destroyed in onDestroy.
     */
    private var keyEventDelegate: PlayerKeyEventDelegate = PlayerKeyEventDelegate.create(this)
    private val tagAdapter: SmartChannelTagAdapter by lazy {
        SmartChannelTagAdapter(this)
    }
    /**
     * Its items are assigned from preloadVideoInfo.videoList in setupVideoList, and
     * deleteCurrentAndPlayNext edits them in place.
     */
    private val multiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * Holds this activity only through a WeakReference; refreshPlayStates is given the playing
     * position, -1 or null to update the play marks.
     */
    private val cardBinder: AutoPlayCardItemBinder by lazy {
        AutoPlayCardItemBinder(listener = WeakReference(this))
    }
    private val channelLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    private val videoLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }

    /*
     * 是否第一次加载
     * */
    private var initialLoad = true

    /*
     * 进入下一条时自动播放允许
     * */
    private var autoPlayAllowed = true
    /**
     * One instance shared by every play and preload parameter set; its not-in-top flag is
     * refreshed from list visibility each time it is handed out.
     */
    private val extraInfoParam = PlayerExtraInfoParam()
    /*
     * 是否显示标签列表
     * */
    private var showTagList = true
    private var title: String? = ""
    /**
     * Filled from the extra bundle's long "aid", so a bundle without that key gives "0", while
     * having no bundle at all keeps "".
     */
    private var aid: String = ""
    /**
     * Registered in continueCreate and onResume, unregistered in onPause, and handed to the player
     * with every play item.
     */
    private var eventBus = PlayerEventBus()
    private val preloadItemProvider by lazy { PreloadItemProvider(this) }
    private val observer = PlayerObserver(this)
    private val tagCallback = TagCallback(this)
    /**
     * Starts as EmptySecondaryController; it gets the first say on next, previous, back and
     * next-item preload, and isSecondPlayMode switches the preload provider in startPlayback.
     */
    private var secondaryController: ISecondaryController = EmptySecondaryController(this)

    /**
     * Answers the player's preload request for the item i steps past the current card. For
     * example, currentVideoIndex 3 and i = 1 look up position 4 in preloadVideoInfo. It gives null
     * when nothing plays, the position is out of range, the card is the one already playing, or
     * the card has no playable cids.
     */
    private val videoPreloadProvider: IVideoPreloadProvider = object : IVideoPreloadProvider {
        override fun getItem(i: Int): ACompatibleParam? {
            val position = (currentVideoIndex ?: return null) + i
            if (isPositionInvalid(position)) {
                return null
            }
            val videoDetail =
                presenter?.preloadVideoInfo?.videoList?.get(position) ?: return null
            if (currentCard != null && currentCard == videoDetail) {
                return null
            }
            return buildAutoPlayParams(videoDetail)
        }

    }
    /**
     * Used only in second-play mode with single-cid cards. It answers only the next item (i == 1)
     * while the activity is alive; the return inside let leaves getItem with built params,
     * otherwise the if-branch yields null.
     */
    private val nextPreloadProvider = object : IPreloadNextProvider {
        override fun getItem(i: Int): ACompatibleParam? {
            return if (i == 1 && !isFinishing && !isDestroyed) {

                secondaryController.onPreloadVideo()?.let {
                    return buildAutoPlayParams(it)
                }
            } else {
                null
            }
        }
    }

    /**
     * The Insertion annotation lists dispatchKeyEvent of many activities, and this class's own
     * dispatchKeyEvent also calls it directly.
     */
    companion object {
        @JvmStatic
        @Insertion(
            isStatic = false,
            name = "dispatchKeyEvent",
            owner = arrayOf(
                "com.galrator.tv.yst.ui.main.MainActivity",
                "com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity",
                "com.galrator.tv.yst.ui.index.IndexActivity",
                "com.galrator.tv.yst.ui.coupon.CouponActivity",
                "com.galrator.tv.yst.ui.continuous.activity.CtsActivity",
                "com.galrator.tv.yst.ui.egLive.EgLiveActivity",
                "com.galrator.tv.yst.ui.egLive.EgLiveListActivity",
                "com.galrator.tv.yst.ui.favorite.FavoriteActivity",
                "com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2",
                "com.galrator.tv.yst.ui.personal.MainMyActivity",
                "com.galrator.tv.yst.ui.egLive.NormalLiveActivity",
                "com.galrator.tv.yst.ui.search.SearchActivity",
                "com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity",
                "com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity",
                "com.galrator.tv.yst.ui.timeline.TimelineActivity",
                "com.galrator.tv.yst.ui.history.VideoHistoryActivity",
                "com.galrator.tv.yst.ui.vip.VipActivity",
                "com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity",
                "com.galrator.tv.yst.ui.topic.VodTopicActivity",
                "com.galrator.tv.yst.ui.setting.SettingActivity",
                "com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent",
            )
        )
        /**
         * Counts each ACTION_DOWN in KeyDownStats, then hands the event to originDispatchKeyEvent
         * of the activity passed as _this.
         */
        private fun hookYstPageKeyEvent(
            _this: Any,
            keyEvent: KeyEvent?
        ): Boolean {
            if (keyEvent?.action == KeyEvent.ACTION_DOWN) {
                KeyDownStats.incrementKeyDownCount()
            }
            return with(_this as SmartChannelActivity) {
                originDispatchKeyEvent(keyEvent)
            }
        }
    }


    override fun attachBaseContext(newBase: Context?) {
        // The base context is passed through Hooks.hookAttachContext before the framework stores
        // it.
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    /**
     * All key handling goes through the hook; super.dispatchKeyEvent is reached only at the end of
     * originDispatchKeyEvent.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return hookYstPageKeyEvent(this, event)
    }

    /**
     * Leaves full screen: fakeView holds focus until restoreFocusAfterFullScreen runs one frame
     * later. It sends true to playerInTopListener, whereas hideListsForPlayback sends false, and
     * it turns long-play messages back on.
     */
    private fun resumeFakeFocus() {
        fakeView.isFocusable = true
        fakeView.isFocusableInTouchMode = true
        fakeView.requestFocus()
        player?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(true)
        /*
         * 显示列表
         * */
        setListsVisibility(View.VISIBLE)
        player?.disableLongPlayMsg(false)
        titleCoverLayout?.notifyOuterViewVisible(View.VISIBLE)
    }

    /*
     * 上报标签点击
     * */
    private fun reportTagClick() {
        // Nothing is reported when checkedTag is null, for example when the checked position is
        // outside the tag list.
        checkedTag?.let {
            NeuronReportHelper.reportClick(
                "ott-platform.ott-channel.rel-channel.0.click",
                mapOf(
                    "from_spmid" to (fromSpmid ?: ""),
                    "server_info" to it.server_info
                )
            )
        }
    }

    /*
     * 构建自动播放参数
     * */
    private fun buildAutoPlayParams(videoDetail: AutoPlayCard): ACompatibleParam? {
        // Used only by the two preload providers, so cards without autoPlay or with an empty cid
        // list preload nothing.
        if (videoDetail.autoPlay == null) {
            return null
        }
        if (videoDetail.autoPlay?.cidList.isNullOrEmpty()) {
            return null
        }
        // Building report data here also resets userHandled, so a preload consumes a pending
        // manual flag.
        val reportData = getReportData()
        AutoPlayParams().let {
            it.reportData = reportData
            it.videoDetail = videoDetail
            it.param = PlayerParamsV2().apply {
                config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
            }
            // Flag taken from the current list visibility at build time, on the shared
            // extraInfoParam.
            extraInfoParam.setPlayerNotInTop(isVideoListVisible())
            it.extraInfoParam = extraInfoParam
            return it
        }
    }

    /**
     * While tags are still loading, only the tag exposure is reported. Otherwise, once position
     * passes size - 5, presenter.reportTagClick gets the next tag index. With 20 videos, position
     * 15 (15 > 15) does nothing and 16 triggers; with an empty list (size 0) any position from -4
     * up triggers. Nothing happens if selectedTagIndex is null.
     */
    private fun loadMoreIfNeeded(position: Int, perfParams: BusinessPerfParams?) {
        val prefetchPosition = 5
        if (presenter?.isLoadingTags() == true) {
            presenter?.reportTagExposure(position, perfParams, aid, fromSpmid ?: "")
            return
        }
        /*
         * 距离列表末尾不足5条时请求下一个标签
         * */
        val size = presenter?.preloadVideoInfo?.videoList?.size ?: 0
        if (position > size - prefetchPosition) {
            selectedTagIndex?.let { i ->
                presenter?.reportTagClick(i + 1, aid, fromSpmid ?: "")
            }
        }
    }

    /**
     * Sent on every real start in playVideoByPosition2, including automatic advances.
     */
    private fun reportCardClick(videoDetail: AutoPlayCard) {
        NeuronReportHelper.reportClick(
            "ott-platform.ott-channel.rel-channel.feed.card.0.click",
            mapOf(
                "from_spmid" to (fromSpmid ?: ""),
                "server_info" to videoDetail.serverInfo
            )
        )
    }

    /*
     * 隐藏列表前恢复标签选中状态
     * */
    private fun refreshChannelState() {
        /*
         * 选中状态恢复到上次勾选的标签
         * */
        if (presenter?.restoreTagVideos() == true) {
            // Runs only when restoreTagVideos returns true: it drops the highlight from the tag
            // the user browsed to, re-checks the playing tag and points selectedTagIndex back at
            // it.
            selectedTagIndex?.let {
                (channelList.layoutManager?.findViewByPosition(it) as? RadioTagView)?.deselect()
                channelList.checkPosition(checkedTagIndex)
            }
            selectedTagIndex = checkedTagIndex
            // The video list is redrawn and both lists are scrolled back to the playing tag and
            // card so that they match the restored data.
            videoList.adapter?.notifyDataSetChanged()
            channelList.scrollToPosition(checkedTagIndex)
            currentVideoIndex?.let {
                videoList.scrollToPosition(it)
            }
            cardBinder.refreshPlayStates(currentVideoIndex)
        }
        // Hiding happens whether or not anything was restored.
        hideListsForPlayback()
    }

    /*
     * 退出全屏播放时恢复标签和列表
     * */
    private fun restoreFocusAfterFullScreen() {
        // Posted from the back-key path so that it runs after resumeFakeFocus has made the lists
        // visible. It re-commits the checked tag, realigns both lists and play marks, then
        // releases fakeView's focusability.
        channelList.scrollAndFocus(checkedTagIndex, false)
        selectCheckedTag()
        currentVideoIndex?.let {
            videoList.scrollAndFocus(it, false)
        }
        cardBinder.refreshPlayStates(currentVideoIndex)
        fakeView.isFocusable = false
        fakeView.isFocusableInTouchMode = false
    }

    /**
     * Null when the presenter or its tag list is missing or the checked position is outside the
     * list, e.g. a negative position.
     */
    private val checkedTag: SmartChannelTag.Tag?
        get() {
            val position = channelList.getCheckedPosition()
            val tagList = presenter?.tagList ?: return null
            /*
             * Position范围判断
             * */
            if (position < 0 || position >= tagList.size) {
                return null
            }
            return tagList[position]
        }

    /**
     * Lists become INVISIBLE rather than GONE, so their layout is kept for restoring.
     * isVideoListVisible then returns false, which inFullPlay reports as full-screen.
     */
    private fun hideListsForPlayback() {
        player?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(false)
        setListsVisibility(View.INVISIBLE)
        player?.disableLongPlayMsg(true)
        titleCoverLayout?.notifyOuterViewVisible(View.INVISIBLE)
    }

    /**
     * Used throughout as the full-screen test: false means the lists are hidden and the player
     * fills the screen.
     */
    private fun isVideoListVisible(): Boolean {
        return videoList.visibility == View.VISIBLE
    }

    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {
        // Timing starts here and is ended only on the delegate and right-key paths.
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()

        /*
         * 首次加载完成前只处理返回键
         * */
        if (!listUnavailable && event?.keyCode != KeyEvent.KEYCODE_BACK) {
            // Returning true drops the key before the player delegate also sees it.
            return true
        }
        // On key down with the long-play widget shown, every key except power and volume is
        // swallowed.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (player?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(
                    event
                )
            ) {
                return true
            }
        }

        /*
         * 长时间播放提示显示时先关闭提示框
         * */
        if (player?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(event)) {
            // Reached only for non-down actions, such as the ACTION_UP of the key whose down was
            // swallowed above, and closes the widget with that event.
            player?.hideLongTimePlayWidget(event)
            return true
        }

        // Any key that gets this far restarts the long-play timer.
        player?.resetLongPlayTime()
        // The player delegate goes first; if it consumes the key, none of the list navigation
        // below runs.
        if (keyEventDelegate.dispatchKeyEvent(event, getFrom(), perfParams)) {
            perfParams.keyEventNode.end()
            return true
        }

        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // With the lists visible, left is always consumed, but focus moves to the checked
                // tag only when a card has focus; in full screen it falls through to super.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    /*
                     * 列表显示时
                     * */
                    if (isVideoListVisible()) {
                        /*
                         * 焦点在视频列表时移回标签列表
                         * */
                        if (videoList.getFocusedChild() != null) {
                            channelList.safeRequestFocusPosition(
                                channelList.getCheckedPosition()
                            )
                        }
                        return true
                    }
                }

                // With the lists visible, right is always consumed, and does nothing while a tag's
                // videos are loading; in full screen it falls through.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (isVideoListVisible()) {
                        if (!videoLoading) {
                            // From the tag list, right commits the browsed tag: it backs up its
                            // videos, focuses the first card, turns off auto-advance, plays card 0
                            // with its cover and reports the tag click. From inside the video list
                            // it only commits the checked tag.
                            if (channelList.getFocusedChild() != null) {
                                /*
                                 * 焦点在标签列表时跳转到第一条影片
                                 * */
                                presenter?.backupTagVideos()
                                videoList.safeRequestFocusPosition(0)
                                selectCheckedTag()
                                autoPlayAllowed = false
                                playVideoByPosition2(
                                    position = 0,
                                    scrollToVideo = false,
                                    renderCover = true,
                                    null,
                                    perfParams,
                                    true
                                )
                                /*
                                 * 上报标签点击
                                 * */
                                reportTagClick()
                            } else {
                                /*
                                 * 标签聚焦
                                 * */
                                selectCheckedTag()
                            }
                        }
                        perfParams.keyEventNode.end()
                        return true
                    }
                }

            }
        } else if (event?.action == KeyEvent.ACTION_UP) {
            // On back release, a false from onBackFullScreen consumes the key. In full screen it
            // brings the lists back; with the lists already visible, back goes on to super.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (!secondaryController.onBackFullScreen()) {
                    return true
                } else {
                    if (!isVideoListVisible()) {
                        /*
                         * 恢复聚焦和视频列表
                         * */
                        resumeFakeFocus()
                        // Posted so that focus moves only after the visibility change above has
                        // been applied.
                        videoList.post {
                            restoreFocusAfterFullScreen()
                        }
                        scheduleHideList()
                        return true
                    }
                }
            }
        }
        // Every key not consumed above restarts the hide countdown.
        scheduleHideList()
        return super.dispatchKeyEvent(event)
    }

    private fun renderTitleCover(videoDetail: AutoPlayCard, episode: Int) {
        titleCoverLayout?.renderLayout(videoDetail, videoList, episode)
    }

    /**
     * Position is range-checked against preloadVideoInfo's list while the card is read from
     * currentTagVideos. A card equal to currentCard is skipped. Otherwise playback starts, then
     * play marks, current state, load-more and the click report are updated in that order.
     */
    private fun playVideoByPosition2(
        position: Int,
        scrollToVideo: Boolean,
        renderCover: Boolean,
        itemArg: Pair<Int, Long>?,
        perfParams: BusinessPerfParams?,
        requestFocus: Boolean
    ) {

        BLog.e("SmartChannelActivity", "playVideoByPosition :" + position)
        if (isPositionInvalid(position)) {
            return
        }
        val videoDetail =
            presenter?.currentTagVideos?.videoList?.get(position) ?: return
        /*
         * 影片相同则不重复播放
         * */
        if (currentCard != null && currentCard == videoDetail) {
            return
        }
        BLog.e("SmartChannelActivity", "playVideoByPosition() real play")
        // Callers pass false when the cover was already drawn, as onFocusMoved does before the
        // focus settles.
        if (renderCover) {
            renderTitleCover(videoDetail, 0)
        }
        /*
         * 设置参数
         * */
        videoDetail.perfParams = perfParams
        /*
         * 播放
         * */
        startPlayback(videoDetail, itemArg)
        // requestFocus false scrolls without taking focus, as the initial cached load needs.
        if (scrollToVideo) {
            videoList.scrollAndFocus(position, requestFocus)
        }
        /*
         * 刷新标记
         * */
        cardBinder.refreshPlayStates(if (presenter?.currentTagVideos?.tagId == presenter?.preloadVideoInfo?.tagId) position else -1)
        // Current state changes only after playback has been requested, so the loadMoreIfNeeded
        // and preload lookups that follow see the new position.
        currentCard = videoDetail
        currentVideoIndex = position
        /*
         * 加载更多
         * */
        loadMoreIfNeeded(position, perfParams)

        /*
         * 上报卡片点击
         * */
        reportCardClick(videoDetail)
    }

    /**
     * Page 1 replaces everything; later pages insert currentCount items after lastCount. For
     * example lastCount 20 and currentCount 10 insert positions 20–29, and focus on item 19 first
     * scrolls to 20 so the new rows come into view.
     */
    private fun notifyItemsInserted(
        targetView: RecyclerView,
        currentPage: Int,
        lastCount: Int,
        currentCount: Int
    ) {
        if (currentPage == 1) {
            targetView.adapter?.notifyDataSetChanged()
        } else {
            targetView.focusedChild?.let {
                if (targetView.getChildAdapterPosition(it) == lastCount - 1) {
                    targetView.scrollToPosition(lastCount)
                }
            }
            targetView.adapter?.notifyItemRangeInserted(lastCount, currentCount)
        }
    }

    private fun scrollVideoListToTop() {
        videoList.scrollToPosition(0)
    }

    /**
     * Sets the flag that lets originDispatchKeyEvent accept non-back keys.
     */
    private fun markListUnavailable() {
        listUnavailable = true
    }

    private fun startPlayback(videoDetail: AutoPlayCard, arguments: Pair<Int, Long>?) {
        val videoContainer = findViewById<View>(CtsIds.video_container)
        // Nothing plays once the activity is finishing or destroyed, or when the layout has no
        // video container.
        if (isFinishing || isDestroyed || videoContainer == null) {
            return
        }
        if (player == null) {
            player = CompatiblePlayerWrapper.create(autoPlayEventCodes)
        }

        player?.buildParams {
            /*
             * 上报的字段
             * */
            val extras = this@SmartChannelActivity.getReportData().apply {
                perfParams = videoDetail.perfParams
            }

            /*
             * 自动播放参数
             * */
            val playItemParams = AutoPlayParams()

            // A fromPage of 0 is replaced with 18 on the card itself, so later plays of the same
            // card keep 18.
            if (videoDetail.fromPage == 0) {
                videoDetail.fromPage = 18
            }

            playItemParams.activity = this@SmartChannelActivity
            /*
             * 设置起播的指定索引和进度
             * */
            if (arguments != null) {
                // first is the episode index and second the progress; changeVideoEpisode passes
                // (index, 0L) to start that episode from the beginning.
                playItemParams.itemIndex = arguments.first
                playItemParams.progress = arguments.second

            }
            playItemParams.reportData = extras
            playItemParams.videoDetail = videoDetail
            playItemParams.observer = preloadItemProvider
            playItemParams.container = CtsIds.video_container
            playItemParams.param = PlayerParamsV2().apply {
                config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
            }
            // In second-play mode, multi-cid cards use the player's default preload and single-cid
            // cards use nextPreloadProvider; otherwise videoPreloadProvider preloads the next list
            // card.
            if (secondaryController.isSecondPlayMode) {
                /*
                 * 多剧集下继续播放时使用默认预加载
                 * */
                if ((videoDetail.autoPlay?.cidList?.size ?: 0) > 1) {
                    playItemParams.enableDefaultPreloadStrategy = true
                    playItemParams.videoPreloadProvider = null
                } else {
                    playItemParams.videoPreloadProvider = nextPreloadProvider
                }
            } else {
                playItemParams.videoPreloadProvider = videoPreloadProvider
            }
            playItemParams.playerEventBus = eventBus
            this@SmartChannelActivity.extraInfoParam.setPlayerNotInTop(isVideoListVisible())
            playItemParams.extraInfoParam = this@SmartChannelActivity.extraInfoParam
            // The buffering view stays hidden while preparing only outside second-play mode.
            playItemParams.hideBufferingViewWhenPreparing = !secondaryController.isSecondPlayMode
            goPlay(playItemParams)
        }
    }

    /**
     * Does nothing in full screen. Removing before posting keeps a single pending runnable, so
     * each call restarts the full primaryListHideTime countdown.
     */
    private fun scheduleHideList() {
        if (!isVideoListVisible()) {
            return
        }
        HandlerThreads.remove(0, hideListRunnable)
        HandlerThreads.postDelayed(
            0,
            hideListRunnable,
            primaryListHideTime
        )
    }

    /*
     * 选中当前勾选的标签
     * */
    private fun selectCheckedTag() {
        // The checked index is committed even when the view is not laid out; findViewByPosition
        // then gives null and only the highlight is skipped.
        val position = channelList.getCheckedPosition()
        BLog.e("SmartChannelActivity", "selectTag() called position: $position")
        if (channelList.positionIllegal(position)) {
            return
        }
        selectedTagView =
            channelList.layoutManager?.findViewByPosition(position) as? RadioTagView
        selectedTagView?.select()
        checkedTagIndex = position
    }

    /*
     * 切换全屏播放设置列表是否可见
     * */
    private fun setListsVisibility(visibility: Int) {
        // The shadow and video list always follow the given visibility; the tag list or the title
        // follows it depending on showTagList.
        shadowView.visibility = visibility
        if (showTagList) {
            channelList.visibility = visibility
        } else {
            titleView.visibility = visibility
        }
        videoList.visibility = visibility
    }

    private fun setupChannelList() {
        channelList.layoutManager = channelLayoutManager
        channelList.allowUp = true
        channelList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets the spacing below it, and every item except the first also gets
                // it above. With 8 px spacing, neighbours end up 16 px apart and the first item
                // has no top gap.
                outRect.bottom =
                    resources.getDimension(CtsDimens.tag_item_spacing).toInt()
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = outRect.bottom
                }
            }
        })
        // Requires the presenter to exist; its tag list is handed over before the adapter is
        // attached.
        tagAdapter.updateTags(presenter!!.tagList)
        channelList.adapter = tagAdapter
        channelList.onInterceptListener = (object : RecyclerKeyInterceptor() {
            override fun onBeforeMove(position: Int, perfParams: BusinessPerfParams?) {
                // The presenter is told about the move before the focus settles.
                presenter?.selectTag(position)
            }

            override fun onItemSettled(position: Int) {
                /*
                 * 切换到其他标签时清除播放标记
                 * */
                if (selectedTagIndex == null || selectedTagIndex != position) {
                    cardBinder.refreshPlayStates(null)
                }
                selectTag(position)
            }

            override fun onFocusMoved(position: Int) {

            }
        })
    }

    private fun setupVideoList() {
        videoList.layoutManager = videoLayoutManager
        videoList.allowUp = true
        videoList.addItemDecoration(VideoListItemDecoration())
        // The binder is registered for ICardInfo through an unchecked cast, so every item in the
        // list must be a card the binder can draw.
        multiTypeAdapter.register(
            ICardInfo::class.java,
            cardBinder as ItemViewDelegate<ICardInfo, *>
        )
        // Requires the presenter; the adapter shows preloadVideoInfo's list.
        multiTypeAdapter.items = presenter!!.preloadVideoInfo.videoList
        videoList.adapter = multiTypeAdapter
        videoList.onInterceptListener = (object : RecyclerKeyInterceptor() {
            override fun onBeforeMove(position: Int, perfParams: BusinessPerfParams?) {
                // Load-more is checked before focus moves, so the next tag can be requested early.
                loadMoreIfNeeded(position, perfParams)
            }

            override fun onItemSettled(position: Int) {
                val perfParams = BusinessPerfParams()
                perfParams.keyEventNode.start()
                // Manually reaching a card turns off auto-advance and plays it without redrawing
                // the cover that onFocusMoved already drew.
                autoPlayAllowed = false
                playVideoByPosition2(position, false, false, null, perfParams, true)
                perfParams.keyEventNode.end()
            }

            override fun onFocusMoved(position: Int) {
                // Moving past the last loaded card backs up the current tag's videos first.
                val videoCount = presenter?.preloadVideoInfo?.videoList?.size ?: 0
                if (position >= videoCount) {
                    presenter?.backupTagVideos()
                }
                // While focus moves, the current playback stops and only the cover of the card
                // under focus is drawn; playback resumes when the focus settles.
                presenter?.preloadVideoInfo?.videoList?.get(position)?.let {
                    player?.let { player ->
                        if (player.isPlaying()) {
                            player.stop()
                        }
                    }
                    renderTitleCover(it, 0)
                }
            }
        })
    }

    /*
     * 延时隐藏列表
     * */
    private val hideListRunnable = Runnable {
        // Runs after the idle delay posted by scheduleHideList; it realigns the tag state and then
        // hides the lists.
        refreshChannelState()
    }

    /*
     * 选择标签并加载其视频
     * */
    fun selectTag(position: Int) {
        // Out-of-range positions and re-selecting the current tag are ignored. videoLoading and
        // selectedTagIndex are set before the asynchronous load, and a tag without tid loads
        // nothing.
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        val size = presenter?.tagList?.size ?: 0
        if (size > 0 && position >= 0 && position < size) {
            if (selectedTagIndex != null && selectedTagIndex == position) {
                return
            }
            val tag = presenter?.tagList?.get(position)

            tag?.tid?.let { id ->
                videoLoading = true
                selectedTagIndex = position
                presenter?.loadTagVideos(id, aid, fromSpmid ?: "", false, perfParams)
            }
        }
        perfParams.keyEventNode.end()
    }

    override fun createPresenter(): SmartChannelPresenter {
        return SmartChannelPresenterImpl(this)
    }

    /**
     * Positions are reported 1-based, so tag 0 is sent as "1".
     */
    override fun onTagSelected(position: Int, tag: SmartChannelTag.Tag?) {
        NeuronReportHelper.reportExposure(
            "ott-platform.ott-channel.rel-channel.0.show",
            mapOf(
                "from_spmid" to (fromSpmid ?: ""),
                "position" to (position + 1).toString(),
                "server_info" to (tag?.server_info ?: "")
            )
        )
    }

    override fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int) {
        // Restarts the given card at episode index from progress 0.
        startPlayback(videoDetail, index to 0L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The secondary controller sees the result before the base activity.
        secondaryController.onActResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContentLayoutId(): Int {
        return CtsLayouts.activity_smart_channel
    }

    override fun shouldReport(): Boolean {
        return super.shouldReport()
    }

    override fun onDestroy() {
        // The pending hide is cancelled before teardown; the presenter keeps the playing position,
        // or 0 if nothing played.
        HandlerThreads.remove(0, hideListRunnable)
        keyEventDelegate.destroy()
        player?.release()
        presenter?.setPlayingPos(currentVideoIndex ?: 0)
        super.onDestroy()
    }

    override fun onEvent(eventCode: Int, vararg args: Any?) {
        // The delegate sees every event first. Event 10012 always advances. Event 10050 advances
        // only outside second-play mode while auto-advance is allowed. playNext clears
        // autoPlayAllowed, and the line after it sets it true again, so consecutive automatic
        // advances keep working.
        eventDelegate?.onEvent(eventCode, args)
        when (eventCode) {
            10012 -> {
                playNext(null)
                autoPlayAllowed = true
            }

            10050 -> {
                if (!secondaryController.isSecondPlayMode && autoPlayAllowed) {
                    playNext(null)
                    autoPlayAllowed = true
                }
            }
        }
    }

    override fun getFrom(): Int {
        // Passed as the source to keyEventDelegate for every key.
        return 1
    }

    /*
     * 刷新封面和标题
     * */
    override fun onFocusChange(position: Int, v: View?, hasFocus: Boolean) {
        // Marks the focused position whether focus was gained or lost.
        cardBinder.refreshPlayStates(position)
    }

    /*
     * 点击视频后隐藏列表并上报点击
     * */
    override fun onItemClick(position: Int, v: View?) {
        // Lists hide first, then the click is reported from the card stored under the card_tag
        // view tag. UGC cards send cid/aid and the rest send seasonid/epid, with the episode taken
        // from the first cid's videoId, or "" when there is none.
        hideListsForPlayback()
        selectedTagView?.setChecked(true)
        val videoDetail = v?.getTag(CtsIds.card_tag) as? AutoPlayCard
        videoDetail?.let {
            val episode =
                videoDetail.autoPlay?.cidList?.firstOrNull()?.videoId?.toString() ?: ""
            val params = if (AutoPlayUtils.isUGC(it.cardType)) mapOf(
                "cid" to episode,
                "aid" to it.cardId.toString()
            ) else
                mapOf(
                    "seasonid" to it.cardId.toString(),
                    "epid" to episode
                )
            NeuronReportHelper.reportClick(
                "ott-platform.ott-channel.channellist.0.click",
                params
            )
        }
    }

    override fun showTagVideosError(position: Int) {
        // position is used as the item count, removing rows 0 to position - 1.
        videoList.adapter?.notifyItemRangeRemoved(0, position)
    }

    /**
     * Same parameters as onItemClick, but each card id is reported only once.
     */
    override fun onItemShow(position: Int, v: View?) {
        val videoDetail = v?.getTag(CtsIds.card_tag) as? AutoPlayCard
        videoDetail?.let {
            if (reportedCardIds.contains(it.cardId)) {
                return
            }
            val episode =
                videoDetail.autoPlay?.cidList?.firstOrNull()?.videoId?.toString() ?: ""
            val params = if (AutoPlayUtils.isUGC(it.cardType)) mapOf(
                "cid" to episode,
                "aid" to it.cardId.toString()
            ) else
                mapOf(
                    "seasonid" to it.cardId.toString(),
                    "epid" to episode
                )
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-channel.channellist.0.show",
                params
            )
            reportedCardIds.add(it.cardId)
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: the event bus and the secondary controller's key binding are active
        // only while resumed.
        eventBus.unregister(this)
        secondaryController.unbind()
        CoocaaVoiceControlManager.isFullScreen = false
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this, PageEventsPool.DETAIL_EVENTS)
        secondaryController.bind(keyEventDelegate)
        CoocaaVoiceControlManager.isFullScreen = true
    }

    override fun playNext(perfParams: BusinessPerfParams?) {
        BLog.e("SmartChannelActivity", "playNext")
        // The secondary controller may take over; otherwise nothing happens until a card has
        // played.
        if (secondaryController.onContinuousPlay(perfParams)) {
            return
        }
        val position = currentVideoIndex ?: return
        autoPlayAllowed = false
        val currentTagVideosSize = presenter?.currentTagVideos?.videoList?.size ?: 0
        // At the last card of the current tag, for example position 9 of 10 (9 + 1 >= 10),
        // playback moves to card 0 of the next tag when the presenter has more tags, and stops
        // otherwise. An empty current list falls to the else branch, where the range check rejects
        // out-of-range positions.
        if (currentTagVideosSize > 0 && position + 1 >= currentTagVideosSize) {
            if (presenter?.hasMoreTags() == true) {
                // The tag list moves to the next tag, checks it and commits it. The list scrolls
                // to the played card only while the shown and playing tags are the same.
                videoList.adapter?.notifyDataSetChanged()
                selectedTagIndex = selectedTagIndex?.plus(1)
                channelList.scrollToPositionCenter(selectedTagIndex!!, true)
                channelList.layoutManager?.findViewByPosition(selectedTagIndex!!)?.let {
                    (it as? RadioTagView)?.setChecked(true)
                }
                selectCheckedTag()
                videoList.scrollAndFocus(0, false)
                playVideoByPosition2(
                    0,
                    presenter?.preloadVideoInfo?.tagId == presenter?.currentTagVideos?.tagId,
                    true,
                    null,
                    perfParams,
                    true,
                )
            }
        } else {
            playVideoByPosition2(
                position + 1,
                presenter?.preloadVideoInfo?.tagId == presenter?.currentTagVideos?.tagId,
                true,
                null,
                perfParams,
                true,
            )
        }
    }

    override fun playPrev(perfParams: BusinessPerfParams?) {
        // Position -1 from the first card is rejected by isPositionInvalid in
        // playVideoByPosition2.
        if (secondaryController.onPlayPrev(perfParams)) {
            return
        }
        BLog.e("SmartChannelActivity", "playPrev")
        val position = currentVideoIndex ?: return
        autoPlayAllowed = false
        playVideoByPosition2(position - 1, true, true, null, perfParams, true)
    }

    override fun playWholeLive(
        videoDetail: AutoPlayCard, extraData: DetailApiModel.RequestExtraData?, isMutiScene: Boolean
    ) {
        // Always drawn as episode 0 and started without episode or progress.
        renderTitleCover(videoDetail, 0)
        startPlayback(videoDetail, null)
    }

    override fun playWholeVideo(videoDetail: AutoPlayCard, arguments: Pair<Int, Long>?) {
        // The cover shows the requested episode, or 0 when no arguments are given.
        val episode = arguments?.first ?: 0
        renderTitleCover(videoDetail, episode)
        startPlayback(videoDetail, arguments)
    }

    override fun setUserHandle(userHandle: Boolean) {
        this.userHandled = userHandle
    }

    override fun replayCurrentVideo(rebuild: Boolean, fromSpmId: String?, queueLimitMs: Int?) {
        player?.replay(rebuild, queueLimitMs)
    }

    /**
     * Null until the first startPlayback creates the player.
     */
    override fun getCompactPlayer(): ICompatiblePlayer? {
        return player
    }

    /**
     * Full screen is judged only by video-list visibility.
     */
    override fun inFullPlay(): Boolean {
        return !isVideoListVisible()
    }

    override fun isRunning(): Boolean {
        return !isFinishing && !TvUtils.isActivityDestroy(this)
    }

    /**
     * Every position counts as invalid while the preload list is null or empty; otherwise the
     * valid range is 0 until the list size.
     */
    fun isPositionInvalid(position: Int): Boolean {
        val list = presenter?.preloadVideoInfo?.videoList
        if (list.isNullOrEmpty()) {
            return true
        }
        return position < 0 || position >= presenter?.preloadVideoInfo?.videoList!!.size
    }

    override fun reportViewPerf(
        currentPage: Int,
        lastCount: Int,
        currentCount: Int,
        perfParams: BusinessPerfParams?
    ) {
        BLog.e(
            "SmartChannelActivity",
            "notifyVideoListRefresh:  page:$currentPage,lastCount:$lastCount,currentCount:$currentCount"
        )
        // Called when a page of videos arrives. On the first load it backs up the videos, focuses
        // card 0, commits the tag and plays either the cached position from getCurrentPage without
        // taking focus, or card 0. A later first page (lastCount 0) scrolls back to the top.
        videoLoading = false
        notifyItemsInserted(videoList, currentPage, lastCount, currentCount)
        if (initialLoad) {
            presenter?.backupTagVideos()
            videoList.safeRequestFocusPosition(0)
            selectCheckedTag()
            if (cacheEnabled) {
                val position = presenter?.getCurrentPage() ?: 0
                playVideoByPosition2(position, false, true, null, perfParams, false)
                videoList.scrollAndFocus(position, false)
            } else {
                playVideoByPosition2(0, false, true, null, perfParams, true)
            }
            initialLoad = false
        } else if (lastCount == 0) {
            videoList.post {
                scrollVideoListToTop()
            }
        }
        // Keys are enabled only after the list has processed this update.
        videoList.post {
            markListUnavailable()
        }
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Settings come from the "extra_bundle" extra; without it the defaults above stay.
        val extra = intent?.getBundleExtra("extra_bundle")
        extra?.let {
            cacheEnabled = it.getBoolean("enable_cache", false)
            showTagList = it.getBoolean("show_tag_list", true)
            title = it.getString("title", "")
            aid = it.getLong("aid").toString()
        }
        eventBus.register(this, PageEventsPool.DETAIL_EVENTS)
        // The views are required, and a missing id throws here.
        fakeView = findViewById<View>(CtsIds.fakeview)!!
        channelList = findViewById<RadioGroupTvRecyclerview>(CtsIds.rv_channel_list)!!
        if (!showTagList) {
            channelList.visibility = View.GONE
        }
        titleView = findViewById<TextView>(CtsIds.tv_title)!!
        titleView.text = title
        videoList = findViewById<TvRecyclerView>(CtsIds.rv_video_list)!!
        if (!showTagList) {
            // The margin is set only when the layout params support margins.
            videoList.layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    videoList.leftMargin =
                        TvUtils.getDimensionPixelSize(CtsDimens.video_list_left_margin)
                }
            }
        } else {
            titleView.visibility = View.GONE
        }
        shadowView = findViewById<View>(CtsIds.shadow)!!
        titleCoverLayout = findViewById<UniteTitleCoverLayout>(CtsIds.title_cover_layout)
        val loadingContainer = findViewById<FrameLayout>(CtsIds.loading_container)!!
        loadingView = LoadingImageView.attachTo(loadingContainer)
        setupChannelList()
        setupVideoList()
        tagId = intent.getStringExtra("arg_tag_id")
        fromSpmid = intent.getStringExtra("from_spmid")
        // With no tag id nothing is requested and no loading view appears. With the cache enabled,
        // a null from getCacheItem falls back to a network request.
        tagId?.let {
            if (cacheEnabled) {
                presenter?.getCacheItem(it) ?: showLoadingAndRequestTags(it)
            } else {
                showLoadingAndRequestTags(it)
            }
        }
        // Created last, so events that arrive before this point are not forwarded to it.
        eventDelegate = PlayerEventHandleDelegate(this)
    }

    private fun showLoadingAndRequestTags(id: String) {
        loadingView.setRefreshing()
        presenter?.loadTagList2(id)
    }

    override fun deleteCurrentAndPlayNext() {
        // Needs mutable adapter items and a playing index inside them; otherwise it does nothing.
        val adapterItems = multiTypeAdapter.items as? MutableList<Any> ?: return
        val index = currentVideoIndex ?: return
        /*
         * 安全返回
         * */
        if (index !in adapterItems.indices) {
            return
        }

        // The card is removed from the adapter items and, when in range, from currentTagVideos,
        // then the rows from index onward are rebound.
        adapterItems.removeAt(index)
        val currentTagVideos = presenter?.currentTagVideos?.videoList
        if (currentTagVideos != null && index in 0 until currentTagVideos.size) {
            currentTagVideos.removeAt(index)
        }
        multiTypeAdapter.notifyItemRemoved(index)
        /*
         * 范围更新
         * */
        val rangeSize = adapterItems.size - index
        if (rangeSize > 0) {
            multiTypeAdapter.notifyItemRangeChanged(index, rangeSize)
        }
        /*
         * 回到当前位置
         * */
        currentVideoIndex = index - 1

        playNext(null)
    }

    /*
     * 标签列表刷新
     * */
    override fun showTagVideos(currentPage: Int, lastCount: Int, currentCount: Int) {
        BLog.e(
            "SmartChannelActivity",
            "notifyTagListRefresh() called with: " + "page = " + currentPage + ", lastCount = " + lastCount + ", currentCount = " + currentCount
        )
        loadingView.setRefreshComplete()
        // Refreshes the tag list; on the first load the first tag gets focus and selectTag starts
        // its video load.
        notifyItemsInserted(channelList, currentPage, lastCount, currentCount)
        if (initialLoad) {
            channelList.safeRequestFocusPosition(0)
            selectTag(0)
        }
    }

    override fun notifyTagListError(errCode: Int?, errMsg: String?) {
        BLog.e(
            "SmartChannelActivity",
            "notifyTagListError() called with: errCode = $errCode, errMsg = $errMsg"
        )
        loadingView.setRefreshComplete()
        // Refresh state ends before the error with its message is shown.
        loadingView.setRefreshError(true, errMsg)
    }

    override fun showEmptyView() {
        BLog.e("SmartChannelActivity", "notifyTagListEmpty() called")
        loadingView.setRefreshComplete()
        loadingView.showEmptyTips()
    }
    /*
     * 视频列表为空
     * */
    override fun hideLoading() {
        // An empty video load ends loading, leaves the first-load state and enables keys.
        BLog.e("SmartChannelActivity", "notifyVideoListEmpty() called")
        videoLoading = false
        initialLoad = false
        listUnavailable = true
    }

    /*
     * 视频加载失败
     * */
    override fun hideEmptyView() {
        // A failed video load ends loading, leaves the first-load state and enables keys.
        BLog.e("SmartChannelActivity", "notifyVideoListError() called")
        videoLoading = false
        initialLoad = false
        listUnavailable = true
    }

    override fun recoverPrimaryVideo(
        detailCard: AutoPlayCard?,
        progress: Pair<Int, Long>?,
        updateMeta: Boolean
    ) {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        // Restarts the hide countdown, then replays the card at the current index.
        scheduleHideList()
        currentVideoIndex?.let {
            // The list scrolls to the card only if a card currently has focus.
            val scrollToVideo = videoList.focusedChild != null
            var itemArg: Pair<Int, Long>? = null
            currentCard?.let { video ->
                currentCard = null
                val data = AutoPlayUtils.transPrimaryCard(video, detailCard, progress)
                if (data != null) {
                    itemArg = Pair(data.first, data.second)
                }
            }
            playVideoByPosition2(
                position = it,
                scrollToVideo = scrollToVideo,
                renderCover = true,
                itemArg = itemArg,
                perfParams = perfParams,
                requestFocus = true
            )
        }
        perfParams.keyEventNode.end()
    }

    override fun getReportData(): CommonData.ReportData {
        val extras = CommonData.ReportData()
        /*
         * 选集页面默认
         * */
        extras.fromSpmid = if (secondaryController.isSecondPlayMode && fromSpmid != presenter?.getSpmid()) {
            fromSpmid = presenter?.getSpmid() ?: "ott-platform.ott-channel.0.0"
            "ott-platform.ott-channel.0.0.${presenter?.preloadVideoInfo?.tagId}.2"
        } else {
            fromSpmid ?: "ott-platform.ott-channel.0.0"
        }
        // The secondary controller's spmid wins, then the presenter's, then the channel default.
        extras.spmid = secondaryController.onPlayerSpmid()
            ?: presenter?.getSpmid() ?: "ott-platform.ott-channel.0.0"
        /*
         * 上报切集类型
         * */
        extras.autoPlay = if (userHandled) "" else "6"
        // Reset so that only the next report after setUserHandle(true) sends an empty autoPlay.
        userHandled = false
        return extras
    }


    override fun getPvExtra(): Bundle {
        return Bundle().also {
            // The intent tag id, or "" when none was given.
            it.putString("channelid", tagId ?: "")
            it.putString("scenes", "2")
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-channel.0.0.pv"
    }

    override fun getNeuronMap(): Map<String, String> {
        // With no current card, currentCard is passed on as null to the AutoPlayUtils helpers.
        return mapOf(
            "is_live" to if (AutoPlayUtils.isLive(currentCard?.cardType)) "1" else "0",
            "resources_id" to AutoPlayUtils.getResourcesId(currentCard),
            "is_serial_page" to "0"
        )
    }
}

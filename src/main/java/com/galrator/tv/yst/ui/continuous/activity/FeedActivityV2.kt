/*
 * Runs a TV feed screen that shows a vertical list of auto-play video cards beside a list of
 * uploaders, and plays the focused card in one shared player under the list. loadFeeds and
 * loadUpInfo send requests whose callbacks get only a WeakReference to this activity;
 * applyDynamicUpers passes each response's feed content to applyFeed, which fills FeedAdapterV2 at
 * once, or to applyTempFeed, which stages pending cards that restoreFeed or applyTempUpData later
 * commit. A focus change posts focusPlayTask after 500 ms, and playback then runs through
 * playCard, startPlay, prepareAndPlay and createPlayParam. Idle handling uses runnables on handler
 * 0: postHide restarts hideRunnable, which hides the list for full-screen play, and holding up or
 * down arms longPressRunnable through the tri-state pendingHide. Paging state (historyOffset,
 * hasNextPage, loading), currentIndex, currentUpInfo and fullPlaying are shared by all of these
 * paths.
 */
package com.galrator.tv.yst.ui.continuous.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.KeyDownStats
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.feed.DynamicContent
import com.galrator.tv.yst.api.feed.DynamicUpers
import com.galrator.tv.yst.api.feed.FeedContent
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IPreloadNextProvider
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.EmptySecondaryController
import com.galrator.tv.yst.player.secondary.ISecondaryController
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.continuous.adapter.FeedAdapterV2
import com.galrator.tv.yst.ui.continuous.adapter.FeedUperAdapter
import com.galrator.tv.yst.ui.continuous.adapter.UpInfoListener
import com.galrator.tv.yst.ui.continuous.widget.ContinuousActionListener
import com.galrator.tv.yst.ui.continuous.widget.FeedAndUpList
import com.galrator.tv.yst.ui.continuous.widget.WidgetEventListener
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.ILiveStatus
import com.galrator.tv.yst.util.LiveStatusHelper
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.util.PlayerTracker
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.UnAutoFocusTvRecyclerView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.AutoPlayCardItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.ExternalTitlePlayCardItemBinder
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import com.vallevan.cts.CtsStrings
import com.vallevan.cts.IEventHandle
import com.vallevan.cts.PlayerEventHandleDelegate
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.StringIds
import com.vallevan.lib.getPrimaryListHideTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.chronos.IVideoFullScreenPlay
import com.galrator.tv.yst.player.base.VideoPrepareListener
import java.lang.ref.WeakReference

class FeedActivityV2 :
        BaseActivity(),
        PlayerEventReceiver, IPvTracker, UpInfoListener, PlayerKeyEventDelegate.Callback,
        IVideoPrimary, AdapterListener, WidgetEventListener, PassportObserver, ILiveStatus, IVideoFullScreenPlay, IEventHandle {
    /**
     * Paging cursor sent as the request offset. It is taken from feed content, set to 0 for
     * non-feed content, and reset to 0 by resetFeed and timerRefresh.
     */
    private var historyOffset: Long = 0
    /**
     * Card last passed to playCard. It lets playCard skip a card that is already playing, and
     * timerRefresh clears it so the same card can start again.
     */
    private var currentCard: AutoPlayCard? = null
    /**
     * Makes sure the TEMP_FEED_UPER toast is shown at most once per activity instance, across
     * applyFeed, applyTempFeed and applyTempUpData.
     */
    private var upperTipShown = false
    private var loadingView: LoadingImageView? = null
    /**
     * The latest callback instances are held here. Each one is built with only a WeakReference
     * back to this activity.
     */
    private var feedsCallback: UpersLoadCallback? = null
    private var upFeedsCallback: UpInfoLoadCallback? = null
    /**
     * While true, playCard returns at once and nothing new is played.
     */
    private var blocked = false
    /**
     * True from enterFullPlay until exitFullScreen. It stops hideRunnable from firing again, hides
     * the loading spinner in setRefreshing, makes applyTempFeed ignore data, and sends Back to
     * handleBackFullScreen.
     */
    private var fullPlaying = false
    /**
     * Tri-state long-press flag. null means no up or down key is held, false means a key went down
     * and the 500 ms timer is armed, and true means the key was held past the timer. true blocks
     * hideRunnable, makes scrolling instant instead of smooth, and skips re-rendering the cover on
     * focus.
     */
    private var pendingHide: Boolean? = null
    /**
     * Uploader whose feed is shown, or null for the combined feed. It decides whether paging calls
     * loadFeeds or loadUpInfo, and which title applyFeed and restoreFeed show.
     */
    private var currentUpInfo: DynamicUpers.UpInfo? = null
    /**
     * First uploader from a response received while firstLoad is set. It is the fallback in
     * onFollowClick and in the exposure reports of applyTempFeed.
     */
    private var defaultUpInfo: DynamicUpers.UpInfo? = null
    /**
     * Last card handed to startPlay. getNeuronMap builds resources_id from it.
     */
    private var lastCard: AutoPlayCard? = null
    var player: ICompatiblePlayer? = null
        private set
    /**
     * Mirrors the player's control container visibility, as reported through playerObserver.
     */
    private var controllerVisible = false
    private var fromSpmid: String? = null
    private var pageTitle: String? = null
    /**
     * Staged uploader content from applyTempFeed. applyTempUpData commits it, and restoreFeed or
     * resetFeed drops it.
     */
    private var tempContent: DynamicContent? = null
    private var tempUpInfo: DynamicUpers.UpInfo? = null
    /**
     * Title of the last response's feed content. restoreFeed shows it when no uploader is
     * selected.
     */
    private var titleText: String? = null
    /**
     * Uploader request in flight. loadUpInfo cancels it before starting a new one.
     */
    private var upCall: BiliCall<GeneralResponse<DynamicUpers>>? = null
    private var feedAndUpList: FeedAndUpList? = null
    private var feedRecycler: TvRecyclerView? = null
    /**
     * Uploader chosen when the follow button was clicked. After sign-in, onChange reloads that
     * uploader's feed and follows them; Back also reloads with its mid as the filter.
     */
    private var followedUpInfo: DynamicUpers.UpInfo? = null
    private var feedLayoutManager: LinearLayoutManager? = null
    /**
     * Read once by getReportData. It makes autoPlay "" for a user-started play or "6" otherwise,
     * and is then reset to false.
     */
    private var userHandled = false
    /**
     * null until the first offset-0 response arrives. true selects externalTitleBinder and the
     * padded decoration; anything else selects the plain pair.
     */
    private var externalTitleMode: Boolean? = null
    private var eventDelegate: PlayerEventHandleDelegate? = null
    private var followButton: View? = null
    private var uperAdapter: FeedUperAdapter? = null
    private var uperRecycler: UnAutoFocusTvRecyclerView? = null
    private var uperLayoutManager: LinearLayoutManager? = null
    private var playerContainer: FrameLayout? = null
    private var uniteCover: UniteTitleCoverLayout? = null
    /**
     * False after non-feed content or an empty page, so loadMoreIfNeeded stops paging.
     */
    private var hasNextPage = false
    /**
     * Set by setRefreshError. While it is true, a confirm or play key retries the load, and
     * inFullPlay reports false.
     */
    private var loadError = false
    /**
     * Set when a request starts and cleared when data arrives or an error is reported. It keeps
     * loadMoreIfNeeded from starting a second page request.
     */
    private var loading = false
    private val feedAdapter by lazy { FeedAdapterV2() }
    private val mainHandler = HandlerThreads.getHandler(0)
    /**
     * Binders hold the activity only weakly as their listener. Both use showType 2, and itemBinder
     * picks between them.
     */
    private val autoPlayBinder by lazy {
        AutoPlayCardItemBinder(listener = WeakReference(this), showType = 2)
    }
    private val externalTitleBinder by lazy {
        ExternalTitlePlayCardItemBinder(listener = WeakReference(this), showType = 2)
    }

    init {
        TvUtils.getDimensionPixelSize(CtsDimens.feed_item_margin)
    }

    /**
     * Bottom gap added under every item in external title mode by externalTitleItemDecoration.
     */
    private val coverPadding = TvUtils.getDimensionPixelSize(CtsDimens.cover_padding)
    private val normalItemDecoration by lazy { object : RecyclerView.ItemDecoration() {} }
    private val externalTitleItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = coverPadding
            }
        }
    }
    /**
     * True until focusRestoreRunnable first focuses item 0. applyFeed also sets it to true for an
     * offset-0 load that adapts the uploader list, and to false otherwise.
     */
    private var firstLoad = true
    /**
     * Index of the card being played or focused. -1 means none yet; applyTempUpData sets -1 after
     * swapping lists, and exitFullScreen and onFocusChange treat -1 as a fresh list.
     */
    var currentIndex: Int = -1

    // 空闲一段时间后隐藏列表，进入全屏播放
    private val hideRunnable = Runnable {
        if (pendingHide != true && !fullPlaying) {
            enterFullPlay()
        }
    }
    private var playerEventBus = PlayerEventBus()
    private var extraInfoParam = PlayerExtraInfoParam()
    private var firstClick = true
    /**
     * Posted 500 ms after a focus change with the newly focused card. It is removed before each
     * repost, so fast scrolling plays only the card focus stops on.
     */
    private val focusPlayTask = AutoPlayRunnable(WeakReference(this))
    private val pendingPlayTask = FeedLoadRunnable(WeakReference(this))
    private val scrollOffset = TvUtils.getDimensionPixelSize(CtsDimens.scroll_offset)
    /**
     * Extra "out_aid" from the launching intent, forwarded to every loadUpersAndFeeds request.
     */
    private var outAid: String? = ""
    /**
     * Gets the first chance at each key in dispatchKeyEventOrigin. onResume binds it to
     * secondaryController.
     */
    private var keyEventDelegate: PlayerKeyEventDelegate = PlayerKeyEventDelegate.create(this)
    /**
     * Starts as EmptySecondaryController. It is asked about continuous play, previous, back from
     * full screen, spmid and preloading, and can take these over by returning true or a card.
     */
    private var secondaryController: ISecondaryController = EmptySecondaryController(this)
    /**
     * Gates the player event 10050, which only moves to the next card while this is true. Manual
     * playNext, playPrev and resetFeed clear it, and onFocusChange sets it only on the first focus
     * after a reset.
     */
    private var autoPlayNext = true
    private val liveStatusHelper by lazy { LiveStatusHelper(liveStatusCallback = this) }
    /**
     * When the player is ready, this tracks its control container visibility and hides the cover
     * once preparation ends, whether or not it succeeded.
     */
    private val playerObserver = object : INormalPlayerObserver {
        override fun onReady(player: IPlayerController) {
            player.observeControllerVisibleChanged(object : ControlContainerVisibleObserver {
                override fun onControlContainerVisibleChanged(visible: Boolean) {
                    controllerVisible = visible
                }
            })
            player.setPrepareListener(object : VideoPrepareListener {
                override fun onPrepared(success: Boolean) {
                    uniteCover?.toggleCoverVisible(View.GONE)
                }
            })
        }

        override fun onPlayerCreate(player: IPlayerController) {
        }

        override fun onPlayerDestroy(player: IPlayerController) {
        }
    }
    /**
     * Posted after data lands while not in full-screen play. It only moves focus when the list
     * state allows the uploader list. On the first load it focuses item 0. During a long press it
     * jumps to the item after currentIndex if that item exists. In both cases it re-enables
     * uploader focus, and then always restarts the idle timer.
     */
    private val focusRestoreRunnable = Runnable {
        if (shouldShowUpper()) {
            if (firstLoad) {
                feedLayoutManager?.findViewByPosition(0)?.requestFocus()
                firstLoad = false
            } else if (pendingHide == true && currentIndex + 1 < feedAdapter.itemCount) {
                feedLayoutManager?.scrollToPosition(currentIndex + 1)
                feedLayoutManager?.findViewByPosition(currentIndex + 1)?.requestFocus()
            }
            uperRecycler?.enableFocus = true
        }
        postHide()
    }

    // 按键持续按住时标记为长按
    private val longPressRunnable = Runnable {
        pendingHide = true
    }

    /**
     * externalTitleBinder can stand in for the AutoPlayCardItemBinder type, so callers refresh
     * play states without knowing which mode is active.
     */
    private val itemBinder: AutoPlayCardItemBinder
        get() = if (externalTitleMode == true) externalTitleBinder else autoPlayBinder

    private val itemDecoration: RecyclerView.ItemDecoration
        get() = if (externalTitleMode == true) externalTitleItemDecoration else normalItemDecoration

    /**
     * Gives callers the shared player, or null before the first startPlay creates it.
     */
    override fun getCompactPlayer(): ICompatiblePlayer? = player

    override fun getContentLayoutId(): Int = CtsLayouts.cts_feed_activity

    /**
     * is_live and is_serial_page are fixed at "0"; resources_id follows the last card given to
     * startPlay.
     */
    override fun getNeuronMap(): Map<String, String> =
            mapOf(
                "is_live" to "0",
                "resources_id" to AutoPlayUtils.getResourcesId(lastCard),
                "is_serial_page" to "0"
            )

    /**
     * Fills report fields and consumes userHandled. If the intent had no from_spmid, or an empty
     * one, the default dynamic-page spmid is used, and the same default applies when the secondary
     * controller gives no spmid. Example: after setUserHandle(true), the first call yields
     * autoPlay "" and the next yields "6".
     */
    override fun getReportData(): CommonData.ReportData {
            val data = CommonData.ReportData()
            val spmid = fromSpmid
            data.fromSpmid = if (spmid.isNullOrEmpty()) "ott-platform.ott-dynamic.0.0" else spmid
            data.spmid = secondaryController.onPlayerSpmid() ?: "ott-platform.ott-dynamic.0.0"
            data.from = "1001"
            data.playMode = "4"
            data.autoPlay = if (userHandled) "" else "6"
            userHandled = false
            data.liveSpmid = "ott-platform.ott-dynamic.dynamic-list.all.click"
            return data
        }

    /**
     * Reports running only while the activity is neither finishing nor destroyed.
     */
    override fun isRunning(): Boolean = !this.isFinishing && !TvUtils.isActivityDestroy(this)

    override fun getPvExtra(): Bundle? = NeuronAttributeUtil.generatePvBundle(null, "ott-platform.ott-dynamic.0.0")

    override fun getPvEventId(): String = "ott-platform.ott-dynamic.0.0.pv"

    override fun getFrom(): Int = 6

    /**
     * Removes any pending hideRunnable before posting it again, so only one is ever queued and
     * each call restarts the idle countdown. By default it waits getPrimaryListHideTime.
     */
    private fun postHide(delay: Long = getPrimaryListHideTime()) {
        val handler = HandlerThreads.getHandler(0)
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, delay)
    }

    private fun renderUniteCover(card: AutoPlayCard?, index: Int = 0) {
        uniteCover?.renderLayout(card, feedAndUpList, index)
    }

    /**
     * Sends a show event for the card at index, but only while resumed and when the index is
     * inside the adapter's cards. OGV maps to type "1", live to "3" and UGC to "2", each with the
     * card id; any other type sends "1" with an empty avid. After firstClick is set, the first
     * call skips the click report, and every later call sends option_new "4".
     */
    private fun reportCardExposure(index: Int) {
        if (!isResume) return
        if (index >= 0 && index < (feedAdapter.cards?.size ?: 0)) {
            val card = feedAdapter.cards?.get(index)
            if (card != null) {
                val content =
                    when {
                        AutoPlayUtils.isOGV(card.cardType) -> "1" to card.cardId.toString()
                        AutoPlayUtils.isLive(card.cardType) -> "3" to card.cardId.toString()
                        AutoPlayUtils.isUGC(card.cardType) -> "2" to card.cardId.toString()
                        else -> "1" to ""
                    }
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-dynamic.dynamic-list.all.show",
                    mapOf("contenttype" to content.first, "avid" to content.second)
                )
            }
            if (firstClick) {
                firstClick = false
            } else {
                NeuronReportHelper.reportClick("ott-platform.ott-dynamic.dynamic-list.all.click", mapOf("option_new" to "4"))
            }
        }
    }

    /**
     * Requests one uploader's feed. An uploader with mid 0 goes to loadFeeds instead, with
     * showFirst false and autoPlay passed on as isUp. A null info is sent as user_type 1 with mid
     * 0. The previous upCall is cancelled so an older response cannot arrive after a newer
     * request.
     */
    private fun loadUpInfo(info: DynamicUpers.UpInfo?, offset: Long, autoPlay: Boolean = false) {
        loading = true
        if (info != null && info.mid == 0L) {
            loadFeeds(offset, false, autoPlay)
            return
        }
        // A null info or a missing user_type falls back to 1.
        val userType = info?.user_type ?: 1
        val account = BiliAccount.get(FoundationAlias.getFapp())
        val callback = UpInfoLoadCallback(WeakReference(this), offset, info, autoPlay)
        upFeedsCallback = callback
        upCall?.cancel()
        val call = ServiceGenerator.createService(BiliApiApiService::class.java)
            .loadUpSFeeds(account?.accessKey ?: "", userType, offset, info?.mid ?: 0L)
        upCall = call
        call?.enqueue(callback)
    }

    /**
     * Loads the next page once the index reaches the adapter's loadThreshold, if no request is
     * running and the server reported more pages. A null adapter counts as threshold 0, so any
     * index qualifies. Example: threshold 15 and index 16 with hasNextPage true loads from
     * historyOffset, using loadUpInfo when an uploader is selected.
     */
    private fun loadMoreIfNeeded(index: Int, adapter: FeedAdapterV2?) {
        if (index >= (adapter?.loadThreshold ?: 0) && !loading && hasNextPage) {
            val info = currentUpInfo
            if (info == null) {
                loadFeeds(historyOffset, true)
            } else {
                loadUpInfo(info, historyOffset)
            }
        }
    }

    /**
     * Sends a follow request for a numeric uploader id; an id that does not parse as Long is
     * ignored. A toast is shown whichever way the request ends, and the response body is not read.
     */
    private fun followUp(upId: String) {
        val upMid = upId.toLongOrNull() ?: return
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .upFollow(
                BiliAccount.get(this).accessKey,
                upMid,
                0,
                secondaryController.onPlayerSpmid() ?: "ott-platform.ott-dynamic.0.0"
            )
            .enqueue(object : Callback<GeneralResponse<JSONObject>> {
                override fun onFailure(call: Call<GeneralResponse<JSONObject>>, t: Throwable) {
                    val loginSuccessStr = FoundationAlias.getFapp().resources.getString(StringIds.login_success)
                    TvToastHelper.showToastShort(FoundationAlias.getFapp(), loginSuccessStr)
                }

                override fun onResponse(
                    call: Call<GeneralResponse<JSONObject>>,
                    response: Response<GeneralResponse<JSONObject>>
                ) {
                    TvToastHelper.showToastShort(this@FeedActivityV2, TEMP_FEED_UPER_LOGIN)
                }
            })
    }

    /**
     * Requests the combined uploader list and feed from offset and shows the loading spinner. upId
     * and userType narrow the result to one uploader when they are non-empty. isUp is stored on
     * the callback.
     */
    private fun loadFeeds(
        offset: Long,
        showFirst: Boolean,
        isUp: Boolean = false,
        upId: String = "",
        userType: String = ""
    ) {
        loading = true
        setRefreshing()
        val account = BiliAccount.get(FoundationAlias.getFapp())
        val callback = UpersLoadCallback(WeakReference(this), offset, showFirst, isUp)
        feedsCallback = callback
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .loadUpersAndFeeds(account?.accessKey ?: "", offset, upId, userType, outAid, fromSpmid)
            .enqueue(callback)
    }

    /**
     * Creates the shared player on the first play and reuses it afterwards. The play parameters
     * are built only inside prepareAndPlay's runnable, so a stopped live room never starts
     * playing.
     */
    private fun startPlay(card: AutoPlayCard, pair: Pair<Int, Long>?) {
        if (player == null) {
            player = CompatiblePlayerWrapper.create(PageEventsPool.FEED_EVENTS)
        }
        // Recorded before the live-room check, so getNeuronMap reflects the card even when
        // playback is refused.
        lastCard = card
        prepareAndPlay(card, Runnable {
            player?.buildParams { goPlay(createPlayParam(card, pair)) }
        })
    }

    /**
     * With the list visible and loading enabled on the adapter, this only scrolls and moves focus;
     * playback then follows from onFocusChange's delayed task. Otherwise it renders the cover and
     * plays the card at index directly. In that path an index outside the card list does nothing,
     * and currentIndex is left unchanged.
     */
    private fun playAt(index: Int, params: BusinessPerfParams?) {
        if (feedAndUpList?.visibility != View.VISIBLE) {
            itemBinder.refreshPlayStates(index)
        }
        val adapter = feedAdapter
        if (feedAndUpList?.visibility == View.VISIBLE && adapter.isLoadEnabled) {
            feedLayoutManager?.scrollToPositionWithOffset(index, scrollOffset)
            // Posted so that focus is requested after the scroll has laid out the target row.
            HandlerThreads.post(0) {
                if (feedAndUpList?.getState() == FeedAndUpList.STATE_HIDDEN) {
                    // Falls back to the first attached child when the target row is not laid out.
                    val view = feedRecycler?.layoutManager?.findViewByPosition(index) ?: feedRecycler?.getChildAt(0)
                    view?.requestFocus()
                } else {
                    feedAndUpList?.focusItemAt(index)
                }
            }
        } else if (index >= 0 && index < (adapter.cards?.size ?: 0)) {
            val card = adapter.cards?.get(index)
            renderUniteCover(card)
            currentIndex = index
            if (card != null) {
                card.perfParams = params
                playCard(card)
            }
        }
    }

    private fun clearItemDecorations(view: RecyclerView?) {
        if (view != null) {
            val count = view.itemDecorationCount
            for (i in 0 until count) {
                view.removeItemDecorationAt(i)
            }
        }
    }

    /**
     * Returns to an empty combined feed: the paging cursor goes to 0, the list states are reset,
     * the uploader selection and any staged content are dropped, and auto-advance is turned off
     * until the next first focus.
     */
    private fun resetFeed() {
        historyOffset = 0
        feedAndUpList?.setState(FeedAndUpList.STATE_IDLE)
        feedAdapter.setCards(emptyList())
        // Notification goes through runOnLayoutDone so the adapter is not notified while uploader
        // list layout is in progress.
        runOnLayoutDone(Runnable { notifyAdapterChanged() })
        feedAndUpList?.resetState()
        currentUpInfo = null
        tempContent = null
        tempUpInfo = null
        autoPlayNext = false
    }

    /**
     * Counts every key press for KeyDownStats before the real handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            KeyDownStats.incrementKeyDownCount()
        }
        return dispatchKeyEventOrigin(event)
    }

    /**
     * Handles keys in a fixed order: the long-time-play widget first, then keyEventDelegate, then
     * long-press tracking, then retry on load error, then Back, and finally the idle timer. A key
     * consumed at an earlier step never reaches the later ones.
     */
    private fun dispatchKeyEventOrigin(event: KeyEvent?): Boolean {
        val params = BusinessPerfParams()
        params.keyEventNode.start()
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // While the long-time-play widget shows, ACTION_DOWN is swallowed; power and volume
            // keys pass through.
            if (player?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(event)) {
                return true
            }
        }
        // The down press has already returned above, so the widget is dismissed by the key's other
        // actions, such as release.
        if (player?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(event)) {
            player?.hideLongTimePlayWidget(event)
            return true
        }
        // Any key that reaches here restarts the player's long-play timer.
        player?.resetLongPlayTime()
        if (keyEventDelegate.dispatchKeyEvent(event, getFrom(), params)) {
            params.keyEventNode.end()
            return true
        }
        // 非全屏时，上下键按住期间不隐藏列表
        if (!fullPlaying && event != null &&
                (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event.keyCode == KeyEvent.KEYCODE_DPAD_UP)
        ) {
            val action = event.action
            if (action == KeyEvent.ACTION_DOWN) {
                // Holding up or down for 500 ms marks a long press; releasing cancels it and
                // restarts the idle timer.
                startLongPressTimer(500L)
            } else if (action == KeyEvent.ACTION_UP) {
                cancelLongPressTimer()
            }
        }
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) && loadError
            ) {
                // 加载出错时，确定键重试
                loadError = false
                loadFeeds(historyOffset, true)
                return true
            }
        } else if (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullPlaying) {
                handleBackFullScreen()
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (feedAndUpList?.getMode() == FeedAndUpList.MODE_DEFAULT) {
                    // Given the outer mode check, this passes only when currentIndex is 0. In that
                    // case the idle timer restarts and the framework handles Back.
                    if (feedAndUpList?.getMode() != FeedAndUpList.MODE_DEFAULT || currentIndex == 0) {
                        postHide()
                        return super.dispatchKeyEvent(event)
                    }
                }
                // Otherwise, while the list is shown and there is no load error, Back returns to
                // the combined feed. It keeps the followed uploader's mid and type as the request
                // filter when one was recorded, and locks uploader focus until data arrives.
                if (feedAndUpList?.getState() != FeedAndUpList.STATE_HIDDEN && !loadError) {
                    resetFeed()
                    uperRecycler?.enableFocus = false
                    val mid = followedUpInfo?.mid?.takeIf { it != 0L }?.toString()
                    val userType = followedUpInfo?.user_type ?: 0
                    loadFeeds(historyOffset, true, false, mid ?: "", userType.toString())
                    return true
                }
            }
        }
        postHide()
        return super.dispatchKeyEvent(event)
    }

    private fun notifyAdapterChanged() {
        feedAdapter.notifyDataSetChanged()
    }

    /**
     * Runs the runnable at once unless uperRecycler is in the middle of a layout pass; in that
     * case it is posted to run after that pass.
     */
    private fun runOnLayoutDone(runnable: Runnable) {
        if (uperRecycler?.isComputingLayout == true) {
            uperRecycler?.post { runnable.run() }
        } else {
            runnable.run()
        }
    }

    /**
     * A live card whose room id is in the helper's stop map is not played. The player shows the
     * stored message with a "10000:" prefix, or clears the message if it is empty, then stops, and
     * the cover is hidden. Every other card clears the live message and runs the play runnable.
     */
    private fun prepareAndPlay(card: AutoPlayCard, runnable: Runnable) {
        liveStatusHelper.onChangePlay(card)
        val roomID = AutoPlayUtils.getRoomID(card)
        if (AutoPlayUtils.isLive(card.cardType)) {
            if (roomID.isNotEmpty() && liveStatusHelper.stopPlayMap.containsKey(roomID)) {
                val message = liveStatusHelper.stopPlayMap[roomID]
                if (message.isNullOrEmpty()) {
                    player?.showLiveMsg("")
                } else {
                    player?.showLiveMsg("10000:$message")
                }
                player?.stop()
                uniteCover?.visibility = View.GONE
                return
            }
        }
        player?.showLiveMsg("")
        runnable.run()
    }

    /**
     * Brings the list back over the player. A currentIndex of -1 is moved to 0 so a row can take
     * focus. The list becomes visible and the player is told it is no longer on top in the same
     * posted step, after the scroll.
     */
    private fun exitFullScreen() {
        if (currentIndex == -1) {
            currentIndex += 1
        }
        feedLayoutManager?.scrollToPositionWithOffset(currentIndex, scrollOffset)
        HandlerThreads.post(0) {
            feedLayoutManager?.findViewByPosition(currentIndex)?.requestFocus()
            feedAndUpList?.visibility = View.VISIBLE
            uniteCover?.notifyOuterViewVisible(View.VISIBLE)
            player?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(true)
        }
        postHide()
        fullPlaying = false
    }

    /**
     * Leaves full screen only when the secondary controller agrees by returning true.
     */
    private fun handleBackFullScreen() {
        if (secondaryController.onBackFullScreen()) {
            exitFullScreen()
        }
    }

    /**
     * Loads the chosen uploader's first page with autoPlay set. In a non-default list mode with
     * the uploader list focused, pending cards are cleared first so stale cards are not applied.
     */
    private fun switchUpper(data: DynamicUpers.UpInfo) {
        BLog.d("FeedActivity2", "switchUpper mid: ${data.mid}")
        if (feedAndUpList?.getMode() != FeedAndUpList.MODE_DEFAULT) {
            if (feedAndUpList?.getState() == FeedAndUpList.STATE_UP_FOCUSED) {
                feedAdapter.setPendingCards(emptyList())
                runOnLayoutDone(Runnable { notifyAdapterChanged() })
            }
        }
        loadUpInfo(data, 0L, true)
        NeuronReportHelper.reportClick("ott-platform.ott-dynamic.dynamic-list.all.click", mapOf("option_new" to "2"))
    }

    /**
     * Arms the timer only on the first ACTION_DOWN of a hold. Repeated ACTION_DOWN events from key
     * repeat find pendingHide already non-null and return.
     */
    private fun startLongPressTimer(delay: Long) {
        if (pendingHide != null) {
            return
        }
        pendingHide = false
        val handler = HandlerThreads.getHandler(0)
        handler.removeCallbacks(longPressRunnable)
        handler.postDelayed(longPressRunnable, delay)
    }

    /**
     * Setting firstClick makes the next reportCardExposure skip its click report, since this
     * advance is already reported with option_new "5".
     */
    private fun autoPlayNextCard() {
        NeuronReportHelper.reportClick("ott-platform.ott-dynamic.dynamic-list.all.click", mapOf("option_new" to "5"))
        firstClick = true
        autoPlayNext = true
        val params = BusinessPerfParams()
        params.keyEventNode.start()
        playAndSetIndex(params)
        params.keyEventNode.end()
    }

    /**
     * Reads hasPendingFocus before hiding the list, then commits pending cards through restoreFeed
     * if a pending focus existed.
     */
    private fun enterFullPlay() {
        val hasPending = feedAndUpList?.hasPendingFocus() ?: false
        feedAndUpList?.visibility = View.INVISIBLE
        uniteCover?.notifyOuterViewVisible(View.INVISIBLE)
        player?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(false)
        fullPlaying = true
        if (hasPending) {
            restoreFeed()
        }
    }

    /**
     * Builds player parameters for card with the activity's report data, the card's perf params,
     * and an optional start item index and progress. A card with fromPage 0 is changed in place to
     * fromPage 2.
     */
    private fun createPlayParam(card: AutoPlayCard, start: Pair<Int, Long>? = null): ACompatibleParam {
        val reportData = this.getReportData()
        reportData.perfParams = card.perfParams
        if (card.fromPage == 0) {
            card.fromPage = 2
        }
        val params = AutoPlayParams()
        params.activity = this
        params.reportData = reportData
        params.videoDetail = card
        if (start != null) {
            params.itemIndex = start.first
            params.progress = start.second
        }
        params.observer = playerObserver
        params.container = CtsIds.cts_player_container
        params.param =
            PlayerParamsV2().apply {
                config.setInitialControlContainerType(ControlContainerType.LANDSCAPE_FULLSCREEN)
            }
        // 二次播放模式下，多P卡片使用默认预加载策略
        if (secondaryController.isSecondPlayMode) {
            if ((card.autoPlay?.cidList?.size ?: 0) > 1) {
                params.enableDefaultPreloadStrategy = true
                params.videoPreloadProvider = null
            } else {
                params.videoPreloadProvider = PreloadNextProvider(WeakReference(this))
            }
        } else {
            params.videoPreloadProvider = VideoPreloadProvider(WeakReference(this))
        }
        params.playerEventBus = playerEventBus
        val extraInfoParam = this.extraInfoParam
        // Records whether the list covered the player at the moment these parameters were built.
        extraInfoParam.setPlayerNotInTop(feedAndUpList?.visibility == View.VISIBLE)
        params.extraInfoParam = extraInfoParam
        // The buffering view is shown while preparing only in second-play mode.
        params.hideBufferingViewWhenPreparing = !secondaryController.isSecondPlayMode
        return params
    }

    /**
     * Setting pendingHide back to null lets the next ACTION_DOWN arm a new timer. The idle
     * countdown restarts from the release.
     */
    private fun cancelLongPressTimer() {
        HandlerThreads.getHandler(0)?.removeCallbacks(longPressRunnable)
        pendingHide = null
        postHide()
    }

    /**
     * Records which uploader to follow after sign-in, the current one or else the default, then
     * opens login with request code 200. onChange finishes the follow once sign-in is reported.
     */
    private fun onFollowClick() {
        val info = currentUpInfo ?: defaultUpInfo
        followedUpInfo = info
        val mid = info?.mid?.takeIf { it != 0L }?.toString()
        NeuronReportHelper.reportClick(
            "ott-platform.ott-dynamic.dynamic-list.top-follow.click",
            mapOf("type" to "1", "mid" to (mid ?: ""))
        )
        TvToastHelper.showToastShort(this, CtsStrings.follow_login_tip)
        AccountHelper.login(
            this,
            200,
            "5",
            null,
            AccountHelper.buildLoginExtend("ott-platform.ott-dynamic.dynamic-list.top-follow.click"),
            true
        )
    }

    /**
     * Uploader clicks only switch the feed while the uploader list is in its focused state.
     */
    override fun onUpClicked(data: DynamicUpers.UpInfo) {
        if (feedAndUpList?.getState() == FeedAndUpList.STATE_UP_FOCUSED) {
            switchUpper(data)
        }
    }

    override fun onProgress(position: Int) {
        itemBinder.refreshPlayStates(position)
    }

    /**
     * Does nothing when blocked, or when this same card is already playing. currentCard is updated
     * even when the activity is not resumed, but playback starts only while resumed, and the
     * player container is made visible first if it was hidden. Example: refocusing the playing
     * card is a no-op, while refocusing it after it stopped plays it again.
     */
    fun playCard(autoPlayCard: AutoPlayCard, pair: Pair<Int, Long>? = null) {
        if (blocked) return
        if (autoPlayCard == currentCard) {
            // 同一张卡片正在播放时不重复请求
            if (player?.isPlaying() == true) {
                return
            }
        }
        feedRecycler?.removeCallbacks(pendingPlayTask)
        currentCard = autoPlayCard
        if (isResume) {
            if (playerContainer?.visibility != View.VISIBLE) {
                playerContainer?.visibility = View.VISIBLE
                uniteCover?.notifyOuterViewVisible(View.VISIBLE)
            }
            startPlay(autoPlayCard, pair)
        }
    }

    /**
     * Lets the secondary controller take over, otherwise moves to the next card and wraps to the
     * start. Example: with 5 items and currentIndex 4 it plays index 0, and with currentIndex -1
     * it also plays index 0.
     */
    fun playAndSetIndex(params: BusinessPerfParams?) {
        if (secondaryController.onContinuousPlay(params)) {
            return
        }
        val lastIndex = feedAdapter.itemCount - 1
        playAt(if (currentIndex < lastIndex) currentIndex + 1 else 0, params)
    }

    /**
     * Swaps binder and item spacing only when the mode actually changes. The adapter is detached
     * before the binder is registered again and then reattached, so every row is rebound with the
     * new binder. Play highlights are reset with -1.
     */
    fun setExternalTitleMode(external: Boolean) {
        if (externalTitleMode == external) return
        externalTitleMode = external
        feedRecycler?.adapter = null
        feedAdapter.register(ICardInfo::class.java, itemBinder)
        feedRecycler?.adapter = feedAdapter
        clearItemDecorations(feedRecycler)
        feedRecycler?.addItemDecoration(itemDecoration)
        itemBinder.refreshPlayStates(-1)
    }

    /**
     * Resolves the card at currentIndex plus offset for preloading, or the secondary controller's
     * card in second-play mode. Example: currentIndex 3 and offset 1 give card 4, while an index
     * outside the list gives null.
     */
    fun getPreloadParam(offset: Int): ACompatibleParam? {
        if (secondaryController.isSecondPlayMode) {
            val card = secondaryController.onPreloadVideo()
            return if (card != null) createPlayParam(card) else null
        }
        val targetIndex = currentIndex + offset
        val cards = feedAdapter.cards
        if (targetIndex >= 0 && targetIndex < (cards?.size ?: 0)) {
            val card = cards?.get(targetIndex)
            if (card != null) {
                return createPlayParam(card)
            }
            return null
        }
        return null
    }

    /**
     * Commits pending cards into the adapter and restores the list's focus position. The title
     * becomes the current uploader's, or the last response title when there is none. Any staged
     * uploader content is dropped.
     */
    fun restoreFeed() {
        feedAndUpList?.restoreFocusPosition()
        feedAdapter.applyData()
        runOnLayoutDone(Runnable { notifyAdapterChanged() })
        val info = currentUpInfo
        if (info == null) {
            feedAndUpList?.setTitle(titleText)
        } else {
            feedAndUpList?.setTitle(info)
        }
        tempUpInfo = null
        tempContent = null
    }

    override fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int) {
        playCard(videoDetail, Pair(index, 0L))
    }

    /**
     * Reads the launching extras, wires the views and both lists, starts the first load at offset
     * 0, and subscribes to sign-in. The follow button is looked up only when the theme switch is
     * on, and it is visible only while logged out.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        fromSpmid = BundleUtil.getString(intent?.extras, "from_spmid")
        pageTitle = BundleUtil.getString(intent?.extras, "title")
        outAid = BundleUtil.getString(intent?.extras, "out_aid")
        if (ThemeConfigHelper.getFollowSwitch()) {
            followButton = findViewById(CtsIds.follow_button)
        }
        followButton?.visibility = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) View.GONE else View.VISIBLE
        followButton?.setOnClickListener { onFollowClick() }
        // These three views must exist in the layout; the non-null assertion throws if any is
        // missing.
        val content: FrameLayout = findViewById(CtsIds.content)!!
        val titleLayout: LinearLayout = findViewById(CtsIds.title_layout)!!
        val listLayout: LinearLayout = findViewById(CtsIds.list_layout)!!
        loadingView = LoadingImageView.attachTo(content, false)
        feedAndUpList = findViewById(CtsIds.feed_and_up_list)
        feedRecycler = findViewById(CtsIds.feed_recycler)
        uperRecycler = findViewById(CtsIds.uper_recycler)
        uniteCover = findViewById(CtsIds.unite_title_cover)
        playerContainer = findViewById(CtsIds.cts_player_container)
        feedRecycler?.setHasFixedSize(true)
        feedRecycler?.onInterceptListener = (object : TvRecyclerView.OnInterceptListener {
            // Takes over up and down moves in the feed list: it returns 2 for every other key and
            // 1 after an up or down press is handled. Moving to a new row stops playback; the
            // delayed focus task then starts the new card.
            override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                val keyCode = event.keyCode
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                        return 2
                    }
                    // Target is the row below the focused one. A next page is requested if it is
                    // near the end, and past the last row the focused view shakes instead of
                    // moving.
                    val position = recyclerView.getChildAdapterPosition(focused) + 1
                    val adapter = recyclerView.adapter as? FeedAdapterV2
                    loadMoreIfNeeded(position, adapter)
                    if (adapter != null && position >= adapter.itemCount) {
                        ViewUtils.startShakeYByPropertyAnim(focused, 7.0f, 250L)
                        return 1
                    }
                    val view = recyclerView.layoutManager?.findViewByPosition(position)
                    if (view != null) {
                        view.requestFocus()
                        if (player?.isPlaying() == true) {
                            player?.stop()
                        }
                        // Scrolls by the target's top minus its height, bringing the new row
                        // toward the old one's place. During a long press it jumps instantly so
                        // held keys keep pace.
                        val distance = view.top - view.height
                        if (pendingHide == true) {
                            recyclerView.scrollBy(0, distance)
                        } else {
                            recyclerView.smoothScrollBy(0, distance)
                        }
                    }
                    return 1
                }
                // Above the first row, focus moves to the follow button.
                val position = recyclerView.getChildAdapterPosition(focused) - 1
                if (position < 0) {
                    followButton?.requestFocus()
                    return 1
                }
                recyclerView.scrollToPosition(position)
                val view = recyclerView.layoutManager?.findViewByPosition(position)
                if (view != null) {
                    view.requestFocus()
                    if (player?.isPlaying() == true) {
                        player?.stop()
                    }
                    val distance = view.height - view.top
                    if (pendingHide == true) {
                        recyclerView.scrollBy(0, -distance)
                    } else {
                        recyclerView.smoothScrollBy(0, -distance)
                    }
                }
                return 1
            }
        })
        feedAndUpList?.setCallBack(this)
        // Returning true claims the child focus request, so the list does not scroll focused rows
        // on screen by itself; the interceptor above does all the scrolling.
        val layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun onRequestChildFocus(
                parent: RecyclerView,
                state: RecyclerView.State,
                child: View,
                focused: View?
            ): Boolean = true
        }
        feedLayoutManager = layoutManager
        feedRecycler?.layoutManager = layoutManager
        val uperManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        uperLayoutManager = uperManager
        uperRecycler?.layoutManager = uperManager
        val adapter = FeedUperAdapter(this, feedAndUpList!!)
        uperAdapter = adapter
        uperRecycler?.adapter = adapter
        historyOffset = 0
        loadFeeds(0L, true)
        // Player events for the feed page come in through onEvent.
        playerEventBus.register(this, PageEventsPool.FEED_EVENTS)
        BiliAccount.get(this).subscribe(this, Topic.SIGN_IN)
    }

    /**
     * Applies one combined response. A null response marks the load finished if cards are already
     * shown and as an error otherwise, and processing goes on with null parts. Page 0 picks
     * external title mode when the first uploader has user_type -1. With adapt set, a lone
     * uploader of type -1, or no uploader data at all, hides the uploader list.
     */
    fun applyDynamicUpers(
        dynamicUpers: DynamicUpers?,
        offset: Long,
        adapt: Boolean,
        isUp: Boolean
    ) {
        if (dynamicUpers == null) {
            if (!feedAdapter.cards.isNullOrEmpty()) {
                setRefreshComplete()
            } else {
                setRefreshError()
            }
        }

        if (offset == 0L) {
            setExternalTitleMode(dynamicUpers?.user?.upInfos?.firstOrNull()?.user_type == -1)
        }

        if (offset == 0L && adapt) {
            val user = dynamicUpers?.user
            val upInfos = user?.upInfos
            if (user != null && uperAdapter != null && upInfos != null) {
                if (upInfos.size == 1 && upInfos[0].user_type == -1) {
                    feedAndUpList?.setState(FeedAndUpList.STATE_HIDDEN)
                } else {
                    feedAndUpList?.setTitle(user)
                    uperAdapter?.updateUps(upInfos)
                }
            } else {
                feedAndUpList?.setState(FeedAndUpList.STATE_HIDDEN)
            }
        }

        if (offset == 0L) {
            uperRecycler?.scrollToPosition(0)
        }

        if (firstLoad) {
            defaultUpInfo = dynamicUpers?.user?.upInfos?.firstOrNull()
        }

        val contentFeed = dynamicUpers?.feedContent
        // isUp sends the content to staging and passes no uploader, so it is not applied to the
        // adapter directly.
        if (isUp) {
            applyTempFeed(contentFeed, null)
        } else {
            applyFeed(contentFeed, offset, adapt)
        }
        titleText = contentFeed?.title
    }

    /**
     * Removes the current card and plays whatever slid into its place. Example: with currentIndex
     * 3, the item at 3 is removed, currentIndex becomes 2, and playNext targets 3, the former item
     * 4. Nothing happens if the items are not a MutableList or currentIndex is out of range.
     */
    override fun deleteCurrentAndPlayNext() {
        val items = feedAdapter.items as? MutableList<Any> ?: return
        val maxIndex = items.size - 1
        if (currentIndex in 0..maxIndex) {
            items.removeAt(currentIndex)
            feedAdapter.notifyItemRemoved(currentIndex)
            val count = items.size - currentIndex
            feedAdapter.notifyItemRangeChanged(currentIndex, count)
            currentIndex--
            playNext()
        }
    }

    /**
     * Re-enables uploader focus and marks the load as failed, or as finished when cards are
     * already shown.
     */
    fun onCallbackError(t: Throwable?) {
        BLog.i("FeedActivity2", "handleCallbackError t:$t")
        uperRecycler?.enableFocus = true
        setRefreshError()
        if (feedAdapter.cards?.isEmpty() == true) {
            setRefreshError()
        } else {
            setRefreshComplete()
        }
    }

    fun setFirstClick(firstClick: Boolean) {
        this.firstClick = firstClick
    }

    /**
     * Applies one page of content to the visible feed. Feed content updates the cursor and paging
     * from the response. Non-feed content turns paging off, shows the toast once, and resets the
     * cursor. When an uploader is selected in default mode, the list expands and swaps cards after
     * its fade-out instead of appending.
     */
    fun applyFeed(data: DynamicContent?, offset: Long, adaptUp: Boolean) {
        // Only an offset-0 load that also adapts the uploader list counts as a first load for the
        // focus restore.
        firstLoad = offset == 0L && adaptUp
        // 内容本身为空
        if (data == null) {
            uperRecycler?.enableFocus = true
            setRefreshComplete()
            if (feedAdapter.cards?.isEmpty() == true) {
                setRefreshError()
            }
            return
        }
        val cards = data.cards
        if (cards != null && cards.size != 0) {
            setRefreshComplete()
            loading = false
            if (data.isFeed()) {
                setFeedType(FeedContent.SRC_TYPE_FEED)
                historyOffset = data.historyOffset
                hasNextPage = data.hasNexPage()
            } else {
                if (!upperTipShown) {
                    upperTipShown = true
                    TvToastHelper.showToastShort(FoundationAlias.getFapp(), TEMP_FEED_UPER)
                }
                setFeedType(FeedContent.SRC_TYPE_HOT)
                historyOffset = 0
                hasNextPage = false
            }
            // Title priority: the selected uploader, then the content title when the intent gave
            // no title, then the intent's title.
            val info = currentUpInfo
            if (info != null) {
                feedAndUpList?.setTitle(info)
            } else if (pageTitle.isNullOrEmpty()) {
                feedAndUpList?.setTitle(data.title)
            } else {
                feedAndUpList?.setTitle(pageTitle)
            }
            if (currentUpInfo != null && feedAndUpList?.getMode() == FeedAndUpList.MODE_DEFAULT) {
                feedAndUpList?.setMode(FeedAndUpList.MODE_EXPANDED)
                feedAndUpList?.fadeOut(
                    object : ContinuousActionListener {
                        override fun onAction() {
                            feedAdapter.setCards(data.cards)
                            runOnLayoutDone(Runnable { notifyAdapterChanged() })
                            feedLayoutManager?.scrollToPositionWithOffset(0, 0)
                            HandlerThreads.getHandler(0).post {
                                if (uperRecycler?.hasFocus() != true) {
                                    feedLayoutManager?.findViewByPosition(0)?.requestFocus()
                                }
                                postHide()
                            }
                        }
                    }
                )
                return
            }
            // 返回的第一个视频与请求的UP主不一致时丢弃
            if (currentUpInfo != null) {
                // An empty uploader on the first card is read as mid 0, which does not match a
                // real uploader.
                val upMid = data.cards?.get(0)?.uploader?.upMid ?: 0L
                val upInfo = currentUpInfo
                if (!(upInfo != null && upMid == upInfo.mid) && adaptUp) {
                    return
                }
            }
            // Cards are appended when the list already has cards, otherwise they replace the list.
            if ((feedAdapter.cards?.size ?: 0) > 0) {
                val start = feedAdapter.appendCards(data.cards)
                runOnLayoutDone(Runnable { insertedItems(start) })
            } else {
                feedAdapter.setCards(data.cards)
                runOnLayoutDone(Runnable { notifyAdapterChanged() })
            }
            // 数据不足一页时继续加载下一页
            if (data.isFeed() && (data.cards?.size ?: 0) < 10 && hasNextPage) {
                val upInfo = currentUpInfo
                if (upInfo == null) {
                    loadFeeds(historyOffset, true)
                } else {
                    loadUpInfo(upInfo, historyOffset)
                }
            }
            if (shouldShowUpper() && firstLoad) {
                feedLayoutManager?.scrollToPositionWithOffset(0, 0)
            }
            if (!fullPlaying) {
                // Posted rather than run inline so focus is restored after the adapter change has
                // been laid out.
                HandlerThreads.getHandler(0).postDelayed(focusRestoreRunnable, 0L)
            }
            return
        }
        // 返回的内容为空
        setRefreshComplete()
        hasNextPage = false
        uperRecycler?.enableFocus = true
    }

    private fun insertedItems(start: Int) {
        // appendCards drops cards already shown, so only the cards after start were added.
        val count = feedAdapter.cards?.size ?: 0
        // Example: start 20 and 28 cards now give 8 inserted rows starting at 20.
        feedAdapter.notifyItemRangeInserted(start, count - start)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Full-screen play is not reported while the load is in an error state.
     */
    override fun inFullPlay(): Boolean = fullPlaying && !loadError

    /**
     * Clears the error flag but leaves loading untouched; the apply methods reset it themselves.
     */
    fun setRefreshComplete() {
        loadingView?.setRefreshComplete()
        loadError = false
    }

    /**
     * Clears loading so paging can be tried again, and sets loadError so a confirm key retries.
     */
    fun setRefreshError() {
        loadingView?.setRefreshError()
        loading = false
        loadError = true
    }

    /**
     * Shows the stop message with the same "10000:" prefix that prepareAndPlay uses, or clears it
     * when blank, and stops the player.
     */
    override fun liveStop(message: String, status: Int) {
        if (message.isBlank()) {
            player?.showLiveMsg("")
        } else {
            player?.showLiveMsg("10000:$message")
        }
        player?.stop()
    }

    /**
     * The spinner is not shown during full-screen play, so background paging stays hidden.
     */
    fun setRefreshing() {
        if (!fullPlaying) {
            loadingView?.setRefreshing()
        }
        loadError = false
    }

    /**
     * Stages an uploader's content without committing it to the list: cards go in as pending and
     * the content is kept for applyTempUpData. Nothing is done during full-screen play. Exposure
     * events for the follow and login entries are sent with the uploader's mid, or the default
     * uploader's mid.
     */
    fun applyTempFeed(data: DynamicContent?, upInfo: DynamicUpers.UpInfo?) {
        if (fullPlaying) {
            return
        }
        tempUpInfo = upInfo
        tempContent = data
        // 内容本身为空
        if (data == null) {
            uperRecycler?.enableFocus = true
            setRefreshComplete()
            if (feedAdapter.cards?.isEmpty() == true) {
                setRefreshError()
            }
            return
        }
        val cards = data.cards
        if (cards != null && cards.size != 0) {
            setRefreshComplete()
            loading = false
            if (!data.isFeed() && !upperTipShown) {
                upperTipShown = true
                TvToastHelper.showToastShort(FoundationAlias.getFapp(), TEMP_FEED_UPER)
            }
            if (upInfo != null) {
                feedAndUpList?.setTitle(upInfo)
            } else {
                feedAndUpList?.setTitle(data.title)
            }
            val info = upInfo ?: defaultUpInfo
            val mid = info?.mid?.toString() ?: ""
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-dynamic.dynamic-list.top-follow.show",
                mapOf("type" to "1", "mid" to mid)
            )
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-dynamic.dynamic-list.login.show",
                mapOf("type" to "1", "mid" to mid)
            )
            if (upInfo != null && feedAndUpList?.getMode() == FeedAndUpList.MODE_DEFAULT) {
                feedAndUpList?.setMode(FeedAndUpList.MODE_EXPANDED)
                feedAndUpList?.fadeOut(
                    object : ContinuousActionListener {
                        override fun onAction() {
                            feedAdapter.setPendingCards(data.cards)
                            runOnLayoutDone(Runnable { notifyAdapterChanged() })
                            feedLayoutManager?.scrollToPositionWithOffset(0, 0)
                            HandlerThreads.getHandler(0).post {
                                if (uperRecycler?.hasFocus() != true) {
                                    feedLayoutManager?.findViewByPosition(0)?.requestFocus()
                                }
                                postHide()
                            }
                        }
                    }
                )
                return
            }
            if (upInfo != null) {
                // For an OGV first card with an uploader given, the content is dropped unless the
                // card id equals that uploader's mid.
                if (AutoPlayUtils.isOGV(data.cards?.get(0)?.cardType)) {
                    val cardId = data.cards?.get(0)?.cardId ?: 0L
                    if (cardId != upInfo.mid) {
                        return
                    }
                }
            }
            feedAdapter.setPendingCards(data.cards)
            runOnLayoutDone(Runnable { notifyAdapterChanged() })
            if (!fullPlaying) {
                // Posted like in applyFeed, so focus moves after the pending cards are laid out.
                mainHandler?.postDelayed(focusRestoreRunnable, 0L)
            }
            return
        }
        setRefreshComplete()
    }

    /**
     * Forwards every result to the player first. Request 100 with Activity.RESULT_OK (-1) replays
     * without rebuilding; every other result goes to the secondary controller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        player?.onActivityResult(requestCode, resultCode, data)
        if (100 == requestCode && -1 == resultCode) {
            player?.replay(false)
        } else {
            secondaryController.onActResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called for sign-in. The feed is cleared and the follow button hidden. If the follow button
     * had recorded an uploader with a non-zero mid, that uploader's feed loads and the follow
     * request is sent; otherwise the combined feed reloads.
     */
    override fun onChange(topic: Topic?) {
        resetFeed()
        followButton?.visibility = View.GONE
        val mid = followedUpInfo?.mid?.takeIf { it != 0L }?.toString()
        if (mid == null) {
            loadFeeds(historyOffset, true)
        } else {
            val offset = historyOffset
            val info = followedUpInfo!!
            loadFeeds(offset, true, false, mid, info.user_type.toString())
            followUp(mid)
        }
    }

    /**
     * Click timing starts before super.onCreate; the live helper and event delegate are ready
     * before any player event can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PlayerTracker.clickStart(7)
        super.onCreate(savedInstanceState)
        liveStatusHelper.bind(this)
        eventDelegate = PlayerEventHandleDelegate(this)
    }

    /**
     * Removes every pending runnable this activity posts, releases the player, and unsubscribes
     * from sign-in, so no task touches views after destruction.
     */
    override fun onDestroy() {
        liveStatusHelper.unBind()
        super.onDestroy()
        feedRecycler?.removeCallbacks(pendingPlayTask)
        mainHandler?.removeCallbacks(focusRestoreRunnable)
        HandlerThreads.getHandler(0)?.removeCallbacks(hideRunnable)
        release()
        keyEventDelegate.destroy()
        BiliAccount.get(this).unsubscribe(this, Topic.SIGN_IN)
    }

    /**
     * Every event is forwarded to the delegate first. 10013 always advances to the next card.
     * 10050 advances only outside second-play mode and while autoPlayNext is set.
     */
    override fun onEvent(type: Int, vararg datas: Any?) {
        eventDelegate?.onEvent(type, datas)
        when (type) {
            10007 -> {
                if (datas.isNotEmpty()) {
                    val position = datas[0] as? Int
                }
            }
            10009 -> {
                if (datas.isNotEmpty()) {
                    val enable = datas[0] as? Boolean
                }
            }
            10013 -> autoPlayNextCard()
            10016 -> {
                val speed = datas[0] as Float
            }
            10050 -> {
                if (!secondaryController.isSecondPlayMode && autoPlayNext) {
                    autoPlayNextCard()
                }
            }
        }
    }

    /**
     * On focus of a card different from currentCard, it records the index, re-renders the cover
     * unless a long press is active, reports exposure, and restarts the 500 ms play task. Example:
     * focusing rows 2, 3 and then 4 within 500 ms plays only row 4. autoPlayNext becomes true only
     * when focus arrives with currentIndex -1.
     */
    override fun onFocusChange(position: Int, view: View?, hasFocus: Boolean) {
        val params = BusinessPerfParams()
        params.keyEventNode.start()
        if (hasFocus) {
            if (position >= 0 && position <= feedAdapter.items.size - 1) {
                val card = feedAdapter.items[position] as? AutoPlayCard
                card?.perfParams = params
                if (card != currentCard) {
                    if (pendingHide != true) {
                        renderUniteCover(card)
                    }
                    focusPlayTask.setAutoPlayCard(card)
                    autoPlayNext = currentIndex == -1
                    currentIndex = position
                    HandlerThreads.getHandler(0).removeCallbacks(focusPlayTask)
                    HandlerThreads.postDelayed(0, focusPlayTask, 500L)
                    reportCardExposure(position)
                }
                itemBinder.refreshPlayStates(position)
                params.keyEventNode.end()
            }
        }
    }

    /**
     * A click enters full-screen play at once and drops the pending idle hide.
     */
    override fun onItemClick(position: Int, view: View?) {
        NeuronReportHelper.reportClick("ott-platform.ott-dynamic.dynamic-list.all.click", mapOf("option_new" to "3"))
        HandlerThreads.getHandler(0).removeCallbacks(hideRunnable)
        enterFullPlay()
    }

    /**
     * The first row's appearance is recorded as the main page setup cost.
     */
    override fun onItemShow(position: Int, view: View?) {
        if (position == 0 && view != null) {
            SetupTimeManager.recordMainPageCost(view)
        }
    }

    override fun onPause() {
        super.onPause()
        // The secondary controller is bound only while resumed, matching the bind in onResume.
        secondaryController.unbind()
        overridePendingTransition(0, 0)
        CoocaaVoiceControlManager.isFullScreen = false
    }

    override fun onResume() {
        super.onResume()
        secondaryController.bind(keyEventDelegate)
        CoocaaVoiceControlManager.isFullScreen = true
    }

    /**
     * Stops the pending play task, hides the cover and player container, releases the player, and
     * stops receiving player events.
     */
    fun release() {
        HandlerThreads.getHandler(0).removeCallbacks(focusPlayTask)
        uniteCover?.toggleCoverVisible(View.GONE)
        playerContainer?.visibility = View.GONE
        uniteCover?.notifyOuterViewVisible(View.GONE)
        player?.release()
        playerEventBus.unregister(this)
    }

    /**
     * Unlike playAndSetIndex, this does not wrap around. Past the last card the direct branch of
     * playAt does nothing, and a page load may start instead. Exceptions are logged and not
     * rethrown.
     */
    override fun playNext(perfParams: BusinessPerfParams?) {
        if (secondaryController.onContinuousPlay(perfParams)) {
            return
        }
        try {
            val target = currentIndex + 1
            autoPlayNext = false
            playAt(target, perfParams)
            loadMoreIfNeeded(target, feedAdapter)
        } catch (e: Exception) {
            BLog.e("IllegalStateException", e.toString())
        }
    }

    /**
     * Moves back one card unless the secondary controller takes over. From index 0 the target -1
     * plays nothing.
     */
    override fun playPrev(perfParams: BusinessPerfParams?) {
        try {
            if (secondaryController.onPlayPrev(perfParams)) return
            val target = currentIndex - 1
            autoPlayNext = false
            playAt(target, perfParams)
        } catch (e: Exception) {
            BLog.e("IllegalStateException", e.toString())
        }
    }

    override fun playWholeLive(
        videoDetail: AutoPlayCard,
        extraData: DetailApiModel.RequestExtraData?,
        isMutiScene: Boolean
    ) {
        playWholeVideo(videoDetail, null)
    }

    /**
     * The cover is rendered for the history's item index, or 0 when there is no history.
     */
    override fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {
        renderUniteCover(videoDetail, playHistory?.first ?: 0)
        playCard(videoDetail, playHistory)
    }

    /**
     * Commits staged uploader content: paging state comes from it, a short feed page triggers
     * another load, the staged uploader becomes current, and currentIndex goes back to -1 before
     * the pending cards are applied. Without staged content only the log line runs.
     */
    fun applyTempUpData() {
        val content = tempContent
        if (content != null) {
            if (content.isFeed()) {
                setFeedType(FeedContent.SRC_TYPE_FEED)
                historyOffset = content.historyOffset
                hasNextPage = content.hasNexPage()
            } else {
                if (!upperTipShown) {
                    upperTipShown = true
                    TvToastHelper.showToastShort(FoundationAlias.getFapp(), TEMP_FEED_UPER)
                }
                setFeedType(FeedContent.SRC_TYPE_HOT)
                historyOffset = 0
                hasNextPage = false
            }
            if (content.isFeed() && (content.cards?.size ?: 0) < 10 && hasNextPage) {
                val info = currentUpInfo
                if (info == null) {
                    loadFeeds(historyOffset, true)
                } else {
                    loadUpInfo(info, historyOffset)
                }
            }
            // Paging above still used the previous currentUpInfo, because the staged uploader is
            // assigned only here.
            currentUpInfo = tempUpInfo
            currentIndex = -1
            feedAdapter.applyData()
            tempContent = null
            tempUpInfo = null
        }
        BLog.d("FeedActivity2", "applyTempUpData mid: ${currentUpInfo?.mid} list size: ${content?.cards?.size}")
    }

    /**
     * Replays the list card at currentIndex. transPrimaryCard maps the detail card and progress to
     * a start item and progress, and null means starting from the beginning. Nothing happens
     * without a detail card, with an empty list, or with an out-of-range index.
     */
    override fun recoverPrimaryVideo(
        detailCard: AutoPlayCard?,
        detailProgress: Pair<Int, Long>?,
        needRefreshCard: Boolean
    ) {
        val list = feedAdapter.cards
        if (detailCard != null && !list.isNullOrEmpty()) {
            if (currentIndex >= 0 && list.size > currentIndex) {
                val card = list[currentIndex]
                val triple = AutoPlayUtils.transPrimaryCard(card, detailCard, detailProgress)
                playCard(card, if (triple == null) null else Pair(triple.first, triple.second))
            }
        }
    }

    override fun replayCurrentVideo(rebuild: Boolean, fromSpmid: String?, progress: Int?) {
        player?.replay(rebuild, progress)
    }

    override fun setUserHandle(userHandle: Boolean) {
        userHandled = userHandle
    }

    /**
     * Clears the list and currentCard, leaves full screen if the secondary controller allows, then
     * reloads from offset 0.
     */
    override fun timerRefresh() {
        super.timerRefresh()
        currentCard = null
        feedAdapter.setCards(emptyList())
        runOnLayoutDone(Runnable { notifyAdapterChanged() })
        handleBackFullScreen()
        historyOffset = 0
        loadFeeds(0L, true)
    }

    override fun onComplete() {
        postHide()
    }

    /**
     * True in the idle, feed-focused and hidden list states; false in every other state, including
     * a null list view.
     */
    fun shouldShowUpper(): Boolean =
        feedAndUpList?.getState() == FeedAndUpList.STATE_IDLE ||
            feedAndUpList?.getState() == FeedAndUpList.STATE_FEED_FOCUSED ||
            feedAndUpList?.getState() == FeedAndUpList.STATE_HIDDEN

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    fun setFeedType(type: Int) {
    }

    override fun livePlay(status: Int, autoPlayCard: AutoPlayCard) {
    }

    companion object {
        private const val TEMP_FEED_UPER_LOGIN = "登录并关注成功～保存至默认分组"
        private const val TEMP_FEED_UPER = "还没有关注的UP主动态┬＿┬"
    }

    /**
     * Holds the activity weakly, so preloading yields null once the activity has been collected.
     */
    class VideoPreloadProvider(private val feed: WeakReference<FeedActivityV2>) : IVideoPreloadProvider {
        override fun getItem(offset: Int): ACompatibleParam? = feed.get()?.getPreloadParam(offset)
    }

    /**
     * Used in second-play mode for single-part cards; getPreloadParam then asks the secondary
     * controller for the card.
     */
    class PreloadNextProvider(private val feed: WeakReference<FeedActivityV2>) : IPreloadNextProvider {
        override fun getItem(offset: Int): ACompatibleParam? = feed.get()?.getPreloadParam(offset)
    }
}

/*
 * Drives a full-screen continuous playback page: a list of play items is loaded into a shared
 * CtsViewModel, a position is chosen, the title cover is refreshed and an AutoPlayParams built
 * from the item goes to the compatible player. Navigation comes from keys through
 * PlayerKeyEventDelegate, from menu clicks observed on the view model, and from player bus events
 * that advance to the next item and wrap at the end. The secondary controller is asked first for
 * next, previous, continuous play, preload and activity results, and live cards pass a
 * LiveStatusHelper check before playing. The player is created in onCreate and the view models and
 * observers are bound in onViewCreated. Bus events arrive only between onResume and onPause.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.base.MainThread
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.api.AutoPlay
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.PlayurlArgs
import com.galrator.tv.yst.api.Uploader
import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.api.main.AutoPlay as MainAutoPlay
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IPreloadNextProvider
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.facade.data.PlayListItem
import com.galrator.tv.yst.player.facade.viewmodel.CtsViewModel
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.EmptySecondaryController
import com.galrator.tv.yst.player.secondary.ISecondaryController
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.ILiveStatus
import com.galrator.tv.yst.util.LiveStatusHelper
import com.galrator.tv.yst.util.PlayerTracker
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import com.vallevan.lib.BundleUtil
import java.lang.ref.WeakReference
import kotlin.Pair
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerConfiguration
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.Video

/**
 * Subclasses supply getFrom and isPlayerNotInTop. They may override the layout, the default from
 * page, the preload choice and the hooks called after a switch, an item start, a position change
 * or a list reload.
 */
abstract class BaseCtsFragment2 : ICtsFragment(), IPvTracker,
    PlayerKeyEventDelegate.Callback,
    IVideoPrimary,
    ILiveStatus,
    PlayerEventReceiver {

    lateinit var ctsViewModel: CtsViewModel

    /**
     * Copied into the cidCount of every card built by convertToCard, with null counted as 0.
     */
    var cidCount: Int? = null

    protected lateinit var player: ICompatiblePlayer
    protected lateinit var ugcPlayerViewModel: PlayerDataRepository
    var coverLayout: UniteTitleCoverLayout? = null
        private set
    var coverContainer: ViewGroup? = null
    var fromSpmid: String = ""

    /**
     * True from showLoading until onDataLoaded or onLoadError, and repeated showLoading calls do
     * nothing while it is set.
     */
    protected var isLoading = false
    /**
     * Set by onLoadError and cleared by onDataLoaded. While it is set, confirm and play keys call
     * showLoading and inFullPlay reports false.
     */
    private var hasError = false
    /**
     * Set by retryPlay so that the next resolveStartIndex resumes at currentItem instead of the
     * start index from the arguments.
     */
    protected var resumePending = false
    var userHandling = false
    /**
     * Cleared by manual playNext and playPrev. Event 10050 only advances while it is true, and
     * either advancing event sets it back.
     */
    private var autoAdvance = true
    protected var startIndex = 0
    private var fromOutside = false
    private var outsideFlag = false
    /**
     * A value of -1 means no start position has been chosen yet, and createPlayParam then reads
     * one from play history.
     */
    protected var startProgress = -1L
    /**
     * Index of the most recently started video item, as reported by itemStartListener.
     */
    private var playingPos = 0

    /**
     * Follow state per uploader mid, filled from follow-change updates and copied onto cards by
     * syncFollowState before they play.
     */
    private val followStates = mutableMapOf<Long, Boolean>()
    private var currentCard: AutoPlayCard? = null
    /**
     * Last item handed to dispatchPlay. updateCover and playItemIfChanged compare against it to
     * skip redundant work.
     */
    protected var currentItem: PlayListItem? = null

    open fun getDefaultFromPage(): Int = 12
    @LayoutRes
    open fun getLayoutRes(): Int = -1

    protected var defaultSpmid: String = "ott-platform.ott-loopplay.0.0"
    var eventBus = PlayerEventBus()
        private set

    private val extraInfo = PlayerExtraInfoParam()

    private lateinit var rootView: FrameLayout
    private lateinit var loadingImageView: LoadingImageView

    /**
     * Lazy, so the helper is built on first use. onCreate binds it and onDestroy unbinds it.
     */
    private val liveStatusHelperLazy = lazy { LiveStatusHelper(liveStatusCallback = this) }
    private val liveStatusHelper: LiveStatusHelper get() = liveStatusHelperLazy.value

    /**
     * Routes key events back to this fragment's Callback methods. It is bound to the secondary
     * controller while resumed and destroyed in onDestroy.
     */
    protected val keyDelegate: PlayerKeyEventDelegate =
        PlayerKeyEventDelegate.create(this as PlayerKeyEventDelegate.Callback)

    /**
     * Next, previous, continuous play and activity results ask this controller first and stop when
     * it returns true.
     */
    protected val secondaryController: ISecondaryController = EmptySecondaryController(this)

    /**
     * Plays the item at the clicked menu position. It is attached in onViewCreated and removed in
     * onDestroyView.
     */
    private val menuClickObserver: Observer<Int> = Observer { integer ->
        onMenuPosChanged(integer)
    }

    private val followObserver: Observer<Boolean> = Observer { b1 -> updateFollowState(b1) }

    /**
     * Ignores null. Otherwise it records the state for the author currently held by the
     * repository, keyed by mid.
     */
    private fun updateFollowState(b: Boolean?) {
        if (b != null) {
            ugcPlayerViewModel.getAuthorInfo()?.let { followStates.put(it.mid, b) }
        }
    }

    /**
     * Builds parameters for a card that arrives whole, from the playWhole calls, episode changes
     * or the secondary controller's preload, and the player starts in landscape full screen.
     * Unlike buildFullPlayParams, it attaches the card's perf params to the report and does not
     * pass startProgress, the search trace or the outside flag.
     */
    private fun buildAutoPlayParams(card: AutoPlayCard, progress: Pair<Int, Long>?): AutoPlayParams {
        val report = getReportData().apply { perfParams = card.perfParams }

        // A fromPage of 0 means unset and is replaced by the subclass default, which is 12 unless
        // overridden.
        if (card.fromPage == 0) {
            card.fromPage = getDefaultFromPage()
        }

        val params = AutoPlayParams().apply {
            activity = this@BaseCtsFragment2.activity
            reportData = report
            videoDetail = card
            // item index and start position are only applied when the params already carry a progress
            if (this.progress != null) {
                itemIndex = progress?.first ?: 0
                this.progress = progress?.second ?: 0L
            }
            observer = playerObserver
            container = CtsIds.playerContainer
            param = PlayerParamsV2().apply {
                config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
            }

            // Applies only when the subclass opts in. In second play mode, a card with more than
            // one cid, say three, uses the player's default preload strategy; with one cid or
            // none, the next item comes from the secondary controller through getPreloadItem.
            // Outside that mode the list is the source.
            if (shouldPreload()) {
                if (secondaryController.isSecondPlayMode) {
                    val autoPlay = card.autoPlay
                    val count = autoPlay?.cidList?.size ?: 0
                    if (count > 1) {
                        enableDefaultPreloadStrategy = true
                        videoPreloadProvider = null
                    } else {
                        videoPreloadProvider = WeakPreloadNextProvider(WeakReference(this@BaseCtsFragment2))
                    }
                } else {
                    videoPreloadProvider = WeakVideoPreloadProvider(WeakReference(this@BaseCtsFragment2))
                }
            }
            playerEventBus = eventBus
            extraInfoParam = extraInfo.apply {
                setPlayerNotInTop(this@BaseCtsFragment2.isPlayerNotInTop())
            }
            // Buffering is hidden during prepare outside second play mode, and this flag does not
            // hide it inside that mode.
            hideBufferingViewWhenPreparing = !secondaryController.isSecondPlayMode
        }
        return params
    }

    /**
     * Makes the cover visible if it is not already, then renders the card at the chosen episode
     * index. The prepare listener fades the cover out again once the video is prepared.
     */
    private fun renderCover(card: AutoPlayCard, index: Int) {
        if (coverLayout?.getCover()?.getVisibility() != View.VISIBLE) {
            coverLayout?.toggleCoverVisible(View.VISIBLE)
        }
        coverLayout?.renderLayout(card, coverContainer, index)
    }

    private fun fadeOutCover() {
        coverLayout?.fadeOutCover()
    }

    /**
     * Returns null when the activity is gone or destroyed, for a non-UGC display item, for a
     * display item that converts to no card, and for any other item type.
     */
    private fun createPlayParam(model: PlayListItem): ACompatibleParam? {
        val activity = activity
        if (activity == null || TvUtils.isActivityDestroy(activity)) {
            return null
        }

        if (model is AutoPlayDisplay) {
            if (model.isUgc()) {
                val card = convertToCard(model)
                if (card != null) {
                    syncFollowState(card)
                    // The first call reads a resume position from history for the card's first
                    // cid, and later calls start at 0. For example, startProgress -1 with a stored
                    // position of 300 gives 300, and the next item built gets 0.
                    startProgress = if (startProgress == -1L) {
                        val cardId = card.cardId
                        val cid = card.autoPlay?.cidList?.get(0)?.videoId ?: 0L
                        readHistoryPosition(cardId, cid)
                    } else {
                        0L
                    }
                    return buildFullPlayParams(activity, card)
                }
            }
        } else if (model is AutoPlayCard) {
            return buildFullPlayParams(activity, model)
        }
        return null
    }

    /**
     * Builds a playable card of type 1 from a display item using only its first autoPlay entry.
     * The aid becomes the card id, and a single Cid carries that entry's cid with page 1 and
     * playurl type 1. Returns null when there are no autoPlay entries or the first one has a null
     * or zero aid or cid, and returns an empty card for a non-display item.
     */
    private fun convertToCard(display: PlayListItem): AutoPlayCard? {
        val card = AutoPlayCard()
        var autoPlay: MainAutoPlay? = null

        if (display !is AutoPlayDisplay) return card

        card.horizontalUrl = display.cover ?: ""
        card.title = display.title
        card.subtitle = display.subtitle ?: ""

        if (display.autoPlay != null && display.autoPlay!!.isNotEmpty()) {
            autoPlay = display.autoPlay!![0]
        }

        card.cardId = autoPlay?.aid ?: 0L
        card.cardType = 1

        if (card.uploader == null) {
            card.uploader = Uploader().apply {
                // Uploader fields prefer the hot data, then the first autoPlay entry, then 0 or an
                // empty string.
                upMid = display.hot?.up_id ?: autoPlay?.upper_id ?: 0L
                upFace = display.hot?.up_face ?: autoPlay?.upper_face ?: ""
                upName = display.hot?.up_name ?: autoPlay?.upper_name ?: ""
                hasFollow = display.hasFollow
            }
        }
        card.labels = display.labels
        card.pageCount = display.cidCount.toLong()

        val playInfo = AutoPlay()
        playInfo.cidCount = (cidCount ?: 0).toLong()
        val arrCid = mutableListOf<Cid>()
        if ((display.autoPlay?.size ?: 0) <= 0) {
            return null
        }

        // only the first entry is turned into a Cid; an invalid first entry yields no card
        display.autoPlay?.first { data ->
            if (data.aid?.takeIf { it != 0L } == null || data.cid?.takeIf { it != 0L } == null) {
                return null
            }
            val newCid = Cid()
            newCid.videoId = data.cid ?: 0L
            newCid.from = data.from ?: "vupload"
            newCid.isPortrait = data.isPortrait
            newCid.title = data.title
            newCid.page = 1

            val args = PlayurlArgs()
            args.cid = data.cid ?: 0L
            args.objectId = data.aid ?: 0L
            args.playurlType = 1
            newCid.playurlArgs = args

            arrCid.add(newCid)
        }

        playInfo.cidList = arrCid
        card.autoPlay = playInfo
        return card
    }

    /**
     * Looks up the stored position for this aid and cid, and returns 0 when there is no context or
     * no record.
     */
    private fun readHistoryPosition(aid: Long, cid: Long): Long {
        val context = getContext() ?: return 0L
        val history = PlayHistory()
        history.aid = aid
        val page = PlayHistory.Page()
        page.cid = cid
        history.page = page

        val dbEntity = PlayerHistoryStorage(context).read(history) ?: return 0L

        val duration = dbEntity.duration
        val currentPos = dbEntity.currentPos

        // A nearly finished video restarts. With a duration of 1000, position 995 leaves under 10
        // and position 960 is past 95 percent, so both give 0, while 500 is returned as is. A
        // duration of 0 or less skips this check.
        if (duration > 0 && ((duration - currentPos) < 10 || currentPos.toFloat() / duration > 0.95f)) {
            return 0L
        }
        return currentPos
    }

    /**
     * Cards go through the live-status check, which can stop playback instead of running the task,
     * while display items play directly.
     */
    private fun dispatchPlay(item: PlayListItem, params: BusinessPerfParams?) {
        val task = Runnable { buildAndPlay(item, params) }
        if (item is AutoPlayCard) {
            checkLiveAndPlay(item, task)
        } else {
            task.run()
        }
    }

    /**
     * Builds the parameters inside player.buildParams and posts goPlay to the main thread. Nothing
     * plays when createPlayParam yields null.
     */
    private fun buildAndPlay(item: PlayListItem, params: BusinessPerfParams?) {
        player.buildParams {
            val playParam = createPlayParam(item) ?: return@buildParams
            playParam.reportData?.perfParams = params
            MainThread.runOnMainThread { goPlay(playParam) }
        }
    }

    /**
     * Marks a resume so that the next list load restarts at the current item, and shows loading.
     */
    private fun retryPlay() {
        resumePending = true
        showLoading()
    }

    private val prepareListener = object : VideoPrepareListener {
        override fun onPrepared(success: Boolean) {
            // Runs whether or not preparing succeeded: the secondary controller learns of the
            // start and the cover fades out.
            secondaryController.onVideoStart(player)
            fadeOutCover()
        }
    }

    /**
     * Plays only while the fragment is resumed, but the key event timing starts and ends either
     * way.
     */
    private fun onMenuPosChanged(integer: Int?) {
        val params = BusinessPerfParams()
        params.keyEventNode.start()
        if (isResumed && integer != null) {
            playListItemAt(integer, params)
        }
        params.keyEventNode.end()
    }

    private fun playWithParams(card: AutoPlayCard, progress: Pair<Int, Long>?) {
        val params = buildAutoPlayParams(card, progress)
        player.goPlay(params)
    }

    private fun playCard(p: AutoPlayCard, progress: Pair<Int, Long>?) {
        currentCard = p
        checkLiveAndPlay(p, Runnable { playWithParams(p, progress) })
    }

    /**
     * When the player is ready, this registers the item start listener, the prepare listener and a
     * control visibility observer. A visible control bar makes the cover's outer views visible and
     * lets the secondary controller retry its view request.
     */
    private val playerObserver = object : INormalPlayerObserver {
        override fun onReady(player: IPlayerController) {
            player.getVideoPlayEventCenter()?.addVideoItemStartListener(itemStartListener)
            player.setPrepareListener(prepareListener)
            player.observeControllerVisibleChanged(object : ControlContainerVisibleObserver {
                override fun onControlContainerVisibleChanged(visible: Boolean) {
                    this@BaseCtsFragment2.onControlContainerVisible(visible)
                    if (visible) {
                        coverLayout?.notifyOuterViewVisible(View.VISIBLE)
                        secondaryController.retryRequestViewIfNeeded()
                    }
                }
            })
        }
    }

    private val itemStartListener = object : IVideoItemStartListener {
        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            playingPos = item.index
            onVideoItemStarted(video)
        }
    }

    /**
     * Every card first updates the live helper. A live card whose room id is in stopPlayMap is not
     * played: the player shows an empty message, or 10000: followed by the stored reason, then
     * stops, and the cover is hidden. All other cards clear the message and run the task.
     */
    private fun checkLiveAndPlay(card: AutoPlayCard, runnable: Runnable) {
        liveStatusHelper.onChangePlay(card)

        val roomID = AutoPlayUtils.getRoomID(card)
        if (AutoPlayUtils.isLive(card.cardType)) {
            if (roomID.isNotEmpty() && liveStatusHelper.stopPlayMap.containsKey(roomID)) {
                val stopReason = liveStatusHelper.stopPlayMap[roomID]
                if (stopReason.isNullOrEmpty()) {
                    getCompactPlayer()?.showLiveMsg("")
                } else {
                    getCompactPlayer()?.showLiveMsg("10000:$stopReason")
                }
                getCompactPlayer()?.stop()
                coverLayout?.setVisibility(View.GONE)
                return
            }
        }
        getCompactPlayer()?.showLiveMsg("")
        runnable.run()
    }

    /**
     * Accepts only display items and cards. It skips an item that is the current one and still
     * playing when the list has more than one entry, but with a single entry the item is
     * dispatched again.
     */
    private fun playItemIfChanged(y: PlayListItem, params: BusinessPerfParams?) {
        if (y !is AutoPlayDisplay && y !is AutoPlayCard) {
            return
        }

        if (ctsViewModel.getCtsList().size > 1 && currentItem == y && player.isPlaying()) {
            return
        }

        currentItem = y
        dispatchPlay(y, params)
    }

    /**
     * Advances one position and wraps around, so with 5 items position 4 becomes 0. The play is
     * posted through HandlerThreads, while the switch and position hooks run at once with the new
     * position.
     */
    private fun playContinuousNext() {
        val params = BusinessPerfParams()
        params.keyEventNode.start()

        if (secondaryController.onContinuousPlay(params)) {
            return
        }

        if (ctsViewModel.getCtsList().isEmpty()) {
            return
        }

        ctsViewModel.curPlayingVideoPosInList = (ctsViewModel.curPlayingVideoPosInList + 1) % ctsViewModel.getCtsList().size
        HandlerThreads.post(0) { playAtPosition(params) }
        onVideoSwitched()
        onPlayPositionChanged(ctsViewModel.curPlayingVideoPosInList)
        params.keyEventNode.end()
    }

    private fun playAtPosition(perfParams: BusinessPerfParams) {
        playListItemAt(ctsViewModel.curPlayingVideoPosInList, perfParams)
    }

    /**
     * Builds parameters for list items, starting at startProgress and carrying the report data,
     * search trace and outside flag. The preload choice matches buildAutoPlayParams, but here a
     * new PlayerConfiguration replaces the default config instead of editing it.
     */
    private fun buildFullPlayParams(activity: FragmentActivity, card: AutoPlayCard): AutoPlayParams {
        if (card.fromPage == 0) {
            card.fromPage = getDefaultFromPage()
        }

        val params = AutoPlayParams().apply {
            this.activity = activity
            reportData = this@BaseCtsFragment2.getReportData()
            videoDetail = card
            observer = playerObserver
            progress = startProgress
            playerEventBus = eventBus
            extraInfoParam = extraInfo.apply {
                setPlayerNotInTop(this@BaseCtsFragment2.isPlayerNotInTop())
                mSearchTrace = getSearchTrace()
                fromOutSide = outsideFlag
            }

            if (shouldPreload()) {
                if (secondaryController.isSecondPlayMode) {
                    val autoPlay = card.autoPlay
                    val count = autoPlay?.cidList?.size ?: 0
                    if (count > 1) {
                        enableDefaultPreloadStrategy = true
                        videoPreloadProvider = null
                    } else {
                        videoPreloadProvider = WeakPreloadNextProvider(WeakReference(this@BaseCtsFragment2))
                    }
                } else {
                    videoPreloadProvider = WeakVideoPreloadProvider(WeakReference(this@BaseCtsFragment2))
                }
            }

            container = CtsIds.playerContainer
            param = PlayerParamsV2().apply {
                config = PlayerConfiguration().apply {
                    initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                }
            }
        }
        // Consumed here, so only the first parameters built after onCreate report the outside
        // entry.
        outsideFlag = false
        return params
    }

    /**
     * After a retry, this resumes at currentItem's position and clears currentItem so that
     * playItemIfChanged does not skip it. indexOf gives -1 when the item is gone, and
     * playListItemAt turns that into 0. With no current item it starts at 0, and without a retry
     * it uses the index from the arguments.
     */
    private fun resolveStartIndex(): Int {
        var startIndex = 0
        if (resumePending) {
            resumePending = false
            currentItem?.let {
                val indexOfValue = ctsViewModel.getCtsList().indexOf(it)
                startIndex = indexOfValue
                currentItem = null
            }
        } else {
            startIndex = this.startIndex
        }
        return startIndex
    }

    /**
     * Does nothing when the item is the current one, so it must run before playItemIfChanged
     * updates currentItem. A display item whose first autoPlay entry has firsti renders
     * fit-center, one with only a cover renders center-crop, and with neither only the visibility
     * changes. Cards render as they are.
     */
    private fun updateCover(item: PlayListItem) {
        if (currentItem == item) {
            return
        }

        if (coverLayout?.getCover()?.getVisibility() != View.VISIBLE) {
            coverLayout?.toggleCoverVisible(View.VISIBLE)
        }

        if (item is AutoPlayDisplay) {
            val firsti = if (item.autoPlay != null && item.autoPlay!!.isNotEmpty()) {
                item.autoPlay!![0].firsti
            } else null

            if (!firsti.isNullOrEmpty()) {
                coverLayout?.changeCoverScaleType(ScaleType.FIT_CENTER)
                coverLayout?.renderLayout(convertToCard(item), coverContainer)
                coverLayout?.changeCoverScaleType(ScaleType.FIT_CENTER)
                coverLayout?.renderLayout(convertToCard(item), coverContainer)
            } else if (!item.cover.isNullOrEmpty()) {
                coverLayout?.changeCoverScaleType(ScaleType.CENTER_CROP)
                coverLayout?.renderLayout(convertToCard(item), coverContainer)
            }
        } else if (item is AutoPlayCard) {
            coverLayout?.renderLayout(item, coverContainer)
        }
    }

    /**
     * Plays the chosen episode from position 0.
     */
    override fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int) {
        playCard(videoDetail, Pair(index, 0L))
    }

    /**
     * While the long play widget shows, any key except power or volume only hides it. The key
     * delegate comes next. After an error, confirm and play keys show loading again, and on back
     * release the event is consumed when onBackFullScreen returns false. Everything else is left
     * to the caller.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val params = BusinessPerfParams().apply {
            keyEventNode.start()
        }

        if (player.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(event)) {
            player.hideLongTimePlayWidget(event)
            return true
        }

        if (keyDelegate.dispatchKeyEvent(event, getFrom(), params)) {
            params.keyEventNode.end()
            return true
        }

        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_NUMPAD_ENTER,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE ->
                if (hasError) {
                    showLoading()
                    return true
                }

            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_UP &&
                    !secondaryController.onBackFullScreen()) {
                    return true
                }
            }
        }
        return false
    }

    open fun showLoading() {
        if (isLoading) return
        isLoading = true
        loadingImageView.setRefreshing()
    }

    protected fun onControlContainerVisible(visible: Boolean) {}

    override fun getCompactPlayer(): ICompatiblePlayer? = player

    /**
     * All flags describe the current card, and collection_id, the card id, is added only for
     * serial cards.
     */
    override fun getNeuronMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        put("is_live", if (AutoPlayUtils.isLive(currentCard?.cardType)) "1" else "0")
        put("resources_id", AutoPlayUtils.getResourcesId(currentCard))

        if (AutoPlayUtils.isSerial(currentCard?.cardType)) {
            put("is_serial_page", "1")
            put("collection_id", currentCard?.cardId.toString())
        } else {
            put("is_serial_page", "0")
        }
    }

    /**
     * spmid falls back to the default when the secondary controller gives none. autoPlay is empty
     * for a user-started play and 6 otherwise.
     */
    override fun getReportData(): CommonData.ReportData {
        return CommonData.ReportData().apply {
            spmid = secondaryController.onPlayerSpmid() ?: defaultSpmid
            fromSpmid = this@BaseCtsFragment2.fromSpmid
            autoPlay = if (userHandling) "" else "6"
            userHandling = false
        }
    }

    /**
     * Clears the loading flag, but the error view and hasError are only set while the activity is
     * alive.
     */
    fun onLoadError(e: Throwable?) {
        isLoading = false
        if (getActivity()?.isFinishing == true) return
        if (TvUtils.isActivityDestroy(getActivity())) return

        loadingImageView.setRefreshError(true)
        hasError = true
    }

    override fun inFullPlay(): Boolean = !hasError

    protected open fun getSearchTrace(): String? = null

    abstract fun isPlayerNotInTop(): Boolean

    override fun isRunning(): Boolean {
        return isVisible
    }

    /**
     * Ignores null. Otherwise it updates the loading view, replaces the shared list and, when the
     * list has items, plays from resolveStartIndex. onPlayListChanged runs even for an empty list.
     */
    protected fun loadList(data: List<PlayListItem>?, params: BusinessPerfParams?) {
        if (data == null) return
        onDataLoaded(data)
        ctsViewModel.clearAndSet(data)
        if (data.isNotEmpty()) {
            playListItemAt(resolveStartIndex(), params)
        }
        onPlayListChanged()
    }

    /**
     * An empty list shows the nothing state and any other list the complete state, unless the
     * activity is finishing or destroyed.
     */
    fun onDataLoaded(data: List<PlayListItem>) {
        isLoading = false
        if (getActivity()?.isFinishing == true) return
        if (TvUtils.isActivityDestroy(getActivity())) return

        hasError = false
        if (data.isEmpty()) {
            loadingImageView.setRefreshNothing()
        } else {
            loadingImageView.setRefreshComplete()
        }
    }

    override fun livePlay(status: Int, autoPlayCard: AutoPlayCard) {}

    /**
     * 直播结束
     */
    override fun liveStop(message: String, status: Int) {
        // Uses the same message rule as checkLiveAndPlay: a blank message clears it, otherwise
        // 10000: is put before the message. The player stops either way.
        if (message.isBlank()) {
            getCompactPlayer()?.showLiveMsg("")
        } else {
            getCompactPlayer()?.showLiveMsg("10000:$message")
        }
        getCompactPlayer()?.stop()
    }

    /**
     * Unless the secondary controller takes the result, RESULT_OK (-1) for request 100 schedules
     * retryPlay after 100 ms, and RESULT_OK for requests 1000 to 1002 clears the media cache and
     * shows loading. The player then receives every result the secondary controller did not take.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (secondaryController.onActResult(requestCode, resultCode, data)) {
            return
        }

        when {
            100 == requestCode && resultCode == -1 -> {
                HandlerThreads.postDelayed(0, { retryPlay() }, 100)
            }

            requestCode == 1000 || requestCode == 1001 || requestCode == 1002 -> {
                if (resultCode == -1) {
                    IMediaCacheManager.Factory.INSTANCE.clear()
                    showLoading()
                }
            }
        }
        player.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads index, from_spmid and fromoutside from the arguments, creates the player on the CTS
     * event pool before any view exists, and binds the live helper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PlayerTracker.clickStart(3)
        super.onCreate(savedInstanceState)
        startIndex = BundleUtil.getInteger(getArguments(), "index", 0).toInt()
        fromSpmid = BundleUtil.getString(getArguments(), "from_spmid", "")
        fromOutside = BundleUtil.getBoolean(getArguments(), "fromoutside", false)
        outsideFlag = fromOutside

        player = CompatiblePlayerWrapper.create(PageEventsPool.CTS_EVENT)
        extraInfo.setPlayerNotInTop(true)
        liveStatusHelper.bind(this)
    }

    /**
     * A getLayoutRes of -1 selects the default layout. The root must be a FrameLayout, and the
     * loading view is attached to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = if (getLayoutRes() != -1) getLayoutRes() else CtsLayouts.ctsFragment
        val root = inflater.inflate(layoutId, container, false)
        rootView = root as FrameLayout
        coverLayout = rootView.findViewById(CtsIds.titleCoverLayout)
        loadingImageView = LoadingImageView.attachTo(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        keyDelegate.destroy()
        liveStatusHelper.unBind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ctsViewModel.playerMenuClickPos.removeObserver(menuClickObserver)
        ugcPlayerViewModel.removeFollowChangeObserver(followObserver)
    }

    /**
     * Event 10013 always advances. Event 10050 advances only outside second play mode and while
     * autoAdvance holds, so after a manual next or previous it is ignored until 10013 arrives.
     */
    override fun onEvent(eventCode: Int, vararg args: Any?) {
        when (eventCode) {
            10013 -> {
                playContinuousNext()
                autoAdvance = true
            }

            10050 -> {
                if (!secondaryController.isSecondPlayMode && autoAdvance) {
                    playContinuousNext()
                    autoAdvance = true
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        PageViewTracker.getInstance().setFragmentVisibility(this, !hidden)
    }

    /**
     * Events stop reaching onEvent, and the secondary controller lets go of the key delegate until
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        secondaryController.unbind()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this, PageEventsPool.CTS_EVENT)
        secondaryController.bind(keyDelegate)
    }

    /**
     * Requires an attached activity, because both view models are fetched from it. The observers
     * follow this fragment's lifecycle and are removed again in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ugcPlayerViewModel = PlayerViewModel.get(getActivity()!!).playerDataRepository
        ugcPlayerViewModel.observeFollowChange(this, followObserver)
        ctsViewModel = CtsViewModel.get(getActivity()!!)
        ctsViewModel.playerMenuClickPos.observe(this, menuClickObserver)
        showLoading()
    }

    /**
     * Stops at the end of the list instead of wrapping, unlike playContinuousNext. A move clears
     * autoAdvance, refreshes the cover, plays the item and reports the new position.
     */
    override fun playNext(perfParams: BusinessPerfParams?) {
        if (secondaryController.onContinuousPlay(perfParams)) {
            return
        }
        val nextPos = ctsViewModel.curPlayingVideoPosInList + 1
        if (nextPos < ctsViewModel.getCtsList().size) {
            autoAdvance = false
            ctsViewModel.curPlayingVideoPosInList = nextPos
            val nextCard = ctsViewModel.getCtsList()[ctsViewModel.curPlayingVideoPosInList]
            updateCover(nextCard)
            playItemIfChanged(nextCard, perfParams)
            onPlayPositionChanged(nextPos)
        }
    }

    /**
     * Moves back one position and stops at 0. Unlike playNext, it does not call
     * onPlayPositionChanged.
     */
    override fun playPrev(perfParams: BusinessPerfParams?) {
        if (secondaryController.onPlayPrev(perfParams)) {
            return
        }
        val prevPos = ctsViewModel.curPlayingVideoPosInList - 1
        if (prevPos >= 0 && ctsViewModel.getCtsList().size > prevPos) {
            autoAdvance = false
            ctsViewModel.curPlayingVideoPosInList = prevPos
            val prevCard = ctsViewModel.getCtsList()[ctsViewModel.curPlayingVideoPosInList]
            updateCover(prevCard)
            playItemIfChanged(prevCard, perfParams)
        }
    }

    override fun playWholeLive(videoDetail: AutoPlayCard, secReqExtraData: DetailApiModel.RequestExtraData?, isMutiScene: Boolean) {
        renderCover(videoDetail, 0)
        playCard(videoDetail, null)
    }

    /**
     * The pair holds an episode index and a start position, and null starts at index 0.
     */
    override fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {
        val itemIndex = playHistory?.first ?: 0
        renderCover(videoDetail, itemIndex)
        playCard(videoDetail, playHistory)
    }

    /**
     * Positions outside the list fall back to 0, so with 3 items both 5 and -1 play item 0. The
     * list must hold at least one item.
     */
    fun playListItemAt(pos: Int, perfParams: BusinessPerfParams?) {
        ctsViewModel.curPlayingVideoPosInList =
            if (pos < 0 || pos >= ctsViewModel.getCtsList().size) 0 else pos
        val targetCard = ctsViewModel.getCtsList()[ctsViewModel.curPlayingVideoPosInList]
        updateCover(targetCard)
        playItemIfChanged(targetCard, perfParams)
    }

    override fun replayCurrentVideo(forceCompactPlay: Boolean, from: String?, quality: Int?) {
        player.replay(forceCompactPlay, quality)
    }

    /**
     * Copies a recorded follow state onto the card's uploader, and an uploader with no recorded
     * state keeps its own.
     */
    open fun syncFollowState(card: AutoPlayCard?) {
        if (card == null) return
        val uploader = card.uploader ?: return
        followStates[uploader.upMid]?.let { uploader.hasFollow = it }
    }

    override fun setUserHandle(userHandle: Boolean) {
        this.userHandling = userHandle
    }

    /**
     * In second play mode this asks the secondary controller for a card. Otherwise the offset is
     * relative to the playing position: at position 3 with offset 1 on a 4-item list, index 4 is
     * out of range, so it logs and returns null.
     */
    fun getPreloadItem(offset: Int): ACompatibleParam? {
        if (secondaryController.isSecondPlayMode) {
            val card = secondaryController.onPreloadVideo() ?: return null
            return buildAutoPlayParams(card, null)
        }

        val nextPos = ctsViewModel.curPlayingVideoPosInList + offset
        return if (nextPos >= 0 && nextPos < ctsViewModel.getCtsList().size) {
            createPlayParam(ctsViewModel.getCtsList()[nextPos])
        } else {
            BLog.i("BaseCtsFragment2", "getPreloadItem outOfIndex,realPos:$nextPos")
            null
        }
    }

    abstract override fun getFrom(): Int
    open fun shouldPreload(): Boolean = false

    override fun getPvEventId(): String = "ott-platform.ott-loopplay.0.0.pv"

    override fun getPvExtra(): Bundle? = null

    open fun onVideoItemStarted(video: Video) {}

    open fun onVideoSwitched() {}

    open fun onPlayPositionChanged(position: Int) {}

    open fun onPlayListChanged() {}

    /**
     * Both providers forward to getPreloadItem through a weak reference and yield null once the
     * fragment has been collected.
     */
    class WeakPreloadNextProvider(private val fragmentRef: WeakReference<BaseCtsFragment2>) :
        IPreloadNextProvider {
        override fun getItem(offset: Int): ACompatibleParam? {
            val fragment = fragmentRef.get()
            return fragment?.getPreloadItem(offset)
        }
    }

    class WeakVideoPreloadProvider(private val fragmentRef: WeakReference<BaseCtsFragment2>) :
        IVideoPreloadProvider {
        override fun getItem(offset: Int): ACompatibleParam? {
            val fragment = fragmentRef.get()
            return fragment?.getPreloadItem(offset)
        }
    }

    companion object {
    }
}

/*
 * Autoplays feed cards in a main play view: it remembers the current card and how its start
 * position is chosen, shows its cover, then starts a shared compatible player either after a short
 * delay or right away. showContent and playContent record the card; delayPlay queues a
 * PlayRunnable that calls playVideo, which screens live cards, turns the card into AutoPlayParams
 * in translateData and hands them to goPlay once the owner's tab animation finishes. Player
 * callbacks (events, prepare, control visibility) are passed on to the weakly held IPlayOwner and
 * to IMainView. A placeholder player given by the owner is used until the next stop, and is then
 * handed back.
 */
package com.galrator.tv.yst.widget

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.config.AppRemoteConfigV2
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IPreloadNextProvider
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.galrator.tv.yst.player.utils.PlayHistoryReader
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.PlayerTracker
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.tab.StringRes

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver

/**
 * The owner is reached only through a WeakReference, so every call to it is skipped once it has
 * been collected.
 */
class MainPlayDelegate(val view: IMainView) : IMainPlay, INormalPlayerObserver,
    ControlContainerVisibleObserver,
    PlayerEventReceiver,
    VideoPrepareListener,
    UniteTitleCoverLayout.TitleVisibleListener {

    companion object {
        const val TAG = "MainPlayDelegate"
        /**
         * Delay given to HandlerThreads.postDelayed before the queued PlayRunnable runs.
         */
        const val PLAY_DELAY = 200L
    }

    private var playerOwner: WeakReference<IPlayOwner>? = null
    private var mPlayer: ICompatiblePlayer? = null
    private var mPlayData: AutoPlayCard? = null
    /**
     * One runnable is reused for every delayed start; delayPlay removes it before posting it
     * again, so at most one delayed start is pending.
     */
    private val mPlayRunnable = PlayRunnable(WeakReference(this))
    /**
     * True while mPlayer came from setPlaceholderPlayer; placeholderRelease returns it to the
     * owner and clears both.
     */
    private var mHasPlaceholderPlayer: Boolean = false
    /**
     * When true, handleProgress reads play history; when false, it uses mSeekProgress (item index,
     * position).
     */
    private var mReadProgress: Boolean = false
    private var mSeekProgress: Pair<Int, Long>? = null
    /**
     * One bus per delegate, given to every player it creates or adopts; stopPlaying unregisters
     * this delegate from it.
     */
    private var mPlayerEventBus = PlayerEventBus()
    /**
     * The same instance is changed and attached to every AutoPlayParams built, including those
     * built for preload items.
     */
    private var mExtraInfoParam = PlayerExtraInfoParam()
    /**
     * 仅首次播放时才可能标记为来自外部
     */
    private var mFirstPlay = true

    override fun getRealTitle(): String? = mPlayer?.getExtraInfoParam()?.realTitle

    override fun getContent(): AutoPlayCard? = mPlayData

    override fun getPlayOwner(): WeakReference<IPlayOwner>? = playerOwner

    override fun hideCoverAndTitle() {
    }

    override fun showContent(
        content: AutoPlayCard,
        seekProgress: Pair<Int, Long>,
        autoPlay: Boolean,
        outerView: View?
    ) {
        showContent(content, false, seekProgress, autoPlay, outerView)
    }

    override fun showContent(
        content: AutoPlayCard,
        readProgress: Boolean,
        autoPlay: Boolean,
        outerView: View?
    ) {
        showContent(content, readProgress, null, autoPlay, outerView)
    }

    private fun showContent(
        content: AutoPlayCard,
        readProgress: Boolean,
        seekProgress: Pair<Int, Long>?,
        autoPlay: Boolean,
        outerView: View?
    ) {
        BLog.i(TAG, "showContent content: $content")
        // Must run before mPlayData is replaced, because onVideoWillEnd reports the card currently
        // stored there.
        this.onVideoWillEnd()
        mPlayData = content
        mReadProgress = readProgress
        mSeekProgress = seekProgress
        view.displayCover(mPlayData, mSeekProgress, outerView)
        if (autoPlay) {
            delayPlay()
        } else {
            stopPlay()
        }
    }

    private fun delayPlay() {
        // Stops the old video at once, so it does not keep playing during the delay.
        stopPlay()
        HandlerThreads.remove(0, mPlayRunnable)
        // The card is captured when posting; a later showContent reposts with its own card.
        mPlayRunnable.playData = mPlayData
        HandlerThreads.postDelayed(0, mPlayRunnable, PLAY_DELAY)
    }

    override fun autoPlay() {
        // Also true when there is no player yet.
        if (mPlayer?.isPlaying() != true) {
            this.delayPlay()
        }
    }

    override fun manualPlay() {
        mPlayData?.let {
            // Does nothing when the same cardId is already playing; otherwise drops any delayed
            // start and plays now.
            if (!(mPlayer?.isPlaying() == true && (mPlayer?.getPlayCardData() as? AutoPlayCard)?.cardId == it.cardId)) {
                HandlerThreads.getHandler(0).removeCallbacks(mPlayRunnable)
                this.playVideo(it)
            }
        }
    }

    override fun playContent(content: AutoPlayCard, seekProgress: Pair<Int, Long>?) {
        this.onVideoWillEnd()
        mPlayData = content
        mSeekProgress = seekProgress
        mReadProgress = false
        // content was assigned just above, so the !! cannot fail here.
        this.playVideo(mPlayData!!)
    }

    fun playVideo(content: AutoPlayCard) {
        BLog.i(TAG, "playVideo content: $content")

        // Without an activity, nothing is played.
        val activity = view.activity ?: return

        if (AutoPlayUtils.isLive(content.cardType) || AutoPlayUtils.isLiveAd(content)) {
            if (playerOwner?.get()?.liveIsEnd(content.cardId) == true) {
                //直播已结束
                TvToastHelper.showToastLong(
                    activity,
                    TvUtils.getString(StringRes.live_end_toast)
                )
                return
            }
            val blockResult = playerOwner?.get()?.liveIsBlock(content)
            // first marks the card as blocked and second holds the message; an empty or null
            // message clears the live message.
            if (blockResult != null && blockResult.first) {
                //被屏蔽，展示直播Msg
                if (blockResult.second.isNullOrEmpty()) {
                    mPlayer?.showLiveMsg("")
                } else {
                    mPlayer?.showLiveMsg("10000:${blockResult.second}")
                }
                mPlayer?.stop()
                // Shows the play view and hides the cover without fading, then returns without
                // starting playback.
                view.showPlayView(true)
                view.hideCover(false)
                return//直播已经屏蔽
            }
        }

        // Clears any live message left by an earlier blocked card.
        mPlayer?.showLiveMsg("")
        translateData(content)?.let { goPlay(it) }
        if (PlaySource.isIndividuation(content.fromPage)) {
            PlayerTracker.clickStart(8)
        }
    }

    /**
     * Holds the delegate weakly, so a queued start does nothing once the delegate is collected or
     * when playData is null.
     */
    class PlayRunnable(private val delegate: WeakReference<MainPlayDelegate>) : Runnable {
        var playData: AutoPlayCard? = null
        override fun run() {
            playData?.let {
                delegate.get()?.playVideo(it)
            }
        }
    }

    /**
     * Also called by the preload providers for neighbouring items, so those get the same progress
     * rule, extra info object and first-play flag as the current card.
     */
    private fun translateData(content: AutoPlayCard): ACompatibleParam? {
        val activity = view.activity ?: return null
        val params = AutoPlayParams()
        params.activity = activity
        params.reportData = playerOwner?.get()?.getReportData()
        params.reportData?.perfParams = content.perfParams
        params.videoDetail = content
        handleProgress(content)?.let {
            params.itemIndex = it.first
            params.progress = it.second
            // Only getHighWatchProgress sets the third value, and that gives progressType 1.
            if (it.third) params.progressType = 1
        }
        params.observer = this
        params.container = view.videoViewId
        params.param = getPlayerParam(content)
        params.fragment = view.fragment
        // In second play mode, a card with more than one cid (say 3) uses the default preload
        // strategy, while one with 1 or none uses the secondary provider; otherwise the feed
        // provider is used.
        val isCompatibleFull = playerOwner?.get()?.isSecondPlayMode == true
        if (isCompatibleFull) {
            val count = content.autoPlay?.cidList?.size ?: 0
            if (count > 1) {
                params.enableDefaultPreloadStrategy = true
            } else {
                params.videoPreloadProvider = TVFeedSecondaryPreloadProvider(WeakReference(this))
            }
        } else {
            params.videoPreloadProvider = TVFeedPreloadProvider(WeakReference(this))
        }
        params.hideDanmaku = playerOwner?.get()?.isHideDanmaku ?: false
        params.playerEventBus = mPlayerEventBus
        // The player counts as not on top when the top layer is shown or the title is visible.
        mExtraInfoParam.setPlayerNotInTop(playerOwner?.get()?.isHideTopLayer == false || view.isTitleShow)
        mExtraInfoParam.loc = content.loc ?: ""
        mExtraInfoParam.fromOutSide =
            (mFirstPlay && playerOwner?.get()?.isFromOutSide == true)
        params.extraInfoParam = mExtraInfoParam
        params.hideBufferingViewWhenPreparing = playerOwner?.get()?.isSecondPlayMode != true
        params.forbiddenPlayTip = AutoPlayUtils.isAd(content.cardType)
        // Small-window cards, with the remote flag (on by default), force quality 150 for live and
        // 64 for other cards.
        if (content.isSmallWindow && AppRemoteConfigV2.getBoolean("enable_qn_opt", true)) {
            params.playerForceParams =
                PlayerForceParams().apply {
                    this.quality =
                        if (AutoPlayUtils.isLive(content.cardType)) 150 else 64
                }
        }
        mFirstPlay = false
        return params
    }

    /**
     * Returns (item index, position, from watch progress). With mReadProgress set, history (2,
     * 30000) gives (2, 30000, false); a high fragment gives null; no history on an individuation
     * card falls back to watch progress. Otherwise seek (1, 5000) gives (1, 5000, false), or (1,
     * 0, false) for a high fragment.
     */
    private fun handleProgress(playCard: AutoPlayCard): Triple<Int, Long, Boolean>? {
        if (mReadProgress) {
            if (AutoPlayUtils.isHighFragment(playCard)) {
                return null
            }
            return PlayHistoryReader.readLocal(playCard)?.run {
                Triple(first, second, false)
            } ?: if (PlaySource.isIndividuation(playCard.fromPage)) {
                //如果本地无播放记录 且 卡片来自个性化推荐
                getHighWatchProgress(playCard)
            } else null
        } else {
            mSeekProgress?.let {
                val progress: Long = if (AutoPlayUtils.isHighFragment(playCard)) {
                    0
                } else it.second
                return Triple(it.first, progress, false)
            }
        }
        return null
    }

    /**
     * 获取用户最近观看的正片进度用于播放
     */
    private fun getHighWatchProgress(data: AutoPlayCard): Triple<Int, Long, Boolean>? {
        val watchProgress = data.watchProgress
        // Needs a positive id and progress, and an id equal to the first cid's videoId. For
        // example, videoId 42 with progress 9000 matching the first cid gives (0, 9000, true).
        if (watchProgress != null &&
            watchProgress.videoId > 0 && watchProgress.progress > 0 &&
            watchProgress.videoId == data.autoPlay?.cidList?.firstOrNull()?.videoId
        ) {
            BLog.i(TAG, "high watch card: $data progress: ${watchProgress.progress}")
            return Triple(0, watchProgress.progress, true)
        }
        return null
    }

    private fun getPlayerParam(content: AutoPlayCard?): PlayerParamsV2 =
        PlayerParamsV2().apply {
            this.config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
            // A null card, or one with no forceSkip, does not force skipping.
            this.config.forceSkip = content?.forceSkip ?: false
            this.config.defaultDisplayPanel = 0
        }

    /**
     * Reports the ending video, resets the view and cancels any delayed start before releasing the
     * player.
     */
    override fun stopPlaying(showCover: Boolean, releaseController: Boolean) {
        this.onVideoWillEnd()
        view.resetStatus(showCover, mPlayData)
        HandlerThreads.getHandler(0).removeCallbacks(mPlayRunnable)
        // A full release drops the wrapper; otherwise only the native player is released and the
        // wrapper stays in mPlayer for goPlay to reuse.
        if (releaseController || AppConfigManager.enableFastRelease.not()) {
            mPlayer?.release()
            mPlayerEventBus.unregister(this)
            if (mPlayer is CompatiblePlayerWrapper) {
                (mPlayer as CompatiblePlayerWrapper).destroy()
            }
            mPlayer = null
        } else {
            mPlayer?.releaseNativePlayer()
        }
        placeholderRelease()
    }

    private fun stopPlay() {
        // The player object is kept, so the next goPlay reuses it.
        mPlayer?.stop()
        placeholderRelease()
        view.showPlayView(false)
    }

    override fun onEvent(type: Int, vararg datas: Any?) {
        when (type) {
            10013 -> {
                playerOwner?.get()?.onPlayNext()
            }
            10050 -> {
                playerOwner?.get()?.onResolveError()
            }
            10052 -> {
                // The first extra value is passed only if it is a Long; otherwise null is passed.
                playerOwner?.get()?.negativeFeedback(datas.firstOrNull() as? Long)
            }
            10053 -> {
                playerOwner?.get()?.quickPlayNext()
            }
        }
    }

    override fun onPrepared(success: Boolean) {
        // The cover fades out whether or not preparation succeeded.
        view.hideCover(true)
        playerOwner?.get()?.onVideoPrepared()
    }

    private fun onVideoWillEnd() {
        val playerState = mPlayer?.getPlayerState()
        BLog.i(TAG, "onVideoWillEnd playerState $playerState ")
        mPlayData?.let {
            // Only states 1 to 7 inclusive are reported; a null state or any other value reports
            // nothing.
            if (playerState != null && playerState >= 1 && playerState <= 7) {
                playerOwner?.get()?.onVideoWillEnd(it)
            }
        }
    }

    class TVFeedPreloadProvider(private val delegate: WeakReference<MainPlayDelegate>) :
        IVideoPreloadProvider {
        override fun getItem(offset: Int): ACompatibleParam? {
            // Asks the owner for the item at this offset and builds its params with the delegate's
            // current state; returns null if either weak reference is gone.
            val item = delegate.get()?.playerOwner?.get()?.getPreloadItem(offset) ?: return null
            return delegate.get()?.translateData(item)
        }
    }

    class TVFeedSecondaryPreloadProvider(private val delegate: WeakReference<MainPlayDelegate>) :
        IPreloadNextProvider {
        override fun getItem(offset: Int): ACompatibleParam? {
            // Same lookup as TVFeedPreloadProvider, offered through IPreloadNextProvider for
            // second play mode.
            val item = delegate.get()?.playerOwner?.get()?.getPreloadItem(offset) ?: return null
            return delegate.get()?.translateData(item)
        }
    }

    private fun placeholderRelease() {
        if (mHasPlaceholderPlayer) {
            playerOwner?.get()?.onPlaceholderPlayerRelease(mPlayer)
            // Clearing mPlayer makes the next goPlay create a new wrapper instead of reusing the
            // returned one.
            mPlayer = null
            mHasPlaceholderPlayer = false
        }
    }

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible) {
            // When the controls appear, the cover is hidden without fading and the owner may retry
            // its request.
            view.hideCover(false)
            playerOwner?.get()?.retryRequestViewIfNeeded()
            mPlayer?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(false)
        }
    }

    override fun onChange(visibility: Int) {
        // Dispatches true when the top layer is shown or the given visibility is VISIBLE.
        mPlayer?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent((playerOwner?.get()?.isHideTopLayer == false) || (visibility == View.VISIBLE))
    }

    override fun onReady(player: IPlayerController) {
        // Links this player to onPrepared and onControlContainerVisibleChanged.
        player.setPrepareListener(this)
        player.observeControllerVisibleChanged(this)
    }

    override fun setPlaceholderPlayer(player: ICompatiblePlayer?, content: AutoPlayCard?) {
        // The adopted player gets the card's playlist and this delegate's bus before it becomes
        // mPlayer.
        player?.refreshPlayList(content)
        player?.setPlayerEventBus(mPlayerEventBus)
        view.hideCover(false)
        mPlayerEventBus.register(this, PageEventsPool.MAIN_PLAY_VIEW_EVENTS)
        mPlayer = player
        mPlayData = content
        mHasPlaceholderPlayer = true
    }

    override fun setPlayOwner(listener: WeakReference<IPlayOwner>) {
        playerOwner = listener
    }

    private fun runAfterTabAnimator(block: () -> Unit) {
        val tab = playerOwner?.get()
        // With no owner, the block runs immediately.
        if (tab == null) {//如果为null则兜底立即执行
            block()
        } else {
            tab.runAfterTabAnimator { block() }
        }
    }

    private fun goPlay(params: ACompatibleParam) {
        runAfterTabAnimator {
            // The block may run after the tab animation, so it checks again that the view is
            // attached and the fragment has a context and is visible.
            if (!view.isAttachWindow || view.fragment?.context == null || view.fragment?.isVisible != true) {
                return@runAfterTabAnimator
            }

            view.showPlayView(true)
            // Reuses a player kept by stopPlay, by a fast-release stopPlaying or by
            // setPlaceholderPlayer.
            if (mPlayer == null) {
                mPlayer =
                    CompatiblePlayerWrapper.create(PageEventsPool.MAIN_PLAY_VIEW_EVENTS)
            }
            mPlayer?.goPlay(params)
            mPlayerEventBus.register(
                this,
                PageEventsPool.MAIN_PLAY_VIEW_EVENTS
            )
            playerOwner?.get()?.onInitPlayer(mPlayer!!)
        }
    }

    /**
     * Supplies the cover and play-view controls, the container id and the host activity and
     * fragment that the delegate plays into.
     */
    interface IMainView {
        fun showPlayView(show: Boolean)
        fun displayCover(data: AutoPlayCard?, seekProgress: Pair<Int, Long>? = null, outerView: View? = null)
        fun resetStatus(showCover: Boolean, data: AutoPlayCard?)
        fun hideCover(isFadeOut: Boolean)

        val videoViewId: Int
        val isTitleShow: Boolean
        val activity: Activity?
        val isAttachWindow: Boolean
        val fragment: Fragment?
        fun notifyContentVisible(visibility: Int)
    }
}

/*
 * Runs a TV home page that shows a vertical list of auto-play cards next to an inline player. An
 * idle timer switches the page into full play. The fragment acts as the view of an
 * AutoPlayPresenter2: the presenter owns the items, the selected index and the play position, and
 * calls back here to show cards, report progress and advance playback. Key events, voice-control
 * callbacks and player callbacks all pass through the fragment and are turned into presenter
 * calls, scrolls and focus moves. fullPlayMode decides whether keys go to the player's key
 * delegate or move through the list. dismiss() posts hideTask to enter full play after the idle
 * time; key presses and resume restart that timer, and pause, hiding and item clicks cancel it.
 */
package com.galrator.tv.yst.ui.main.content

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.core.AutoPlayPresenter2
import app.core.AutoPlayView
import app.core.IndividuationPresenter

import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.okretro.GeneralResponse
import com.bilibili.pvtracker.IPvTracker
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.main.MainIndividuation
import com.galrator.tv.yst.api.video.OnTripleConnectListener
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.player.secondary.EmptySecondaryController
import com.galrator.tv.yst.player.secondary.ISecondaryController
import com.galrator.tv.yst.player.secondary.IVideoPrimary
import com.galrator.tv.yst.player.secondary.VideoSecondaryController
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.PlayDataFitHandler
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.support.thirdparty.PlayControlListener
import com.galrator.tv.yst.support.thirdparty.SwitchListener
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.api.UpStatus
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.ILiveStatus
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.LiveStatusHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.IPlayOwner
import com.galrator.tv.yst.widget.IdvAdLayer
import com.galrator.tv.yst.widget.IdvBottomBar
import com.galrator.tv.yst.widget.IdvShadeView
import com.galrator.tv.yst.widget.MainPlayView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.AutoPlayCardItemBinder
import com.vallevan.lib.IIndividual
import com.vallevan.lib.IMain
import com.vallevan.lib.inlinePrimaryHideTime
import com.vallevan.lib.primaryListHideTime
import com.vallevan.tab.R

import java.lang.ref.WeakReference
import java.util.Random

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.IProgressObserver

/**
 * The class is at once the presenter's view, the player's owner and the card adapter's listener.
 * Callbacks from the player, the presenter, the voice manager and the list therefore all read and
 * change the same mode flags declared below.
 */
class IndividuationFragment : BaseMvpFragment<AutoPlayView, AutoPlayPresenter2>(), AutoPlayView, IPlayOwner,
    AdapterListener, IIndividual, IMainPagerFragment, IPvTracker, PlayerKeyEventDelegate.Callback,
    OnTripleConnectListener, IVideoPrimary, ILiveStatus, IProgressObserver {

    // region Fields
    private var reportIndex = 1
    /**
     * Replaced with a random value on every onPause2, so exposure and item-show reports made after
     * the page returns carry a new session.
     */
    private var sessionId: String? = null
    private var tagId: String? = null

    private var adapter: MultiTypeAdapter? = null
    private var cardBinder: AutoPlayCardItemBinder? = null
    private var layoutManager: ScrollPositionLLManager? = null
    /**
     * Replaced again in onCreate, which also attaches the triple-connect listener; the instance
     * created here is used only until then.
     */
    private var keyDelegate: PlayerKeyEventDelegate = PlayerKeyEventDelegate.create(this)

    private var recyclerView: RecyclerView? = null
    private var mainPlayView: MainPlayView? = null
    private var bottomBar: IdvBottomBar? = null
    private var contentContainer: FrameLayout? = null
    private var adLayer: IdvAdLayer? = null
    private var focusView: View? = null
    private var shadeView: IdvShadeView? = null
    private var loadingView: LoadingImageView? = null

    /**
     * Offset for every scrollToPositionWithOffset that aligns the selected or playing row, so the
     * row lands at the same height each time.
     */
    private val scrollOffset = TvUtils.getDimensionPixelSize(R.dimen._278px)
    private val hideTask = FullScreenRestoreTask(WeakReference(this))

    /**
     * True while the list is hidden and the player fills the page. switchFullPlay assigns it as
     * its last step, so code inside that method still sees the previous mode.
     */
    private var fullPlayMode = false
    /**
     * Set from outside through setUserHandle and cleared at the end of each getReportData, so it
     * affects exactly one report.
     */
    private var userHandle = false
    /**
     * True between a DPAD up/down press on a card and its release. While it is set, isItemFocused
     * jumps with scrollBy instead of animating.
     */
    private var instantScroll = false
    /**
     * Set when a key step moved playback to another item. The matching key release clears it and
     * starts that item with manualPlay, so holding a key does not start a play on every step.
     */
    private var pendingAutoPlay = false
    /**
     * Snapshot taken when the fragment is constructed. Other methods read
     * SetupTimeManager.setupOver live, so the two can differ.
     */
    private var setupOver = SetupTimeManager.setupOver
    /**
     * Passed to presenter.updateState and setMuted. onResolveError only skips to the next item
     * while this is true.
     */
    private var prepareItem = false
    private var splashAdInserted = false
    /**
     * Tracks whether hideTask is queued, so cancelHideTimer removes it only when needed.
     * restoreFromFullScreen clears it when the task runs.
     */
    private var hideScheduled = false

    private var compactPlayer: ICompatiblePlayer? = null
    /**
     * Chosen once per instance from BiliConfig. With the new full-screen style, the empty
     * controller answers the secondary-play hooks instead of VideoSecondaryController.
     */
    private var secondaryController: ISecondaryController = if (BiliConfig.isNewFullScreenStyle) {
        EmptySecondaryController(this)
    } else {
        VideoSecondaryController(this)
    }

    private var tabMenuAnimator: TabMenuAnimator? = null
    private val mainActivity: IMain?
        get() = activity as IMain?
    private val liveStatusHelper by lazy { LiveStatusHelper(liveStatusCallback = this) }

    companion object {
        private const val TAG = "IndividuationFragment"

        /**
         * Kept in the companion, so the first-item handling for outside launches runs once per
         * process, not once per fragment instance.
         */
        private var sFromOutsideHandled = false
    }

    /**
     * Clears the presenter's items and then sends the item-show report with the current mode and
     * session. playNext and playPrev call it after stepping.
     */
    private fun reloadCards() {
        presenter.clearItems()
        presenter.itemShowReport(fullPlayMode, sessionId)
    }

    private fun applyTitleToCard(title: String?, videoDetail: AutoPlayCard) {
        // Empty or null titles leave the card untouched. Otherwise the card takes the title, and
        // the row at the play position is redrawn with cardFromForUI set to 0, but only if that
        // index lies inside the adapter's list.
        if (title.isNullOrEmpty()) return
        videoDetail.title = title
        val position = presenter.getPlayPosition()
        if ((adapter?.items?.indices ?: IntRange(-1, -1)).contains(position)) {
            (adapter?.items?.get(position) as? AutoPlayCard)?.cardFromForUI = 0
            adapter?.notifyItemChanged(position)
        }
    }

    private fun unregisterVoiceListeners() {
        val mgr = CoocaaVoiceControlManager
        // Listeners are cleared only if they are still this fragment's own. A page that registered
        // its listeners later keeps them.
        if (mgr.fullScreenListener == fullScreenListener) {
            mgr.fullScreenListener = null
        }
        if (mgr.switchListener == switchListener) {
            mgr.switchListener = null
        }
    }

    private fun reportTvRecommendView() {
        // Outside launches report the activity's from value; every other entry reports the fixed
        // source "2".
        val fromOutside = (activity as? IMain)?.isFromOutside() ?: false
        val from = (activity as? IMain)?.getFrom().orEmpty()
        if (fromOutside) {
            InfoEyesReportHelper.reportVisit("tv_recommend_view", from)
        } else {
            InfoEyesReportHelper.reportVisit("tv_recommend_view", "2")
        }
    }

    /**
     * focusView is made focusable and focused to hold focus while the list scrolls. Callers then
     * make it unfocusable again in a posted step, after the real row has taken focus.
     */
    private fun setFocusState(focusable: Boolean) {
        focusView?.let {
            it.isFocusable = focusable
            it.isFocusableInTouchMode = focusable
            if (focusable) it.requestFocus()
        }
    }

    /**
     * False when the list is missing, not VISIBLE, or has no laid-out children. Empty, error and
     * focus decisions rely on this, not on the presenter's item count.
     */
    private fun hasVisibleItems(): Boolean {
        val rv = recyclerView ?: return false
        return rv.visibility == View.VISIBLE && rv.childCount > 0
    }

    private fun registerVoiceListeners() {
        val mgr = CoocaaVoiceControlManager
        mgr.fullScreenListener = fullScreenListener
        mgr.switchListener = switchListener
    }

    private fun switchFullPlay(fullPlay: Boolean) {
        // Voice control is told about the new mode only while this page is the one visible to the
        // user.
        if (userVisibleHint) {
            CoocaaVoiceControlManager.isFullScreen = fullPlay
        }
        if (fullPlay) {
            contentContainer?.visibility = View.INVISIBLE
            mainPlayView?.notifyContentVisible(View.INVISIBLE)
        } else {
            // fullPlayMode still holds the old mode here. Returning from full play therefore
            // re-selects the item that was playing, so the list reopens on it rather than on an
            // older selection.
            if (fullPlayMode) {
                presenter.selectItem(presenter.getPlayPosition())
            }
            val selected = presenter.getSelectedIndex()
            layoutManager?.scrollToPositionWithOffset(selected, scrollOffset)
            cardBinder?.refreshPlayStates(selected)
            // The row at the selected index may not be laid out yet. focusView holds focus until
            // the posted step below can focus that row, then scroll to it again once layout is
            // done.
            setFocusState(true)

            HandlerThreads.post(0) {
                layoutManager?.findViewByPosition(selected)?.requestFocus()
                setFocusState(false)
                layoutManager?.scrollToPositionWithOffset(selected, scrollOffset)
            }

            // Leaving full play restarts the presenter and the idle timer, so the page drops back
            // into full play after the idle time if nothing else happens.
            presenter.onStart()
            dismiss()
            contentContainer?.visibility = View.VISIBLE
            mainPlayView?.notifyContentVisible(View.VISIBLE)
        }

        // The player's top listener hears false only when entering full play with the title
        // hidden; any other case sends true.
        compactPlayer?.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(
            !fullPlay || mainPlayView?.isTitleShow == true
        )
        updateAdLayer(fullPlay)
        mainActivity?.showTopBar(!fullPlay, false)
        // Assigned last on purpose: the checks above compare the requested mode against the
        // previous one.
        fullPlayMode = fullPlay
    }

    private fun updateAdLayer(fullPlay: Boolean) {
        // The ad layer is updated only while something is playing, so an idle player does not show
        // ad overlays.
        if (presenter.isPlaying()) adLayer?.updateShow(fullPlay)
    }

    private fun loadData() {
        loadingView?.setRefreshing()
        presenter.release()
    }

    private fun cancelHideTimer() {
        // Removes the queued hideTask only when dismiss marked one, then clears the mark so a
        // later dismiss starts fresh.
        if (hideScheduled) {
            HandlerThreads.remove(0, hideTask)
            hideScheduled = false
        }
    }

    /**
     * In full play, left and right are always swallowed, and the listed keys return true on both
     * press and release. Any other key returns false, so dispatchKeyEvent lets it pass.
     */
    private fun handleFullPlayKey(keyCode: Int, action: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> true
        KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
            // Full play ends only on release and only if the secondary controller agrees that back
            // should leave full screen. For example, a press of KEYCODE_1 with the controller
            // returning false keeps full play but is still consumed.
            if (KeyEvent.ACTION_UP == action && secondaryController.onBackFullScreen()) {
                switchFullPlay(false)
            }
            true
        }

        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
            // On release, an item selected by a held up/down key is started once.
            if (KeyEvent.ACTION_UP == action && pendingAutoPlay) {
                pendingAutoPlay = false
                mainPlayView?.manualPlay()
            }
            true
        }

        else -> false
    }

    /**
     * Handles list-mode keys. Returning true consumes the event, and false leaves it to default
     * focus search. Release events always return false after clearing instantScroll.
     */
    private fun handleKeyAction(
        action: Int, keyCode: Int, source: View?, perf: BusinessPerfParams
    ): Boolean {
        when (action) {
            KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up and down only step playback when the event comes from the card view
                        // itself. Up from the bottom bar opens the tab and title instead.
                        if (isMainCardView(source)) {
                            // Up on the first row, index 0, leaves the list for the tab menu and
                            // title.
                            if (presenter.getSelectedIndex() == 0) {
                                showTabAndTitle()
                                return true
                            }
                            // When reduceSpeed returns true the press is consumed without moving,
                            // which spaces out repeated key steps.
                            if (KeyReduceHelper.reduceSpeed()) return true
                            // false steps up and true steps down; a successful step waits for the
                            // key release before manualPlay starts the new item.
                            if (presenter.playWithPerf(false, perf)) {
                                pendingAutoPlay = true
                            }
                            instantScroll = true
                            return true
                        }
                        if (bottomBar?.hasFocus() == true) {
                            showTabAndTitle()
                            return true
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (isMainCardView(source)) {
                            if (KeyReduceHelper.reduceSpeed()) return true
                            if (presenter.playWithPerf(true, perf)) {
                                pendingAutoPlay = true
                            }
                            instantScroll = true
                            return true
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // handled is null only without a bottom bar. Then focus goes back to the
                        // selected row, and the key is consumed even if that row is not laid out.
                        // A false result falls through to the final return false.
                        val handled = bottomBar?.handleLeftFocus(source)
                        if (handled == true) return true
                        if (handled == null) {
                            return layoutManager?.findViewByPosition(presenter.getSelectedIndex())
                                ?.requestFocus() ?: true
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right is consumed whether or not the bottom bar moved focus.
                        bottomBar?.handleRightFocus(source)
                        return true
                    }
                }
            }

            KeyEvent.ACTION_UP -> {
                if (KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                    if (pendingAutoPlay) {
                        pendingAutoPlay = false
                        mainPlayView?.manualPlay()
                    }
                }
                // Any release ends the instant-scroll phase, so focus moves made after this
                // animate again.
                instantScroll = false
            }
        }
        return false
    }

    private fun showTabAndTitle() {
        tabMenuAnimator?.setShowState(true, 0L)
        mainActivity?.go2Title()
    }

    private fun isMainCardView(source: View?): Boolean =
        source != null && source.id == R.id.autoPlayCard

    /**
     * Exact match only; the spmid must not already carry a card source.
     */
    private fun isRecommendSpmid(fromSpmid: String?): Boolean =
        "ott-platform.ott-recommend.0.0" == fromSpmid

    // Switches to full play once the list is shown on the current page and the top layer may be hidden
    private fun restoreFromFullScreen(reference: WeakReference<IndividuationFragment>) {
        // hideScheduled is cleared even when the fragment is gone or the checks fail, because the
        // posted task has run. Full play starts only if this page is current, attached, showing
        // items and the activity allows hiding its top layer.
        reference.get()
            ?.also { it.hideScheduled = false }
            ?.let { f ->
                if (f.mainActivity?.getCurrentFragment() == f && f.isAdded && f.hasVisibleItems() && f.mainActivity?.allowHideTopLayer() == true) f
                else null
            }
            ?.also { f ->
                f.clearTitleFocus()
                f.switchFullPlay(true)
                f.resetPresenterState()
            }

        // This runs even when the checks above failed, as long as the page is visible to the user.
        if (userVisibleHint) {
            CoocaaVoiceControlManager.isFullScreen = true
        }
    }

    private fun clearTitleFocus() {
        val main = mainActivity
        if (main != null && main.isTitleFocused() == true) {
            main.setInterceptItemViewSelected()
        }
    }

    private fun resetPresenterState() {
        presenter.isAutoPlayEnabled()
    }
    // endregion

    // region Listeners
    private val fullScreenListener = object : PlayControlListener {
        override fun isFullScreenMode() = fullPlayMode
        override fun onFullScreen(isFullScreen: Boolean) {
            // Voice commands to go full screen use the same checks as the idle timer. Leaving full
            // screen restores the list and hides the player's united widget.
            if (isFullScreen) {
                restoreFromFullScreen(WeakReference(this@IndividuationFragment))
            } else {
                recoverContent()
                compactPlayer?.hideUniteWidget()
            }
        }
    }

    private val switchListener = object : SwitchListener {
        // Voice next/prev follow the same delegate path as a key step, timed by its own perf node,
        // and then start playback at once instead of waiting for a key release.
        override fun playNext() {
            val perf = BusinessPerfParams()
            perf.keyEventNode.start()
            keyDelegate.switchNext(perf)
            perf.keyEventNode.end()
            mainPlayView?.manualPlay()
        }

        override fun playPrev() {
            val perf = BusinessPerfParams()
            perf.keyEventNode.start()
            keyDelegate.switchPrev(perf)
            perf.keyEventNode.end()
            mainPlayView?.manualPlay()
        }
    }

    /**
     * Holds only a weak reference, so a queued delayed post does not keep a destroyed fragment
     * alive. run does nothing once it is collected.
     */
    class FullScreenRestoreTask(private val wrFrg: WeakReference<IndividuationFragment>) :
        Runnable {
        override fun run() {
            wrFrg.get()?.restoreFromFullScreen(wrFrg)
        }
    }
    // endregion

    override fun shouldReport() = super<IPvTracker>.shouldReport()
    override fun isRunning(): Boolean = isVisible
    /**
     * Lazy loading is enabled only when the snapshot says setup was over at construction;
     * otherwise onViewCreated loads directly.
     */
    override fun enableLazyLoad() = setupOver
    override fun onLazyLoad() {
        BLog.i(TAG, "onLazyLoad startLoadData")
        loadData()
    }
    /**
     * The presenter gets the mode and flags first; then the secondary controller sees the start.
     * Ad data and progress observing are attached only when playback is actually running.
     */
    override fun onVideoPrepared() {
        presenter.updateState(fullPlayMode, prepareItem, secondaryController.isSecondPlayMode)
        secondaryController.onVideoStart(compactPlayer)
        if (presenter.isPlaying()) {
            val card = presenter.getPlayItem()
            adLayer?.setData(card?.adExt, fullPlayMode)
            compactPlayer?.addProgressObserver(this)
            if (AutoPlayUtils.isLiveAd(card)) presenter.showAd(card?.adExt)
        }
        BLog.i(TAG, "onVideoPrepared")
    }

    override fun onVideoWillEnd(content: AutoPlayCard?) {
        // Progress observing added in onVideoPrepared is removed only for ad cards, after
        // reporting the reached progress and whether the ad completed.
        if (AutoPlayUtils.isAd(content?.cardType)) {
            adLayer?.resetView()
            val p = presenter
            val ext = content?.adExt
            p.reportAdShow(ext, compactPlayer?.getProgress() ?: 0, compactPlayer?.isCompleted() ?: false)
            compactPlayer?.removeProgressObserver(this)
        }
    }

    override fun onResolveError() {
        // A resolve failure skips to the next item only in primary mode and while prepareItem is
        // set.
        if (!secondaryController.isSecondPlayMode && prepareItem) {
            BLog.i(TAG, "onResolveError ${presenter.getPlayItem()}")
            onPlayNext()
        }
    }

    override fun onPlayNext() {
        BLog.i(TAG, "onPlayNext play")
        // The secondary controller gets first chance. If it continues playback itself, the
        // presenter is not advanced and no report is sent.
        if (secondaryController.onContinuousPlay(null)) {
            return
        }
        prepareItem = true
        // With auto-play allowed the presenter advances; in list mode with more items, the list
        // scrolls to and focuses the new play position. Otherwise the current item is only
        // prepared.
        if (presenter.isAutoPlayAllowed()) {
            presenter.playWithPerf(true, null)
            if (!fullPlayMode && presenter.hasMoreItems()) {
                val position = presenter.getPlayPosition()
                clearTitleFocus()
                layoutManager?.scrollToPositionWithOffset(position, scrollOffset)
                layoutManager?.findViewByPosition(position)?.requestFocus()
            }
        } else {
            presenter.prepareItem()
        }
        presenter.itemShowReport(fullPlayMode, sessionId)
    }

    override fun onProgressChanged(
        currentPos: Int,
        length: Int,
        bufferPercent: Float
    ) {
        val item = presenter.getPlayItem()
        // Ad progress is reported and drawn only while the playing card is an ad; other cards are
        // ignored.
        if (AutoPlayUtils.isAd(item?.cardType)) {
            presenter.reportAdProgress(item?.adExt, currentPos.toLong(), length.toLong())
            adLayer?.onProgressUpdate(currentPos)
        }
    }

    override fun onItemClick(
        pos: Int,
        v: View?
    ) {
        // Clicking a card enters full play at once, so any pending idle switch is dropped first.
        cancelHideTimer()
        switchFullPlay(true)
        // With auto-play enabled prepareItem drops to false, and setMuted receives that value.
        if (presenter.isAutoPlayEnabled()) {
            prepareItem = false
        }
        presenter.setMuted(prepareItem)
    }

    override fun onItemLongClick(pos: Int, v: View?): Boolean {
        return super<AdapterListener>.onItemLongClick(pos, v)
    }

    override fun onItemShow(
        pos: Int,
        v: View?
    ) {
        // Row 0 appearing marks the main-page timing. On the first outside launch in this process,
        // it also stops item selection from being taken and focuses the selected row.
        if (pos == 0 && v != null) {
            SetupTimeManager.recordMainPageCost(v)
            if ((activity as? IMain)?.isFromOutside() == true && !sFromOutsideHandled) {
                sFromOutsideHandled = true
                (activity as? IMain)?.setInterceptItemViewSelected()
                getRequestFocus()?.requestFocus()
            }
        }

        // Exposure and item-show reports need a card tagged on the row and finished setup, so rows
        // shown during startup are not reported.
        val card = v?.getTag(R.id.tag_auto_play_card) as? AutoPlayCard
        if (card != null && SetupTimeManager.setupOver) {
            presenter.reportExposure(sessionId, fullPlayMode)
            presenter.itemShowReport(fullPlayMode, sessionId, card, pos)
        }
    }

    override fun onFocusChange(
        pos: Int,
        v: View?,
        hasFocus: Boolean
    ) {}

    override fun setFollowCount(count: Int) {
        layoutManager?.scrollToPositionWithOffset(count, 0)
        cardBinder?.refreshPlayStates(count)
    }

    override fun hideFollowCount() {
        // Runs only when the activity asks for list focus. Focus moves to the playing row in a
        // posted step, after layout, while idvUpdateFocus is called immediately.
        mainActivity?.takeIf { it.idvNeedFocus() }?.also {
            HandlerThreads.post(0) {
                val item = layoutManager?.findViewByPosition(presenter.getPlayPosition())
                if (item != null) {
                    clearTitleFocus()
                    item.requestFocus()
                }
            }
            mainActivity?.idvUpdateFocus()
        }
    }

    /**
     * Primary status comes from the presenter's session id. It selects the card fitting in
     * PlayDataFitHandler and the from value in getFrom.
     */
    fun isNotPrimary(): Boolean = !IndividualHelper.isPrimary(presenter.getSessionId())

    override fun showUpStatus(upStatus: UpStatus) {
        bottomBar?.refreshUp(upStatus)
    }

    /**
     * Loading resets the list to its top row with no offset and marks row 0 as the active card.
     */
    override fun showLoading() {
        layoutManager?.scrollToPositionWithOffset(0, 0)
        cardBinder?.refreshPlayStates(0)
    }

    override fun setFollowEnabled(e: Boolean) {
        shadeView?.refreshBottomLayer(e)
    }

    /**
     * New items are announced first. If the user sits on the last item before the new range (it is
     * the selected and the last visible one, startIndex - 1, for example 9 when 10 items were
     * appended), selection moves into the new items.
     */
    override fun updateProgress(startIndex: Int, itemCount: Int) {
        adapter?.notifyItemRangeInserted(startIndex, itemCount)
        if (!isHidden) {
            val last = layoutManager ?: return
            if (last.findLastVisibleItemPosition() == startIndex - 1 && presenter.getSelectedIndex() == startIndex - 1) {
                val hasMore = presenter.hasMoreItems()
                if (hasMore) {
                    presenter.playWithPerf(true, null)
                }
                // target reads the selected index after the possible playWithPerf call above. The
                // deferred focus is skipped while the activity's title holds focus, so the title
                // keeps it.
                val target = presenter.getSelectedIndex() + 1
                presenter.selectItem(target)
                layoutManager?.scrollToPositionWithOffset(target, scrollOffset)
                val mainActivity = activity as? IMain
                if (mainActivity == null || mainActivity.isTitleFocused() != true) {
                    HandlerThreads.post(0) {
                        layoutManager?.findViewByPosition(target)?.requestFocus()
                    }
                }
            }
        }
    }

    override fun showAutoPlayCard(
        playPosition: Int,
        selectIndex: Int,
        data: AutoPlayCard,
        focus: Boolean,
        playInfo: Pair<Int, Long>?,
        title: String?
    ) {
        bottomBar?.setData(data)
        data.isFromMainRecommend = true
        // A resume point means the title may be replaced first and playback continues from
        // playInfo. Without one, the card starts through the other showContent overload.
        if (playInfo != null) {
            applyTitleToCard(title, data)
            mainPlayView?.showContent(data, playInfo, focus, contentContainer)
        } else {
            mainPlayView?.showContent(data, true, focus, contentContainer)
        }
        liveStatusHelper.onChangePlay(data)
        // Card play states are refreshed only in list mode; in full play the list is hidden.
        if (!fullPlayMode) {
            cardBinder?.refreshPlayStates(selectIndex)
        }
    }

    override fun hideAutoPlayCard() {
        // With nothing shown in list mode the page shows the empty state. Otherwise the shown
        // items stay and the presenter is told that no more data will come.
        if (!fullPlayMode && !hasVisibleItems()) {
            loadingView?.setRefreshNothing()
        } else {
            presenter.onNoMoreData()
        }
    }

    override fun showError() {
        if (!fullPlayMode && !hasVisibleItems()) {
            loadingView?.setRefreshError()
        }
    }

    /**
     * In second-play mode the secondary controller picks the preload; otherwise the presenter's
     * item at offset is fitted for primary or non-primary use.
     */
    override fun getPreloadItem(offset: Int): AutoPlayCard? {
        return if (isSecondPlayMode) {
            secondaryController.onPreloadVideo()
        } else {
            PlayDataFitHandler.fitIdv(presenter.getPlayItem(offset), isNotPrimary())
        }
    }

    override fun getCompactPlayer() = compactPlayer

    /**
     * The player becomes the target of every compactPlayer call and is also handed to the bottom
     * bar.
     */
    override fun onInitPlayer(player: ICompatiblePlayer) {
        compactPlayer = player
        bottomBar?.setPlayer(player)
    }

    /**
     * Does nothing in list mode. From full play it restores the list, restarts the idle timer and
     * gives the primary video back.
     */
    override fun recoverContent() {
        if (fullPlayMode) {
            switchFullPlay(false)
            dismiss()
            secondaryController.recoverPrimary()
            if (userVisibleHint) {
                CoocaaVoiceControlManager.isFullScreen = false
            }
        }
    }

    override fun reenter() {
        switchFullPlay(false)
    }

    override fun replayCurrentVideo(rebuild: Boolean, fromSpmid: String?, progress: Int?) {
        compactPlayer?.replay(rebuild, progress)
    }

    override fun getReportData(): CommonData.ReportData {
        val data = CommonData.ReportData()
        // spmid starts as the list's spmid and becomes fromSpmid. The report's own spmid prefers
        // the secondary controller's value.
        var spmid = presenter.getSpmid().first
        data.spmid = secondaryController.onPlayerSpmid() ?: spmid
        // User-handled reports follow reportIndex. Automatic primary reports set it back to 1. Any
        // report in second-play mode uses the detail spmid.
        if (userHandle) {
            if (reportIndex > 0) {
                reportIndex--
            } else {
                spmid = "ott-platform.ott-detail.0.0"
            }
        } else if (!secondaryController.isSecondPlayMode) {
            reportIndex = 1
        } else {
            spmid = "ott-platform.ott-detail.0.0"
        }
        data.fromSpmid = spmid

        // A card source replaces the first "0" of a recommend spmid. For example, cardFrom 5 turns
        // "ott-platform.ott-recommend.0.0" into "ott-platform.ott-recommend.5.0".
        val from = presenter.getPlayItem()?.cardFrom?.toString()
        if (from != null) {
            if (isRecommendSpmid(data.spmid)) {
                data.spmid = data.spmid?.replaceFirst("0", from, ignoreCase = false)
            }
            if (isRecommendSpmid(data.fromSpmid)) {
                data.fromSpmid = data.fromSpmid?.replaceFirst("0", from, ignoreCase = false)
            }
        }
        // Automatic playback is marked "6"; user-handled playback leaves it empty. Serial cards
        // also carry their card id as the compilation id.
        data.autoPlay = if (userHandle) "" else "6"
        if (AutoPlayUtils.isSerial(presenter.getPlayItem()?.cardType)) {
            data.compilationsId = presenter.getPlayItem()?.cardId?.toString() ?: ""
            data.compilationsType = "8"
        }
        userHandle = false
        data.liveSpmid = "ott-platform.ott-recommend.tv-recommend.0.click"
        // The launch track id is read from the card's recommend-scene JSON. Parse errors are
        // swallowed, and no activity means nothing is set.
        presenter.getPlayItem()?.recommendSceneCard?.also {
            try {
                val trackId = JSON.parseObject(it).getString("internal_track_id")
                if (activity != null) {
                    LogParamsViewModel.get(requireActivity()).setLaunchTrackId(trackId ?: "")
                }
            } catch (e: Exception) {}
        }
        // Unlike the block above, this parse has no try/catch, so malformed scenePage JSON throws
        // out of getReportData.
        presenter.getPlayItem()?.scenePage?.also {
            val scene = JSON.parseObject(it, MainIndividuation.ScenePage::class.java)
            data.trackId = scene?.trackId
        }
        return data
    }

    /**
     * Non-primary sessions report 8 and primary sessions report 2.
     */
    override fun getFrom() = if (isNotPrimary()) 8 else 2

    override fun getPvEventId() =
        if (IndividualHelper.isCompatibleChannel(tagId)) "ott-platform.ott-channel.0.0.pv"
        else "ott-platform.ott-recommend.0.0.pv"

    /**
     * Channel pages send channelid and scenes. Other pages need a non-empty pagename from the
     * presenter's spmid, or the result is null.
     */
    override fun getPvExtra(): Bundle? {
        if (IndividualHelper.isCompatibleChannel(tagId)) {
            return Bundle().apply {
                putString("channelid", tagId.orEmpty())
                putString("scenes", "1")
            }
        }
        val spmidString = presenter.getSpmid().second
        if (spmidString.isNullOrEmpty()) return null
        return Bundle().apply {
            putString("pagename", spmidString)
            arguments?.getString("tag_id")?.let { putString("channelid", it) }
        }
    }

    override val isHideDanmaku get() = super<IPlayOwner>.isHideDanmaku

    override fun needShowTitle() = super<IPlayOwner>.needShowTitle()

    /**
     * Primary sessions end playback first. Primary sessions and pages in load error then hide
     * content, show refreshing, stop the idle timer and return the presenter's isFinished. All
     * other cases return false and change nothing.
     */
    override fun refreshData(): Boolean {
        val isPrimary = IndividualHelper.isPrimary(presenter.getSessionId())
        if (isPrimary) {
            presenter.onPlayEnd()
        }
        if (isPrimary || loadingView?.isLoadError == true) {
            mainPlayView?.stopPlaying(false)
            mainPlayView?.visibility = View.GONE
            contentContainer?.visibility = View.GONE
            loadingView?.setRefreshing()
            cancelHideTimer()
            return presenter.isFinished()
        }
        return false
    }

    override fun onResume2() {
        mainPlayView?.stopPlaying(true)
    }

    /**
     * Each pass here starts a new session id. If the page had focus, focusView holds it until the
     * posted step refocuses the playing row.
     */
    override fun onPause2() {
        sessionId = Random().nextLong().toString()
        view?.takeIf { it.hasFocus() }?.also {
            setFocusState(true)
            HandlerThreads.post(0) {
                layoutManager?.findViewByPosition(presenter.getPlayPosition())?.requestFocus()
                setFocusState(false)
            }
        }
        adapter?.notifyDataSetChanged()
        // In list mode, content is shown again, loading is marked complete and the idle timer
        // restarts.
        if (!fullPlayMode) {
            mainPlayView?.visibility = View.VISIBLE
            contentContainer?.visibility = View.VISIBLE
            loadingView?.setRefreshComplete()
            dismiss()
        }
    }

    override fun isPlaying(): Boolean {
        return userVisibleHint || mainActivity?.getCurrentFragment() == this
    }

    override fun resumePlay() {
        // Player state 5 resumes the existing player; any other state starts through manualPlay.
        if (compactPlayer?.getPlayerState() == 5) {
            compactPlayer?.resume()
        } else {
            mainPlayView?.manualPlay()
        }
    }

    override fun pausePlay() {
        // Player state 4 pauses the player; any other state stops playback through the play view.
        if (compactPlayer?.getPlayerState() == 4) {
            compactPlayer?.pause()
        } else {
            mainPlayView?.stopPlaying(true)
        }
    }

    /**
     * Reports the splash ad as inserted only while the presenter still has items.
     */
    override fun splashAdIsInsert() = presenter.getItems().isNotEmpty() && splashAdInserted

    override fun switchEpSuccess() {
        mainPlayView?.hideCoverAndTitle()
    }

    /**
     * Runs on splash entry. The current page restarts its timer and attaches the list; an insert
     * ad is placed only in a primary session.
     */
    override fun refresh() {
        val mainActivity = mainActivity ?: return
        val isCurrentPage = mainActivity.getCurrentFragment() == this
        BLog.i(TAG, "onSplashEnter isCurrentPage: $isCurrentPage")
        if (isCurrentPage) {
            dismiss()
            presenter.attachList(recyclerView, sessionId, fullPlayMode)
        }

        // The ad goes in at index 0, so the former first card is now row 1 and is redrawn with a
        // false payload.
        val adItem = mainActivity.getInsertAd()
        BLog.i(TAG, "onSplashEnter adItem: $adItem")
        if (adItem != null && IndividualHelper.isPrimary(presenter.getSessionId())) {
            presenter.setItem(0, adItem)
            adapter?.notifyItemInserted(0)
            recyclerView?.scrollToPosition(0)
            adapter?.notifyItemChanged(1, false)
            if (isCurrentPage) {
                // A splash player that is still playing is adopted as compactPlayer without
                // restarting; onPlaceholderPlayerRelease later drops its observer. Otherwise
                // playback moves on through onPlayNext.
                val adPlayer = mainActivity.getAdPlayer()
                if (adPlayer?.isPlaying() == true) {
                    compactPlayer = adPlayer
                    mainPlayView?.setPlaceholderPlayer(adPlayer, PlayDataFitHandler.fitIdv(adItem, isNotPrimary()))
                    compactPlayer?.addProgressObserver(this)
                    adLayer?.setData(adItem.adExt, false)
                    dismiss()
                    splashAdInserted = true
                } else {
                    onPlayNext()
                }
            }
            bottomBar?.setData(adItem)
        } else if (isCurrentPage) {
            BLog.i(TAG, "onSplashEnter prepareItem")
            prepareItem = true
            presenter.prepareItem()
            splashAdInserted = false
        }
        // Runs in every branch, so focus is handed to the playing row whenever the activity asks
        // for it.
        hideFollowCount()
    }

    // Schedules the switch to full play after the list has been idle
    override fun dismiss() {
        // Any queued task is removed first, so only one is pending. Ad cards wait
        // inlinePrimaryHideTime and other cards wait primaryListHideTime. Before setup is over
        // nothing is queued.
        if (SetupTimeManager.setupOver) {
            HandlerThreads.remove(0, hideTask)
            val timeout = if (AutoPlayUtils.isAd(presenter.getPlayItem()?.cardType)) {
                inlinePrimaryHideTime
            } else {
                primaryListHideTime
            }
            HandlerThreads.postDelayed(0, hideTask, timeout.toLong())
            hideScheduled = true
        }
    }

    override fun playNext(perf: BusinessPerfParams?) {
        prepareItem = false
        // The secondary controller is tried first; the presenter steps only if it declines. Either
        // success waits for a key release before playing.
        if (secondaryController.onContinuousPlay(perf) || presenter.prepareNextItem(false, perf)) {
            pendingAutoPlay = true
        }
        reloadCards()
    }

    override fun quickPlayNext() {
        secondaryController.enterSecondaryAndPlayNext()
    }

    override fun playPrev(perf: BusinessPerfParams?) {
        prepareItem = false
        if (secondaryController.onPlayPrev(perf)) {
            pendingAutoPlay = true
        } else if (presenter.getPlayPosition() == 1) {
            presenter.isNextReady(true, perf)
        } else if (presenter.isNextReady(false, perf)) {
            pendingAutoPlay = true
        }
        reloadCards()
    }

    override fun setUserHandle(handle: Boolean) {
        userHandle = handle
    }

    /**
     * Before onViewCreated creates the animator, the runnable runs at once.
     */
    override fun runAfterTabAnimator(runnable: Runnable) {
        if (tabMenuAnimator == null) {
            runnable.run()
        } else {
            tabMenuAnimator?.runAfterAnimator(runnable)
        }
    }

    override fun inFullPlay() = fullPlayMode
    override val isSecondPlayMode get() = secondaryController.isSecondPlayMode
    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    /**
     * Stops auto-play as a side effect, but only when rows are visible; otherwise it returns null
     * without stopping.
     */
    override fun getRequestFocus(): View? {
        var view: View? = null
        if (hasVisibleItems()) {
            presenter.stopAutoPlay()
            view = layoutManager?.findViewByPosition(presenter.getSelectedIndex())
        }
        return view
    }

    /**
     * A focused child is scrolled so its centre sits at the list's centre, less the _45px
     * dimension. For example, top 600 and height 200 in a 1000-tall list give 200 minus that
     * dimension. While instantScroll is set this is a jump; otherwise it is animated.
     */
    override fun isItemFocused(position: Int): Boolean {
        val child = layoutManager?.findViewByPosition(position)
        if (child != null && child.requestFocus()) {
            recyclerView?.stopScroll()
            val dy = child.top + child.height / 2 - (recyclerView?.height ?: 0) / 2 -
                TvUtils.getDimensionPixelSize(R.dimen._45px)
            if (instantScroll) {
                recyclerView?.scrollBy(0, dy)
            } else {
                recyclerView?.smoothScrollBy(0, dy)
            }
            return true
        }
        // A target in range but not laid out is reached only when the selected row is the first
        // visible one and not row 0. The list scrolls one row height further than centring that
        // row would, then focuses the target after layout.
        if (child == null && position >= 0 && position < (layoutManager?.itemCount ?: 0)) {
            val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
            if (firstVisible > 0 && firstVisible == presenter.getSelectedIndex()) {
                val first = layoutManager?.findViewByPosition(firstVisible)
                if (first != null) {
                    val top = first.top + first.height / 2 - (recyclerView?.height ?: 0) / 2 -
                        TvUtils.getDimensionPixelSize(R.dimen._45px) - first.height
                    recyclerView?.scrollBy(0, top)
                    HandlerThreads.post(0) {
                        layoutManager?.findViewByPosition(position)?.requestFocus()
                    }
                    return true
                }
            }
        }
        return false
    }

    override val isHideTopLayer get() = inFullPlay()
    override val isFromOutSide get() = (activity as? IMain)?.isFromOutside() ?: false
    override fun getTranslationContent(): View? = recyclerView

    override fun negativeFeedback(cardId: Long?) {
        if (!isSecondPlayMode) {
            val items = presenter.getItems()
            // Only the first card with a matching id is removed; a null id removes nothing. The
            // list is redrawn and the next item prepared even when nothing matched.
            for (i in items.indices) {
                val cardId1 = items[i].cardId
                if (cardId != null && cardId1 == cardId) {
                    items.removeAt(i)
                    break
                }
            }
            adapter?.notifyDataSetChanged()
            presenter.prepareItem()
        }
    }

    /**
     * If the playing row is already selected, focus leaves for the title. Otherwise the list jumps
     * back to the playing row and focuses it after layout.
     */
    override fun go2Top() {
        if (presenter.getPlayPosition() == presenter.getSelectedIndex()) {
            tabMenuAnimator?.setShowState(true, 0L)
            mainActivity?.go2Title()
        } else {
            val target = presenter.getPlayPosition()
            presenter.selectItem(target)
            layoutManager?.scrollToPositionWithOffset(target, scrollOffset)
            HandlerThreads.post(0) { layoutManager?.findViewByPosition(target)?.requestFocus() }
        }
    }

    override fun getNeuronMap() = mapOf(
        "switch" to "1",
        "is_live" to if (AutoPlayUtils.isLive(presenter.getCurrentItem()?.cardType)) "1" else "0",
        "resources_id" to AutoPlayUtils.getResourcesId(
            presenter.getCurrentItem()
        ),
        "is_serial_page" to "0"
    )

    override fun setLoading(loading: Boolean) {
        prepareItem = loading
    }

    override fun getTitle(): String {
        return mainActivity?.getExternalBean()?.value?.loc.orEmpty()
    }

    override fun fixTopBar() = super<IMainPagerFragment>.fixTopBar()
    override fun fixTopBar(fix: Boolean) = super<IMainPagerFragment>.fixTopBar(fix)

    // region Playback control
    override fun responseSuccess() {
        compactPlayer?.playableParams?.let { params ->
            compactPlayer?.syncQuickBtn(secondaryController.isLastEp(params.epId, params.cid))
        }
    }

    override fun retryRequestViewIfNeeded() {
        secondaryController.retryRequestViewIfNeeded()
    }

    override fun recoverPrimaryVideo(card: AutoPlayCard?, info: Pair<Int, Long>?, refresh: Boolean) {
        presenter.prepareItem(card, info, mainPlayView?.getRealTitle()?.takeIf { refresh })
    }

    /**
     * Request code 100 belongs to the player, which handles the result and replays without
     * rebuilding; all others go to the secondary controller.
     */
    override fun onActResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            compactPlayer?.onActivityResult(requestCode, resultCode, data)
            compactPlayer?.replay(false)
        } else {
            secondaryController.onActResult(requestCode, resultCode, data)
        }
    }
    // endregion

    // region Lifecycle
    override fun createPresenter(): AutoPlayPresenter2 = IndividuationPresenter(this)

    /**
     * The click report is sent once, from the creation arguments. The external bean, if any, is
     * forwarded before the live-status helper binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagId = arguments?.getString("tag_id")
        presenter.reportClick(
            arguments?.getString("feed_id"),
            arguments?.getString("spmid"),
            tagId,
            arguments?.getString("server_info")
        )
        keyDelegate = PlayerKeyEventDelegate.create(this)
        keyDelegate.setTripleConnectListener(this)
        mainActivity?.getExternalBean()?.let { presenter.onExternalEvent(it) }
        liveStatusHelper.bind(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
        dismiss()
        // Voice listeners are registered on resume only while this page is visible to the user;
        // onPause always unregisters them.
        if (userVisibleHint) {
            registerVoiceListeners()
        }
    }

    override fun onPause() {
        super.onPause()
        cancelHideTimer()
        unregisterVoiceListeners()
    }

    override fun onStop() {
        tabMenuAnimator?.endAnimation()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the page dies in full play, the top bar it hid is shown again. The player controller
        // is released along with the key delegate.
        if (fullPlayMode) {
            mainActivity?.showTopBar(true, false)
        }
        mainPlayView?.stopPlaying(releaseController = true)
        keyDelegate.destroy()
        liveStatusHelper.unBind()
    }

    override fun setUserVisibleCompat(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            registerVoiceListeners()
        } else {
            unregisterVoiceListeners()
        }
        super.setUserVisibleCompat(isVisibleToUser)
        if (isVisibleToUser) {
            view?.visibility = View.VISIBLE
            (activity as? IMain)?.showTopBarBg(false)
            // Before setup is over, becoming visible neither prepares an item nor starts the idle
            // timer; nor does a page that the pager shows before it is created (its presenter gets
            // its list in onCreate).
            if (SetupTimeManager.setupOver && isAdded) {
                prepareItem = true
                presenter.prepareItem()
                dismiss()
            }
            reportTvRecommendView()
        } else {
            tabMenuAnimator?.endAnimation()
            if (SetupTimeManager.setupOver) {
                mainPlayView?.stopPlaying()
                cancelHideTimer()
            }
            view?.visibility = View.GONE
        }
        // Runs for both directions, after the visibility handling above.
        presenter.setFullscreen(isVisibleToUser)
        BLog.i(
            TAG,
            "setUserVisibleCompat isVisibleToUser: $isVisibleToUser setupOver: ${SetupTimeManager.setupOver}"
        )
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
    }
    // endregion

    // region View
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val boot = SetupTimeManager
        boot.trace("IndividuationFragment onViewCreated:enter")

        recyclerView = view.findViewById(R.id.rv_individuation)
        mainPlayView = view.findViewById(R.id.main_video_view)
        bottomBar = view.findViewById(R.id.video_info_bar)
        contentContainer = view.findViewById(R.id.view_idv_video_container)
        adLayer = view.findViewById(R.id.idv_ad_layer)
        focusView = view.findViewById(R.id.view_idv_focus)
        shadeView = view.findViewById(R.id.idv_shade_view)

        mainPlayView?.setPlayOwner(WeakReference(this))
        mainPlayView?.setHostFragment(this)

        val info = presenter.getSpmid()
        bottomBar?.setSpmid(info.first, info.second, IndividualHelper.isPrimary(presenter.getSessionId()))
        // Bottom bar width is the sum of the _504px and extra-width dimensions.
        bottomBar?.layoutParams?.width = TvUtils.getDimensionPixelSize(R.dimen._504px) + TvUtils.getDimensionPixelSize(
            R.dimen.idv_bottom_bar_extra_width
        )

        val lm = ScrollPositionLLManager(context)
        layoutManager = lm
        recyclerView?.layoutManager = lm
        adapter = MultiTypeAdapter()
        // The binder starts with the presenter's current play position. The adapter registers one
        // binder for every ICardInfo item.
        cardBinder =
            AutoPlayCardItemBinder(presenter.getPlayPosition(), WeakReference(this), listOf(17), specialCategory = true)
        adapter?.register(ICardInfo::class.java, cardBinder!!)
        adapter?.items = presenter.getItems()
        recyclerView?.adapter = adapter
        // The parent's saved-state pass does not restore this list's scroll state; positions come
        // from the presenter instead.
        recyclerView?.setSaveFromParentEnabled(false)

        // This data load runs only when setup was not over at construction. Otherwise
        // enableLazyLoad is true and loading starts in onLazyLoad.
        if (!setupOver) {
            BLog.i(TAG, "onViewCreated startLoadData")
            loadData()
        }

        // The animator is created last, so runAfterTabAnimator runs callbacks at once until this
        // line.
        tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
        boot.trace("IndividuationFragment onViewCreated:end")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_individuation, container, false)
        // The loading overlay is attached only when the inflated root is a ViewGroup; otherwise
        // loadingView stays null and loading states are skipped.
        if (view is ViewGroup) {
            loadingView = LoadingImageView.attachTo(view, true)
        }
        return view
    }
    // endregion

    // region Key event
    override fun dispatchKeyEvent(event: KeyEvent?, source: View?): Boolean {
        val perf = BusinessPerfParams()
        perf.keyEventNode.start()
        // Every event, null included, goes to DpadFocusHelper before any filtering; it may call
        // showTab.
        DpadFocusHelper.onKeyEvent(event, recyclerView, ::showTab)

        val key = event ?: return false
        val keyCode = key.keyCode
        val action = key.action

        // While the long-play widget shows, non-power and non-volume presses are swallowed and
        // other actions hide the widget. Only keys that pass both checks reset the long-play
        // timer.
        if (KeyEvent.ACTION_DOWN == action && compactPlayer?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(key)) {
            return true
        }
        if (compactPlayer?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(key)) {
            compactPlayer?.hideLongTimePlayWidget(key)
            return true
        }
        compactPlayer?.resetLongPlayTime()

        // In full play, the key delegate gets the key first and handleFullPlayKey is the fallback.
        // The perf node is closed only when the key is consumed.
        if (fullPlayMode) {
            return if (keyDelegate.dispatchKeyEvent(key, getFrom(), perf) || handleFullPlayKey(
                    keyCode,
                    action
                )
            ) {
                perf.keyEventNode.end()
                true
            } else {
                false
            }
        }

        // Any list-mode key restarts the idle timer, even when the page has no focus and the key
        // is not handled.
        dismiss()
        if (view?.hasFocus() != true) return false
        // Enter-type keys may be taken by the triple action first. While that panel (id 2) shows,
        // every key is consumed and the delegate is marked to intercept.
        if (keyCode == KeyEvent.KEYCODE_ENTER
            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
            || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        ) {
            val isConsume = keyDelegate.tripleHandleKey(key, getFrom())
            if (isConsume) {
                return true
            }
        }
        if (keyDelegate.tripleConnectIsShowing(2)) {
            keyDelegate.mIntercept = true
            return true
        } else {
            val result = handleKeyAction(action, keyCode, source, perf)
            perf.keyEventNode.end()
            return result
        }
    }
    // endregion

    override fun livePlay(status: Int, autoPlayCard: AutoPlayCard) {
    }

    override fun liveStop(message: String, status: Int) {
        // A blank message clears the live notice. Any other message is sent with the 10000: prefix
        // before the player stops.
        if (message.isBlank()) {
            compactPlayer?.showLiveMsg("")
        } else {
            compactPlayer?.showLiveMsg("10000:$message")
        }
        compactPlayer?.stop()
    }

    override fun liveIsEnd(liveRoom: Long): Boolean = presenter.isItemExpired(liveRoom)

    override fun liveToVideo() {
        super<ILiveStatus>.liveToVideo()
    }

    override fun liveIsBlock(playCard: AutoPlayCard): Pair<Boolean, String> {
        val id = AutoPlayUtils.getRoomID(playCard)
        // Live cards and live ads are blocked when their room id has an entry in stopPlayMap. The
        // cover is hidden and that entry's text is returned with true.
        if ((AutoPlayUtils.isLive(playCard.cardType) || AutoPlayUtils.isLiveAd(playCard)) && id.isNotEmpty() && liveStatusHelper.stopPlayMap.containsKey(
                id
            )
        ) {
            mainPlayView?.hideCover(true)
            return true to liveStatusHelper.stopPlayMap[id].orEmpty()
        }
        return false to ""
    }

    override fun onLoginChanged(loginType: LoginType) {
    }

    override fun requestFail(response: GeneralResponse<Any>?) {
        super<IVideoPrimary>.requestFail(response)
    }

    /**
     * Drops the progress observer added when refresh adopted the splash player and asks the
     * activity to remove its ad.
     */
    override fun onPlaceholderPlayerRelease(adPlayer: ICompatiblePlayer?) {
        adPlayer?.removeProgressObserver(this)
        mainActivity?.removeAd()
    }

    override fun onDetailCardSelect(
        epId: String,
        playerStrategy: String,
        fnVal: Long,
        from: String?,
        index: Int?,
        perf: BusinessPerfParams?
    ) {
        super<IVideoPrimary>.onDetailCardSelect(
            epId,
            playerStrategy,
            fnVal,
            from,
            index,
            perf
        )
    }

    /**
     * A missing history starts at (0, 0). The card takes focus only when no key-driven autoplay is
     * pending, and the live-status helper tracks videoDetail even when fitting returns null.
     */
    override fun playWholeVideo(videoDetail: AutoPlayCard, playHistory: Pair<Int, Long>?) {
        val realCard = PlayDataFitHandler.fitIdv(videoDetail, isNotPrimary())
        if (realCard != null) {
            mainPlayView?.showContent(realCard, playHistory ?: Pair(0, 0L), !pendingAutoPlay)
        }
        liveStatusHelper.onChangePlay(videoDetail)
    }

    override fun changeVideoEpisode(videoDetail: AutoPlayCard, index: Int) {
        val realCard = PlayDataFitHandler.fitIdv(videoDetail, isNotPrimary())
        if (realCard != null) {
            mainPlayView?.playContent(realCard, Pair(index, 0L))
        }
        liveStatusHelper.onChangePlay(videoDetail)
    }

    override fun playWholeLive(
        videoDetail: AutoPlayCard,
        requestExtraData: DetailApiModel.RequestExtraData?,
        isMutiScene: Boolean
    ) {
        val realCard = PlayDataFitHandler.fitIdv(videoDetail, isNotPrimary())
        if (realCard != null) {
            mainPlayView?.showContent(realCard, false, !pendingAutoPlay)
        }
        liveStatusHelper.onChangePlay(videoDetail)
    }

    /**
     * A successful triple action restarts the presenter; failures change nothing.
     */
    override fun tripleResult(isSuccess: Boolean, isLike: Boolean?, isCoin: Boolean?, isFav: Boolean?) {
        if (isSuccess) {
            presenter.onStart()
        }
    }

}

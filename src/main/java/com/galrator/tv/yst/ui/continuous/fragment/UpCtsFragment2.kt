/*
 * Runs a continuous-play screen for one uploader, with a list of seasons in rightRecyclerView and
 * the cards of the selected season in leftRecyclerView. seasonMap caches each season's cards,
 * paging flags and current index, keyed by the id found at leftSelectPos in leftAdapter.seasons,
 * and assistant fills it through loadUpsData and loadUpVideos. Key and focus events move focus
 * between the two lists. A focus change on a card schedules RefreshTask, which plays that card
 * 500ms later. The cover overlay hides itself through run() after getPrimaryListHideTime, and each
 * key press restarts that timer. onCreate reads the arguments, onViewCreated binds views and the
 * assistant, showLoading starts the history lookup, and onDestroyView cancels every runnable this
 * fragment queues on uiHandler.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.drawee.StaticImageView
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.auth.UpSpaseData
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.api.history.UpspaceAvDbData
import com.galrator.tv.yst.api.history.UpspaceHistory
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.player.facade.data.LineUgcSeason
import com.galrator.tv.yst.player.history.VideoHistoryReporter
import com.galrator.tv.yst.player.vh.DetailUpperViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.continuous.adapter.UpCtsLeftRegionAdapter
import com.galrator.tv.yst.ui.continuous.adapter.UpCtsRightContentAdapter
import com.galrator.tv.yst.ui.continuous.assistant.UpCtsAssistant
import com.galrator.tv.yst.ui.continuous.widget.UpperFollowWidget
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.binder.AutoPlayCardItemBinder
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.getPrimaryListHideTime
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.Video

/**
 * Acts as the overlay timeout Runnable (run hides the cover), as a global focus listener, and as
 * the adapter and assistant callback target, so the assistant and binders reach it only through
 * WeakReferences.
 */
class UpCtsFragment2 : BaseCtsFragment2(), ViewTreeObserver.OnGlobalFocusChangeListener, Runnable, UpCtsAssistant, AdapterListener, UpCtsAssistant.ControlListener {

    /**
     * Read from the "mid" argument and sent with page views, card reports, history saves and the
     * upper view model.
     */
    var upperMid: Long = 0
        private set
    /**
     * Returned once by getSearchTrace, which then clears it.
     */
    var searchTrace2: String? = null
        private set
    private var fromUpperSpace: String? = null
    /**
     * True only when the "record_from" argument is "1". getReportData reads it and then resets it
     * to false.
     */
    private var fromHistoryRecord = false
    /**
     * A positive value means playback starts from this aid and the history lookup is skipped.
     */
    var startAid: Long = 0
        private set

    /**
     * Saved and restored through instance state under "key_first_enter_space".
     */
    private var firstEnterSpace = true

    private var lastFocusedView: View? = null
    var upSpaceCall: BiliCall<GeneralResponse<UpSpaseData>>? = null
    var upSpaceData: UpSpaseData? = null
    var leftRecyclerView: RecyclerView? = null
    var rightRecyclerView: TvRecyclerView? = null
    var coverImage: StaticImageView? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var followWidget: UpperFollowWidget? = null
    /**
     * Set only from the locally stored history in loadLocalHistory.
     */
    var sid: Long = 0L
        private set
    var leftLayoutManager: LinearLayoutManager? = null
    var rightLayoutManager: LinearLayoutManager? = null
    /**
     * Index into leftAdapter.seasons of the selected season. Every seasonMap lookup in this class
     * goes through getSeasonIdAt(leftSelectPos), and a negative value makes requestDefaultFocus
     * target the follow widget.
     */
    var leftSelectPos = 0
    /**
     * Holder in rightRecyclerView for the selected season. updateLeftSelection moves its old value
     * into prevLeftHolder before it is replaced, so leftAdapter.updateSelection receives both.
     */
    var leftHolder: UpCtsLeftRegionAdapter.LeftRegionViewHolder? = null
    var prevLeftHolder: UpCtsLeftRegionAdapter.LeftRegionViewHolder? = null
        private set
    /**
     * Set after D-pad up or down inside the card list and cleared on any key release. While it is
     * set, scrollToCenter jumps instead of animating.
     */
    private var instantScroll = false
    /**
     * While true, dispatchKeyEvent hands every key to super, handleUpperJump does nothing, and
     * inFullPlay returns false.
     */
    private var fullPlayActive = false
    private var keyLocked = false
    /**
     * Object id of the first cid of the card that is focused or playing. It is written by focus
     * changes, play-position changes and history loading, and reported by reportUpperRecord.
     */
    var currentAid = 0L
    var currentSid = 0L
    /**
     * Adapter position in rightRecyclerView from the last panel visibility change. reportCardEvent
     * picks the season to report with it, and refreshRightPlayStates compares it with
     * leftSelectPos.
     */
    private var focusedPosition = 0
    var autoFocusEnabled = true
    /**
     * Set when a season panel hides and cleared when one shows. When the selected season's panel
     * shows again while this is set, that season is reselected.
     */
    private var focusRestorePending = false
    /**
     * Compared with == false, so only false (not null) lets onVideoItemStarted show the follow
     * widget, and that happens once.
     */
    private var upInitialized: Boolean? = false
    private var assistant: UpCtsAssistant = UpCtsAssistant.create()

    val rightAdapter: UpCtsRightContentAdapter by lazy { UpCtsRightContentAdapter() }
    val leftAdapter: UpCtsLeftRegionAdapter by lazy { UpCtsLeftRegionAdapter(this) }
    /**
     * Its refreshPlayStates(index) is called with whichever index should be marked as playing.
     */
    val cardBinder: AutoPlayCardItemBinder by lazy { AutoPlayCardItemBinder(0, WeakReference(this), showType = 2) }

    /**
     * Posted 500ms after a card gains focus. It is removed before each repost, so only the last
     * focus within that window starts playback.
     */
    val refreshTask = RefreshTask(WeakReference(this))
    /**
     * Main-thread handler for every delayed runnable here. onDestroyView removes the fragment
     * itself, refreshRunnable, focusRunnable and refreshTask from it.
     */
    val uiHandler: Handler = HandlerThreads.getHandler(HandlerThreads.THREAD_UI)
    /**
     * Per-season state keyed by season id: card list, pager and minPager, next and previous flags,
     * and groupInnerCurrentIndex. Setters and getters taking an index resolve it through
     * getSeasonIdAt first.
     */
    val seasonMap = HashMap<Long, LineUgcSeason>()

    /**
     * Card ids that already had an exposure reported, so each card's show event is sent at most
     * once for the fragment's lifetime.
     */
    private val reportedCardIds = mutableListOf<String>()
    /**
     * Scrolls the card list to the selected season's own current index. focusRunnable below
     * scrolls to the player's current list position instead. Both then re-apply the season
     * selection.
     */
    private val refreshRunnable = Runnable {
        scrollRightToSelection(true, false)
        updateLeftSelection(leftSelectPos)
    }
    private val focusRunnable = Runnable {
        scrollRightToSelection(true, true)
        updateLeftSelection(leftSelectPos)
    }

    /**
     * The view with id content_list becomes leftRecyclerView and region_list becomes
     * rightRecyclerView. The empty view goes to bindEmptyView.
     */
    private fun bindViews(view: View) {
        coverImage = view.findViewById<StaticImageView?>(CtsIds.upper_cover)
        titleView = view.findViewById<TextView?>(CtsIds.upper_title)
        followWidget = view.findViewById<UpperFollowWidget?>(CtsIds.upper_follow)
        subtitleView = view.findViewById<TextView?>(CtsIds.upper_subtitle)
        val emptyView = view.findViewById<TextView?>(CtsIds.upper_empty)
        bindEmptyView(emptyView)
        leftRecyclerView = view.findViewById(CtsIds.content_list)
        rightRecyclerView = view.findViewById(CtsIds.region_list)
    }

    /**
     * Runs for event 10006. When the overlay is hidden it reveals the overlay, reloads the
     * selected season and, 100ms later, scrolls to the playing card. Otherwise it records the
     * uploader history.
     */
    private fun handleUpperJump() {
        if (fullPlayActive || keyLocked) return
        secondaryController.onUpperJumpClick()
        if (isUpperHidden()) {
            showOuterAndHideLater()
            loadSeasonContent(leftSelectPos, false)
            // Removing first keeps at most one pending focusRunnable when jumps arrive quickly.
            uiHandler.removeCallbacks(focusRunnable)
            uiHandler.postDelayed(focusRunnable, 100)
        } else {
            reportUpperRecord()
        }
    }

    fun setPlaceholder(placeholderId: Int?) {}

    /**
     * Stores aid, mid and sid asynchronously through PlayerHistoryStorage. reportUpperRecord calls
     * it after the remote report.
     */
    private fun saveHistory(aid: Long, mid: Long, sid: Long) {
        val history = UpspaceHistory()
        history.aid = aid
        history.mid = mid
        history.sid = sid
        PlayerHistoryStorage(FoundationAlias.getFapp()).saveAsync(history)
    }

    /**
     * Does nothing while the overlay is hidden. scrollToCurrent runs with must=false, so it may
     * scroll but never forces focus. With focus set, it waits for the card holder at the season's
     * current index and then moves the play marker there.
     */
    fun selectAndScroll(position: Int, focus: Boolean = true) {
        if (isUpperHidden()) return
        scrollToCurrent(position, false)
        if (focus) {
            val index = currentSeason?.groupInnerCurrentIndex ?: 0
            findHolderAndRun(index, object : ViewHolderCallback {
                override fun handleHolder(vh: RecyclerView.ViewHolder) {
                    currentSeason?.let { lineData ->
                        cardBinder.refreshPlayStates(lineData.groupInnerCurrentIndex)
                    }
                }
            }, leftRecyclerView!!)
        }
    }

    private fun hasSeasonData(seasonId: Long): Boolean = seasonMap.containsKey(seasonId)

    /**
     * An index outside leftAdapter.seasons resolves to id 0 through getSeasonIdAt, so the result
     * then depends only on whether id 0 is cached.
     */
    private fun getSeasonOrNull(index: Int): LineUgcSeason? = if (hasSeasonData(getSeasonIdAt(index))) seasonMap[getSeasonIdAt(index)] else null

    /**
     * First is the newly focused position and last is the season's current index. The check is
     * true when focus moved forward, or when it lands within the last two items, e.g. position 18
     * of 20 items.
     */
    private fun isNearListEnd(first: Int, last: Int): Boolean {
        return first > last || first >= rightAdapter.itemCount - 2
    }

    /**
     * True when focus moved backward or lands on position 0 or 1. onFocusChange tests the end
     * condition first, so a forward move never triggers a previous-page load.
     */
    private fun isNearListStart(first: Int, last: Int): Boolean {
        return first < last || first <= 1
    }

    fun showRightAndLeft() {
        rightRecyclerView?.visibility = View.VISIBLE
        leftRecyclerView?.visibility = View.VISIBLE
    }

    /**
     * The offset is the child's center minus half the parent's height. Example: top 300, height
     * 100, parent 600 gives 350 − 300 = 50px down.
     */
    private fun scrollToCenter(childView: View?, parent: RecyclerView?) {
        if (childView != null) {
            parent?.stopScroll()
            val scrollOffset = (childView.top + childView.height / 2) - (parent?.height ?: 0) / 2

            if (instantScroll) {
                parent?.scrollBy(0, scrollOffset)
            } else {
                parent?.smoothScrollBy(0, scrollOffset)
            }
        }
    }

    /**
     * Returns 0 for a null list or an out-of-range index. A null season entry at a valid index
     * throws because of the !!.
     */
    private fun getSeasonIdAt(index: Int): Long {
        val seasons = leftAdapter.seasons
        if (seasons != null && seasons.size > index && index >= 0) {
            return seasons[index]?.id!!
        }
        return 0L
    }

    /**
     * Never null despite the Long? type, since getSeasonIdAt returns 0 when the lookup fails.
     */
    fun getCurrentSeasonId(): Long? = getSeasonIdAt(leftSelectPos)

    /**
     * The seasonId parameter is used as an index into leftAdapter.seasons, and the !! throws if
     * that season is not cached.
     */
    private fun setSeasonPager(seasonId: Int, pager: Int) {
        val lineData = seasonMap[getSeasonIdAt(seasonId)]!!
        lineData.pager = pager
    }

    /**
     * Acts only when groupNum is the selected season and its data is cached. If the current card
     * is not laid out, or sits on the first or last visible row, it re-scrolls through
     * scrollRightToSelection. Otherwise it focuses the card only when must is set.
     */
    private fun scrollToCurrent(groupNum: Int, must: Boolean = true) {
        val lineData = currentSeason
        if (groupNum == leftSelectPos && lineData != null) {
            val target = leftLayoutManager?.findViewByPosition(lineData.groupInnerCurrentIndex)
            val firstVisible = leftLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisible = leftLayoutManager?.findLastVisibleItemPosition() ?: 0
            val isFirstOrLast = lineData.groupInnerCurrentIndex == firstVisible || lineData.groupInnerCurrentIndex == lastVisible
            BLog.i(
                "UpCtsFragment2",
                "scrollToPositionWithOffset,firstVisible:$firstVisible,lastVisible:$lastVisible,current:${lineData.groupInnerCurrentIndex},isFirstOrLast:$isFirstOrLast"
            )
            if (target == null || isFirstOrLast) {
                scrollRightToSelection(byUser = must)
            } else if (must) {
                focusCurrentLeftItem()
            }
        }
    }

    /**
     * Places the target card two item heights below the top of the card list, using the first
     * laid-out card's height or the dimension resource. Example: 120px items give a 240px offset.
     * byPlayer targets the player's list position, otherwise the season's stored index, and byUser
     * decides whether the holder takes focus.
     */
    private fun scrollRightToSelection(byUser: Boolean = true, byPlayer: Boolean = false) {
        val offsetValue = leftRecyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.height
            ?.takeIf { it > 0 }
            ?: TvUtils.getDimensionPixelSize(CtsDimens.content_item_height)
        val offsetPx = offsetValue * 2
        val target = if (byPlayer) {
            ctsViewModel.curPlayingVideoPosInList
        } else {
            currentSeason?.groupInnerCurrentIndex ?: 0
        }

        leftLayoutManager?.scrollToPositionWithOffset(target, offsetPx)
        // leftRecyclerView must already be bound, or the !! throws.
        findHolderAndRun(target, ScrollFocusCallback(byUser, this), leftRecyclerView!!)
        if (byPlayer) {
            cardBinder.refreshPlayStates(ctsViewModel.curPlayingVideoPosInList)
        } else {
            // Here the marker is refreshed only when focusedPosition differs from the selected
            // season.
            refreshRightPlayStates()
        }
    }

    /**
     * Runs [cb] with the holder at [targetPosi], retrying once after 300ms if it is not laid out yet.
     */
    private fun findHolderAndRun(targetPosi: Int, cb: ViewHolderCallback, parent: RecyclerView) {
        // A negative target is clamped to 0. If the holder is still missing after the single
        // retry, the callback is dropped.
        val position = if (targetPosi < 0) 0 else targetPosi
        val holder = parent.findViewHolderForAdapterPosition(position)
        if (holder == null) {
            uiHandler.postDelayed({
                parent.findViewHolderForAdapterPosition(position)?.let { cb.handleHolder(it) }
            }, 300)
        } else {
            cb.handleHolder(holder)
        }
    }

    private fun getSelectedSeasonId(): Long? = getSeasonOrNull(leftSelectPos)?.seasonId

    /**
     * Recomputed on every access from leftSelectPos, so it follows selection changes without any
     * cached copy.
     */
    val currentSeason: LineUgcSeason?
        get() = getSeasonOrNull(leftSelectPos)

    /**
     * Asks the assistant for the selected season's next or previous page, passing leftSelectPos so
     * the result can be stored against that season.
     */
    private fun loadMoreIfNeeded(loadNextPage: Boolean) {
        if (needRequestData(loadNextPage, currentSeason)) {
            BLog.i("UpCtsFragment2", "lineData?.groupInnerCurrentIndex = ${currentSeason?.groupInnerCurrentIndex} mLeftSelectPos = $leftSelectPos")
            val seasonId = currentSeason?.seasonId ?: 0L
            assistant.loadUpVideos(WeakReference(this), WeakReference(activity), seasonId, leftSelectPos, loadNextPage)
        }
    }

    /**
     * A next page needs the flag, a known next page and the card list scrolled to its last item. A
     * previous page needs a known previous page and the list at its top.
     */
    private fun needRequestData(loadNextPage: Boolean, lineData: LineUgcSeason?): Boolean {
        val shouldNext = loadNextPage && lineData?.hasUpNextPage == true && isRightAtBottom()
        val shouldPrev = !loadNextPage && lineData?.hasUpPrevPage == true && isLeftAtTop()
        BLog.i("UpCtsFragment2", "needRequestData: loadNextPage:$shouldNext,loadPrevious:$shouldPrev")
        return shouldNext || shouldPrev
    }

    /**
     * Measured on the card list. A null layout manager counts as position 0, which reads as at the
     * top.
     */
    private fun isLeftAtTop(): Boolean {
        return (leftLayoutManager?.findFirstVisibleItemPosition() ?: 0) == 0
    }

    /**
     * Compares the card list's last visible position with rightAdapter.itemCount − 1. A null
     * layout manager gives 0, which matches only when there is exactly one item.
     */
    private fun isRightAtBottom(): Boolean {
        return (leftLayoutManager?.findLastVisibleItemPosition() ?: 0) == rightAdapter.itemCount - 1
    }

    /**
     * False for a season that is not cached yet.
     */
    fun hasUpNextPage(index: Int): Boolean {
        if (hasSeasonData(getSeasonIdAt(index))) {
            val lineData = seasonMap[getSeasonIdAt(index)]!!
            return lineData.hasUpNextPage
        }
        return false
    }

    /**
     * The seasonId parameter is an index. A season that is not cached is left unchanged without
     * any error.
     */
    fun setHasUpNextPage2(seasonId: Int, hasNext: Boolean) {
        if (hasSeasonData(getSeasonIdAt(seasonId))) {
            val lineData = seasonMap[getSeasonIdAt(seasonId)]!!
            lineData.hasUpNextPage = hasNext
        }
    }

    /**
     * False for a season that is not cached yet.
     */
    fun hasUpPrevPage(index: Int): Boolean {
        if (hasSeasonData(getSeasonIdAt(index))) {
            val lineData = seasonMap[getSeasonIdAt(index)]!!
            return lineData.hasUpPrevPage
        }
        return false
    }

    /**
     * The seasonId parameter is an index. A season that is not cached is left unchanged.
     */
    fun setHasUpPrevPage2(seasonId: Int, hasPrev: Boolean) {
        if (hasSeasonData(getSeasonIdAt(seasonId))) {
            val lineData = seasonMap[getSeasonIdAt(seasonId)]!!
            lineData.hasUpPrevPage = hasPrev
        }
    }

    /**
     * Handles keys in a fixed order: the long-play widget, keyDelegate, the overlay timer restart,
     * full play, and then this screen's own up, down, left, right, back and media keys.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val perf = BusinessPerfParams().apply { keyEventNode.start() }
        // While the long-play widget shows, a key press other than power or volume is swallowed.
        // The matching release then hides the widget on the next check.
        if (event.action == KeyEvent.ACTION_DOWN && player?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(event)) return true
        if (player?.isLongTimePlayWidgetShowing() == true && !TvUtils.isPowerVolumnKey(event)) {
            player?.hideLongTimePlayWidget(event)
            return true
        }

        // The perf node is ended only on this path, when keyDelegate consumes the event.
        if (keyDelegate.dispatchKeyEvent(event, getFrom(), perf)) {
            perf.keyEventNode.end()
            return true
        }
        uiHandler.removeCallbacks(this)
        // Every key that reaches here restarts the hide timer, so the overlay stays up while the
        // user keeps pressing keys.
        uiHandler.postDelayed(this, getPrimaryListHideTime())
        if (fullPlayActive) return super.dispatchKeyEvent(event)
        when (event.action) {
            KeyEvent.ACTION_UP -> {
                instantScroll = false
                when (event.keyCode) {
                    // BACK and KEYCODE_1 share this path. If secondaryController.onBackFullScreen
                    // returns false the key is consumed. A hidden overlay is revealed and reloaded
                    // as in handleUpperJump. Otherwise history is recorded and the key falls
                    // through to super.
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                        if (fullPlayActive || keyLocked) return super.dispatchKeyEvent(event)
                        if (!secondaryController.onBackFullScreen()) return true
                        if (isUpperHidden()) {
                            showOuterAndHideLater()
                            loadSeasonContent(leftSelectPos, false)
                            uiHandler.removeCallbacks(focusRunnable)
                            uiHandler.postDelayed(focusRunnable, 100)
                            return true
                        }
                        reportUpperRecord()
                    }

                    // Media keys hide the overlay if it shows and are always consumed here.
                    KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        if (!isUpperHidden()) hideUpperOverlay()
                        return true
                    }
                }
            }

            KeyEvent.ACTION_DOWN -> {
                // Passed to KeyReduceHelper.reduceSpeed. When that returns true the key is
                // consumed without moving focus.
                val speedFactor = 200
                when (event.keyCode) {
                    // From the card list, focus moves up with instant scrolling. From the season
                    // list it moves up too. From any other view the key goes to super. While the
                    // overlay is hidden the key is consumed.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (!isUpperHidden() && !KeyReduceHelper.reduceSpeed(speedFactor)) {
                            if (isLeftFocused()) {
                                moveFocusByKey(event.keyCode, leftLayoutManager)
                                instantScroll = true
                                return true
                            }
                            if (!isRightFocused()) return super.dispatchKeyEvent(event)
                            moveFocusByKey(event.keyCode, rightLayoutManager)
                        }
                        return true
                    }

                    // The card list moves only while visible. From the follow widget, the season
                    // list scrolls to the selected season and that season takes focus.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (!isUpperHidden() && !KeyReduceHelper.reduceSpeed(speedFactor)) {
                            if (isLeftFocused() && leftRecyclerView?.visibility == View.VISIBLE) {
                                moveFocusByKey(KeyEvent.KEYCODE_DPAD_DOWN, leftLayoutManager)
                                instantScroll = true
                                return true
                            }
                            if (isRightFocused()) {
                                moveFocusByKey(KeyEvent.KEYCODE_DPAD_DOWN, rightLayoutManager)
                                return true
                            }
                            if (isFollowFocused()) scrollLeftToCurrent()
                        }
                        return true
                    }

                    // Applies only from the card list. It hides the selected season's tag, clears
                    // focusRestorePending, scrolls the season list, and consumes the key only if
                    // that season's holder accepts focus.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (!isUpperHidden() && !KeyReduceHelper.reduceSpeed() && isLeftFocused()) {
                            findCurrentContentHolder()
                            markLeftHolderUnfocused()
                            focusRestorePending = false
                            scrollLeftToCurrent()
                            return leftHolder?.itemView?.requestFocus() == true
                        }
                        return true
                    }

                    // From the season list with the card list visible, the focused season becomes
                    // the selection. currentSid and leftSelectPos change, the cards are reloaded
                    // from cache, and the card list scrolls to the season's current card.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (!isUpperHidden() && !KeyReduceHelper.reduceSpeed()) {
                            if (leftRecyclerView?.visibility == View.VISIBLE && isRightFocused()) {
                                // isRightFocused guarantees the focused view is a direct child of
                                // rightRecyclerView, so the adapter-position lookup works.
                                val position = rightRecyclerView?.getChildAdapterPosition(activity?.currentFocus!!) ?: 0
                                currentSid = getSeasonIdAt(position)
                                updateLeftSelection(position)
                                scrollToCurrent(position)
                            }
                        }
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun isFollowFocused(): Boolean = activity?.currentFocus == followWidget

    /**
     * Hides the tag on the selected season's holder in rightRecyclerView, if that holder is laid
     * out.
     */
    private fun markLeftHolderUnfocused() {
        (rightRecyclerView?.findViewHolderForAdapterPosition(leftSelectPos) as? UpCtsLeftRegionAdapter.LeftRegionViewHolder)?.setTagVisibility(View.INVISIBLE)
    }

    /**
     * Only a focused direct child of the list counts, so focus on a nested view inside a card
     * reads as false.
     */
    private fun isLeftFocused(): Boolean = activity?.currentFocus?.parent == leftRecyclerView

    private fun isRightFocused(): Boolean = activity?.currentFocus?.parent == rightRecyclerView

    /**
     * Scrolls the season list so the selected season sits two row heights from the top. The
     * direction argument receives the previous selection index from updateLeftSelection. A holder
     * that is not laid out yet is updated later by HolderRestoreCallback.
     */
    private fun updateLeftHolder(targetPosition: Int, direction: Int, holder: UpCtsLeftRegionAdapter.LeftRegionViewHolder?) {
        val targetPx = (rightRecyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.height?.takeIf { it > 0 }
            ?: TvUtils.getDimensionPixelSize(CtsDimens.region_item_height)) * 2
        rightLayoutManager?.scrollToPositionWithOffset(leftSelectPos, targetPx)
        if (holder == null) {
            findHolderAndRun(leftSelectPos, HolderRestoreCallback(this, targetPosition, direction), rightRecyclerView!!)
        } else {
            leftAdapter.updateSelection(holder, prevLeftHolder, targetPosition, direction)
        }
    }

    private fun updateLeftSelection(position: Int) {
        val previous = leftSelectPos
        // Must be assigned before refreshRightContent, which reads leftSelectPos to pick the
        // cards.
        leftSelectPos = position
        refreshRightContent()
        prevLeftHolder = leftHolder
        val holder = rightRecyclerView?.findViewHolderForAdapterPosition(position) as? UpCtsLeftRegionAdapter.LeftRegionViewHolder
        leftHolder = holder
        updateLeftHolder(position, previous, holder)
    }

    /**
     * Sends the selected season's cached cards to ctsViewModel. An uncached season or an empty
     * card list leaves the player's list unchanged.
     */
    private fun refreshRightContent() {
        if (leftSelectPos >= 0) {
            if (hasSeasonData(getCurrentSeasonId() ?: 0L)) {
                val cards = seasonMap[getSeasonIdAt(leftSelectPos)]?.autoPlayCardList
                if (cards != null && cards.size != 0) {
                    ctsViewModel.clearAndSet(cards.toList())
                }
            }
        }
    }

    private fun refreshRightPlayStates() {
        if (focusedPosition != leftSelectPos) {
            cardBinder.refreshPlayStates(ctsViewModel.curPlayingVideoPosInList)
        }
    }

    /**
     * Focuses the selected season's current card if it is laid out and does not already hold
     * focus.
     */
    private fun focusCurrentLeftItem() {
        val lineData = getSeasonOrNull(leftSelectPos)
        if (lineData != null && lineData.groupInnerCurrentIndex >= 0) {
            val view = leftLayoutManager?.findViewByPosition(lineData.groupInnerCurrentIndex)
            if (view != null && !view.hasFocus()) {
                view.requestFocus()
            }
        }
    }

    private fun findCurrentContentHolder() {
        leftRecyclerView?.findViewHolderForAdapterPosition(currentSeason?.groupInnerCurrentIndex ?: 0)
    }

    /**
     * Hides the cover container, tells coverLayout, and sends false to the player's top listener.
     * run() reaches it when the hide timer expires.
     */
    private fun hideUpperOverlay() {
        if (!isUpperHidden()) {
            coverContainer?.visibility = View.INVISIBLE
            coverLayout?.notifyOuterViewVisible(View.INVISIBLE)
            if (player.getExtraInfoParam() != null) {
                player.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(false)
            }
        }
    }

    /**
     * Always restarts the hide timer but changes visibility only when the overlay is hidden,
     * sending true to the top listener before showing it.
     */
    fun showOuterAndHideLater() {
        uiHandler.removeCallbacks(this)
        uiHandler.postDelayed(this, getPrimaryListHideTime())
        if (isUpperHidden()) {
            if (player.getExtraInfoParam() != null) {
                player.getExtraInfoParam()?.playerInTopListener?.dispatchEvent(true)
            }
            coverContainer?.visibility = View.VISIBLE
            coverLayout?.notifyOuterViewVisible(View.VISIBLE)
        }
    }

    /**
     * Marks the player as not on top only while the overlay is visible.
     */
    private fun markPlayerNotInTop() {
        if (!isUpperHidden()) {
            player.getExtraInfoParam()?.setPlayerNotInTop(true)
        }
    }

    private fun markFromAuthSpace() {
        if (ugcPlayerViewModel.getAuthorInfo()?.fromAuthSpace == true) return
        ugcPlayerViewModel.getAuthorInfo()?.fromAuthSpace = true
    }

    private fun showFollowWidget() {
        followWidget?.visibility = View.VISIBLE
        followWidget?.restoreFollowState()
        assistant.attachPlayerRepository(WeakReference(this), ugcPlayerViewModel)
    }

    fun isUpperFollowed(): Boolean? = ugcPlayerViewModel.getAuthorInfo()?.isFollowed

    /**
     * Hides the card list first. Cached data replaces the cards, shows the list, and for the
     * selected season scrolls without taking focus. Uncached data is requested from the assistant
     * and the list is reset to the top, and in that branch the list stays invisible when this
     * method returns.
     */
    fun loadSeasonContent(position: Int, refresh: Boolean) {
        leftRecyclerView?.visibility = View.INVISIBLE
        if (hasSeasonData(getSeasonIdAt(position))) {
            if (seasonMap[getSeasonIdAt(position)] != null) {
                rightAdapter.replaceCards(seasonMap[getSeasonIdAt(position)]!!)
                leftRecyclerView?.visibility = View.VISIBLE
                if (position == leftSelectPos) {
                    scrollRightToSelection(false)
                }
            }
        } else {
            BLog.i("UpCtsFragment2", "请求接口数据！！")
            val seasons = leftAdapter.seasons
            if (seasons != null && seasons.size > position && position >= 0) {
                val season = seasons[position]
                assistant.loadUpsData(WeakReference(this), season.title, season.id, position)
                leftLayoutManager?.scrollToPosition(0)
            }
        }
    }

    /**
     * Without a selected season the follow widget takes focus if enabled. Otherwise
     * refreshRunnable runs after the delay.
     */
    fun requestDefaultFocus(delay: Long = 100L) {
        if (leftSelectPos < 0) {
            if (followWidget?.isEnabled == true) {
                followWidget?.requestFocus()
            }
        } else {
            postRefresh(delay)
        }
    }

    /**
     * Removing before posting means repeated calls within the delay collapse into one run.
     */
    fun postRefresh(delay: Long) {
        uiHandler.removeCallbacks(refreshRunnable)
        uiHandler.postDelayed(refreshRunnable, delay)
    }

    /**
     * Every card is checked, so if several match currentAid the last index wins. That index
     * becomes both the season's current index and the player's list position.
     */
    fun locatePlayingCard(autoPlayCardList: List<AutoPlayCard>) {
        autoPlayCardList.forEachIndexed { index, card ->
            val objectId = card.autoPlay?.cidList?.first()?.playurlArgs?.objectId ?: 0L
            if (objectId == currentAid) {
                seasonMap[getSeasonIdAt(leftSelectPos)]?.groupInnerCurrentIndex = index
                ctsViewModel.curPlayingVideoPosInList = index
            }
        }
    }

    /**
     * The card list is copied into a new mutable list. An empty title keeps LineUgcSeason's
     * default title.
     */
    fun createSeason(title: String, autoPlayCardList: List<AutoPlayCard>): LineUgcSeason {
        val season = LineUgcSeason()
        season.autoPlayCardList = autoPlayCardList.toMutableList()
        if (title.isNotEmpty()) {
            season.title = title
        }
        return season
    }

    override fun getFrom() = 7

    override fun getDefaultFromPage() = 9

    override fun getLayoutRes() = CtsLayouts.fragment_up_cts

    override fun getPvEventId(): String = "ott-platform.ott-up.0.0.pv"

    override fun getPvExtra(): Bundle? = Bundle().apply { putString("mid", upperMid.toString()) }

    /**
     * Empty and null both give null. A non-empty trace is returned once and then cleared.
     */
    override fun getSearchTrace(): String? {
        val trace = searchTrace2
        return if (trace.isNullOrEmpty()) null else trace.also { searchTrace2 = null }
    }

    /**
     * Reading this has side effects: it resets userHandling and fromHistoryRecord, so later calls
     * report the defaults. autoPlay is empty when the user handled the action and "6" otherwise.
     * The compilation fields are set only for a positive season id.
     */
    override fun getReportData(): CommonData.ReportData = CommonData.ReportData().apply {
        spmid = secondaryController.onPlayerSpmid() ?: "ott-platform.ott-up.0.0"
        fromSpmid = if (fromHistoryRecord) this@UpCtsFragment2.fromSpmid else "ott-platform.ott-up.0.0"
        autoPlay = if (userHandling) "" else "6"
        getSelectedSeasonId()?.takeIf { it > 0 }?.let { id ->
            compilationsType = "7"
            compilationsId = id.toString()
        }
        userHandling = false
        liveSpmid = "ott-platform.ott-up.up-zone.all.click"
        fromHistoryRecord = false
    }

    override fun shouldPreload(): Boolean = true

    /**
     * True while the cover overlay is visible.
     */
    override fun isPlayerNotInTop(): Boolean = coverContainer?.visibility == View.VISIBLE

    /**
     * Requires fullPlayActive to be false, the base class to report full play, and the overlay to
     * be hidden.
     */
    override fun inFullPlay(): Boolean = !fullPlayActive && super.inFullPlay() && isUpperHidden()

    private fun isUpperHidden(): Boolean = coverContainer?.visibility != View.VISIBLE

    override fun bindFragment(fragmentWrf: WeakReference<UpCtsFragment2>) {
        assistant.bindFragment(fragmentWrf)
    }

    /**
     * Each loading call also restarts the history lookup, which is how onActivityResult reloads
     * the screen.
     */
    override fun showLoading() {
        super.showLoading()
        loadContinuousRecords()
    }

    /**
     * The bound check uses the player's list, while the aid is read from the current season's
     * cards. At or past the second-to-last item (e.g. position 8 of 10) the next page is requested
     * when one exists.
     */
    override fun onPlayPositionChanged(position: Int) {
        if (position < ctsViewModel.getCtsList().size) {
            currentAid = currentSeason?.autoPlayCardList?.get(position)?.autoPlay?.cidList?.first()?.playurlArgs?.objectId ?: 0L
        }
        if (position >= ctsViewModel.getCtsList().size - 2) {
            if (currentSeason?.hasUpNextPage == true) {
                BLog.i("UpCtsFragment2", "lineData?.groupInnerCurrentIndex = ${currentSeason?.groupInnerCurrentIndex} mLeftSelectPos = $leftSelectPos")
                val seasonId = currentSeason?.seasonId ?: 0L
                assistant.loadUpVideos(WeakReference(this), WeakReference(activity), seasonId, leftSelectPos, true)
            }
        }
    }

    override fun onPlayListChanged() {
        super.onPlayListChanged()
        // Re-aligns to the player's position only when the overlay shows and the focused season
        // panel is the selected one. It takes focus only if the card list already has it.
        if (!isUpperHidden() && focusedPosition == leftSelectPos) {
            scrollRightToSelection(isLeftFocused(), true)
        }
    }

    /**
     * The follow widget is shown once, on the first started video. Each start then stores the
     * player's position as the selected season's current index when the selection is in range and
     * the fragment is attached.
     */
    override fun onVideoItemStarted(video: Video) {
        markFromAuthSpace()
        if (upInitialized == false) {
            showFollowWidget()
            upInitialized = true
        }
        // The position is checked against the size of the season list.
        if (leftSelectPos >= 0 && leftSelectPos < (leftAdapter.seasons?.size ?: 0) && isAdded) {
            seasonMap[getSeasonIdAt(leftSelectPos)]?.groupInnerCurrentIndex = ctsViewModel.curPlayingVideoPosInList
            markFromAuthSpace()
            markPlayerNotInTop()
        }
    }

    /**
     * secondaryController may consume the result first. For OK results with code 100 or 10086, it
     * waits 100ms, resets the selected season's pager to 1, marks a next page, moves the player to
     * position 0 and reloads. Code 100 also sets resumePending. The player then receives every
     * result that was not consumed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (secondaryController.onActResult(requestCode, resultCode, data)) return

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    resumePending = true
                    HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, {
                        setSeasonPager(leftSelectPos, 1)
                        setHasUpNextPage2(leftSelectPos, true)
                        ctsViewModel.curPlayingVideoPosInList = 0
                        showLoading()
                    }, 100)
                }

                10086 -> HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, {
                    setSeasonPager(leftSelectPos, 1)
                    setHasUpNextPage2(leftSelectPos, true)
                    ctsViewModel.curPlayingVideoPosInList = 0
                    showLoading()
                }, 100)
            }
        }
        player.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Copies the launch arguments into fields. startProgress of -1 is also what
     * recoverPrimaryVideo sets before replaying.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        upperMid = BundleUtil.getLong(args, "mid")
        searchTrace2 = BundleUtil.getString(args, "search_trace")
        BundleUtil.getString(args, "bundle_search_key")
        BundleUtil.getString(args, "bundle_search_input")
        BundleUtil.getString(args, "bundle_keyword_from")
        fromUpperSpace = BundleUtil.getString(args, "from_upper_space")
        startAid = BundleUtil.getLong(args, "start_aid")
        fromHistoryRecord = BundleUtil.getString(args, "record_from") == "1"
        defaultSpmid = "ott-platform.ott-up.0.0"
        startProgress = -1L
    }

    override fun onEvent(event: Int, vararg args: Any?) {
        // the arguments are passed on as separate elements
        super.onEvent(event, *args)
        // Event 10006 triggers handleUpperJump after the base class has seen it.
        if (event == 10006) handleUpperJump()
    }

    /**
     * Handles focus on a card. It moves the play marker, may request an adjacent page, and, unless
     * the focused card is already playing or paused, stores the new index and aid and schedules
     * RefreshTask. Gaining focus also sends a click report.
     */
    override fun onFocusChange(position: Int, v: View?, hasFocus: Boolean) {
        val perf = BusinessPerfParams()
        perf.keyEventNode.start()
        val card = v?.getTag(CtsIds.card_tag) as? AutoPlayCard
        getSeasonOrNull(leftSelectPos)?.let { lineData ->
            BLog.i("UpCtsFragment2", " position is :$position groupInerCurrentIndex=${lineData.groupInnerCurrentIndex}")
            cardBinder.refreshPlayStates(position)

            when {
                isNearListEnd(position, lineData.groupInnerCurrentIndex) -> loadMoreIfNeeded(true)
                isNearListStart(position, lineData.groupInnerCurrentIndex) -> loadMoreIfNeeded(false)
            }

            // Returning here leaves the stored index unchanged, so refocusing the card that is
            // already playing does not restart it.
            if (currentItem == card && (player.isPlaying() || player.isPaused())) return
            lineData.groupInnerCurrentIndex = position
            val newAid = card?.autoPlay?.cidList?.first()?.playurlArgs?.objectId ?: 0L
            currentAid = newAid
            uiHandler.removeCallbacks(refreshTask)
            refreshTask.setPosition(position)
            refreshTask.setPerfParams(perf)
            // The 500ms delay debounces fast scrolling, so passing cards are never played.
            uiHandler.postDelayed(refreshTask, 500)
        }

        if (hasFocus) {
            reportCardEvent(position, false, false, "ott-platform.ott-up-new.card-coke-drop.all.click")
        }
        perf.keyEventNode.end()
    }

    /**
     * Stores the latest focused view for the whole window.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        lastFocusedView = newFocus
    }

    override fun onItemClick(position: Int, v: View?) {
        hideUpperOverlay()
        reportCardEvent(position, true, false, "ott-platform.ott-up-new.dimension.all.click")
    }

    override fun onItemShow(position: Int, v: View?) {
        reportCardEvent(position, true, true, "ott-platform.ott-up-new.dimension.all.show")
    }

    /**
     * Requires focusedPosition to index leftAdapter.seasons and position to index
     * rightAdapter.items, and otherwise sends nothing. The !! throws if the season list is null.
     */
    private fun reportCardEvent(position: Int, isRightSide: Boolean, isShow: Boolean, pageLabel: String) {
        val lineData = leftAdapter.seasons
        if (focusedPosition < 0 || focusedPosition >= lineData!!.size) return

        val season = lineData[focusedPosition]
        val extras = HashMap<String, String>().apply {
            // Maps seasonType to the dimension value. Example: type "1" at position 0 reports
            // dimension "3" and position "1". Any unlisted type reports "1".
            val dimension = when (season?.seasonType) {
                "0" -> "2"
                "1" -> "3"
                "2" -> "4"
                else -> "1"
            }
            put("dimension", dimension)
            put("upmid", upperMid.toString())
            put("position", (position + 1).toString())
        }

        var cardId = ""
        if (position < 0 || position >= rightAdapter.items.size) return
        val item = rightAdapter.items[position]
        if (item is AutoPlayCard) {
            cardId = item.cardId.toString()
            extras["content-id"] = item.cardId.toString()
            extras["video-name"] = item.title
        }
        if (isRightSide) {
            // "1" when not in full play and "2" when in full play, added only for the right-side
            // reports.
            extras["ui"] = if (!inFullPlay()) "1" else "2"
        }

        // Show events are de-duplicated by card id, while click events are sent every time.
        if (isShow) {
            if (!reportedCardIds.contains(cardId)) {
                NeuronReportHelper.reportExposure(pageLabel, extras)
                reportedCardIds.add(cardId)
            }
        } else {
            NeuronReportHelper.reportClick(pageLabel, extras)
        }
    }

    /**
     * Records the panel's adapter position as focusedPosition. Hiding the selected season's panel
     * shows its tag and marks a pending restore. Showing it again while a restore is pending hides
     * the tag and reselects that season.
     */
    override fun onPanelVisibilityChanged(visible: Boolean, view: View?) {
        if (view == null) return
        val position = rightRecyclerView?.getChildAdapterPosition(view) ?: 0
        focusedPosition = position
        val holder = rightRecyclerView?.getChildViewHolder(view) as? UpCtsLeftRegionAdapter.LeftRegionViewHolder
        if (visible) {
            if (position == leftSelectPos && focusRestorePending) {
                holder?.setTagVisibility(View.INVISIBLE)
                selectAndScroll(position)
            }
            focusRestorePending = false
        } else {
            focusRestorePending = true
            if (position == leftSelectPos && holder != null) {
                holder.setTagVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Reports a show (sent only once per card) and a click for the new position, then moves the
     * play marker. playPrev does the same after stepping back.
     */
    override fun playNext(params: BusinessPerfParams?) {
        super.playNext(params)
        val position = ctsViewModel.curPlayingVideoPosInList
        reportCardEvent(position, true, true, "ott-platform.ott-up-new.dimension.all.show")
        reportCardEvent(position, true, false, "ott-platform.ott-up-new.dimension.all.click")
        cardBinder.refreshPlayStates(ctsViewModel.curPlayingVideoPosInList)
    }

    override fun playPrev(params: BusinessPerfParams?) {
        super.playPrev(params)
        val position = ctsViewModel.curPlayingVideoPosInList
        reportCardEvent(position, true, true, "ott-platform.ott-up-new.dimension.all.show")
        reportCardEvent(position, true, false, "ott-platform.ott-up-new.dimension.all.click")
        cardBinder.refreshPlayStates(ctsViewModel.curPlayingVideoPosInList)
    }

    /**
     * Replays the selected season's current card. This happens only when the current item is an
     * AutoPlayCard and the season is cached.
     */
    override fun recoverPrimaryVideo(detailCard: AutoPlayCard?, detailProgress: Pair<Int, Long>?, needRefreshCard: Boolean) {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        if (currentItem !is AutoPlayCard) return
        val season = getSeasonOrNull(leftSelectPos)
        if (season != null) {
            startProgress = -1L
            val item = currentItem as AutoPlayCard
            val sourceCids = detailCard?.autoPlay?.cidList
            val index = detailProgress?.first
            // Reordering needs more than one source cid, a valid progress index, and the current
            // item's first object id equal to the detail card's cardId.
            if (sourceCids != null && sourceCids.size > 1 && index != null && sourceCids.size > index) {
                if (item.autoPlay?.cidList?.first()?.playurlArgs?.objectId == detailCard?.cardId) {
                    val targetId = sourceCids[index].videoId
                    val reordered = ArrayList<Cid>()
                    // Moves the cid whose cid matches the chosen videoId to the front and keeps
                    // the rest in order. Example: [a, b, c] with b chosen becomes [b, a, c].
                    item.autoPlay?.cidList?.forEach { cid ->
                        if (cid.playurlArgs?.cid == targetId) {
                            reordered.add(0, cid)
                        } else {
                            reordered.add(cid)
                        }
                    }
                    item.autoPlay?.cidList = reordered
                }
            }
            // Cleared so playListItemAt treats the card as a new item rather than the one already
            // playing.
            currentItem = null
            playListItemAt(season.groupInnerCurrentIndex, perfParams)
        }
        perfParams.keyEventNode.end()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_first_enter_space", firstEnterSpace)
    }

    /**
     * Views must be bound before anything else, since the assistant and later callbacks use them.
     * The global focus listener is attached through the cover container's tree observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        attachAssistant()
        ctsViewModel.hasMultiPage = true
        coverContainer = view.findViewById(CtsIds.cover_container)
        coverContainer?.viewTreeObserver?.addOnGlobalFocusChangeListener(this)
        activity?.let {
            DetailUpperViewModel.get(it).setUpperId(upperMid.toString())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            firstEnterSpace = it.getBoolean("key_first_enter_space")
        }
    }

    override fun onDestroyView() {
        // The observer is checked to be alive before removal. All four queued runnables are
        // cancelled before the base class tears down the view.
        coverContainer?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalFocusChangeListener(this)
        uiHandler.removeCallbacks(this)
        uiHandler.removeCallbacks(refreshRunnable)
        uiHandler.removeCallbacks(focusRunnable)
        uiHandler.removeCallbacks(refreshTask)
        super.onDestroyView()
    }

    /**
     * The overlay timeout: runs getPrimaryListHideTime after the last restart and hides the cover.
     */
    override fun run() {
        hideUpperOverlay()
    }

    private fun attachAssistant() {
        bindFragment(WeakReference(this))
    }

    /**
     * Moves focus one row down or up in the given list. Example: focused row 3 with DOWN targets
     * row 4. It consumes the key when there is no row above and the follow widget is hidden, or
     * when the target card is already playing or paused. An UP with no laid-out target tries
     * FocusFinder inside the cover container.
     */
    fun moveFocusByKey(keyCode: Int, layoutManager: LinearLayoutManager?): Boolean {
        // Throws if nothing has focus. The key handlers call this only after isLeftFocused or
        // isRightFocused has confirmed focus.
        val focusedPos = layoutManager?.getPosition(activity!!.currentFocus!!) ?: 0
        val nextPos = if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) focusedPos + 1 else focusedPos - 1
        if (nextPos < 0 && followWidget?.visibility != View.VISIBLE) return true
        val nextView = layoutManager?.findViewByPosition(nextPos)
        val cardItem = nextView?.getTag(CtsIds.card_tag) as? AutoPlayCard
        if (currentItem == cardItem && (player.isPlaying() || player.isPaused())) return true
        val recyclerView = if (layoutManager == rightLayoutManager) rightRecyclerView else leftRecyclerView
        if (nextView == null) {
            if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                findNextFocusInGroup(coverContainer, View.FOCUS_UP)?.let {
                    it.requestFocus()
                    return true
                }
            }
            return false
        }
        nextView.requestFocus()
        // Centering is posted so it runs after the focus change has been applied.
        HandlerThreads.post(HandlerThreads.THREAD_UI) {
            scrollToCenter(nextView, recyclerView)
        }
        return true
    }

    /**
     * Searches only inside rootView and needs it to already contain the focused view. Otherwise it
     * logs and returns null.
     */
    private fun findNextFocusInGroup(rootView: ViewGroup?, direction: Int): View? {
        val focused = activity?.currentFocus
        if (rootView?.focusedChild == null) {
            BLog.e("UpCtsFragment2", "unexpected error,focused:$focused,rootView:$rootView")
            return null
        }
        return FocusFinder.getInstance().findNextFocus(rootView, focused, direction)
    }

    /**
     * 获取续播记录
     */
    private fun loadContinuousRecords() {
        BLog.i("UpCtsFragment2", "##获取续播记录======")
        val account = BiliAccount.get(FoundationAlias.getFapp())
        val shouldLoadHistory = startAid <= 0
        val isFromUpperSpace = fromUpperSpace == "1"
        if (account.isLogin) {
            currentAid = startAid

            assistant.loadUpsData(WeakReference(this), "", 0L, 0, isFromUpperSpace, shouldLoadHistory, true)
        } else {
            if (startAid > 0) {
                currentAid = startAid
            } else {
                loadLocalHistory()
            }
            BLog.i("UpCtsFragment2", "##获取本地续播记录=======$currentAid")
            val seasonId = if (startAid <= 0) currentSid else 0L

            assistant.loadUpsData(WeakReference(this), "", seasonId, 0, isFromUpperSpace, shouldLoadHistory, true)
        }
    }

    /**
     * Looks up the local record by upperMid. A missing record resets aid and season to 0, and a
     * present one must hold UpspaceAvDbData or the cast throws.
     */
    private fun loadLocalHistory() {
        val history = UpspaceHistory()
        history.mid = upperMid
        val entity = PlayerHistoryStorage(context).read(history)
        currentAid = if (entity == null) 0L else (entity.data as UpspaceAvDbData).aid
        val seasonId = if (entity == null) 0L else (entity.data as UpspaceAvDbData).sid
        currentSid = seasonId
        sid = seasonId
    }

    fun bindEmptyView(emptyView: TextView?) {}

    /**
     * Increase / decrease pager for a season.
     */
    @Synchronized
    fun updatePager(aid: Int, flag: Boolean) {
        val lineData = seasonMap[getSeasonIdAt(aid)]
        lineData?.let {
            if (flag) {
                it.pager++
            } else {
                it.minPager--
            }
            BLog.i("UpCtsFragment2", "page is+falseit.minPager=${it.minPager}")
        }
    }

    /**
     * The seasonId parameter is an index. True returns pager and false returns minPager, and an
     * uncached season throws through the !!.
     */
    fun getPagerValue(seasonId: Int, pager: Boolean) = seasonMap[getSeasonIdAt(seasonId)].let { lineData ->
        if (pager) lineData!!.pager else lineData!!.minPager
    }

    @Synchronized
    fun selectAndScrollSync(aid: Int, gid: Int) {
        val lineData = seasonMap[getSeasonIdAt(aid)]
        lineData?.let {
            it.groupInnerCurrentIndex += gid
        }
    }

    /**
     * The remote report needs a context, but the local save always runs.
     */
    private fun reportUpperRecord() {
        if (context != null) VideoHistoryReporter.asyncReportPlayUpersRecord(context!!, upperMid, currentAid, currentSid)
        saveHistory(currentAid, upperMid, currentSid)
    }

    /**
     * Scrolls the season list so the selected season sits two row heights from the top, then
     * focuses its holder once it is laid out.
     */
    fun scrollLeftToCurrent() {
        val offsetPx = (rightRecyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.height?.takeIf { it > 0 }
            ?: TvUtils.getDimensionPixelSize(CtsDimens.region_item_height)) * 2
        rightLayoutManager?.scrollToPositionWithOffset(leftSelectPos, offsetPx)
        findHolderAndRun(leftSelectPos, FocusHolderCallback(), rightRecyclerView!!)
    }

    /**
     * Holds the fragment weakly, so a queued run after the fragment is collected does nothing.
     * setPosition and setPerfParams must be called before posting.
     */
    class RefreshTask(private val wrFrg: WeakReference<UpCtsFragment2>) : Runnable {
        private var position = 0
        private var perfParams: BusinessPerfParams? = null

        fun setPerfParams(params: BusinessPerfParams?) {
            perfParams = params
        }

        fun setPosition(index: Int) {
            position = index
        }

        override fun run() {
            val frg = wrFrg.get()
            frg?.playListItemAt(position, perfParams)
            // Playback starts first, and then both lists are made visible again, which undoes the
            // hiding done by loadSeasonContent.
            wrFrg.get()?.showRightAndLeft()
        }
    }

    /**
     * Requests focus only if the holder's view and its children do not already hold it.
     */
    class FocusHolderCallback : ViewHolderCallback {
        override fun handleHolder(vh: RecyclerView.ViewHolder) {
            if (!vh.itemView.hasFocus()) {
                vh.itemView.requestFocus()
            }
        }
    }

    /**
     * Focuses the holder only when requested and when the selected season is cached with a
     * non-negative current index.
     */
    class ScrollFocusCallback(private val requestFocus: Boolean, private val fragment: UpCtsFragment2) : ViewHolderCallback {

        override fun handleHolder(vh: RecyclerView.ViewHolder) {
            if (requestFocus) {
                val lineData = fragment.getSeasonOrNull(fragment.leftSelectPos)
                if (lineData != null && lineData.groupInnerCurrentIndex >= 0 && !vh.itemView.hasFocus()) {
                    vh.itemView.requestFocus()
                }
            }
        }
    }

    /**
     * Finishes updateLeftHolder once the season holder is laid out. It records the holder as
     * leftHolder and applies the selection with the earlier prevLeftHolder, ignoring holders of
     * other types.
     */
    class HolderRestoreCallback(
        private val fragment: UpCtsFragment2,
        private val targetPosition: Int,
        private val direction: Int
    ) : ViewHolderCallback {
        override fun handleHolder(vh: RecyclerView.ViewHolder) {
            val holder = vh as? UpCtsLeftRegionAdapter.LeftRegionViewHolder
            if (holder == null) return
            fragment.leftHolder = holder
            fragment.leftAdapter.updateSelection(holder, fragment.prevLeftHolder, targetPosition, direction)
        }
    }

    companion object
}

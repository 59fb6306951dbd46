/*
 * Shows a titled horizontal row of play cards on a D-pad driven screen, with an optional second
 * row of page-range chips when the list is split into pages. bind loads a ModuleData into
 * moduleData, builds the card adapter with a text or image binder, and shows the chip row only
 * when the data paginates. Left and right keys step through cards via moveFocus, and at either end
 * moveGroupAtEdge swaps in the neighbouring page through switchGroup. Up and down keys move focus
 * between the two rows. Page and play positions are read from moduleData, and the adapters and
 * binders stay null until bind creates them.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityResolver
import com.bilibili.droid.thread.HandlerThreads
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.DisplayUtil
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.ui.item.CardClickController
import com.galrator.tv.yst.video.unite.ui.item.ImagePlayCardBinder
import com.galrator.tv.yst.video.unite.ui.item.IndexHolder
import com.galrator.tv.yst.video.unite.ui.item.ListGroupBinder
import com.galrator.tv.yst.video.unite.ui.item.OnIndexSelectedListener
import com.galrator.tv.yst.video.unite.ui.item.TextPlayCardBinder
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import kotlin.math.max

/**
 * Acts as a CustomFocusRequester so a host can place or clear focus, and as the
 * OnIndexSelectedListener that the chip binder calls back. compactStyle picks the compact layout,
 * turns off key throttling and is the only mode in which scrollToRelatedItem does anything.
 */
open class HorizontalModuleView(
    context: Context, attrs: AttributeSet?, defStyle: Int,
    private val compactStyle: Boolean,
    tabInfoProvider: TabModuleView.TabInfoProvider?
) : LinearLayout(
    context, attrs, defStyle
), CustomFocusRequester, OnIndexSelectedListener {
    protected var tvTitle: TextView? = null

    protected var tabInfoProvider = tabInfoProvider
    protected lateinit var videoList: RecyclerView
    protected lateinit var groupList: RecyclerView
    protected lateinit var videoLM: LinearLayoutManager
    protected lateinit var groupLM: LinearLayoutManager
    protected var videoAdapter: MultiTypeAdapter? = null
    protected var groupAdapter: MultiTypeAdapter? = null
    protected var videoBinder: IndexHolder? = null
    protected var groupBinder: ListGroupBinder? = null
    /**
     * The first element decides show_type on the first exposure report: true gives "3" and false
     * gives "2".
     */
    protected var playCardPair: Pair<kotlin.Boolean, AutoPlayCard?>? = null
    /**
     * Per-view flag that is set by the first exposure report; it is kept apart from the session's
     * own exposureReported flag.
     */
    private var exposed = false
    protected val moduleData = PagedPlayListManager()

    constructor(
        context: Context,
        compactStyle: kotlin.Boolean = false,
        tabInfoProvider: TabModuleView.TabInfoProvider? = null
    ) : this(
        context, null, compactStyle, tabInfoProvider
    )

    constructor(
        context: Context, set: AttributeSet?,
        compactStyle: kotlin.Boolean, tabInfoProvider: TabModuleView.TabInfoProvider?
    ) : this(
        context, set, 0, compactStyle, tabInfoProvider
    )

    init {
        initViews()
    }

    private fun initViews() {
        // The layout is inflated into this view itself, and the open layout property chooses the
        // compact or the normal resource.
        inflate(context, layout, this)
        tvTitle = findViewById(ViewIds.tv_title)
        // The !! means the inflated layout must contain both lists, or construction throws.
        videoList = findViewById(ViewIds.video_rv_list)!!
        groupList = findViewById(ViewIds.group_rv_list)!!
        videoLM = TopLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        videoList.layoutManager = videoLM
        groupLM = TopLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        groupList.layoutManager = groupLM
        groupList.itemAnimator = null
        orientation = VERTICAL
        // If the card list held focus when a scroll began settling but has lost it once the scroll
        // is idle, focus goes back to a card. Passing -1 makes findViewForPosition fall back to
        // the first completely visible card.
        videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var hadFocus = false
            override fun onScrollStateChanged(rv: RecyclerView, state: Int) {
                super.onScrollStateChanged(rv, state)
                when (state) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (hadFocus && !videoList.hasFocus()) {
                            val focusView = findViewForPosition(videoList, -1)
                            focusView?.requestFocus()
                            hadFocus = false
                        }
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        hadFocus = videoList.hasFocus()
                    }
                }
            }
        })
    }

    /**
     * Runs at most once per session, because exposureReported is checked first and set at the end.
     * The list type picks the content code, and only serial lists add collection_id, taken from
     * the first jump of the first card.
     */
    private fun reportExposure(isPendingFlag: Boolean) {
        val session = moduleData.getSession()
        if (session == null || session.exposureReported) return
        val moduleList = session.listData
        val content: String
        val isSerialPage: String
        val seasonId: String?
        if (moduleList?.isEpType() == true) {
            isSerialPage = "0"
            content = "1"
            seasonId = null
        } else if (moduleList?.isUgcSeasonType() == true) {
            content = "3"
            isSerialPage = "0"
            seasonId = null
        } else if (moduleList?.isRecommendType() == true) {
            content = "6"
            isSerialPage = "0"
            seasonId = null
        } else if (moduleList?.isSerialType() == true) {
            val jumps = moduleList.listCards?.get(0)?.jumps
            seasonId = jumps?.get(0)?.jumpId?.toString()
            content = "10"
            isSerialPage = "1"
        } else {
            content = ""
            isSerialPage = "0"
            seasonId = null
        }
        // The checks run in order. For example, a first report with playCardPair (false, card)
        // gives "2". A first report with a null pair matches neither comparison and falls to the
        // pending flag, giving "1" or "0". Every later report uses only the pending flag.
        val isOpenPlayList: String = if (playCardPair?.first == true && !exposed) {
            "3"
        } else if (!exposed && playCardPair?.first == false) {
            "2"
        } else if (isPendingFlag) {
            "1"
        } else {
            "0"
        }
        val data = mutableMapOf(
            "content" to content,
            "show_type" to isOpenPlayList,
            "is_serial_page" to isSerialPage
        )
        if (seasonId != null) data["collection_id"] = seasonId
        NeuronReportHelper.reportExposure("ott-platform.play-control.content.0.show", data)
        session.exposureReported = true
        exposed = true
    }

    /**
     * selectPage returns the cards of the page, or null. A null or empty result leaves the adapter
     * untouched. The binder's index is updated before the refresh, so the rebound items see the
     * new page.
     */
    private fun switchGroup(page: Int, pendingCardPos: Int) {
        val cards: List<AutoPlayCard> = moduleData.selectPage(page) ?: return
        if (cards.isEmpty()) return
        videoBinder?.index = page
        videoAdapter?.items = cards
        videoAdapter?.notifyDataSetChanged()
        var pendingCardPos = pendingCardPos
        // A -1 target means the playing card if this is the page that was loaded for playback,
        // otherwise the first card. For example, moving to page 1 while page 0 is loaded scrolls
        // to position 0.
        if (pendingCardPos == -1) {
            pendingCardPos = if (page == moduleData.getLoadedPageIndex()) {
                moduleData.getPlayIndex()
            } else {
                0
            }
        }
        videoLM.scrollToPositionWithOffset(pendingCardPos, 0)
    }

    /**
     * Only the card list pages. Left from page 2 goes to page 1 and targets position 19. Right
     * from the last range index leaves page equal to newPage, so the method returns without
     * changing anything.
     */
    private fun moveGroupAtEdge(rvList: RecyclerView, direction: Int) {
        if (rvList != videoList) return
        var page = moduleData.getPageIndex()
        var pendingCardPos = 0
        var newPage = page
        if (direction == 0 && page > 0) {
            pendingCardPos = 19
            newPage--
        } else if (direction == 1 && page < moduleData.getPageRanges().lastIndex) {
            newPage++
        }
        if (page == newPage) return
        switchGroup(newPage, pendingCardPos)
        // The chip selection follows moduleData's page index after selectPage, not newPage
        // directly.
        groupBinder?.setSelectedPosition(moduleData.getPageIndex())
        groupLM.scrollToPositionWithOffset(newPage, 0)
        page = pendingCardPos
        // Focus is requested in a posted runnable rather than right away, after the adapter has
        // been given the new page's items. It looks up the target position through the list's
        // current layout manager.
        HandlerThreads.post(0) {
            val videoRV = videoList
            val videoLM = videoRV.layoutManager
            videoLM?.findViewByPosition(page)?.requestFocus()
        }
    }

    /**
     * Restores the row to playback state: the loaded page when paginated, the playing card, and
     * the matching chip. Negative indexes are skipped, so no scroll is made to them.
     */
    override fun clearCustomFocus() {
        if (moduleData.shouldPaginate() && moduleData.getPageIndex() != moduleData.getLoadedPageIndex()) {
            switchGroup(moduleData.getLoadedPageIndex(), -1)
        }
        val cardPos = moduleData.getPlayIndex()
        if (cardPos >= 0) videoLM.scrollToPositionWithOffset(cardPos, 0)
        val pagePos = moduleData.getLoadedPageIndex()
        if (pagePos >= 0) {
            groupBinder?.setSelectedPosition(pagePos)
            groupLM.scrollToPositionWithOffset(pagePos, 0)
        }
    }

    override fun onSelect(page: Int) {
        if (moduleData.getPageIndex() == page) return
        switchGroup(page, -1)
    }

    override fun setFocusLocked(locked: kotlin.Boolean) {
    }

    override fun dispatchKeyEvent(event: KeyEvent?): kotlin.Boolean {
        // In the non-compact style, whenever reduceSpeed returns true the event is consumed before
        // any other key handling.
        if (!compactStyle) {
            if (KeyReduceHelper.reduceSpeed()) {
                return true
            }
        }

        event?.let {
            when (it.keyCode) {
                // Left and right act on ACTION_DOWN and only when one of the two lists is the
                // focused child. The event is consumed so the default focus search does not also
                // run. On the chip row moveGroupAtEdge returns early, so an edge press there
                // changes nothing.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (it.action == KeyEvent.ACTION_DOWN) {
                        val focusedChild = focusedChild
                        if (focusedChild is RecyclerView) {
                            moveFocus(focusedChild, 0)
                            return true
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (it.action == KeyEvent.ACTION_DOWN) {
                        val focusedChild = focusedChild
                        if (focusedChild is RecyclerView) {
                            moveFocus(focusedChild, 1)
                            return true
                        }
                    }
                }

                // Up and down act on ACTION_UP. Their ACTION_DOWN events go to super. An ACTION_UP
                // that does not switch rows returns false without reaching super.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (it.action == KeyEvent.ACTION_UP) {
                        if (groupList.hasFocus()) { // group => video
                            groupBinder?.setSelectedPosition(moduleData.getPageIndex())
                            findViewForPosition(videoList, moduleData.getPlayIndex())?.requestFocus()
                            return true
                        }
                        return false
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (it.action == KeyEvent.ACTION_UP) {
                        if (videoList.hasFocus() && moduleData.shouldPaginate()) { // video => group
                            // -1 is passed to the chip binder before the chip for the current page
                            // is focused. Going back up restores the selection to the page index.
                            groupBinder?.setSelectedPosition(-1)
                            findViewForPosition(groupList, moduleData.getPageIndex())?.requestFocus()
                            return true
                        }
                        return false
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A request that is not automatic lands on the current page's chip when the list paginates;
     * otherwise it lands on the playing card. The pending flag is cleared before reporting, and
     * isForegroundPlay is passed as the report's pending flag.
     */
    override fun requestCustomFocus(isAuto: kotlin.Boolean, isForegroundPlay: kotlin.Boolean) {
        val focusView = if (!isAuto && moduleData.shouldPaginate()) {
            findViewForPosition(groupList, moduleData.getPageIndex())
        } else {
            findViewForPosition(videoList, moduleData.getPlayIndex())
        }
        focusView?.requestFocus()
        PlaybackFlags.setPendingFlag(false)
        reportExposure(isForegroundPlay)
    }

    /**
     * Returns the view at pos, scrolling to it if it is laid out but not fully visible. For
     * example, with 0..3 fully visible and pos 5 laid out, it scrolls to 5 and returns that view.
     * A negative or unlaid pos falls back to the first completely visible item. If none is fully
     * visible, that position is NO_POSITION and the result is null.
     */
    protected fun findViewForPosition(rvList: RecyclerView, pos: Int): View? {
        val layoutManager = rvList.layoutManager
        var targetView: View? = if (pos >= 0 && layoutManager != null) layoutManager.findViewByPosition(pos) else null
        if (layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (targetView != null) {
                val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                val outsideVisibleRange = !(pos in firstVisible..lastVisible)
                if (outsideVisibleRange) layoutManager.scrollToPosition(pos)
            } else {
                targetView = layoutManager.findViewByPosition(firstVisible)
            }
        }
        return targetView
    }

    open val layout: Int
        get() = if (compactStyle) LayoutIds.horizontal_module_compact else LayoutIds.horizontal_module

    // direction: 0 = left, 1 = right
    protected fun moveFocus(rvList: RecyclerView, direction: Int) {
        // Only a focused child with a layout manager can move. A middle position smooth-scrolls
        // one step, while position 0 going left or the last item going right hands off to
        // moveGroupAtEdge.
        val focusedChild = rvList.focusedChild
        val layoutManager = rvList.layoutManager
        if (focusedChild == null || layoutManager == null) return
        val pos = layoutManager.getPosition(focusedChild)
        when (direction) {
            0 -> {
                if (pos > 0) {
                    layoutManager.smoothScrollToPosition(rvList, null, pos - 1)
                } else {
                    moveGroupAtEdge(rvList, direction)
                }
            }

            1 -> {
                if (pos < layoutManager.itemCount - 1) {
                    layoutManager.smoothScrollToPosition(rvList, null, pos + 1)
                } else {
                    moveGroupAtEdge(rvList, direction)
                }
            }
        }
    }

    /**
     * Works only in compact style, for list type 9, and when the tab's ep type differs from it. It
     * finds the first card whose first cid has related equal to the tab's ep id. With no match, -1
     * is stored as the index in the page and the list scrolls to 0.
     */
    fun scrollToRelatedItem() {
        if (!compactStyle) return
        val moduleList = moduleData.getSession() ?: return
        val listType = moduleList.listData?.listType ?: return

        if (listType != 9) return
        if (tabInfoProvider?.getEpType() == listType) return
        val epId = tabInfoProvider?.getEpId() ?: return
        var selectedPos = -1
        val currentCards: List<AutoPlayCard> = moduleData.getCurrentCards()
        for (i in currentCards.indices) {
            val cid = currentCards[i].autoPlay?.cidList?.firstOrNull()
            if (cid != null && epId == cid.related) {
                selectedPos = i
                break
            }
        }
        moduleData.setIndexInPage(selectedPos)
        videoLM.scrollToPositionWithOffset(max(selectedPos, 0), 0)
    }

    open fun bind(
        moduleList: SealedBase?, playCardPair: Pair<kotlin.Boolean, AutoPlayCard?>,
        tabInfoProvider: TabModuleView.TabInfoProvider?, play: Play,
    ) {
        // Any other SealedBase subtype is ignored, leaving the previous binding in place.
        if (moduleList !is ModuleData) return
        moduleData.bindSession(moduleList)
        this.playCardPair = playCardPair
        tvTitle?.text = moduleData.getListTitle()
        val videoAdapter = MultiTypeAdapter()
        videoAdapter.items = moduleData.getCurrentCards()
        val clickController = CardClickController(moduleList)
        // The new-style restriction is applied only when the hosting activity implements
        // IPlayerStyleController.
        val playerStyleController = ActivityResolver.findActivity(context)
        if (playerStyleController is IPlayerStyleController) {
            clickController.setForbidNewStyle(playerStyleController.forbidNewStyle())
        }
        // Each binder class serves both as the item delegate and as the IndexHolder that tracks
        // the page. Episode lists use the text binder and other lists use the image binder.
        val binder: ItemViewDelegate<AutoPlayCard, *>
        val index: IndexHolder
        if (moduleData.isEpisodeList()) {
            // 剧集列表
            binder = TextPlayCardBinder(
                moduleData.getCurrentCard(), clickController, true, compactStyle,
                moduleData.getListType(), this.tabInfoProvider
            )
            index = binder
        } else {
            binder = ImagePlayCardBinder(
                moduleData.getCurrentCard(), clickController,
                moduleData.getListType(), this.tabInfoProvider, 0
            )
            index = binder
        }
        videoAdapter.register(AutoPlayCard::class.java, binder)
        videoList.adapter = videoAdapter
        this.videoAdapter = videoAdapter
        val cardPos = moduleData.getPlayIndex()
        if (cardPos >= 0) videoLM.scrollToPositionWithOffset(cardPos, 0)
        else videoLM.scrollToPositionWithOffset(0, 0)
        // videoBinder is assigned only when paginating, so switchGroup updates the card binder's
        // page index only in that case.
        if (moduleData.shouldPaginate()) {
            groupList.visibility = VISIBLE
            val pagePos = moduleData.getPageIndex()
            index.index = pagePos
            videoBinder = index
            val groupAdapter = MultiTypeAdapter()
            groupAdapter.items = moduleData.getPageRanges()
            val groupBinder = ListGroupBinder(pagePos, this, compactStyle)
            groupAdapter.register(String::class.java, groupBinder)
            groupList.adapter = groupAdapter
            this.groupAdapter = groupAdapter
            this.groupBinder = groupBinder
            groupLM.scrollToPositionWithOffset(pagePos, 0)
        } else {
            // Without pages the chip row is hidden and its adapter and binder are cleared, so
            // later safe calls on groupBinder do nothing.
            groupList.visibility = GONE
            videoBinder = null
            groupList.adapter = null
            groupAdapter = null
            groupBinder = null
        }
    }

    /**
     * The height passed on is UNSPECIFIED, with the screen height as its size, so the row measures
     * to its content instead of to the parent's height limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(DisplayUtil.getDisplayMetrics().heightPixels, MeasureSpec.UNSPECIFIED)
        )
    }

    companion object
}

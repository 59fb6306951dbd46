/*
 * Shows one tab of search results as a 12-span D-pad grid, loads its pages through a
 * SearchRepository, and reports changes back to the parent SearchResultHostFragment. onViewCreated
 * sets up the grid: span sizes and spacing come from each card's searchType, a scroll listener
 * loads the next page near the end, and focus and key handlers move focus between rows by hand.
 * initLoader registers this fragment as the repository's child listener, and onResume starts the
 * first request once while autoLoad is set. The repository then calls back into refreshUi,
 * appendCards, appendChildCards and loadMore. refreshUi keeps the newest list in pendingModels,
 * tags each card with partition and module positions, and submits it to the adapter only while the
 * host tab is selected. insertIndex, secondaryInsertIndex and ugcIndex are shared with the key
 * handler, which uses them as focus targets.
 */
package com.galrator.tv.yst.ui.search.my

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.ImageLoaderPauseOnScrollListener
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.cts.IPrimaryUpdater
import com.galrator.tv.yst.cts.PrimaryLoadListener
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.my.repo.LoadState
import com.galrator.tv.yst.ui.search.my.repo.Params
import com.galrator.tv.yst.ui.search.my.repo.SearchRepository
import com.galrator.tv.yst.ui.search.my.repo.SearchResultExtra
import com.galrator.tv.yst.ui.search.results.FilterItem
import com.galrator.tv.yst.ui.search.results.ResultAdapter
import com.galrator.tv.yst.widget.FocusListener
import com.galrator.tv.yst.widget.TvRecyclerView
import java.lang.ref.WeakReference

/**
 * A search-result page that is also the repository's ChildSearchListener and a
 * PrimaryLoadListener. Global focus changes reach it through focusChangeRelay, which holds only a
 * weak reference to it, rather than through this class directly.
 */
class SearchResultChildFragment : BaseFragment(),
    ViewTreeObserver.OnGlobalFocusChangeListener,
    SearchRepository.ChildSearchListener,
    PrimaryLoadListener {
    /**
     * Created in onViewCreated with stable ids; getCards reads its items and falls back to an
     * empty list while it is null.
     */
    var resultAdapter: ResultAdapter? = null
        private set

    /**
     * Has 12 spans. With the span sizes set below, tv_user cards fit six to a row, 3-span cards
     * fit four to a row, and every other card fills a whole row.
     */
    var gridLayoutManager: GridLayoutManager? = null
        private set

    var resultView: TvRecyclerView? = null
        private set

    private var title: String? = null

    /**
     * Applied as left, top and right padding of the grid in onViewCreated; the bottom padding is
     * 0.
     */
    private val horizontalPadding = TvUtils.getDimensionPixelSize(R.dimen.px_81)
    private val topPadding = TvUtils.getDimensionPixelSize(R.dimen.px_32)


    /**
     * Spacing values read only by the item decoration in onViewCreated.
     */
    private val gapPageTitleLarge = TvUtils.getDimensionPixelSize(R.dimen.px_48)
    private val gapItemLarge = TvUtils.getDimensionPixelSize(R.dimen.px_57)

    private val gapPageTitleSmall = TvUtils.getDimensionPixelSize(R.dimen.px_30)
    private val gapBottomSmall = TvUtils.getDimensionPixelSize(R.dimen.px_20)
    private val gapExpand = TvUtils.getDimensionPixelSize(R.dimen.px_34)

    private val itemGapSmall = TvUtils.getDimensionPixelSize(R.dimen.px_9)
    private val itemGap = TvUtils.getDimensionPixelSize(R.dimen.px_18)

    /**
     * Returned unchanged by getPrimaryPosition; it starts at -1 and this file never assigns it.
     */
    var pgcIndex = -1
    /**
     * Splice point used by appendChildCards and the first target the DOWN-key handler checks. The
     * delayed runnable in submitItems sets it back to -1 once no pgc pages remain.
     */
    var insertIndex = -1
    var ugcIndex = -1
    /**
     * Only setInsertIndexFor with primary = false writes this. The DOWN-key handler looks at it
     * only while insertIndex is -1.
     */
    var secondaryInsertIndex = -1
        private set
    /**
     * Its callbacks, including pendingRunnable, are removed in onDestroyView.
     */
    val handler = Handler()
    private var pendingRunnable: Runnable? = null
    /**
     * Passed as-is to every loadNextPage call; this file never changes it.
     */
    var pageNumber = -1
    /**
     * Read from the arguments on each access. A missing value gives "", which maps to partition 1
     * and makes canLoadMore return false.
     */
    val searchType2: String
        get() = arguments?.getString("search_type") ?: ""
    /**
     * True means the next onResume sends the first-page request. It is cleared right after that
     * request and set again in onDestroyView.
     */
    private var autoLoad = true
    private var searchLoader: SearchRepository? = null
    var resultExtra: SearchResultExtra? = null

    /**
     * Filled by appendCards, which replaces any earlier batch. loadExtraThenScroll consumes it and
     * then clears it.
     */
    private val pendingExtraList = ArrayList<AutoPlayCard>()
    /**
     * The latest list given to refreshUi that has not reached the adapter yet. It stays set when
     * refreshUi returns early, so refreshPendingModels can submit it later.
     */
    private var pendingModels: List<AutoPlayCard>? = null
    /**
     * Any unknown type falls back to 1, the same value as all_tv.
     */
    private val partitionId: Int
        get() = when (searchType2) {
            "tv_pgc" -> 3
            "tv_user" -> 2
            "all_tv" -> 1
            "tv_ugc" -> 4
            else -> 1
        }
    /**
     * Added to the view's tree observer in onResume and removed in onPause, so only a resumed page
     * reacts to focus changes.
     */
    private val focusChangeRelay =
        SearchChildFocusListener(
            WeakReference<SearchResultChildFragment>(this)
        )

    /**
     * Sort filters; defaultSortOrder sends the order of the first selected entry. It starts with
     * exactly the first entry selected.
     */
    val tabs: MutableList<FilterItem> = mutableListOf(
        FilterItem("默认排序", true, "default"),
        FilterItem("新发布", false, "pubtime"),
        FilterItem("播放多", false, "view")
    )
    /**
     * Looked up in reverse by value with indexOfValue, so a module name gives its numeric
     * modular_id.
     */
    private val modularNames: SparseArray<String> by lazy {
        SparseArray<String>().apply {
            put(1, "影视")
            put(2, "视频")
            put(3, "TA的作品")
        }
    }

    /**
     * Used in reverse by assignModularInfo: a header's module_type int is matched against these
     * values to find a name.
     */
    private val moduleTypeIds: Map<String, Int> = mapOf(
        "影视" to 2,
        "视频" to 3,
        "TA的作品" to 6
    )
    /**
     * If no tab is selected, for example after setSelectedFilterIndex with an out-of-range index,
     * the order falls back to "default".
     */
    private val defaultSortOrder: String
        get() = tabs.filter { it.isSelected }.let {
            it.firstOrNull()?.order ?: "default"
        }

    /**
     * Turns off clipping on both the inflated root and the container, so children can draw outside
     * their parent's bounds.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search_child_result, container, false)
        (view as? ViewGroup)?.apply {
            clipToPadding = false
            clipChildren = false
        }
        (container as? FrameLayout)?.apply {
            clipChildren = false
            clipToPadding = false
        }
        return view
    }

    /**
     * Writes auto_load back as true in the arguments and the field, so a view rebuilt from the
     * same arguments requests its first page again. This includes all_tv pages, which start with
     * auto_load false.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        arguments?.putBoolean("auto_load", true)
        autoLoad = true
    }

    /**
     * Builds the grid, its spacing, paging and focus handling, then attaches the adapter.
     * initLoader runs last, so the repository is created only after the adapter exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultView = view.findViewById(R.id.result_container)

        // With no arguments this becomes false, so no first request is sent.
        autoLoad = arguments?.getBoolean("auto_load") ?: false

        // Returning the focused view at the first item on UP, or at the last item on DOWN, keeps
        // focus inside the grid. Example: with 30 items, DOWN at position 29 stays put.
        gridLayoutManager = object : GridLayoutManager(activity, 12) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                // A view nested in a card (a filter chip) takes the position of the card that holds it.
                val current = getPosition(findContainingItemView(focused) ?: focused)
                when (direction) {
                    View.FOCUS_UP -> {
                        if (current <= 0) {
                            return focused
                        }
                    }

                    View.FOCUS_DOWN -> {
                        if (current >= itemCount - 1) {
                            return focused
                        }
                    }
                }
                return super.onInterceptFocusSearch(focused, direction)
            }
        }.apply {
            // A missing adapter, an out-of-range position or any exception all give a full-width
            // span of 12.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        val list = resultAdapter?.getItems() ?: return 12
                        if (position < 0 || position >= list.size) {
                            return 12
                        }
                        return when (list[position].searchType) {
                            "tv_user" -> 2
                            "tv_top_upper",
                            "tv_pgc",
                            "tv_ugc",
                            "tv_top_upper_inner_ugc",
                            "tv_top_ugc" -> 3

                            else -> 12
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return 12
                    }
                }
            }
        }

        resultView?.layoutManager = gridLayoutManager

        // Every item starts with empty offsets, so only the sides set for its card type get
        // spacing.
        resultView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.setEmpty()
                // A position with no card gives a null type and falls into the else branch, which
                // adds only the bottom gap.
                val itemCard = resultAdapter?.getItem(parent.getChildAdapterPosition(view))
                            when (itemCard?.searchType) {
                                "search_type_ta_jump" -> {
                                    outRect.bottom = gapExpand
                                    outRect.left = 0
                                    outRect.right = 0
                                }

                                "tv_user" -> {
                                    // In the six-column user rows, the outer side of the first and
                                    // last columns gets the small gap and inner sides get the full
                                    // gap.
                                    if (SearchMyGridHelper.Companion.isFirstColumn(view)) {
                                        outRect.left = itemGapSmall
                                        outRect.right = itemGap
                                    } else if (SearchMyGridHelper.Companion.isLastColumn(view)) {
                                        outRect.right = itemGapSmall
                                        outRect.left = itemGap
                                    } else {
                                        outRect.left = itemGap
                                        outRect.right = itemGap
                                    }
                                    outRect.bottom = gapItemLarge
                                }

                                "page_title" -> {
                                    // A page title that carries the sort filter row gets
                                    // gapBottomSmall below it instead of gapPageTitleSmall.
                                    if (itemCard?.showFilterView == true) {
                                        outRect.bottom = gapBottomSmall
                                    } else {
                                        outRect.bottom = gapPageTitleSmall
                                    }
                                }

                                "expand_btn",
                                "expand_btn_upper" -> {
                                    outRect.bottom = gapExpand
                                }

                                "tv_pgc",
                                "tv_ugc",
                                "tv_top_upper_inner_ugc",
                                "tv_top_ugc" -> {
                                    // In four-column rows only the inner side of the edge columns
                                    // gets a gap; the middle columns get no horizontal offset.
                                    if (SearchMyGridHelper.Companion.isFirstColumn(view)) {
                                        outRect.right = itemGapSmall
                                    } else if (SearchMyGridHelper.Companion.isLastColumn(view)) {
                                        outRect.left = itemGapSmall
                                    }
                                    outRect.bottom = gapPageTitleLarge
                                }

                                else -> {
                                    outRect.bottom = gapItemLarge
                                }
                            }
            }
        })

        val childType = searchType2
        val keyword = arguments?.getString("keyword") ?: ""
        val reportType = arguments?.getString("report_type") ?: ""
        val hotFrom = arguments?.getString("hot_from") ?: ""
        title = arguments?.getString("title") ?: ""

        // Loads the next page when a scroll state change finds the last visible item within 20 of
        // the end. Example: itemCount 60 and last visible 39 gives 39 + 20 = 59 ≥ 59, so a load
        // starts, provided more items exist than are attached.
        resultView?.addOnScrollListener(object : ImageLoaderPauseOnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                searchLoader?.let { searchLoader ->
                    val searchType2 = childType
                    // Skipped while pageInfo says the loader has reached the last page or while a
                    // request is in flight.
                    if (canLoadMore()) {
                        if (!searchLoader.isLoading && resultAdapter != null) {
                            var lastVisibleItem = gridLayoutManager?.findLastVisibleItemPosition() ?: 0
                            val childCount = gridLayoutManager?.childCount ?: 0
                            val lastCount = gridLayoutManager?.itemCount ?: 0
                            if (childCount > 0) {
                                if (lastVisibleItem + 1 * 20 >= lastCount - 1) {
                                    if (lastCount > childCount) {
                                        searchLoader.loadNextPage(
                                            defaultSortOrder,
                                            searchType2,
                                            keyword,
                                            reportType,
                                            hotFrom,
                                            pageNumber
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // Receives this fragment only through a weak reference.
        resultAdapter = ResultAdapter(WeakReference(this)).apply { setHasStableIds(true) }

        // On a failed DOWN move from a 3-span card, this checks that the next row has an item
        // before moving focus by hand. Example: a card at position 5 in column 1 (span index 3)
        // gives expandIndex 4 - 1 = 3, so position 8 must be below itemCount.
        resultView?.setFoucusListener(object : FocusListener {
            override fun onFocusFailed(v: View, direction: Int) {
                if (direction == View.FOCUS_DOWN) {
                    val focusPosition=resultView?.findContainingViewHolder(v)?.bindingAdapterPosition?: -1
                    val itemCount=resultAdapter?.getItems()?.size?: -1
                    if(focusPosition == -1||itemCount<=0) return
                    val spanCount = 12
                    val spanIndex =  gridLayoutManager?.spanSizeLookup?.getSpanIndex(focusPosition,spanCount)?: -1
                    val rowsRest=4
                    val expandIndex=rowsRest- spanIndex/3
                    if((focusPosition+expandIndex)<itemCount) {
                        SearchMyGridHelper.Companion.scrollToCenter(v, resultView!!)
                        val next = FocusFinder.getInstance().findNextFocus(resultView!!, v, View.FOCUS_DOWN)
                        if (next != null) {
                            SearchMyGridHelper.Companion.scrollToCenter(next, resultView!!)
                            next.requestFocus()
                        }
                    }
                }
            }
        })

        // On a failed UP or DOWN move, this centres the current card, asks FocusFinder for the
        // next view in that direction, and centres and focuses it if one exists.
        resultView?.setFoucusListener(object : FocusListener {
            override fun onFocusFailed(v: View, direction: Int) {
                if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                    resultView?.let {
                        SearchMyGridHelper.Companion.scrollToCenter(v, it)
                        val next = FocusFinder.getInstance().findNextFocus(it, v, direction)
                        if (next != null) {
                            SearchMyGridHelper.Companion.scrollToCenter(next, it)
                            ViewUtils.requestFocus(next)
                        }
                    }
                }
            }
        })

        // Returns 1 in the cases handled below and 3 for every other key; what each code means is
        // up to TvRecyclerView.
        resultView?.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
            override fun onIntercept(event: KeyEvent, container: TvRecyclerView, current: View): Int {
                val key = event.keyCode
                val currentFocusPosition =resultView?.findContainingViewHolder(current)?.bindingAdapterPosition?: -1
                when (key) {
                    // RIGHT returns 1 when FocusFinder's right-hand target lies in a different
                    // span group (row) than the current card, for example from the last card of a
                    // row.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (currentFocusPosition != -1) {
                            val spanCount = 12
                            val spanIndex = gridLayoutManager?.spanSizeLookup?.getSpanGroupIndex(currentFocusPosition, spanCount) ?: -1
                            val nextFocus = FocusFinder.getInstance().findNextFocus(resultView, current, View.FOCUS_RIGHT)
                            if (nextFocus != null) {
                                val nextFocusPosition = resultView?.findContainingViewHolder(nextFocus)?.bindingAdapterPosition ?: -1
                                if (nextFocusPosition != -1) {
                                    val nextFocusSpanIndex =
                                        gridLayoutManager?.spanSizeLookup?.getSpanGroupIndex(nextFocusPosition, spanCount) ?: -1
                                    if (spanIndex != -1 && nextFocusSpanIndex != -1 && spanIndex != nextFocusSpanIndex){
                                        return 1
                                    }
                                }
                            }
                        }
                    }
                    // Only the first index that is set is tried, in the order insertIndex,
                    // secondaryInsertIndex, ugcIndex. When that index is not in the next row, this
                    // falls through to 3.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (currentFocusPosition != -1&&insertIndex!=-1) {
                            if(focusAcrossSpanGroup(currentFocusPosition,insertIndex)) {
                                return 1
                            }
                        }else if (currentFocusPosition != -1&&secondaryInsertIndex!=-1) {
                            if(focusAcrossSpanGroup(currentFocusPosition,secondaryInsertIndex)) {
                                return 1
                            }
                        }else if (currentFocusPosition != -1&&ugcIndex!=-1) {
                            if(focusAcrossSpanGroup(currentFocusPosition,ugcIndex)) {
                                return 1
                            }
                        }
                    }
                    // UP from an insert point moves focus to the card just before it. For
                    // insertIndex, 1 is returned even when that card is not laid out.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (currentFocusPosition != -1 && currentFocusPosition == insertIndex) {
                            focusPreviousItem(insertIndex)
                            return 1
                        }
                        else if (currentFocusPosition != -1 && currentFocusPosition == secondaryInsertIndex) {
                            if(focusPreviousItem(secondaryInsertIndex)) {
                                return 1
                            }
                        }
                        else if (currentFocusPosition != -1 && currentFocusPosition == ugcIndex) {
                            if(focusPreviousItem(ugcIndex)) {
                                return 1
                            }
                        }
                    }
                }
                return 3
            }
        }
        resultView?.setPadding(horizontalPadding, topPadding, horizontalPadding, 0)
        resultView?.adapter = resultAdapter
        initLoader()
    }

    /**
     * Acts only when the target sits in the row directly below the source and its view holder is
     * laid out. Focus is requested at once, and the centring scroll is posted so it runs after
     * that.
     */
    private fun focusAcrossSpanGroup(itemPosition: Int,targetPosition:Int): Boolean {
        gridLayoutManager?.let { layoutManager ->
            val sourceSpanGroupIndex = layoutManager.spanSizeLookup?.getSpanGroupIndex(itemPosition, layoutManager.spanCount) ?: -1
            val targetSpanGroupIndex = layoutManager.spanSizeLookup?.getSpanGroupIndex(targetPosition, layoutManager.spanCount) ?: -1
            if (sourceSpanGroupIndex == targetSpanGroupIndex - 1) {
                val holder = resultView?.findViewHolderForAdapterPosition(targetPosition)
                val targetView = holder?.itemView
                if (targetView != null) {
                    targetView.post {
                        SearchMyGridHelper.Companion.scrollToCenter(targetView, resultView!!)
                    }
                    targetView.requestFocus()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Position 0 looks up -1, finds no holder and returns false, as it does for any card that is
     * not laid out.
     */
    private fun focusPreviousItem(position: Int): Boolean {
        val holder = resultView?.findViewHolderForAdapterPosition(position-1)
        val target = holder?.itemView
        if (target != null) {
            target.post {
                SearchMyGridHelper.Companion.scrollToCenter(target, resultView!!)
            }
            target.requestFocus()
            return true
        }
        return false
    }

    /**
     * True while the page count in pageInfo for this tab's type is above the loader's pageNum.
     * Example: 5 pages with pageNum 3 gives true; a null pageInfo gives false.
     */
    private fun canLoadMore(): Boolean {
        return when(searchType2) {
            "all_tv",
            "tv_ugc" ->(pageInfo?.infoUgc?.pages ?: 0) > (searchLoader?.pageNum ?:0)
            "tv_pgc" ->(pageInfo?.infoPgc?.pages ?: 0) > (searchLoader?.pageNum ?:0)
            "tv_user" ->(pageInfo?.infoUpper?.pages ?: 0) > (searchLoader?.pageNum ?:0)
            else -> false
        }
    }

    /**
     * Looks only at pgc pages against the loader's pgcPageNum, whatever this tab's type is.
     */
    private fun hasMorePages(): Boolean {
        val maxNumber = pageInfo?.infoPgc?.pages ?: 0
        val loaderCount = searchLoader?.pgcPageNum ?: 0
        return loaderCount < maxNumber
    }

    /**
     * With no activity attached, searchLoader stays null and every later load call is skipped by
     * the safe calls.
     */
    private fun initLoader(){
        activity?.let {
            searchLoader = SearchRepository(it).also {loader ->
                loader.setChildListener(this)
            }
        }
    }

    /**
     * all_tv uses loadFirstPage with false for its last argument; every other type goes through
     * searchWithText. Both use the current default sort order.
     */
    private fun requestFirstPage(){
        if (autoLoad) {
            searchLoader?.let {loader ->
                val keyword = arguments?.getString("keyword") ?: ""
                val reportType = arguments?.getString("report_type") ?: ""
                val hotFrom = arguments?.getString("hot_from") ?: ""
                if(searchType2 != "all_tv") {
                    loader.searchWithText(defaultSortOrder,searchType2, keyword, reportType, hotFrom)
                }else{
                    loader.loadFirstPage(defaultSortOrder,searchType2, keyword, reportType, hotFrom, false)
                }
            }
        }
    }

    /**
     * Sends the first request at most once per view. The focus relay is registered on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (autoLoad) {
            requestFirstPage()
            autoLoad = false
        }
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusChangeRelay)
    }

    override fun onPause() {
        super.onPause()
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeRelay)
    }

    /**
     * Splices the new cards in at insertIndex, which must lie within 0..size of the current list.
     * targetIndex is copied first because the delayed runnable in submitItems can reset
     * insertIndex to -1. The scroll and the focus request are then posted 50 ms apart, so the
     * holder exists before it is focused.
     */
    override fun appendChildCards(extraPGCList: List<AutoPlayCard>) {
        if (SearchMyGridHelper.isFragmentAlive(this)) return
        if (insertIndex != -1) {
            val fullList = ArrayList<AutoPlayCard>().apply {
                addAll(getCards())
                addAll(insertIndex, extraPGCList)
            }

            val targetIndex = insertIndex
            submitItems(fullList)

            HandlerThreads.getHandler(0).postDelayed({
                gridLayoutManager?.scrollToPositionWithOffset(targetIndex, 200)
                HandlerThreads.getHandler(0).postDelayed({
                    val targetHolder = resultView?.findViewHolderForAdapterPosition(targetIndex)
                    targetHolder?.itemView?.requestFocus()
                }, 50)
            }, 50)
        }
    }

    /**
     * A failed launch is only logged. The host's subtitle is still saved as a recent query either
     * way.
     */
    fun openUrl(url: String) {
        try{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("test","error ${e.cause}")
        }
        var activity = parentFragment as? SearchResultHostFragment
        if (activity != null) {
            activity.getSubtitle()?.let {
                (getActivity() as? SearchActivity)?.saveRecentQuery2(it)
            }
        }
    }

    /**
     * Submits the list and waits for the adapter to finish. If no pgc pages remain, it schedules a
     * rebuild 200 ms later that drops every expand_btn card and sets insertIndex to -1.
     * onDestroyView cancels this rebuild.
     */
    private fun submitItems(list: List<AutoPlayCard>) {
        refreshUi(list) {
            if (!hasMorePages()) {
                pendingRunnable = Runnable {
                    val finalList = ArrayList<AutoPlayCard>().apply {
                        addAll(getCards())
                        removeAll { it.searchType == "expand_btn" }
                    }
                    insertIndex = -1
                    refreshUi(finalList)
                }
                handler.postDelayed(pendingRunnable!!, 200)
            }
        }
    }

    fun setInsertIndexFor(index: Int, primary: Boolean) {
        if (primary) {
            insertIndex = index
        } else {
            secondaryInsertIndex = index
        }
    }

    /**
     * Only stores the value; nothing in this file reads resultExtra.
     */
    fun updateResultExtra(extra: SearchResultExtra?) {
        resultExtra = extra
    }

    override fun getPrimaryPosition(): Int = pgcIndex

    /**
     * Both lookups defer to the host fragment; a different parent gives 0 here and "" in
     * getSearchId.
     */
    override fun getListPosition(): Int {
        if (!SearchMyGridHelper.isFragmentAlive(this)) return 0
        return (parentFragment as? SearchResultHostFragment)?.getListPosition() ?: 0
    }

    override fun getSearchId(): String? {
        if (!SearchMyGridHelper.isFragmentAlive(this)) return null
        return (parentFragment as? SearchResultHostFragment)?.getSearchId() ?: ""
    }

    override fun setBackground(url: String?) {}

    /**
     * Starts a new first page with the given order, not defaultSortOrder. It leaves tabs
     * unchanged.
     */
    fun requestOrderChange(order: String) {
        val reportParams =buildReportParams()
        val type = reportParams.pageSearchType
        val keyword = reportParams.keyword
        val reportType = reportParams.reportType
        val hotFrom = reportParams.hotFrom
        searchLoader?.searchFirstPage(order, keyword, reportType, hotFrom, type)
    }

    /**
     * Asks the host for its expand button first. With append set, cached extra cards are spliced
     * in at index, scrolled to and focused after two 50 ms steps, and the cache is cleared. With
     * no cache, the next pgc page is requested while one remains.
     */
    fun loadExtraThenScroll(append: Boolean, index: Int) {
        if (SearchMyGridHelper.isFragmentAlive(this)) return

        (parentFragment as? SearchResultHostFragment)?.requestExpandButton()

        if (append) {
            if (pendingExtraList.isNotEmpty()) {
                val fullList = ArrayList<AutoPlayCard>().apply {
                    addAll(getCards())
                    addAll(index, pendingExtraList)
                }
                submitItems(fullList)

                HandlerThreads.getHandler(0).postDelayed({
                    gridLayoutManager?.scrollToPositionWithOffset(index, 200)
                    HandlerThreads.getHandler(0).postDelayed({
                        val targetHolder = resultView?.findViewHolderForAdapterPosition(index)
                        targetHolder?.itemView?.requestFocus()
                    }, 50)
                }, 50)
                pendingExtraList.clear()
            } else if (hasMorePages()) {
                val reportParams =buildReportParams()
                val type = reportParams.pageSearchType
                val keyword = reportParams.keyword
                val reportType = reportParams.reportType
                val hotFrom = reportParams.hotFrom
                searchLoader?.loadPgcPage(defaultSortOrder,keyword, reportType, hotFrom, type)
            }
        }
    }

    /**
     * Uses the same checks as the scroll listener, minus the distance-to-end threshold.
     */
    override fun loadMore() {
        if (SearchMyGridHelper.isFragmentAlive(this)) return
        val type = searchType2
        val keyword = arguments?.getString("keyword") ?: ""
        val reportType = arguments?.getString("report_type") ?: ""
        val hotFrom = arguments?.getString("hot_from") ?: ""
        val loader = searchLoader
        if (loader != null && canLoadMore() && !loader.isLoading && resultAdapter != null) {
            loader.loadNextPage(defaultSortOrder, type, keyword, reportType, hotFrom, pageNumber)
        }
    }

    /**
     * Gathers this tab's type, keyword, report type and hot-from values from the arguments, with
     * "" for any that are missing.
     */
    private fun buildReportParams(): Params {
        val fragmentType = searchType2
        val keyword = arguments?.getString("keyword") ?: ""
        val reportType = arguments?.getString("report_type") ?: ""
        val hotFrom = arguments?.getString("hot_from") ?: ""
        return Params(fragmentType, keyword, reportType, hotFrom)
    }

    /**
     * This only matters for all_tv with a banner URL. The banner shows while the focused card
     * needs a scroll. A failed lookup hides it.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val parentFragment = parentFragment as? SearchResultHostFragment ?: return
        val bannerUrl = parentFragment.bgUrl
        if (bannerUrl.isNullOrEmpty() || newFocus == null) return

        when (searchType2) {
            "all_tv" -> {
                // Focus outside this grid, such as on the host's own views, leaves the banner
                // visibility unchanged.
                if (resultView?.findContainingViewHolder(newFocus) == null) return

                val position = resultView?.findContainingViewHolder(newFocus)?.layoutPosition ?: -1

                val needsScrollUp = position >= 0 && SearchMyGridHelper.Companion.isScrollNeeded(
                    position,
                    gridLayoutManager,
                    resultView,
                    parentFragment.getCards()
                )
                parentFragment.setBgVisibility(if (needsScrollUp) View.VISIBLE else View.GONE)
            }
        }
    }

    /**
     * Unlike onGlobalFocusChanged, this uses the adapter position and this page's own cards.
     */
    fun isFocusScrollNeeded(focusedView: View): Boolean {
        val position = resultView?.findContainingViewHolder(focusedView)?.bindingAdapterPosition ?: -1
        if (position == -1) return false
        return SearchMyGridHelper.Companion.isScrollNeeded(position, gridLayoutManager, resultView, getCards())
    }

    /**
     * Each call replaces the cached batch instead of adding to it.
     */
    override fun appendCards(extraPGCList: List<AutoPlayCard>) {
        if (SearchMyGridHelper.isFragmentAlive(this)) return
        pendingExtraList.clear()
        pendingExtraList.addAll(extraPGCList)
    }

    /**
     * Submits a list that refreshUi held back, with no completion callback, and clears it so it is
     * applied only once.
     */
    fun refreshPendingModels() {
        pendingModels?.let {
            assignModularInfo(it)
            resultAdapter?.submitList(it)
            pendingModels = null
        }
    }

    /**
     * Gives each card the tab's partition, a 1-based groupPosition for the module header at or
     * before it, and a childPosition counted from that header. Example: [title, a, b, title, c]
     * has headers at 0 and 3, so a gets group 1, child 1 and c gets group 2, child 1. Each header
     * gets child 0.
     */
    private fun assignModularInfo(models: List<AutoPlayCard>) {
        val moduleHeaders = models.filter { it.searchType == "page_title" }

        // 提前计算模块的分区
        val moduleBoundaries: List<Int> = moduleHeaders.map { models.indexOf(it) }

        var previousSegmentStart = 0
        models.forEach { card ->
            card.partition = partitionId

            // With no headers, the tab title alone decides modular_id and modular_name, and they
            // are set only when the title is one of the known names.
            if (moduleBoundaries.isEmpty() && title != null) {
                var moduleName =title;
                val index = modularNames.indexOfValue(title)
                if (index > -1) {
                    val key = modularNames.keyAt(index)
                    card.logParams.putString("modular_id", key.toString())
                    card.logParams.putString("modular_name", moduleName ?: "")
                }
            }

            // 设置模块信息
            for (i in moduleBoundaries.size - 1 downTo 0) {
                if (previousSegmentStart >= moduleBoundaries[i]) {
                    card.groupPosition = i + 1

                    // A missing module_type gives -1, which matches no name, so no log params are
                    // written. Example: module_type 3 matches the name whose modularNames key is
                    // 2.
                    val moduleType = moduleHeaders.getOrNull(i)?.logParams?.getInt("module_type") ?: -1
                    var moduleName = moduleTypeIds.entries.find { it.value == moduleType }?.key ?: ""

                    val index = modularNames.indexOfValue(moduleName)
                        if (index > -1) {
                            val key = modularNames.keyAt(index)
                            card.logParams.putString("modular_id", key.toString())
                            card.logParams.putString("modular_name", moduleName)
                        }

                    break
                }
            }

            // A card with no group (groupPosition null or 0) gets its 1-based index instead.
            // Example: the third card of a list without headers gets 3.
            val groupIndex = (card.groupPosition ?: 0) - 1
            if (groupIndex >= 0 && groupIndex < moduleBoundaries.size) {
                card.childPosition = previousSegmentStart - moduleBoundaries[groupIndex]
            }

            if(groupIndex == -1) {
                card.childPosition = previousSegmentStart + 1
            }

            previousSegmentStart++
        }
    }

    /**
     * Runs only for appends. An empty or null filtered result is sent as null with true; otherwise
     * the cards are sent with false.
     */
    private fun notifyPrimaryUpdater(append: Boolean) {
        if (append) {
            val filterCards = SearchMyGridHelper.Companion.filterAutoPlayCards(pendingModels)
            if (filterCards == null || filterCards.isEmpty()) {
                IPrimaryUpdater.getInstance().addData(null, true)
                return
            }
            IPrimaryUpdater.getInstance().addData(filterCards, false)
        }
    }

    override fun getCards(): List<AutoPlayCard> = resultAdapter?.getItems() ?: arrayListOf()

    /**
     * pendingModels is stored and the updater is notified before any early return. A page whose
     * host tab is not selected keeps the list for refreshPendingModels. On success the cards are
     * tagged, submitted with doneCallback, and the pending list is cleared.
     */
    override fun refreshUi(newModels: List<AutoPlayCard>, append: Boolean, doneCallback: Runnable?) {
        pendingModels = newModels
        notifyPrimaryUpdater(append)

        if (SearchMyGridHelper.isFragmentAlive(this)) return
        val parentFragment = parentFragment as? SearchResultHostFragment
        if (parentFragment == null || !parentFragment.showSelected) return

        assignModularInfo(newModels)
        resultAdapter?.submitList(newModels, doneCallback)
        pendingModels = null
    }

    override fun toString(): String = "SearchResultChildFragment[$searchType2 ${hashCode()}] "

    companion object {
        /**
         * all_tv pages start with auto_load false, so their first resume sends no request. Every
         * other type loads on its first resume.
         */
        fun newInstance(title: String, searchType: String, text: String, reportType: String, hotFrom: String?): SearchResultChildFragment {
            val args = Bundle().apply {
                putString("title", title)
                putString("search_type", searchType)
                putString("keyword", text)
                putString("report_type", reportType)
                putString("hot_from", hotFrom)
                putBoolean("auto_load", searchType != "all_tv")
            }
            return SearchResultChildFragment().apply { arguments = args }
        }
    }

    /**
     * Read by canLoadMore and hasMorePages; while it is null, both report no further pages.
     */
    var pageInfo: BiliTvSearchResult.SearchPageInfo? = null

    /** The state of this page's last request, shown again when the page comes back into view. */
    var loadState: LoadState? = null

    /** The card index of the sort filter row, or -1. */
    override fun getLastIndex(): Int = getCards().indexOfFirst { it.searchType == "page_title" && it.showFilterView }

    /** Whether the view sits in the grid's first row. */
    fun isInFirstRow(view: View): Boolean {
        // A view outside any holder of this grid, or a missing layout manager, gives false.
        val position = resultView?.findContainingViewHolder(view)?.bindingAdapterPosition ?: return false
        val manager = gridLayoutManager ?: return false
        return position >= 0 && manager.spanSizeLookup.getSpanGroupIndex(position, manager.spanCount) == 0
    }

    /** Marks the sort filter at [index] as the selected one. */
    fun setSelectedFilterIndex(index: Int) {
        // Exactly one tab stays selected for an index within the three tabs; any other index
        // leaves none selected.
        tabs.forEachIndexed { i, item -> item.isSelected = i == index }
    }
}

/*
 * Shows a paged grid of index content with a filter header on top, where the user narrows results
 * by picking one label per filter row. Label picks travel through LabelSelectListener into the
 * fragment's selectedLabels map, which buildParams turns into request parameters. loadData sends
 * them to the PGC or UGC index endpoint, and FragmentCallback hands the reply to onDataLoaded,
 * which fills IndexAdapter. The page counter, hasMore and loading are shared by the scroll
 * listener, loadData and the callback, so a further page is asked for only while no load is
 * running and more pages exist. TV key interceptors move D-pad focus between the header rows, the
 * fold toggle and the cards, and keep focused cards centred.
 */
package com.galrator.tv.yst.ui.index

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.ImageLoader
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.index.IndexData
import com.galrator.tv.yst.api.index.IndexLabel
import com.galrator.tv.yst.api.index.IndexLabel.Label
import com.galrator.tv.yst.api.index.IndexLabelMeta
import com.galrator.tv.yst.api.index.IndexParamsMap
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseSideRecyclerViewFragment
import com.galrator.tv.yst.ui.base.LoadingViewVH
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.side.SideRightGridLayoutManger
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import java.util.TreeMap
import tv.danmaku.android.log.BLog

/**
 * Grid screen for one category, configured from the arguments written by newInstance and read back
 * in onRecyclerViewReady.
 */
class IndexFragment : BaseSideRecyclerViewFragment() {
    /**
     * One-based page of the next request; reset to 1 on a filter change and incremented by the
     * scroll listener before each further request.
     */
    private var page: Int = 1
    /**
     * Cleared once the last reply's page reaches totalPage, which stops the scroll listener from
     * requesting more.
     */
    private var hasMore: Boolean = true
    /**
     * Set by loadData and cleared by onDataLoaded or handleLoadFailure; keeps the scroll listener
     * from starting overlapping page requests.
     */
    private var loading: Boolean = false
    /**
     * Columns per grid row; becomes 4 when catType is 2, and is also the span a full-width header
     * or placeholder takes.
     */
    private var spanCount: Int = 5
    private var indexDataList: ArrayList<IndexLabel>? = null
    private var category: Int? = null
    private var adapter: IndexAdapter? = null
    private var callback: FragmentCallback? = null
    private var layoutManager: SideRightGridLayoutManger? = null
    private var layerView: View? = null
    private var filterResultView: TextView? = null
    private var filterText = ""
    /**
     * Keyed by Label.position, which FilterCategoryRvAdapter sets to the filter row index, so each
     * row holds at most one chosen label and the TreeMap walks rows in ascending order.
     */
    private var selectedLabels: TreeMap<Int, Label> = TreeMap()
    //筛选标签的参数名参数值
    private var styleKey: String? = null
    private var styleValue: String? = null
    /**
     * The value 1 selects the PGC endpoint and the PGC form of the report strings.
     */
    private var catType: Int? = null
    /**
     * Adds the style pair first, then each selected label in row order; labels with an empty param
     * or value are skipped. A label flagged as an order label also adds its sort value under
     * "sort".
     */
    private fun buildParams(): IndexParamsMap {
        val params = IndexParamsMap(10, category?.toString(), page)
        params.putKeyValue(styleKey, styleValue)
        for (label in selectedLabels.values) {
            if (!TextUtils.isEmpty(label.param) && !TextUtils.isEmpty(label.value)) {
                params.putKeyValue(label.param, label.value)
                if (label.orderLabel == 1) {
                    params.putKeyValue("sort", label.sort.toString())
                }
            }
        }
        return params
    }

    /**
     * Joins the selected label names in row order with a middle dot, so rows holding 全部, A and B
     * give "A·B"; a label named 全部 adds nothing. The field keeps the trailing dot while the
     * returned text drops it, and an empty selection gives an empty string.
     */
    fun buildFilterText(): String {
        filterText = ""
        for (label in selectedLabels.values) {
            if (label.name == "全部") continue
            filterText = filterText + label.name + "·"
        }
        if (filterText.endsWith("·")) {
            return filterText.dropLast(1)
        }
        return filterText
    }

    private fun isPgc(): Boolean {
        return catType == 1
    }

    /**
     * Clears every choice, seeds the map with IndexLabelMeta.defaultLabel under that label's
     * position, then refreshes the summary shown in the layer view.
     */
    private fun resetFilters() {
        selectedLabels.clear()
        selectLabel(IndexLabelMeta.defaultLabel)
        filterResultView?.text = buildFilterText()
    }

    /**
     * Returns early once onDestroyView has nulled the adapter, so a late reply never touches a
     * torn-down view; otherwise it ends the refresh indicator and releases the loading flag before
     * reading the data.
     */
    private fun onDataLoaded(response: GeneralResponse<IndexData>?) {
        if (adapter == null) return

        setRefreshComplete()
        loading = false
        // A reply without a data body shows an error toast and leaves the current items and
        // hasMore unchanged.
        val data = response?.data ?: let {
            TvToastHelper.showToastShort(context, R.string.loading_error)
            return
        }

        // The host is cast to IndexActivity so the reply's title can be shown; a null activity
        // skips the title.
        val activity: IndexActivity? = activity as IndexActivity?

        activity?.setContentName(data.indexTitle)

        // An empty first page replaces the grid with a single placeholder card after the toast; an
        // empty later page keeps what is already shown.
        if (data.data.isNullOrEmpty() && page == 1) {
            adapter?.setItems(data.data ?: arrayListOf())
            TvToastHelper.showToastShort(context, R.string.index_nothing)
            showEmptyPlaceholder()
            return
        }
        // A missing page block counts as one page. Page 2 with totalPage 3 keeps hasMore true,
        // while page 3 of 3 turns it off.
        hasMore = page < (data.page?.totalPage ?: 1)
        // Page 1 replaces the list so a new filter discards old results; later pages are appended
        // after them.
        if (!data.data.isNullOrEmpty()) {
            if (page == 1) adapter?.setItems(data.data)
            else adapter?.appendItems(data.data!!)
        }
    }

    /**
     * Marks a load as running and enqueues the request for the current page and filters on the
     * shared callback; catType 1 uses the PGC endpoint, anything else the UGC endpoint.
     */
    private fun loadData() {
        loading = true
        if (isPgc()) {
            val service: BiliApiApiService = ServiceGenerator.createService(BiliApiApiService::class.java)
            service.getIndexPGC(buildParams()).enqueue(callback)
        } else {
            val service: BiliApiApiService = ServiceGenerator.createService(BiliApiApiService::class.java)
            service.getIndexUGC(buildParams()).enqueue(callback)

        }
    }

    /**
     * Replaces any earlier choice in the same filter row, because the key is the row index stored
     * in the label.
     */
    fun selectLabel(select: Label) {
        selectedLabels[select.position] = select
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Puts focus back on a card. GridLayoutManager extends LinearLayoutManager, so the grid passes
     * the check; when the header at position 0 is the first fully visible item, position 1, the
     * first card, is focused.
     */
    fun refocusVisibleItem() {
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val completeViewPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (completeViewPosition == 0) {
                ViewUtils.requestRecyclerViewByPositionWithRunnable(recyclerView, completeViewPosition + 1)
            } else {
                // Otherwise the first fully visible child is used; if it is a nested
                // TvRecyclerView, its first fully visible row gets focus at the chip index saved
                // in that row's R.id.selected tag, defaulting to 0.
                val firstView = ViewUtils.findFirstCompletelyVisible(recyclerView)
                if (firstView is TvRecyclerView) {
                    val hotChannelRv = ViewUtils.findFirstCompletelyVisible(firstView)
                    if (hotChannelRv is TvRecyclerView) {
                        val hotChannelRvTag = hotChannelRv.getTag(R.id.selected)
                        ViewUtils.requestViewAndScrollByPosition(hotChannelRv, if (hotChannelRvTag == null) 0 else hotChannelRvTag.toString().toInt())
                    }
                } else {
                    firstView?.requestFocus()
                }
            }
        }
    }

    private fun resetPage() {
      page = 1
    }

    /**
     * A failed request releases the loading flag and, while the view still exists, replaces
     * whatever was shown with the placeholder card.
     */
    private fun handleLoadFailure() {
        loading = false
        if (adapter == null) return
        showEmptyPlaceholder()
    }

    /**
     * A single item with dataType 3 maps to view type 300, which binds a LoadingViewVH in its
     * nothing-found state and spans a whole row.
     */
    private fun showEmptyPlaceholder() {
        val list = arrayListOf<IndexData.Content>().apply {
            add(IndexData.Content().apply { dataType = 3 })
        }
        adapter?.setItems(list)
    }

    /**
     * Writes visibility only when it actually changes, and does nothing when onCreateView found no
     * layer.
     */
    fun setLayerVisible( show: Boolean) {
        BLog.e("index", "toggleLayerVisibility， show = $show")
        val view: View = layerView ?: return
        if (show) {
            if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
        } else {
            if (view.visibility == View.VISIBLE) view.visibility = View.GONE
        }
    }

    /**
     * A reload is allowed only while the fragment is visible and the grid holds at least one row,
     * the header included.
     */
    override fun canReload(): Boolean {
        return isVisible && (adapter?.itemCount ?: 0) > 0
    }

    /**
     * Re-sends the current page and filters without resetting the page counter.
     */
    override fun reload() {
        super.reload()
        loadData()
    }

    /**
     * The layer and its filter summary live in the container's parent, so they are found only when
     * that parent is a FrameLayout; otherwise both stay null and their updates are skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parent = container?.parent
        if (parent is FrameLayout) {
            layerView = parent.findViewById(com.galrator.tv.yst.R.id.index_layer)
            filterResultView = layerView?.findViewById(com.galrator.tv.yst.R.id.filter_result)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Dropping the adapter and callback makes onDataLoaded and handleLoadFailure ignore replies
     * that arrive after the view is gone, and removing the scroll listeners stops further page
     * requests.
     */
    override fun onDestroyView() {
        adapter = null
        callback = null
        recyclerView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * Wires the grid in a fixed order: arguments first, because spanCount depends on catType and
     * must be set before the layout manager is built; then layout, adapter, key handling, spacing
     * and paging; last the header labels, the default filter and the first request.
     */
    override fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        super.onRecyclerViewReady(recyclerView, savedInstanceState)

        arguments?.let {
            styleKey = it.getString("key_style_key")
            styleValue = it.getString("key_style_value")
            indexDataList = it.getParcelableArrayList("key_index_data")
            // Bundle.getInt yields 0 for a missing key, so an absent type counts as not PGC and an
            // absent category as 0.
            catType = it.getInt("key_cat_type")
            if (catType == 2) spanCount = 4
            category = it.getInt("key_category")
        }

        // The callback holds the fragment only weakly, so an in-flight request does not keep it
        // alive.
        callback = FragmentCallback(WeakReference(this))
        layoutManager = SideRightGridLayoutManger(getActivity(), spanCount).apply {
            mHeadCount = 1
        }
        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val count = layoutManager?.itemCount ?: 0
                val itemType = if (position < count) adapter?.getItemViewType(position)?: 0 else 0
                // the filter header and the empty placeholder fill a whole row
                when (itemType) {
                    100, 300 -> return spanCount
                }
                return 1
            }
        })
        // catType falls back to 1 here only when the fragment had no arguments at all.
        adapter = IndexAdapter(object: LabelSelectListener {
            override fun onScrollToTop() {
                recyclerView.scrollToPosition(0)
            }

            // A chip click stores the label for its row, updates the summary, restarts at page 1
            // and requests fresh results, then reports the label's param name, or an empty string
            // when it is null.
            override fun onLabelSelected(label: Label) {
                selectLabel(label)
                filterResultView?.text = buildFilterText()
                resetPage()
                loadData()
                InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateIndexType(category ?: 0, true, isPgc()), "2", InfoEyesReportHelper.argsToJson(mutableMapOf<String, String>().apply { this["label"] = label.param?: "" }))

            }
        }, category ?: 0, catType ?: 1)
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = layoutManager

        // The cast requires the layout to supply a TvRecyclerView; its interceptor answers each
        // key press with 1, 2 or 3.
        val tvRecyclerView = recyclerView as TvRecyclerView
        tvRecyclerView.onInterceptListener = object : TvRecyclerView.OnInterceptListener{
            override fun onIntercept(event: KeyEvent, parent: TvRecyclerView, focused: View): Int {
                when (event.keyCode) {
                    // Up from inside the filter header: from the fold toggle, focus goes to the
                    // last fully visible filter row at its saved chip index, returning 1 when that
                    // request succeeds and 3 when it fails; any other focus inside the header
                    // returns 2.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (focused.id == com.galrator.tv.yst.R.id.ll_filter) {
                            if (focused.findFocus().id == com.galrator.tv.yst.R.id.toogle_bt) {
                                val view = ViewUtils.findLastCompletelyVisible(focused.findViewById<TvRecyclerView>(com.galrator.tv.yst.R.id.filter_rv))
                                if (view is TvRecyclerView) {
                                    val hotChannelRvTag = view.getTag(R.id.selected)
                                    val requested =
                                        ViewUtils.requestViewAndScrollByPosition(view,
                                            if (hotChannelRvTag == null) 0 else hotChannelRvTag.toString()
                                                .toInt()
                                        )
                                    return if (requested) 1 else 3
                                }
                            }
                            return 2
                        }

                        // Layout positions 1 to spanCount form the first card row, since the
                        // header sits at 0. Up from there scrolls back to the top and, while the
                        // fold toggle is hidden, jumps straight into the last visible filter row.
                        if (parent.getChildLayoutPosition(focused) <= spanCount) {
                            parent.scrollToPosition(0)
                            if (parent.findViewById<TextView>(com.galrator.tv.yst.R.id.toogle_bt)!!.visibility != View.VISIBLE) {
                                val filterRv = parent.findViewById<TvRecyclerView>(com.galrator.tv.yst.R.id.filter_rv)
                                val visibleView: View? = ViewUtils.findLastCompletelyVisible(filterRv)
                                if (visibleView is TvRecyclerView) {
                                    val hotChannelRvTag1 = visibleView.getTag(R.id.selected)
                                    val requested =
                                        ViewUtils.requestViewAndScrollByPosition(visibleView,
                                            if (hotChannelRvTag1 == null) 0 else hotChannelRvTag1.toString()
                                                .toInt()
                                        )
                                    return if (requested) 1 else 3
                                }
                            }
                        }
                        // Focuses the next view above and scrolls so its centre lands at
                        // mid-height. With its top at 100 px on screen, height 300 and a 1000 px
                        // grid, centerY is 250, y is 250, and the grid scrolls 250 px up; 1 is
                        // returned even when no view is found.
                        FocusFinder.getInstance().findNextFocus(parent, focused, View.FOCUS_UP)?.let {
                            it.requestFocus()
                            val location = IntArray(2)
                            it.getLocationOnScreen(location)

                            val centerY = (location[1] + it.height - (it.height / 2))
                            val y = (parent.height / 2) - centerY

                            parent.smoothScrollBy(0, -y)
                        }
                        return 1
                    }
                    // Down from the filter header: from the fold toggle, focus moves to the first
                    // card at position 1 when the grid has one.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (focused.id == com.galrator.tv.yst.R.id.ll_filter) {
                            val findView = focused.findFocus()
                            if (findView.id == com.galrator.tv.yst.R.id.toogle_bt) {
                                if (recyclerView.layoutManager != null && recyclerView.layoutManager!!.itemCount > 1) {
                                    ViewUtils.requestRecyclerViewByPositionWithRunnable(
                                        recyclerView,
                                        1
                                    )
                                }
                                return 1
                            }
                            // A chip's parent is its row's RecyclerView, whose layout position in
                            // filter_rv tells which row is focused. On the last visible row focus
                            // goes to the fold toggle when shown, else to the first card; an
                            // earlier row returns 2.
                            if (recyclerView.layoutManager == null) return 1
                            val hotChannelRv =
                                focused.findViewById<TvRecyclerView>(com.galrator.tv.yst.R.id.filter_rv)
                            val layoutPosition =
                                findView.parent.let { hotChannelRv!!.getChildLayoutPosition(it as View) }
                            if (layoutPosition == hotChannelRv!!.layoutManager!!.itemCount - 1) {
                                val findViewById =
                                    focused.findViewById<TextView>(com.galrator.tv.yst.R.id.toogle_bt)
                                if (findViewById!!.visibility == View.VISIBLE) {
                                    findViewById!!.requestFocus()
                                } else {
                                    if (recyclerView.layoutManager != null && recyclerView.layoutManager!!.itemCount > 1) {
                                        ViewUtils.requestRecyclerViewByPositionWithRunnable(
                                            recyclerView,
                                            1
                                        )
                                    }
                                }
                                return 1
                            }
                            return 2
                        }
                        // Same centring as for up: with the view's top at 700 px, height 300 and a
                        // 1000 px grid, centerY is 850 and the grid scrolls 350 px down.
                        FocusFinder.getInstance().findNextFocus(parent, focused, View.FOCUS_DOWN)?.let {
                            it.requestFocus()
                            val location = IntArray(2)
                            it.getLocationOnScreen(location)
                            val centerY = (location[1] + (it.height / 2))
                            val y = centerY - (parent.height / 2)
                            parent.smoothScrollBy(0, y)
                        }
                        return 1
                    }
                    // Back moves focus to the selected item of the activity's left list and hides
                    // the index layer; under any other context the key falls through to 3.
                    KeyEvent.KEYCODE_BACK -> {
                        if (context is IndexActivity) {
                            (context as IndexActivity).requestFocusInLeftRecyclerViewSelectedItem()
                            (context as IndexActivity).showIndexLayer(false)
                            return 1
                        }
                    }
                }
                return 3
            }
        }
        // The grid is inset by px_80 left and right and px_30 top and bottom.
        tvRecyclerView.disableHorizontalTouch = true
        val offset = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_10)
        val verticalOffset = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_4)
        val vertical = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_30)
        val horizontal = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_80)
        recyclerView.setPadding(horizontal, vertical, horizontal, vertical)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                val count = layoutManager?.itemCount ?: 0
                // Cards get px_10 on both sides and the header at position 0 none; every row gets
                // px_4 above and nothing below.
                val offsetX = if (position >= 1 && position < count) offset else 0
                outRect.set(offsetX, verticalOffset, offsetX, 0)
            }
        })
        tvRecyclerView.setAdapter(adapter)
        // Runs on scroll-state changes, so the layer toggle and paging are re-evaluated when a
        // scroll starts or settles; any exception inside is caught and printed.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val focusView = recyclerView.findFocus()
                        val activity = activity
                        if (activity != null && !activity.isFinishing && !TvUtils.isActivityDestroy(activity)
                            && focusView.layoutParams != null
                        ) {
                            val position = layoutManager?.getPosition(focusView) ?: 0
                            // With 5 columns, focus on positions 0 to 5, the header plus the first
                            // card row, hides the layer; anything further down shows it.
                            if (position < spanCount + 1) {
                                setLayerVisible(false)
                            } else {
                                setLayerVisible(true)
                            }
                        }
                    }

                    // Asks for the next page when the last visible row is within ten of the end
                    // and the list is longer than what is laid out. With 41 rows and the last
                    // visible at 30, 40 >= 40 holds, so page is increased before loadData reads
                    // it.
                    if (!loading && hasMore) {
                        adapter ?: return
                        val manger = layoutManager ?: return
                        val position = manger.findLastVisibleItemPosition()
                        if (manger.childCount > 0 && ((position + 10) >= manger.itemCount - 1) && (manger.itemCount > manger.childCount)) {
                            page++
                            loadData()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Adding the header before the first request means later setItems calls place content from
        // position 1.
        adapter?.setLabels(indexDataList ?: arrayListOf())
        setRefreshing()
        // resetFilters must run before loadData so the first request already carries the default
        // label.
        resetFilters()
        loadData()
    }

    /**
     * Delivers replies only while the fragment is still referenced and its activity exists and is
     * neither finishing nor destroyed; otherwise they are dropped.
     */
    private class FragmentCallback(private val _fragment: WeakReference<IndexFragment>) : BiliApiCallback<GeneralResponse<IndexData>>() {
        /**
         * Reports cancellation under the same conditions in which onError and onSuccess would drop
         * the reply.
         */
        override fun isCancel(): Boolean {
            val _fragment: IndexFragment = _fragment.get() ?: return true
            val activity: Activity? = _fragment.activity
            return if (activity == null) {
                true
            } else {
                (activity.isFinishing || TvUtils.isActivityDestroy(activity))
            }
        }

        override fun onError(throwable: Throwable?) {
            val _fragment: IndexFragment = _fragment.get() ?: return
            val actRef = _fragment.activity
            if ((actRef != null) && !actRef.isFinishing && !TvUtils.isActivityDestroy(actRef)) {
                _fragment.handleLoadFailure()
            }
        }

        override fun onSuccess(response: GeneralResponse<IndexData>?) {
            val _fragment: IndexFragment = _fragment.get() ?: return
            val actRef = _fragment.activity
            if ((actRef != null) && !actRef.isFinishing && !TvUtils.isActivityDestroy(actRef)) {
                _fragment.onDataLoaded(response)
            }
        }
    }

    /**
     * Holds the cards behind an optional header: position 0 is the filter header whenever labels
     * are set, and card i sits at position i + 1.
     */
    private class IndexAdapter(private val selectListener: LabelSelectListener,private val category: Int,val catType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        private val items = mutableListOf<IndexData.Content>()
        private var labels: ArrayList<IndexLabel>? = null

        /**
         * Notifies only the new range, which starts after the existing rows, header included.
         */
        fun appendItems(list: List<IndexData.Content>) {
            val count = itemCount
            items.addAll(list)
            notifyItemRangeInserted(count, list.size)
        }

        /**
         * Diffs by count only. With a header, 20 old and 8 new cards: start is 1, rows 1 to 8
         * change and 12 rows are removed from 9; with 8 old and 20 new, removed is -12, rows 1 to
         * 8 change and 12 rows are inserted from 9.
         */
        fun setItems(list: List<IndexData.Content>) {
            val removed = items.size - list.size
            items.clear()
            items.addAll(list)
            // Content starts after the header (position 1 with labels, else 0). A shorter list removes the rows past it,
            // a longer one inserts its extra rows.
            val start = itemCount - items.size
            notifyItemRangeChanged(start, minOf(items.size, items.size + removed))
            if (removed > 0) notifyItemRangeRemoved(start + items.size, removed)
            if (removed < 0) notifyItemRangeInserted(start + items.size + removed, -removed)
        }

        /**
         * Setting labels adds the header row at position 0.
         */
        fun setLabels(l: ArrayList<IndexLabel>) {
            labels = l
            notifyItemInserted(0)
        }

        /**
         * One extra row for the header whenever labels are non-empty.
         */
        override fun getItemCount(): Int {
            return items.size + if (labels.isNullOrEmpty()) 0 else 1
        }

        // 100: filter header, 200: vertical card, 201: landscape card, 300: empty placeholder
        override fun getItemViewType(position: Int): Int {
            if (position > items.size) return 0
            if (position == 0) return 100
            return when (items[position - 1].dataType) {
                2 -> 201
                3 -> 300
                else -> 200
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                100 -> FilterVH.create(parent, selectListener)
                200 -> ContentVH.create(parent)
                300 -> LoadingViewVH.create(parent)
                else -> LandscapeVH.create(parent)
            }
        }

        /**
         * Cards read items[position - 1] because the header occupies position 0, and keep their
         * Content as the item tag for onClick.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ContentVH) {
                val content = items[position - 1]
                BiliImageLoader.with(holder.img.context).url(content.cover).into(holder.img)
                holder.title.text = content.title
                // Category 2 never shows the episode text; other categories show newEp.indexShow
                // only when it is not blank.
                if (category == 2) {
                    holder.progress.visibility = View.GONE
                } else {
                    val index = content.newEp?.indexShow
                    if (index.isNullOrBlank()) {
                        holder.progress.visibility = View.GONE
                    } else {
                        holder.progress.visibility = View.VISIBLE
                        holder.progress.text = index
                    }
                }
                holder.badge.setBadge(content.badge)
                holder.itemView.tag = content
                holder.itemView.setOnClickListener(this)
            } else if (holder is LandscapeVH) {
                val content = items[position - 1]
                ImageLoader.getInstance().displayImage(ImageUrlHelper.forHorizontalCover(content.cover), holder.img)
                holder.title.text = content.title
                holder.badge!!.setBadge(content.badge)
                holder.itemView.tag = content
                holder.itemView.setOnClickListener(this)
            } else if (holder is FilterVH) {
                holder.bindLabels(labels)
            } else if (holder is LoadingViewVH) {
                val loadingView1 = holder.loadingView
                loadingView1?.setRefreshNothing()
            }
        }

        /**
         * Cards with dataType 0 or 1 open the player by season id, dataType 2 passes the same
         * seasonId field as an avid, and any other type shows a toast. A NumberFormatException
         * anywhere in the block is swallowed.
         */
        override fun onClick(v: View) {
            val wrapperActivity = TvUtils.getWrapperActivity(v.context) ?: return
            val content: IndexData.Content = v.tag as? IndexData.Content ?: return

            try {
                when (content.dataType) {
                    0, 1 -> {
                        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras{
                            put("bundle_season_id", content.seasonId.toString())
                            put("from", buildReportFrom() + "ott-platform.ott-index.0.0")
                        }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(),wrapperActivity)
                    }
                    2 -> {
                        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras{
                            put("bundle_avid", content.seasonId.toString())
                            put("from", buildReportFrom() + "ott-platform.ott-index.0.0")
                        }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(),wrapperActivity)
                    }
                    else -> {
                        ToastHelper.showToastShort(wrapperActivity, "参数异常！")
                    }
                }
                // The report id comes from fetchSid for dataType 1 and from fetchAid for every
                // other type; a general report and a Neuron click report follow.
                var fetchId: String = if (content.dataType == 1) InfoEyesReportHelper.fetchSid(content.seasonId.toString()) else {
                    InfoEyesReportHelper.fetchAid(content.seasonId.toString())
                }
                InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateIndexType(category, true, catType == 1), "1", fetchId)

                NeuronReportHelper.reportClick("ott-platform.ott-index.index-list.all.click", mapOf("option" to "2"))
            } catch (e: NumberFormatException) {
            }
        }

        /**
         * Uses "indexp" when catType is 1 and "indexu" otherwise, with the category number as the
         * last argument; callers append a fixed suffix.
         */
        private fun buildReportFrom() = if (catType == 1) InfoEyesReportHelper.generateFrom("indexp", false, null, category.toString()) else InfoEyesReportHelper.generateFrom("indexu", false, null, category.toString())

    }

    /**
     * Filter header: a vertical list of filter rows, each a horizontal chip list, plus a toggle
     * that folds the list to four rows.
     */
    class FilterVH(itemView: View, selectListener: LabelSelectListener) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup, selectListener: LabelSelectListener): FilterVH {
                return FilterVH(LayoutInflater.from(parent.context).inflate(com.galrator.tv.yst.R.layout.layout_filter, parent, false), selectListener)
            }
        }

        private val filterRv: TvRecyclerView = itemView.findViewById(com.galrator.tv.yst.R.id.filter_rv)!!
        private val toggleButton: TextView = itemView.findViewById(com.galrator.tv.yst.R.id.toogle_bt)!!
        private var adapter: FilterRvAdapter? = null

        /**
         * The row list gets its own key interceptor so up and down move between rows while
         * restoring each row's last chosen chip.
         */
        init {
            val layoutManager = LinearLayoutManager(filterRv.context, LinearLayoutManager.VERTICAL, false)
            filterRv.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
                override fun onIntercept(event: KeyEvent, parent: TvRecyclerView, focused: View): Int {
                    val keyCode = event.keyCode
                    var hotChannelRv: View? = null
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // Up focuses the row above at the chip index saved in its
                            // R.id.selected tag, returning 1 or 3 by whether the request
                            // succeeded; from the first row it returns 3, and when the row above
                            // is not laid out it falls through to 2.
                            val position = parent.getChildLayoutPosition(focused) - 1
                            if (position < 0) {
                                return 3
                            } else {
                                val layoutManager = parent.layoutManager
                                hotChannelRv = layoutManager?.findViewByPosition(position)
                                if (hotChannelRv is RecyclerView) {
                                    val hotChannelRvTag = hotChannelRv.getTag(R.id.selected)
                                    val requested =
                                        ViewUtils.requestViewAndScrollByPosition(hotChannelRv,
                                            if (hotChannelRvTag == null) 0 else hotChannelRvTag.toString()
                                                .toInt()
                                        )
                                    return if (requested) 1 else 3
                                }
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Down mirrors up; stepping past the last counted row returns 3, and
                            // while folded the count is 4, so the fourth row is the last one
                            // reached this way.
                            val position = parent.getChildLayoutPosition(focused) + 1
                            val layoutManager = parent.layoutManager
                            if (layoutManager != null && position == layoutManager.itemCount) {
                                return 3
                            }
                            hotChannelRv = layoutManager?.findViewByPosition(position)
                            if (hotChannelRv is RecyclerView) {
                                val hotChannelRvTag = hotChannelRv.getTag(R.id.selected)
                                    val requestViewAndScrollByPosition = ViewUtils.requestViewAndScrollByPosition(hotChannelRv,
                                        if (hotChannelRvTag == null) 0 else hotChannelRvTag.toString()
                                            .toInt()
                                    )
                                return if (requestViewAndScrollByPosition) {
                                    1
                                } else {
                                    3
                                }
                            }
                        }
                    }
                    return 2
                }
            }
            filterRv.layoutManager = layoutManager
            // The visibility listener shows the fold toggle only when there are more than four
            // rows.
            adapter = FilterRvAdapter(object : FilterVisibilityListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    toggleButton.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }, selectListener = selectListener)
            filterRv.adapter = adapter
            itemView.tag = "right"

            toggleButton.setTag(R.id.tag_index_left_edge, "left_edge")
            // Clicks flip between the open and fold texts and expand or fold the row list to
            // match.
            toggleButton.setOnClickListener { v: View ->
                if (v is TextView) {
                    toggleText(v)
                }
            }
        }

        /**
         * The current text decides the direction, so text and expanded state stay in step because
         * bindLabels resets both together.
         */
        private fun toggleText(view: TextView) {
            if (TextUtils.equals(view.text, TvUtils.getString(com.galrator.tv.yst.R.string.index_open_text))) {
                view.text = TvUtils.getString(com.galrator.tv.yst.R.string.index_fold_text)
                adapter?.setExpanded(true)
            } else {
                view.text = TvUtils.getString(com.galrator.tv.yst.R.string.index_open_text)
                adapter?.setExpanded(false)
            }
        }

        /**
         * Rebinding resets the toggle to its open text and the list to its folded height, so a
         * rebound header starts folded; null or empty labels leave it as it was.
         */
        fun bindLabels(labels: List<IndexLabel>?) {
            if (labels.isNullOrEmpty()) return
            toggleButton.text = TvUtils.getString(com.galrator.tv.yst.R.string.index_open_text)
            adapter?.setData(labels)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * One filter row: a horizontal chip list bound to a single IndexLabel.
     */
    class FilterCategoryVH(itemView: View, private val listener: LabelSelectListener) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun create(group: ViewGroup?, listener: LabelSelectListener): FilterCategoryVH {
                return FilterCategoryVH((LayoutInflater.from(group?.context).inflate(com.galrator.tv.yst.R.layout.layout_filter_category, group, false)), listener = listener)
            }
        }

        private val filterRv: TvRecyclerView = itemView.findViewById(com.galrator.tv.yst.R.id.filter_rv)!!
        private var adapter: FilterCategoryRvAdapter? = null

        init {
            filterRv.layoutManager = LinearLayoutManager(filterRv.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = FilterCategoryRvAdapter(selectListener = listener)
            filterRv.adapter = adapter
            filterRv.tag = "right"
        }

        /**
         * The row index goes in as the adapter's selected position, which it stamps into every
         * chip's Label.position; the IndexLabel itself carries the chosen chip index.
         */
        fun bind(position: Int, label: IndexLabel) {
            adapter?.setLabels(label.labels)
            adapter?.setSelectedLabel(label)
            adapter?.setSelectedPosition(position)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Chip list of one filter row; it decides which chip is highlighted and which can take focus,
     * and forwards clicks to the fragment.
     */
    class FilterCategoryRvAdapter(private val selectListener: LabelSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        /**
         * Holds the row index passed from FilterCategoryVH.bind; the chosen chip index lives in
         * selectedLabel.selectedPosition.
         */
        private var selectedPosition: Int = 0
        /**
         * The row's IndexLabel; its selectedPosition records which chip was last clicked.
         */
        private var selectedLabel: IndexLabel? = null
        private var labels: List<Label>? = null

        fun setLabels(labels: List<Label>?) {
            this.labels = labels
        }

        fun setSelectedLabel(label: IndexLabel?) {
            this.selectedLabel = label
        }

        fun getSelectedLabel() = selectedLabel

        fun setSelectedPosition(pos: Int) {
            this.selectedPosition = pos
        }

        override fun getItemCount(): Int {
            return labels?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (labels != null) {
                if (holder is TextVH) {
                    val label: Label = labels!![position]
                    // Stamping the row index is what makes selectLabel keep one choice per row.
                    label.position = selectedPosition
                    holder.getTextView().text = label.name
                    holder.itemView.setOnClickListener(this)
                    holder.itemView.setTag(R.id.tag_index_view, 111)
                    holder.itemView.tag = label
                    holder.itemView.setTag(R.id.tag_position, position)
                    // A chip is highlighted when its index matches the row's saved choice, unless
                    // its orderLabel is 2.
                    holder.itemView.isSelected = (selectedLabel != null) && position == selectedLabel!!.selectedPosition && label.orderLabel != 2
                    if (position == 0) holder.itemView.setTag(R.id.tag_index_left_edge, "left_edge")
                    // Every chip in row 1 becomes an order label, so choosing it also sends a sort
                    // parameter.
                    if (selectedPosition == 1) {
                        label.orderLabel = 1
                    }
                    // Chips whose orderLabel is 2 cannot take focus.
                    holder.getTextView().isFocusable = label.orderLabel != 2
                    // Focusing an order-label chip asks the fragment to scroll the grid back to
                    // position 0.
                    holder.getTextView().onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus: Boolean ->
                        if (hasFocus) {
                                (view?.tag as? Label)?.apply {
                                    if (orderLabel == 1) selectListener.onScrollToTop()
                                }
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TextVH.create(parent)
        }

        /**
         * The label is sent only when the clicked view is a TextView carrying a Label tag; the
         * highlight update below runs for any view inside a RecyclerView.
         */
        override fun onClick(v: View?) {
            val review: View? = v
            if (review is TextView) {
                val tag = review.tag
                if (tag is Label) {
                    selectListener.onLabelSelected(tag)
                }
            }
            val parent = v?.parent

            if ((parent is RecyclerView) && (v != null)) {
                val tag1 = v.getTag(R.id.tag_position)
                val position = if (tag1 == null) 0 else tag1.toString().toInt()
                // The chip index from R.id.tag_position, 0 when missing, is saved on the row's
                // IndexLabel so a rebind keeps the highlight, and the view is selected with the
                // others in its row deselected.
                selectedLabel?.selectedPosition = position
                ViewUtils.selectViewByPositionExcludeOther(parent, position)
            }
        }
    }

    /**
     * Row list of the filter header; shows either all rows or the first four.
     */
    class FilterRvAdapter(private val listener: FilterVisibilityListener, private val selectListener: LabelSelectListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var labelData: ArrayList<IndexLabel>? = null
        /**
         * Row count reported to RecyclerView; stays null, and so zero rows, until setData runs.
         */
        private var visibleCount: Int? = null
        /**
         * Six rows show four and make the toggle visible, while three rows show all three with the
         * toggle hidden. No change is notified here; bindLabels does that.
         */
        fun setData(data: List<IndexLabel>) {
            this.labelData = ArrayList(data)
            val bool = (labelData!!.size > 4)
            visibleCount = if (bool) {
                listener.onVisibilityChanged(true)
                4
            } else {
                listener.onVisibilityChanged(false)
                labelData!!.size
            }
        }

        /**
         * Expanded shows every row, or none when no data was set; folded shows four.
         */
        fun setExpanded(expanded: Boolean) {
            visibleCount = if (expanded) labelData?.size ?: 0 else 4
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }

        override fun getItemCount(): Int {
            return visibleCount ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return FilterCategoryVH.create(parent, listener = selectListener)
        }

        /**
         * Each row is bound with its own index, which becomes the Label.position of its chips.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (labelData == null || labelData!!.isEmpty()) {
                return
            }
            if (holder is FilterCategoryVH) {
                holder.bind(position, labelData!![position])
            }
        }
    }

    /**
     * Portrait card; on focus it scales to 1.09, marks the title selected and squares the image's
     * bottom corners, while unfocused it rounds all four corners by px_8.
     */
    private class ContentVH(itemView: View): RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

        val img = itemView.findViewById<BiliImageView>(com.vallevan.lib.R.id.img)!!
        val title: TextView = itemView.findViewById(com.vallevan.lib.R.id.title)!!
        private val subTitle: TextView = itemView.findViewById(com.vallevan.lib.R.id.sub_title)!!
        val progress = itemView.findViewById<TextView>(com.vallevan.lib.R.id.progress)!!
        val badge = itemView.findViewById<BadgeView>(com.vallevan.lib.R.id.tv_badge)!!
        private val topLeft = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_8).toFloat()

        init {
            itemView.onFocusChangeListener = this
            subTitle.visibility = View.GONE
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            title.isSelected = hasFocus
            ScaleUtils.onScaleViewWithFocus(v, 1.09f, hasFocus)
            val genericProperties = img.getGenericProperties()
            if (hasFocus) {
                genericProperties.roundingParams = RoundingParams.fromCornersRadii(topLeft, topLeft,0f, 0f)
            } else {
                genericProperties.roundingParams = RoundingParams.fromCornersRadii(topLeft, topLeft,topLeft, topLeft)
            }
        }

        companion object {
            fun create(parent: ViewGroup): ContentVH {
                return ContentVH(LayoutInflater.from(parent.context).inflate(com.galrator.tv.yst.R.layout.recycler_view_item_main_sub_content_vertical_hot, parent, false))
            }
        }
    }

    class TextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun create(group: ViewGroup?): TextVH {
                return TextVH(LayoutInflater.from(group?.context).inflate(com.galrator.tv.yst.R.layout.layout_item_filter_text, group, false))
            }
        }

        private val textView: TextView = itemView.findViewById(com.galrator.tv.yst.R.id.tx_filter)!!

        fun getTextView(): TextView {
            return textView
        }
    }

    /**
     * Landscape card; on focus the title may wrap to two lines and returns to one ellipsized line
     * when unfocused, and the image corners follow the same rule as the portrait card.
     */
    private class LandscapeVH(itemView: View): RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

        val img: ScalableImageView = itemView.findViewById(com.galrator.tv.yst.R.id.img)!!
        val title: TextView = itemView.findViewById(com.galrator.tv.yst.R.id.title)!!
        val badge = itemView.findViewById<BadgeView>(com.galrator.tv.yst.R.id.tv_badge)
        private val topLeft = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_8).toFloat()

        init {
            itemView.onFocusChangeListener = this
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                title.setSingleLine(false)
                title.maxLines = 2
                title.ellipsize = TextUtils.TruncateAt.END
            } else {
                title.setSingleLine(true)
                title.ellipsize = TextUtils.TruncateAt.END
                title.setMarqueeRepeatLimit(-1)
            }
            title.isSelected = hasFocus
            ScaleUtils.onScaleViewWithFocusForHorizontal(v, hasFocus)
            if (hasFocus) {
                img.setRoundRadius(topLeft, topLeft, 0f, 0f)
            } else {
                img.setRoundRadius(topLeft, topLeft, topLeft, topLeft)
            }
        }

        companion object {
            fun create(parent: ViewGroup): LandscapeVH {
                return LandscapeVH(LayoutInflater.from(parent.context).inflate(com.galrator.tv.yst.R.layout.recycler_view_item_index_content_landscape_hot, parent, false))
            }
        }
    }

    /**
     * Callbacks from chips to the fragment: a click picks a label, and focus on an order label
     * asks for a scroll to the top.
     */
    interface LabelSelectListener {
        fun onLabelSelected(label: Label)
        fun onScrollToTop()
    }

    /**
     * Lets the row adapter show or hide the fold toggle, which it does not own.
     */
    interface FilterVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        /**
         * Packs the arguments read back in onRecyclerViewReady; the key strings must match there.
         */
        fun newInstance(styleKey: String, styleValue: String, data: List<IndexLabel>, catType: Int, category: Int) = IndexFragment().apply {
                val args = Bundle()
                args.putString("key_style_key", styleKey)
                args.putString("key_style_value", styleValue)
                args.putParcelableArrayList("key_index_data", ArrayList(data))
                args.putInt("key_cat_type", catType)
                args.putInt("key_category", category)
                arguments = args
            }


    }
}

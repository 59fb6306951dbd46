/*
 * Shows a paged four-column grid of index cards and fetches its pages from the zone-index API,
 * with an optional filter header made of label rows. Filter mode applies when the arguments carry
 * no custom label and the label list is non-empty. In that mode position 0 is the filter header,
 * and the selected label of each row, kept in selectedLabels by row index, feeds both the request
 * parameters and the report parameters. requestData cancels the pending call and enqueues a new
 * one, and its weakly held callback routes the response to onDataLoaded or onLoadFailed, which
 * rebuild the adapter data and update page, hasMore and loading. Scroll, key and focus handlers
 * decide when to load the next page, where D-pad focus goes among the filter rows, the grid and
 * the activity's search bar, and when the search bar and layer are shown.
 */
package com.galrator.tv.yst.ui.index.v2

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.google.gson.JsonObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.zone.IndexFilterData
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.api.zone.IndexLoadingData
import com.galrator.tv.yst.api.zone.Label
import com.galrator.tv.yst.api.zone.LoadStatus
import com.galrator.tv.yst.api.zone.ZoneIndexData
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseSideRecyclerViewFragment
import com.galrator.tv.yst.ui.base.LoadingViewVH
import com.galrator.tv.yst.ui.index.v2.adapter.FilterHorizontalRvAdapter
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneIndexRvAdapter
import com.galrator.tv.yst.ui.index.v2.holder.CardImageVH
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.bean.IIndexBaseModel
import com.galrator.tv.yst.widget.itembinder.bean.ZoneIndexType
import com.galrator.tv.yst.widget.side.IndexRightGridLayoutManger
import java.lang.ref.WeakReference
import java.util.TreeMap

/**
 * Implements Reloadable. canReload, reload and reload2 are the hooks it exposes, and reload
 * refetches page 1 with the current filter selection kept.
 */
class ZoneIndexFragment : BaseSideRecyclerViewFragment(), Reloadable {
    /**
     * The base recycler cast to TvRecyclerView. It is null if the cast fails, which is why most
     * uses go through ?. calls.
     */
    private var listView: TvRecyclerView? = null
    /**
     * Kept in a field so the item decoration, scroll listener and focus helpers can read span
     * indexes and visible positions after setup.
     */
    private var gridLayoutManager: IndexRightGridLayoutManger? = null

    companion object {
        /**
         * Stores everything under the keys that readArguments reads back. The label list is copied
         * into an ArrayList because putParcelableArrayList needs one.
         */
        fun newInstance(
            data: List<IndexLabel>,
            categoryId: Int,
            customLabelId: String,
            styleId: String
        ): ZoneIndexFragment {
            return ZoneIndexFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        "key_index_data",
                        ArrayList(data)
                    )
                    putInt("key_category", categoryId)
                    putString("key_custom_label", customLabelId)
                    putString("bundle_style_id", styleId)
                }
            }
        }
    }

    /**
     * Set to null in onDestroyView. onDataLoaded checks for this and drops a response that arrives
     * after the view is gone.
     */
    private var adapter: ZoneIndexRvAdapter? = null
    /**
     * Created once per view and passed to every enqueue, so all pages share one weakly held route
     * back to this fragment.
     */
    private var callback: ZoneIndexApiCallback? = null
    /**
     * Filter rows. The index of a row in this list is the key used in selectedLabels and the
     * position looked up when building parameters.
     */
    private var indexLabels: ArrayList<IndexLabel>? = null
    /**
     * True from requestData until a response is handled. It blocks load-more paging and the
     * fallback downward focus move.
     */
    private var loading = false

    private var categoryId: Int? = null
    private var customLabelId: String? = null
    private var styleId: String? = null

    /**
     * A TreeMap, so iteration follows row order. That order fixes both the sort tip text and the
     * order of properties in the built JSON. Each row holds at most one label.
     */
    private val selectedLabels = TreeMap<Int, Label>()

    /**
     * One-based. It is raised before a next-page request and lowered again when that request
     * fails, so the same page is retried.
     */
    private var page = 1
    /**
     * Becomes false once a page comes back with an empty result, which stops further load-more
     * requests.
     */
    private var hasMore = true

    private var sortText = ""
    /**
     * Stays -1 until scrollPositionLiveData emits. requestFocusAtPosition only restores filter
     * focus once this has been set.
     */
    private var filterPosition = -1

    /**
     * Order matters here: readArguments must run before selectStyleLabel and initSelectedLabels,
     * which read indexLabels and styleId, and the callback must exist before the first requestData
     * at the end.
     */
    override fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        super.onRecyclerViewReady(recyclerView, savedInstanceState)
        listView = recyclerView as? TvRecyclerView
        listView?.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.px_81), 0)
        listView?.setClipChildren(false)
        readArguments()
        selectStyleLabel()
        initSelectedLabels()
        observeViewModel()
        callback = ZoneIndexApiCallback(WeakReference(this@ZoneIndexFragment))
        // Four spans. The span sizes below and the getSpanIndex(position, 4) calls in the
        // decoration assume this same count.
        val manager = IndexRightGridLayoutManger(activity, 4)
        gridLayoutManager = manager
        // In filter mode the filter header occupies position 0, so the layout manager
        // is told about one head item.
        if (isFilterMode()) {
            manager.setMHeadCount(1)
        } else {
            manager.setMHeadCount(0)
        }
        disableItemAnimations()
        // Loading and filter items take the full width of 4 spans and cards take 1. A position at
        // or past itemCount, or no adapter yet, falls back to view type 0, which is then compared
        // like any other type.
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val count = manager.itemCount
                val viewType =
                    if (position < count && null != adapter) adapter!!.getItemViewType(position) else 0
                return if (viewType == ZoneIndexType.LOAD.ordinal || viewType == ZoneIndexType.FILTER.ordinal) 4 else 1
            }
        })
        // The listener passed in here makes a label click record the label and refetch page 1. The
        // layout manager is handed to the adapter as well.
        adapter = ZoneIndexRvAdapter(
            FilterSelectListener(
                recyclerView,
                this@ZoneIndexFragment
            ), WeakReference(this@ZoneIndexFragment),
            manager
        )
        listView?.enableFrescoScrollListener()
        recyclerView.setHasFixedSize(false)
        recyclerView.setLayoutManager(manager)
        // Spacing depends on mode. In filter mode the header at 0 gets px_140, the first card row
        // (positions 1–4) gets px_36 and later rows get px_48. Non-filter mode uses px_140 for
        // positions 0–3 instead. Example in filter mode: position 5 has span index 0 (the header
        // fills row 0), so it gets left px_21 and top px_48.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = recyclerView.getChildAdapterPosition(view)
                if (isFilterMode()) {
                    if (position != 0) {
                        outRect.top = when (position) {
                            1, 2, 3, 4 -> resources.getDimensionPixelSize(R.dimen.px_36)
                            else -> resources.getDimensionPixelSize(R.dimen.px_48)
                        }
                        outRect.left =
                            if (gridLayoutManager?.spanSizeLookup?.getSpanIndex(
                                    position,
                                    4
                                ) == 0
                            )
                                resources.getDimensionPixelSize(R.dimen.px_21)
                            else resources.getDimensionPixelSize(R.dimen.px_18)
                    } else {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.px_140)
                    }
                } else {
                    // A lone loading holder at position 0 outside filter mode is pushed further
                    // down (px_290) and gets no left inset.
                    if (position == 0 && recyclerView.findViewHolderForLayoutPosition(0) is ZoneLoadingViewVH) {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.px_290)
                        outRect.left = 0
                    } else {
                        outRect.top = when (position) {
                            0, 1, 2, 3 -> resources.getDimensionPixelSize(R.dimen.px_140)
                            else -> resources.getDimensionPixelSize(R.dimen.px_48)
                        }
                        outRect.left =
                            if (gridLayoutManager?.spanSizeLookup?.getSpanIndex(
                                    position,
                                    4
                                ) == 0
                            )
                                resources.getDimensionPixelSize(R.dimen.px_21)
                            else resources.getDimensionPixelSize(R.dimen.px_18)
                    }
                }
            }
        })
        (recyclerView as TvRecyclerView).onInterceptListener = (object : TvRecyclerView.OnInterceptListener {
            override fun onIntercept(
                event: KeyEvent,
                recyclerView: TvRecyclerView,
                focused: View
            ): Int {
                val keyCode = event.keyCode
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        return 1
                    }

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up from the filter header returns 2 and leaves the move to the header
                        // itself.
                        if (focused.id == R.id.ll_filter) {
                            return 2
                        } else {
                            val position = recyclerView.getChildLayoutPosition(focused)
                            // From the first positions in filter mode, the list scrolls to the
                            // top. Focus then goes to the selected item (tag R.id.selected,
                            // default 0) of the last fully visible label row. If that request
                            // fails the code returns 3; if it succeeds it returns 1.
                            if (position <= 4 && isFilterMode()) {
                                recyclerView.smoothScrollToPosition(0)
                                val rv =
                                    recyclerView.findViewById<TvRecyclerView>(R.id.filter_rv)!!
                                val view = ViewUtils.findLastCompletelyVisible(rv)
                                if (view is TvRecyclerView) {
                                    val pos = view.getTag(R.id.selected)?.toString()?.toInt() ?: 0
                                    val result = ViewUtils.requestViewAndScrollByPosition(
                                        view as RecyclerView,
                                        pos
                                    )
                                    return if (!result)
                                        3
                                    else
                                        1
                                }
                            } else if (position <= 4 && !isFilterMode()) {
                                val t = activity
                                if (t is ZoneIndexActivity) {
                                    t.requestSearchBarFocus(focused)
                                }
                                return 3
                            }
                            // Otherwise focus moves to the nearest view above and is scrolled
                            // toward the list centre. Example: view top 100 and height 200 give
                            // offset 200; a list height of 1000 gives centre 500, so dy is 300 and
                            // smoothScrollBy(0, -300) follows.
                            val focusView = FocusFinder.getInstance()
                                .findNextFocus(recyclerView, focused, View.FOCUS_UP)
                            if (null != focusView) {
                                focusView.requestFocus()
                                val location = IntArray(2)
                                focusView.getLocationOnScreen(location)
                                val offset =
                                    location[1] + focusView.height - focusView.height / 2
                                val listCenter = recyclerView.height / 2
                                val dy = listCenter - offset
                                recyclerView.smoothScrollBy(0, -dy)
                            } else {
                                return 3
                            }
                            return 1
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // focused.findFocus() is the focused label item. Its parent is one label
                        // row, and itemPos is that row's index inside filter_rv.
                        if (focused.id == R.id.ll_filter) {
                            val view = focused.findFocus()
                            if (recyclerView.layoutManager == null) return 1
                            val rv = focused.findViewById<TvRecyclerView>(R.id.filter_rv)!!
                            val itemPos = rv.getChildLayoutPosition(
                                (view.parent as View)
                            )
                            // Down from the last label row leaves the header, unless the list is
                            // only header plus loading holder, in which case focus stays put.
                            // Otherwise the row's focus is reset and focus moves to the first card
                            // at position 1.
                            if (itemPos == rv.layoutManager!!.itemCount - 1) {
                                if (recyclerView.layoutManager != null && recyclerView.layoutManager!!.itemCount == 2 && recyclerView.findViewHolderForAdapterPosition(
                                        1
                                    ) is ZoneLoadingViewVH
                                ) {
                                    return 1
                                }
                                val rvFilter = view.parent as? RecyclerView
                                val filterAdapter1 =
                                    rvFilter?.adapter
                                if (filterAdapter1 is FilterHorizontalRvAdapter) {
                                    filterAdapter1.resetFocus()
                                }
                                if (recyclerView.layoutManager != null && recyclerView.layoutManager!!.itemCount > 1) {
                                    smoothScrollAndFocus(recyclerView, 1)
                                }
                                return 1
                            } else {
                                return 2
                            }
                        } else {
                            // From a card, focus moves to the next view below and is centred. The
                            // offset is the view's screen top plus half its height, compared with
                            // half the list height.
                            val focusView = FocusFinder.getInstance()
                                .findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                            if (null != focusView) {
                                focusView.requestFocus()
                                val location = IntArray(2)
                                focusView.getLocationOnScreen(location)
                                val offset =
                                    location[1] + focusView.height / 2
                                val listCenter = recyclerView.height / 2
                                val dy = offset - listCenter
                                recyclerView.smoothScrollBy(0, dy)
                            } else if (!loading) {
                                val location = IntArray(2)
                                focused.getLocationOnScreen(location)
                                val offset =
                                    location[1] + focused.height / 2
                                val listCenter = recyclerView.height / 2
                                val dy = offset - listCenter
                                recyclerView.scrollBy(0, dy)
                                val position = recyclerView.getChildLayoutPosition(focused)
                                val nextFocusIndex = position + 4
                                val count =
                                    if (listView != null && listView!!.adapter != null) listView!!.adapter!!.itemCount else 0
                                if (nextFocusIndex < count) {
                                    recyclerView.findViewHolderForAdapterPosition(
                                        nextFocusIndex
                                    )?.itemView?.requestFocus()
                                }
                            }
                            return 1
                        }
                    }
                }
                return 3
            }
        })
        listView!!.disableHorizontalTouch = true
        listView!!.setAdapter(adapter)
        // On idle, the layer is shown only in filter mode and only when the focused holder is at
        // layout position 5 or later, past the header and first card row. With no focus it is
        // hidden.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isFilterMode()) {
                        val viewByPosition = rv.findFocus()
                        if (viewByPosition != null) {
                            val holder = rv.findContainingViewHolder(viewByPosition)
                            toggleLayerVisibility(holder?.layoutPosition ?: 0 >= 5)
                        } else {
                            toggleLayerVisibility(false)
                        }
                    } else {
                        toggleLayerVisibility(false)
                    }
                }
                // This runs on every state change, not only idle. With itemCount 41 and last
                // visible 30, 30 + 10 = 40 ≥ 40, so the next page is requested. The loading flag
                // set by requestData keeps repeated state changes from raising page twice.
                if (!loading && hasMore && null != adapter) {
                    // 刷新数据的监听
                    var lastPosition = manager.findLastVisibleItemPosition()
                    if (manager.childCount > 0) {
                        lastPosition += 10
                        if (lastPosition >= manager.itemCount - 1) {
                            if (manager.itemCount > manager.childCount) {
                                page++
                                requestData()
                            }
                        }
                    }
                }
            }

            // The search bar stays visible only while position 0 is first and its top is still
            // below px_95. If that view cannot be found, top falls back to height, the comparison
            // is false and the bar is hidden.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = gridLayoutManager?.findFirstVisibleItemPosition()
                if (position == 0) {
                    val top = gridLayoutManager?.findViewByPosition(0)?.top
                    val height = resources.getDimensionPixelSize(R.dimen.px_95)
                    if ((top
                            ?: height) > height
                    ) {
                        updateSearchVisibility(true)
                    } else {
                        updateSearchVisibility(false)
                    }
                } else {
                    updateSearchVisibility(false)
                }
            }
        })

        // Starts page 1 with the refresh indicator showing. page is still 1 on first setup.
        setRefreshing()
        requestData()
    }

    /**
     * 禁用item动画
     */
    private fun disableItemAnimations() {
        // Zero durations and no change animations, so the full-list setData swaps redraw without
        // animating. The method does nothing when there is no list or animator.
        val listView = listView ?: return
        val animator = listView.itemAnimator ?: return
        animator.addDuration = 0
        animator.changeDuration = 0
        animator.moveDuration = 0
        animator.removeDuration = 0
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Sends page, category (empty when null) and access_key (only while attached, and empty
     * without an account). custom_label_id is sent only when non-empty.
     */
    private fun buildRequestParams(): java.util.HashMap<String, String> {
        val req = java.util.HashMap<String, String>().apply {
            put("pn", "$page")
            put("category", categoryId?.toString() ?: "")
            activity?.let { put("access_key", BiliAccount.get(it.applicationContext)?.accessKey ?: "") }
            if (!TextUtils.isEmpty(customLabelId)) put("custom_label_id", customLabelId ?: "")
            // For each selected row whose field and keyword are both non-empty, the field "sort"
            // becomes a top-level sort parameter and every other field goes into the search_params
            // JSON. Example: area=2 and sort=1 give sort=1 and search_params={"area":"2"}. An
            // exception in the loop leaves search_params out, but keeps any sort already put.
            if (isFilterMode()) {
                try {
                    val rootObject = JsonObject()
                    for ((key, label) in selectedLabels) {
                        val field = indexLabels?.get(key)?.field
                        if (!TextUtils.isEmpty(field)) {
                            if (!TextUtils.isEmpty(label.keyword)) {
                                if (field == "sort") {
                                    put("sort", label.keyword ?: "")
                                } else {
                                    rootObject.addProperty(field ?: "", label.keyword ?: "")
                                }
                            }
                        }
                    }
                    put("search_params", rootObject.toString())
                } catch (e: Exception) {

                }
            }
        }
        return req
    }

    /**
     * The report id key is avid for UGC and intent-UGC cards, seasonid for OGV cards, and absent
     * otherwise. screening-condition carries category_id, label_id ("all" when there is no custom
     * label) and the selected filter conditions.
     */
    private fun buildReportParams(autoPlayCard: AutoPlayCard?): HashMap<String, String> {
        val map = HashMap<String, String>()
        val autoPlayUtils = AutoPlayUtils
        if (autoPlayUtils.isUGC(autoPlayCard?.cardType) || autoPlayUtils.isIntentUgc(autoPlayCard?.cardType)) {
            map["avid"] = autoPlayCard?.cardId?.toString() ?: ""
        } else if (autoPlayUtils.isOGV(autoPlayCard?.cardType)) {
            map["seasonid"] = autoPlayCard?.cardId?.toString() ?: ""
        }
        // 组装筛选参数 category_id/label_id/sort/screening_condition
        try {
            val rootObject = com.google.gson.JsonObject()
            rootObject.addProperty("category_id", categoryId?.toString() ?: "")
            rootObject.addProperty("label_id", customLabelId ?: "all")
            addSelectedConditions(rootObject)
            map["screening-condition"] = rootObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * Read from the arguments rather than the field. This is why changeCategory and reloadWithData
     * update the arguments before isFilterMode is consulted.
     */
    private fun getCustomLabelArgument(): String {
        return arguments?.getString("key_custom_label") ?: ""
    }

    /**
     * Holds the fragment weakly. Every result is ignored once the fragment is collected or its
     * activity is finishing or destroyed, and isCancel reports the same condition to the call
     * layer.
     */
    private class ZoneIndexApiCallback(fragmentWr: WeakReference<ZoneIndexFragment>) :
        BiliApiCallback<GeneralResponse<ZoneIndexData>?>() {
        private val weakReference: WeakReference<ZoneIndexFragment>

        init {
            this.weakReference = fragmentWr
        }

        override fun onError(t: Throwable?) {
            t?.printStackTrace()
            val fragment: ZoneIndexFragment? = weakReference.get()
            if (fragment != null && fragment.activity != null && !fragment.activity!!
                    .isFinishing && !TvUtils.isActivityDestroy(fragment.activity)
            ) {
                fragment.onLoadFailed()
            }
        }

        override fun onSuccess(tGeneralResponse: GeneralResponse<ZoneIndexData>?) {
            val fragment: ZoneIndexFragment? = weakReference.get()
            if (fragment != null && fragment.activity != null && !fragment.activity!!
                    .isFinishing && !TvUtils.isActivityDestroy(fragment.activity)
            ) {
                // When page 1 returns a null result but total exceeds size, page 2 is requested at
                // once. onDataLoaded then runs with page already 2, so the empty-first-page branch
                // is skipped: hasMore and loading are set false, and the page-2 response is later
                // appended to what the adapter holds.
                val result = tGeneralResponse?.data?.result
                // 第一页没数据时尝试拉第二页
                if (result == null) {
                    val total = tGeneralResponse?.data?.total ?: 0
                    val size = tGeneralResponse?.data?.size ?: 0
                    if (total > size) {
                        if (fragment.page == 1) {
                            fragment.page++
                            fragment.requestData()
                        }
                    }
                }
                fragment.onDataLoaded(tGeneralResponse)
            }
        }

        override fun isCancel(): Boolean {
            val fragment = weakReference.get()
            val activity: Activity = fragment?.activity ?: return true
            return activity.isFinishing || TvUtils.isActivityDestroy(activity)
        }
    }

    /**
     * Returns before clearing loading or the refresh state when the view has been destroyed. A
     * response with no data shows an error toast and changes nothing else.
     */
    private fun onDataLoaded(response: GeneralResponse<ZoneIndexData>?) {
        if (adapter == null) {
            return
        }
        setRefreshComplete()
        loading = false
        if (response?.data == null) {
            TvToastHelper.showToastShort(context, R.string.loading_error)
            return
        }
        if (page == 1) {
            listView?.post() { (activity as? ZoneIndexActivity)?.toggleSearchVisibility(true) }
        }
        val result = response.data?.result
        // 页面内容为空的情况
        if (result.isNullOrEmpty() && page == 1) {
            val newAdapterData: MutableList<IIndexBaseModel> = ArrayList()
            if (isFilterMode()) {
                newAdapterData.add(IndexFilterData(indexLabels))
            }
            newAdapterData.add(IndexLoadingData(LoadStatus.Empty))
            adapter?.setData(newAdapterData, true)
            TvToastHelper.showToastShort(context, R.string.index_nothing)
            return
        }

        // An empty later page only sets hasMore false and leaves the list as it is.
        hasMore = result?.isNotEmpty() == true

        if (result == null || result.isEmpty()) {
            return
        } else if (page == 1) {
            // A non-empty first page replaces the whole list. The header is re-added in front, and
            // the list is scrolled back to the top.
            val newAdapterData: MutableList<IIndexBaseModel> = ArrayList()
            if (isFilterMode()) {
                newAdapterData.add(IndexFilterData(indexLabels))
            }
            newAdapterData.addAll(result)
            adapter?.setData(newAdapterData, this.view?.hasFocus() ?: false)
            listView?.scrollToPosition(0)
        } else {
            // Later pages append: the existing models are copied and the new results concatenated,
            // then the combined list is set as a whole.
            adapter?.let {
                val newAdapterData: MutableList<IIndexBaseModel> = ArrayList()
                newAdapterData.addAll(it.modelsList)
                newAdapterData.addAll(result)
                it.setData(newAdapterData, true)
            }
        }
    }

    /**
     * The toast and state reset run even when the view is gone. A failed first page shows the
     * header plus an Error loading item. A failed later page lowers page so the next scroll
     * retries the same page.
     */
    private fun onLoadFailed() {
        TvToastHelper.showToastShort(this.activity, R.string.loading_error)
        setRefreshComplete()
        loading = false
        if (adapter == null) {
            return
        }
        if (page == 1) {
            val newAdapterData: MutableList<IIndexBaseModel> = ArrayList()
            if (isFilterMode()) {
                newAdapterData.add(IndexFilterData(indexLabels))
            }
            newAdapterData.add(IndexLoadingData(LoadStatus.Error))
            adapter?.setData(newAdapterData, true)
            listView?.scrollToPosition(0)
        } else {
            page--
        }
    }

    private fun updateSortTip() {
        val text = buildSortText()
        (this.activity as? ZoneIndexActivity)?.setSortTip(text)
    }

    /**
     * Changes at run time, because both inputs are replaced by changeCategory and reloadWithData.
     */
    fun isFilterMode(): Boolean {
        return getCustomLabelArgument() == "" && !indexLabels.isNullOrEmpty()
    }

    /**
     * The sort tip is rebuilt each time the layer is shown, so it reflects the latest selection.
     */
    private fun toggleLayerVisibility(show: Boolean) {
        (activity as? ZoneIndexActivity)?.toggleLayerVisibility(show)
        if (show) updateSortTip()
    }

    fun selectLabel(label: Label) {
        // Keyed by the label's row, so a later choice in the same row replaces the earlier one.
        selectedLabels.put(label.currentRowIndex, label)
    }

    /**
     * Returns 0 both for a null view and for a view outside the list, the same value as the first
     * position.
     */
    fun getAdapterPositionOf(v: View?): Int {
        if (v == null) return 0
        return listView?.findContainingViewHolder(v)?.adapterPosition ?: 0
    }

    /**
     * 是否处于空状态
     */
    fun isEmptyState(): Boolean {
        // Empty state means the header plus a single ZoneLoadingViewVH at 1 in filter mode, or a
        // single LoadingViewVH at 0 otherwise. This depends on those holders being laid out.
        return if (isFilterMode()) {
            adapter?.itemCount == 2 && listView?.findViewHolderForAdapterPosition(1) is ZoneLoadingViewVH
        } else {
            adapter?.itemCount == 1 && listView?.findViewHolderForAdapterPosition(0) is LoadingViewVH
        }
    }

    override fun canReload(): Boolean {
        return (isVisible && (adapter?.itemCount ?: 0) > 0)
    }

    fun scrollToTop() {
        if (activityDie()) return
        val rv = recyclerView
        val layoutManager = rv?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * 为指定位置项目请求焦点。
     */
    fun requestFocusAtPosition(position: Int): Boolean {
        if (isShowingLoadingItem()) {
            // 当前正处于加载项
            return true
        }
        val size = adapter?.itemCount ?: 0
        // 筛选列申请焦点
        if (position == 0 && isFilterMode() && filterPosition != -1) {
            // 当前处于筛选模式，且已记录筛选行位置
            val rv = recyclerView
            val holder = rv?.findViewHolderForAdapterPosition(0)
            val rvFilter = (holder?.itemView as? LinearLayout)?.findViewById<TvRecyclerView>(R.id.filter_rv)
            val rvItem = rvFilter?.findViewHolderForAdapterPosition(filterPosition)
            val curSelectedPosition = rvItem?.itemView?.getTag(R.id.selected)?.toString()?.toInt() ?: 0
            return ZoneIndexUtil.scrollAndRequestFocus(rvItem?.itemView as? RecyclerView, curSelectedPosition)
        }
        var ret = false
        // A visible target is focused and scrolled to. An off-screen target, or one at or past
        // size, falls back to the first card (1 in filter mode, 0 otherwise). Example: filter
        // mode, size 30, position 50 focuses position 1.
        if (position < size) {
            val firstVisibleItemPosition = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = gridLayoutManager?.findLastVisibleItemPosition() ?: 0
            if (firstVisibleItemPosition <= position && position <= lastVisibleItemPosition) {
                ret = listView?.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() ?: false
                listView?.smoothScrollToPosition(position)
            } else {
                val pos = if (isFilterMode()) 1 else 0
                ret = listView?.findViewHolderForAdapterPosition(pos)?.itemView?.requestFocus() ?: false
            }
        } else {
            if (isFilterMode()) {
                ret = listView?.findViewHolderForAdapterPosition(1)?.itemView?.requestFocus() ?: false
            } else {
                ret = listView?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() ?: false
            }
        }
        return ret
    }

    private fun isShowingLoadingItem(): Boolean {
        return this.adapter?.itemCount == 1 && this.listView?.findViewHolderForAdapterPosition(0) is LoadingViewVH
    }

    /**
     * 当前正在加载, 不能刷新
     */
    fun isBusy(): Boolean {
        // Also true while the RecyclerView is mid-layout or has pending adapter updates, not only
        // while a request is in flight.
        return this.loading || this.listView?.isComputingLayout == true || this.listView?.hasPendingAdapterUpdates() == true
    }

    override fun reload() {
        super.reload()
        page = 1
        requestData()
    }

    override fun reload2() {
        // Passes the currently focused view to the activity's left-key handling. It does nothing
        // without a ZoneIndexActivity or a focused view.
        val activity = activity as? ZoneIndexActivity ?: return
        val focusView = activity.currentFocus ?: return
        activity.handleLeftKey(focusView, null)
    }

    override fun onDestroyView() {
        // With adapter null, any response that still arrives stops at onDataLoaded's first check.
        // The scroll listeners are removed so they no longer page or toggle the search bar.
        adapter = null
        callback = null
        listView?.removeFrescoScrollListener()
        recyclerView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * 当前分类切换字幕块发生改变
     */
    fun changeCategory(labelId: String, categoryId: Int) {
        // 修改传递参数
        arguments?.putInt("key_category", categoryId)
        arguments?.putString("key_custom_label", labelId)
        arguments?.let {
            this.categoryId = it.getInt("key_category")
            customLabelId = it.getString("key_custom_label")
        }
        // 切换分类，再次刷新筛选头
        gridLayoutManager?.setMHeadCount(if (isFilterMode()) 1 else 0)
        resetToFirstPage()
        listView?.scrollToPosition(0)
        setRefreshing()
        requestData()
    }

    fun reloadWithData(
        data: List<IndexLabel>,
        category: Int,
        customLabel: String?
    ) {
        // Fragment arguments cannot be replaced after state is saved, so the call is ignored then.
        if (this.isStateSaved) {
            return
        }
        // A fresh bundle without a style id, so readArguments sets styleId to null.
        // selectStyleLabel is not rerun here; initSelectedLabels takes each row's current
        // selectedPosition.
        val args = Bundle()
        args.putParcelableArrayList("key_index_data", ArrayList(data))
        args.putInt("key_category", category)
        args.putString("key_custom_label", customLabel)
        this.arguments = args
        this.page = 1
        this.adapter?.markPendingFocusRefresh()
        (this.activity as? ZoneIndexActivity)?.resetOriginalId()
        this.readArguments()
        this.initSelectedLabels()
        this.gridLayoutManager?.setMHeadCount(if (this.isFilterMode()) 1 else 0)
        this.toggleLayerVisibility(false)
        this.setRefreshing()
        this.requestData()
    }

    /**
     * 拉取数据
     */
    private var zoneIndexCall: BiliCall<GeneralResponse<ZoneIndexData>>? = null
    private fun requestData() {
        loading = true
        try {
            // A failure to cancel is only logged; the new request still goes out.
            zoneIndexCall?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        zoneIndexCall = ServiceGenerator.createService(
            BiliApiApiService::class.java
        ).getZoneIndexPgc(buildRequestParams())
        zoneIndexCall?.enqueue(callback)
    }

    /**
     * 重置到第一页
     */
    private fun resetToFirstPage() {
        // Only resets state and focus; callers issue requestData themselves.
        page = 1
        toggleLayerVisibility(false)
        (activity as? ZoneIndexActivity)?.resetFocusPosition()
    }

    private fun readArguments() {
        val bundle = this.arguments
        if (bundle != null) {
            // getInt yields 0 when the category key is missing, and the strings yield null.
            this.indexLabels =
                bundle.getParcelableArrayList("key_index_data")
            this.categoryId = bundle.getInt("key_category")
            this.customLabelId = bundle.getString("key_custom_label")
            styleId = bundle.getString("bundle_style_id")
        }
    }

    /**
     * 按每行筛选项的选中位置恢复已选标签
     */
    private fun initSelectedLabels() {
        // Rebuilds the map from each row's selectedPosition. Rows with null values get no entry.
        // The sort tip is refreshed even outside filter mode, where the map is left untouched.
        if (isFilterMode()) {
            val labels = indexLabels
            if (labels != null && labels.size > 0) {
                selectedLabels.clear()
                labels.forEachIndexed { index, indexLabel ->
                    val values = indexLabel.values
                    if (values != null) {
                        selectedLabels[index] = values[indexLabel.selectedPosition]
                    }
                }
            }
        }
        updateSortTip()
    }

    /**
     * Joins the selected names with "、" and skips any named "全部". Example: "全部", "A", "B" give
     * "A、B". If every row is "全部", the result is "".
     */
    private fun buildSortText(): String {
        this.sortText = ""
        for ((_, u) in this.selectedLabels) {
            if (u.name == "全部") continue
            this.sortText = this.sortText.plus(u.name).plus("、")
        }
        return if (this.sortText.endsWith("、")) sortText.dropLast(1) else sortText
    }

    /**
     * 拼接筛选字段信息
     */
    private fun addSelectedConditions(rootObject: JsonObject) {
        // Unlike buildRequestParams, this picks the sort key by label.sort == 1, not by the field
        // name. Two rows with the same field leave the later row's keyword, because addProperty
        // replaces an existing member.
        if (!isFilterMode()) return
        for ((position, label) in selectedLabels) {
            val field = (indexLabels?.get(position)?.field)
            if (!TextUtils.isEmpty(field)) {
                if (!TextUtils.isEmpty(label.keyword)) {
                    if (label.sort == 1) {// 排序特殊处理
                        rootObject.addProperty("sort", label.keyword ?: "")
                    } else {
                        rootObject.addProperty("${indexLabels?.get(position)?.field ?: ""}", label.keyword ?: "")
                    }
                }
            }
        }
    }

    /**
     * All three observers use the activity as lifecycle owner, so they live as long as the
     * activity, and each call registers three more. Next-card changes report exposure and
     * play-card changes report a click. A null scroll position is stored as 0.
     */
    private fun observeViewModel() {
        activity?.let { it1 ->
            ZoneIndexViewModel.obtain(it1).nextPlayCardLiveData.observe(it1) {
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-index.content-card.content.show",
                    buildReportParams(it)
                )
            }
            ZoneIndexViewModel.obtain(it1).playCardLiveData.observe(it1) {
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-index.content-card.content.click",
                    buildReportParams(it)
                )
            }
            ZoneIndexViewModel.obtain(it1).scrollPositionLiveData.observe(it1) {
                filterPosition = it ?: 0
            }
        }
    }

    /**
     * 一级入口带风格标签
     */
    private fun selectStyleLabel() {
        // Uses only the first row whose field is style_id. It selects the last value whose keyword
        // equals styleId, or 0 when none matches, so that initSelectedLabels picks it up.
        val label = indexLabels?.filter { it.field == "style_id" } ?: return
        if (label.isEmpty()) {
            return
        }
        var position = 0
        label[0].values?.forEachIndexed { index, label ->
            if (styleId?.let { it == label.keyword } == true) {
                position = index
            }
        }
        label[0].selectedPosition = position
    }

    /**
     * 筛选标签选择监听
     */
    private class FilterSelectListener(rv: RecyclerView?, private val fragment: ZoneIndexFragment) :
        ZoneIndexCallback {

        /**
         * Selection movement within a row does nothing; only a click changes the filter.
         */
        override fun onSelectionChanged(row: Int, position: Int) {
        }

        override fun onLabelClicked(value: Label, position: Int) {
            // Record the label, refresh the tip, then reset to page 1 before fetching, so the
            // request carries the new selection and the first page.
            fragment.selectLabel(value)
            fragment.updateSortTip()
            fragment.resetToFirstPage()
            fragment.requestData()
        }
    }

    /**
     * 将焦点移到列表顶部，焦点已在顶部时返回 true
     */
    fun requestFocusOnGrid(): Boolean {
        val rootView = gridLayoutManager?.focusedChild ?: return false
        val pos = listView?.getChildAdapterPosition(rootView)
        return if (isFilterMode()) {
            // 第一项是筛选列
            if (pos == 0) {
                true
            } else if (pos == 1 && listView?.findViewHolderForAdapterPosition(1) is CardImageVH) {
                true
            } else {
                // 滚动到第一屏，显示筛选区域
                gridLayoutManager?.scrollToPositionWithOffset(0, 0)
                if ((adapter?.itemCount ?: 0) > 1) {
                    // 筛选列下的列表内容不为空
                    toggleLayerVisibility(false)
                    updateSearchVisibility(true)
                    if (listView?.findViewHolderForAdapterPosition(1)?.itemView?.requestFocus() == null) {
                        HandlerThreads.getHandler(0).postDelayed(
                            {
                                listView?.findViewHolderForAdapterPosition(1)?.itemView?.requestFocus()
                            },
                            200 * 2
                        )
                        (activity as? ZoneIndexActivity)?.requestFakeFocus()
                    }
                    false
                } else {
                    // 不是筛选列，焦点给到loading view
                    if ((adapter?.itemCount ?: 0) > 0) {
                        listView?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                    }
                    false
                }
            }
        } else {

            // A focused child with no adapter position returns false without moving anything.
            if (pos == -1) {
                false
            } else if (pos == 0) {
                true
            } else {
                // 焦点给到第一项
                gridLayoutManager?.scrollToPositionWithOffset(0, 0)
                if ((adapter?.itemCount ?: 0) > 0) {
                    updateSearchVisibility(true)
                    if (listView?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() == null) {
                        HandlerThreads.getHandler(0).postDelayed({
                            listView?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                        }, 200 * 2)
                        (activity as? ZoneIndexActivity)?.requestFakeFocus()
                    }
                    // The search bar is shown again after 200 ms, once the jump to the top has
                    // laid out.
                    listView?.postDelayed({ updateSearchVisibility(true) }, 200)
                }
                false
            }
        }
    }

    /**
     * Starts the smooth scroll, then after 100 ms focuses the item at pos (0 when pos is negative)
     * and centres it the same way the key handler does. Nothing happens if that view is still not
     * laid out.
     */
    fun smoothScrollAndFocus(rv: RecyclerView?, pos: Int) {
        if (rv == null) {
            return
        }
        rv.smoothScrollToPosition(pos)
        rv.postDelayed({
            val itemView = if (pos < 0) rv.layoutManager!!.findViewByPosition(0) else rv.layoutManager!!.findViewByPosition(pos)
            itemView?.requestFocus()
            itemView?.run {
                val location = IntArray(2)
                this.getLocationOnScreen(location)
                val offset = location[1] + this.height / 2
                val listCenter = rv.height / 2
                val dy = offset - listCenter
                rv.smoothScrollBy(0, dy)
            }
        }, 100)
    }

    fun updateSearchVisibility(show: Boolean) {
        // While the activity's result container has focus, show is passed straight through. Below
        // that point this method can only hide the search bar.
        val zoneActivity = activity as? ZoneIndexActivity ?: return
        if (zoneActivity.mZoneResultContainer?.hasFocus() == true) {
            zoneActivity.toggleSearchVisibility(show)
            return
        }
        if (isFilterMode()) {
            // 筛选列滚出顶部区域时隐藏搜索框
            val firstVisibleItemPosition = gridLayoutManager?.findFirstVisibleItemPosition()
            firstVisibleItemPosition ?: let { return }
            // In filter mode the bar hides once the header is scrolled off, or once the header's
            // top rises above px_140.
            if (firstVisibleItemPosition >= 1) {
                zoneActivity.toggleSearchVisibility(false)
            } else {
                listView?.findViewHolderForLayoutPosition(0)?.let {
                    if (it.itemView.top < it.itemView.resources.getDimensionPixelSize(R.dimen.px_140)) {
                        zoneActivity.toggleSearchVisibility(false)
                    }
                }
            }
        } else {
            val firstVisibleItemPosition = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
            // Without a header, the bar hides once the first row of four cards (positions 0–3) has
            // scrolled out, or once item 0's top rises above px_140.
            if (firstVisibleItemPosition >= 4) {
                zoneActivity.toggleSearchVisibility(false)
            } else {
                listView?.findViewHolderForLayoutPosition(0)?.let {
                    if (it.itemView.top < it.itemView.resources.getDimensionPixelSize(R.dimen.px_140)) {
                        zoneActivity.toggleSearchVisibility(false)
                    }
                }
            }
        }
    }
}

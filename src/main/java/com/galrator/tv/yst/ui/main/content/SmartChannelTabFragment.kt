/*
 * Shows one content category as a six-column grid on a TV home pager and moves D-pad focus through
 * it by hand. onCreateView builds the view tree and gives the category id to the presenter.
 * onLazyLoad starts loading, and the presenter answers through showRecommendations or showError;
 * the error flags set there later decide what refreshData does. Every key event on the grid passes
 * through interceptListener, which picks the next adapter position and moves there through
 * focusPosition and scrollToItem, and the shared keyPressed flag chooses between instant and
 * smooth scrolling. Visibility changes time each visible period and report its length when the
 * fragment is hidden.
 */
package com.galrator.tv.yst.ui.main.content

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.smartchannel.PageRequest
import com.galrator.tv.yst.ui.main.content.smartchannel.SmartChannelPresenter
import com.galrator.tv.yst.ui.main.content.smartchannel.SmartChannelPresenterImpl
import com.galrator.tv.yst.ui.main.content.smartchannel.SmartChannelTabAdapter
import com.galrator.tv.yst.ui.main.content.smartchannel.SmartChannelTabAdapter.ChannelItem
import com.galrator.tv.yst.ui.main.content.smartchannel.SmartChannelView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.R as LibR
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.R
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * The fragment is its own SmartChannelView, so the presenter built in createPresenter calls back
 * into these methods.
 */
class SmartChannelTabFragment : BaseMvpFragment<SmartChannelView, SmartChannelPresenter>(), IMainPagerFragment, IPvTracker, SmartChannelView {
    companion object {
        private const val TAG = "SmartChannelTabFragment"
        /**
         * Total span width of the grid. The span lookup and the span arithmetic in the listener
         * and in the item decoration all divide by it.
         */
        private const val SPAN_COUNT_6 = 6
        private const val PV_EVENT_ID = "ott-platform.ott-region.0.0.pv"
    }

    /**
     * Read once at construction; the same values are applied again in onCreateView and
     * setUserVisibleHint.
     */
    private val horizontalPadding = TvUtils.getDimensionPixelSize(R.dimen.horizontal_padding)
    private val verticalPadding = TvUtils.getDimensionPixelSize(R.dimen.vertical_padding)

    init {
        TvUtils.getDimensionPixelSize(R.dimen.grid_space)
    }

    /**
     * Built on first use, which is in onCreateView, so it takes the fragment's context at that
     * point.
     */
    private val adapter by lazy { SmartChannelTabAdapter(context) }
    /**
     * onIntercept returns 1 for every event, whatever the key or action.
     */
    private val interceptListener = object : TvRecyclerView.OnInterceptListener {

        // Returns the number of items per row and the item's column, assuming every item in a row
        // has the same span size: spanSize 2 at spanIndex 4 gives [3, 2]. Views without grid
        // layout params give null.
        private fun getSpanInfo(view: View): List<Int>? {
            val lp = view.layoutParams
            if (lp is GridLayoutManager.LayoutParams) {
                val spanIndex = lp.spanIndex
                val spanSize = lp.spanSize
                val spanCount = SPAN_COUNT_6 / spanSize
                val spanRow = spanIndex / spanSize
                return listOf(spanCount, spanRow)
            }
            return null
        }

        //同属一行的第一个位置
        private fun getRowPosition(view: View?) = view?.let {
            // Subtracting the column from the adapter position gives the first position of the
            // row: position 11 in column 2 becomes 9. A view without grid params or not attached
            // to the list yields null.
            val (_, row) = getSpanInfo(view) ?: return@let null
            val position: Int = recyclerView?.getChildAdapterPosition(view) ?: return@let null
            val subPosition = position - row
            subPosition
        }

        // Maps a D-pad direction to the adapter position that should take focus, or null when the
        // move is not handled here.
        private fun findNextPosition(focusView:View,direction:Int):Int?{
            if (adapter.itemCount == 0) {
                //空列表。不需要拦截任何方向动作
                return null
            }

            // The platform FocusFinder proposes a candidate inside the outer list; when it finds
            // none, the whole result is null.
            return FocusFinder.getInstance().findNextFocus(recyclerView, focusView, direction)?.let {
                when (direction) {
                    View.FOCUS_UP, View.FOCUS_DOWN -> {
                        val currentItem = focusView.tag as? ChannelItem
                        val nextItem = it.tag as? ChannelItem
                        // A candidate with groupId -2 sits inside a nested list, so the position
                        // of its parent row in the outer list is used instead.
                        if (nextItem?.groupId == -2) {
                            recyclerView?.getChildAdapterPosition(it.parent as View)
                        } else if (currentItem?.groupId != nextItem?.groupId) {
                            //两项的 groupId 不相等时，定位到下一项所在行的首个位置，其他情况正常处理。
                            getRowPosition(it)
                        } else {
                            //在同一个 group 中，正常处理
                            recyclerView?.getChildAdapterPosition(it)
                        }
                    }

                    else -> {
                        //左右移动只在同一行内查找
                        if (focusView.top == it.top) {
                            // Left and right moves count only if the candidate shares the focused
                            // view's top edge, so a move never wraps into another row.
                            recyclerView?.getChildAdapterPosition(it)
                        } else {
                            null
                        }
                    }
                }
            }
        }

        override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // A focused nested TvRecyclerView scrolls its own row, so left and right are
                // handed to it and the rest of this method is skipped, including the keyPressed
                // update.
                if (focused is TvRecyclerView && (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    focused.dispatchKeyEvent(event)
                    return 1
                }
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // focusPosition always returns a non-null value, so go2Top runs only when
                        // no target was found, such as when moving up from the first row.
                        findNextPosition(focused,View.FOCUS_UP)?.let {
                            recyclerView.focusPosition(it)
                        } ?: go2Top()
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // A down press with no target is consumed and does nothing.
                        findNextPosition(focused,View.FOCUS_DOWN)?.let {
                            recyclerView.focusPosition(it)
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        findNextPosition(focused,View.FOCUS_LEFT)?.let {
                            // Horizontal targets are focused without scrolling, because they stay
                            // on the row that is already visible.
                            layoutManager?.findViewByPosition(it)?.requestFocus()
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        findNextPosition(focused,View.FOCUS_RIGHT) ?.let {
                            layoutManager?.findViewByPosition(it)?.requestFocus()
                        }
                    }
                    else -> {
                        //Do nothing here
                    }
                }
            }
            // Records whether a key is held, so scrolls started by key presses jump at once
            // instead of animating.
            if (event.action == KeyEvent.ACTION_DOWN) {
                keyPressed = true
            } else if (event.action == KeyEvent.ACTION_UP) {
                keyPressed = false
            }
            return 1
        }
    }
    /**
     * Set in onCreateView. The focus helpers read this field, not the list's own layoutManager
     * property.
     */
    private var layoutManager: GridLayoutManager? = null
    /**
     * Created in onLazyLoad, so every call through it before the first lazy load does nothing.
     */
    private var tabMenuAnimator: TabMenuAnimator? = null
    //显示时刻，毫秒
    private var lastShowTime: Long? = null
    //是否按下按键滚动
    private var keyPressed = false
    private var categoryMeta: CategoryMeta? = null

    /**
     * For a nested list row, the outer list is centred on it without taking focus, and the nested
     * list is reset to its start. Focus then goes to its first item in a post, so the nested list
     * has laid out first. Other rows are centred and focused directly.
     */
    private fun TvRecyclerView.focusPosition(position: Int): Any {
        val child = layoutManager?.findViewByPosition(position)
        return if (child is RecyclerView) {
            scrollToItem(position, false)
            child.scrollToPosition(0)
            child.post {
                child.layoutManager?.findViewByPosition(0)?.requestFocus()
            }
        } else {
            scrollToItem(position)
        }
    }

    private fun TvRecyclerView.scrollToItem(position: Int, focusItem: Boolean = true) {
        val child = this@SmartChannelTabFragment.layoutManager?.findViewByPosition(position)
        // A position that is not laid out has no view, so nothing is scrolled or focused.
        if (child == null) {
            return
        }
        // This distance centres the child: a 1080 px list and a 300 px child give off 390, and a
        // child top at 800 then scrolls by 410, leaving its top at 390.
        val off = measuredHeight / 2 - child.measuredHeight / 2
        val offsetY = child.top - off
        if (keyPressed) {
            //按键按下时直接滚动，否则平滑滚动
            scrollBy(0, offsetY)
        } else {
            smoothScrollBy(0, offsetY)
        }
        if (focusItem) {
            child.requestFocus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The category arrives nested inside the default extra bundle. When it is missing, the
        // adapter gets null and the page request uses tid 0.
        categoryMeta = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)?.getParcelable("content_page_category")
        // The root frame holds both the inflated grid layout and the loading view attached over
        // it.
        rootLayout = FrameLayout(inflater.context).apply {
            id = LibR.id.fragment_root
            isFocusable = false
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // attachToRoot is true, so the returned view is rootLayout itself and the list is found
        // inside it.
        val view = inflater.inflate(LibR.layout.fragment_smart_channel, rootLayout, true)
        rootLayout?.run {
            loadingView = LoadingImageView.attachTo(this, true)
        }
        recyclerView = view.findViewById<TvRecyclerView>(LibR.id.recycler_view)?.apply {
            allowUp = true
            // There is no bottom padding, and setUserVisibleHint may later move the top padding
            // into a top margin.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0)
        }
        // Span width for each adapter view type: -1, 0 and 3 fill all six spans, type 1 fits six
        // per row and type 2 three per row. Any other type gets 0.
        val spanBySize = mapOf(
            -1 to 6,
            0 to 6,
            3 to 6,
            1 to 1,
            2 to 2,
        )
        layoutManager = GridLayoutManager(context, SPAN_COUNT_6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(pos: Int): Int {
                    val viewType = adapter.getItemViewType(pos)
                    return spanBySize[viewType] ?: 0
                }
            }
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Items of type -1 get no spacing at all.
                if (parent.adapter?.getItemViewType(position) == -1) {
                    return
                }
                val lp = view.layoutParams as GridLayoutManager.LayoutParams
                val spanIndex = lp.spanIndex
                val spanSize = lp.spanSize
                // spanCount and column are computed only for the debug log.
                val spanCount = SPAN_COUNT_6 / spanSize
                val column = spanIndex / spanSize
                BLog.d(TAG, "getItemOffsets: position$position,spanIndex:$spanIndex,spanCount:$spanCount,column:$column")
                var spaceH = this@SmartChannelTabFragment.resources.getDimension(R.dimen.item_space).toInt()
                // Image-text items get a smaller gap on all four sides, reduced by the offset
                // dimension.
                if (view.getTag() is ChannelItem.ImageTextData) {
                    spaceH -= this@SmartChannelTabFragment.resources.getDimension(R.dimen.image_text_space_offset).toInt()
                }
                outRect.left = spaceH
                outRect.right = spaceH
                outRect.top = spaceH
                outRect.bottom = spaceH

            }
        })
        // The category is given to the adapter before the adapter is attached to the list.
        adapter.setCategory(categoryMeta)
        recyclerView?.adapter = adapter
        recyclerView?.onInterceptListener = (interceptListener)
        recyclerView?.enableFrescoScrollListener()
        // This only stores the request; loading starts in onLazyLoad.
        presenter.setPageParams(PageRequest(categoryMeta?.tid ?: 0))
        return rootLayout
    }

    private fun resetAndLoad() {
        // Clearing both flags first keeps refreshData from retrying a load that has already been
        // restarted.
        hasError = false
        hasAuthError = false
        presenter.loadPage()
    }

    override fun showRecommendations(recommendV3s: List<MainRecommendV3>) {
        // Replaces the whole data set and redraws every item. An empty list also shows the empty
        // tips.
        adapter.setChannels(recommendV3s)
        adapter.notifyDataSetChanged()
        loadingView?.setRefreshComplete()
        if (recommendV3s.isEmpty()) {
            loadingView?.setRefreshNothing()
            loadingView?.showEmptyTips(R.string.empty_tips)
        }

    }

    override fun onLazyLoad() {
        loadingView?.setRefreshing()
        resetAndLoad()
        // A parentFragment that is not an ITabViewGetter is passed as null.
        tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
    }

    override fun onStop() {
        // Ends any running tab menu animation before the fragment stops.
        tabMenuAnimator?.endAnimation()
        super.onStop()
    }

    override fun getPvEventId() = PV_EVENT_ID

    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        bundle.putString("region", categoryMeta?.name)
        bundle.putString("chidfrom", (activity as? IMain)?.getFrom())
        // With no category this stores the string "null", because toString is called on a nullable
        // value.
        bundle.putString("regionid", categoryMeta?.tid.toString())
        return bundle
    }

    override fun getTranslationContent(): View? {
        var child = recyclerView
        return child
    }

    /**
     * Returns the first focusable child, in child order, among the views that are laid out.
     * Returns null when the list is missing or has none.
     */
    override fun getRequestFocus(): View? {
        recyclerView?.let { it ->
            val childCount = it.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = it.getChildAt(i)
                    if (child?.isFocusable == true) {
                        return child
                    }
                }
            }
        }
        return null

    }

    /**
     * Resets the list to its start, shows the top bar background, moves to the title when the
     * context is an IMain and shows the tab menu.
     */
    override fun go2Top() {
        recyclerView?.scrollToPosition(0)
        (activity as? IMain)?.showTopBarBg(true)
        if (context is IMain) {
            (context as IMain).go2Title()
        }
        tabMenuAnimator?.setShowState(true, 0L)
    }

    private var hasError = false
    private var hasAuthError = false
    override fun showError(code:Int?, error: String?) {
        hasError = true
        // The code that the existing comment marks as the backend auth error also sets
        // hasAuthError. refreshData then refreshes the categories instead of reloading the page.
        if (code == 76227) { //后台autherror code
            hasAuthError = true
        }
        loadingView?.setRefreshError(true, error)
    }

    override fun refreshData(): Boolean? {
        // An auth error refreshes the categories through CategoryManager, which then restarts the
        // main screen. With no context this falls through to the plain error check, and the method
        // returns false when nothing failed.
        if (hasAuthError) {
            context?.apply {
                CategoryManager.refresh(WeakReference(FoundationAlias.getFapp()), true, CategoryUpdateRouter(this@apply))
                return true
            }
        }
        if (hasError) {
            resetAndLoad()
            return true
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // Any running tab menu animation is ended before the superclass learns that the
            // fragment became visible.
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Start of the visible period that the hide branch reports.
            lastShowTime = System.currentTimeMillis()
            (activity as? IMain)?.showTopBarBg(true)
            // While the tab menu shows, the list's top padding is moved into a top margin.
            if ((activity as? IMain)?.isTabMenuVisible() == true) {
                recyclerView?.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                (recyclerView?.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                    lp.topMargin = verticalPadding
                    recyclerView?.layoutParams = lp
                }
            }
        } else {
            lastShowTime?.let {
                // The duration is reported in whole seconds by integer division, so 2500 ms gives
                // "2". Clearing lastShowTime reports each visible period once, and a hide without
                // a prior show reports nothing.
                val stayDuration = System.currentTimeMillis() - it
                lastShowTime = null
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-channel.tab.0.show",
                    mapOf(
                        "stay_duration" to "${stayDuration / 1000}",
                        "server_info" to "${categoryMeta?.serverInfo ?: ""}",
                    )
                )
            }
        }
        // tabMenuAnimator receives the same visibility change last.
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
    }

    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    override fun createPresenter(): SmartChannelPresenter {
        return SmartChannelPresenterImpl(this)
    }

    override fun onLoginChanged(loginType: LoginType) {
    }

    override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
        // DpadFocusHelper handles the key first, with showTab as its callback. The interface's own
        // dispatchKeyEvent then decides the return value.
        DpadFocusHelper.onKeyEvent(event, recyclerView, {
            showTab(it)
        })
        return super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
    }

    /**
     * These three views stay null until onCreateView runs.
     */
    private var recyclerView: TvRecyclerView? = null
    private var rootLayout: FrameLayout? = null
    private var loadingView: LoadingImageView? = null

    /**
     * refreshData passes this listener. When the category refresh finishes, it ignores the list it
     * receives and routes to the main screen.
     */
    class CategoryUpdateRouter(private val context: Context) : CategoryManager.UpdateListener  {
        override fun onFinished(categories: List<CategoryMeta>) {
            // NEW_TASK together with CLEAR_TASK clears the current task and starts the main screen
            // in a new one. Android requires CLEAR_TASK to be paired with NEW_TASK, and NEW_TASK
            // also lets a non-activity context start it.
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/main")).extras {
                    put("fromOutside", "false")
                    put("zoneId", "0")
                    put("from", "")
                }.flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).build(), context
            )
        }
    }
}

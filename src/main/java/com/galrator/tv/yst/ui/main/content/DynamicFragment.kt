/*
 * Shows one content category on a TV page as a vertical RecyclerView of recommendation modules,
 * each of which may hold its own tab list and content list, and drives D-pad focus between them by
 * hand. requestData enqueues a Retrofit call whose ModPageCallback holds the fragment weakly. It
 * filters and splits the returned modules through filterCardModules and gives them to the shared
 * DynamicAdapter. Key events come in through dispatchKeyEvent and the TvRecyclerView intercept
 * listener, then go to handleFocusSearch, handleHorizontalFocus and interceptFocusSearch, which
 * move focus, keep the focused row centred and switch rank tabs. A tab switch stores focusAnchor
 * and asks DynamicViewModel for module detail; the LiveData result comes back in onRankDataLoaded,
 * which replaces the nested list and clears scrollingToItem. Exposure and click reports carry
 * scmId and regionScenePage, which are set from each page response.
 */
package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.RecommendLoader
import com.bilibili.api.base.Config
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.max
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModDetailModel
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.BaseRecyclerViewFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.dynamic.BaseModuleViewBinder
import com.galrator.tv.yst.ui.main.content.dynamic.CancelListener
import com.galrator.tv.yst.ui.main.content.dynamic.DynamicAdapter
import com.galrator.tv.yst.ui.main.content.dynamic.DynamicViewModel
import com.galrator.tv.yst.ui.main.content.dynamic.FirstFramePerformance
import com.galrator.tv.yst.ui.main.content.dynamic.ModuleDetailResult
import com.galrator.tv.yst.ui.main.content.dynamic.RankDetailRequest
import com.galrator.tv.yst.ui.main.content.dynamic.RankLoadingDialogFragment
import com.galrator.tv.yst.ui.main.content.dynamic.RankModuleDetailRequest
import com.galrator.tv.yst.ui.main.content.dynamic.rank.RankTabItem
import com.galrator.tv.yst.ui.main.content.dynamic.rank.TitleTabAdapter
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.galrator.tv.yst.widget.itembinder.utils.removeAllDecoration
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.network.isSuccess
import com.vallevan.lib.util.asShortToastShown
import com.vallevan.lib.util.getTopInAncestor
import com.vallevan.lib.util.nullOr
import com.vallevan.lib.util.orFalse
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference
import java.util.Random
import kotlin.LazyThreadSafetyMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog

class DynamicFragment : BaseRecyclerViewFragment(), IMainPagerFragment, IPvTracker {

    /**
     * Read from the arguments in onCreate; it supplies categoryId, the page-view extras, the click
     * jump parameters and part of the lazy-load decision.
     */
    private var categoryMeta: CategoryMeta? = null
    /**
     * Stays null until the first requestData builds it from the parent fragment, so go2Top,
     * showTab and the lifecycle calls do nothing to the tab menu before that.
     */
    private var tabMenuAnimator: TabMenuAnimator? = null
    private var rankLoadingDialog: RankLoadingDialogFragment? = null
    /**
     * Set by requestTabData and read by onRankDataLoaded, which needs the tab list and target
     * index once the asynchronous detail result arrives.
     */
    private var focusAnchor: RankDetailRequest? = null
    private var exposeHelper: RecyclerViewItemExposeHelper? = null
    /**
     * Set to true by requestTabData and cleared on every exit path of onRankDataLoaded. While it
     * is true, handleHorizontalFocus consumes left and right keys so a second tab switch cannot
     * start during the first one.
     */
    private var scrollingToItem = false
    /**
     * True from requestData until the page response arrives; while it is set, dispatchKeyEvent
     * does not forward keys to the presenter.
     */
    private var initialLoading = false

    private val topMarginPx = TvUtils.getDimensionPixelSize(DimenRes2.contentTopMargin)
    private val bottomSpacingPx = TvUtils.getDimensionPixelSize(DimenRes2.contentSpacing)
    private val leftPaddingPx = TvUtils.getDimensionPixelSize(DimenRes2.contentStartPadding)

    /**
     * The click lambda forwards every card click to reportCardClick, which both navigates and
     * reports.
     */
    private val dynamicAdapter by lazy {
        DynamicAdapter(WeakReference(activity)) { card, item, type, moduleType ->
            reportCardClick(card, item, type, moduleType)
        }
    }
    /**
     * Defaults to 1 and is replaced by categoryMeta.tid in onRecyclerViewCreated; it is the
     * category sent to modPage.
     */
    private var categoryId = 1

    private var regionScenePage = ""
    private var scmId = ""
    /**
     * Cleared after the first successful response, so only later responses reset exposure tracking
     * and re-expose the visible rows.
     */
    private var firstPage = true
    /**
     * Captured once when the fragment is constructed; enableLazyLoad reads this copy, not the live
     * manager value.
     */
    private var setupOver = SetupTimeManager.setupOver

    private val dynamicSwitch = FirstFramePerformance.createPage("old_dynamic")
    /**
     * NONE means no synchronisation, so the first access must come from a single thread. It
     * captures recyclerView at that moment, so it must first be touched after the list exists.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        RecommendLoader(dynamicAdapter, recyclerView)
    }
    private val viewModel: DynamicViewModel? by ViewModelGenerator<DynamicViewModel>(null, DynamicViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the arguments lack the nested bundle or the parcelable, and every later
        // use has to handle that.
        categoryMeta = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
            ?.getParcelable("content_page_category")

        // Observed with the fragment as lifecycle owner; each detail result from the ViewModel
        // lands in onRankDataLoaded.
        viewModel?.modDetailLiveData?.observe(this) { result ->
            onRankDataLoaded(result)
        }
    }

    override fun getTranslationContent(): View? = recyclerView

    /**
     * Takes the focused view before scrolling to position 0, so it can still find the module row
     * that held focus. If that focus was inside the row's tab list, all tab dividers are shown
     * again.
     */
    override fun go2Top() {
        val focus = recyclerView?.findFocus()
        recyclerView?.scrollToPosition(0)
        onScrollTop(true)
        if (context is IMain) {
            (context as IMain).go2Title()
        }
        // A delay of 0 shows the tab menu at once, together with the jump to the title.
        tabMenuAnimator?.setShowState(true, 0L)
        if (focus != null) {
            val container = recyclerView?.findContainingItemView(focus)
            val tabParent = container?.findViewById<RecyclerView>(ViewIds.moduleTabList)
            val target = tabParent?.findContainingItemView(focus)
            if (target != null) {
                (tabParent?.adapter as? TitleTabAdapter)?.showAllDividers()
            }
        }
    }

    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    /**
     * Returns null while the list is hidden or in the middle of a layout pass, because asking for
     * child views then is unreliable.
     */
    override fun getRequestFocus(): View? {
        val computingLayout = recyclerView?.isComputingLayout ?: false
        return if (recyclerView?.visibility == View.VISIBLE && !computingLayout) findFirstFocusableView() else null
    }

    /**
     * Always reports true; the outcome of the request arrives later through ModPageCallback.
     */
    override fun refreshData(): Boolean? {
        requestData()
        return true
    }

    /**
     * Starts a full page load. It marks the timing, builds the tab animator if needed, shows the
     * refreshing state and enqueues the page call. The callback ends that state with
     * setRefreshComplete or setRefreshError.
     */
    private fun requestData() {
        dynamicSwitch.finishRequestData()
        initialLoading = true
        dynamicSwitch.markTotalStart()
        if (tabMenuAnimator == null) {
            tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
        }
        setRefreshing()
        val account = BiliAccount.get(FoundationAlias.getFapp())
        // The callback keeps only a WeakReference, so a response that arrives after the fragment
        // is collected finds null and is ignored.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .modPage(categoryId, ChannelHelper.getChannel(FoundationAlias.getFapp()), account.accessKey)
            .enqueue(ModPageCallback(WeakReference(this)))
    }

    override fun onLazyLoad() = requestData()

    override fun getPvEventId() = "ott-platform.ott-region.0.0.pv"

    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        // When categoryMeta is null, the nullable toString gives the text "null" rather than
        // leaving the key out.
        bundle.putString("regionid", categoryMeta?.tid.toString())
        bundle.putString("region", categoryMeta?.name)
        bundle.putString("is_vip", AccountHelper.isTvVip().toString())
        return bundle
    }

    /**
     * Configures the list once it exists: padding and margins, a single bottom decoration, the
     * adapter, and key interception. It loads data right away only when lazy loading is off.
     */
    override fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        categoryMeta?.tid?.let { categoryId = it }
        recyclerView.setPadding(leftPaddingPx, 0, 0, 0)
        (recyclerView.layoutParams as FrameLayout.LayoutParams).topMargin = topMarginPx
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView.layoutParams = layoutParams

        recyclerView.layoutManager = object : LinearLayoutManager(context) {}
        // Removes earlier decorations first, so recreating the view does not stack the bottom
        // offset twice.
        recyclerView.removeAllDecoration()
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Uses the layout position, so only the row that is currently last gets the extra
                // space. For example, a spacing of 20px gives a 120px bottom offset.
                val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                val adapter = parent.adapter
                // extra space below the last module
                if (adapter != null && position + 1 == adapter.itemCount) {
                    outRect.bottom = bottomSpacingPx * 6
                }
            }
        })
        // Starts with an empty mutable list, so set can replace its contents when the first page
        // arrives.
        recyclerView.adapter = dynamicAdapter.apply { items = emptyList<Any>().toMutableList() }
        (recyclerView as? TvRecyclerView)?.apply {
            forceDispatch = true
            onInterceptListener = (object : TvRecyclerView.OnInterceptListener {
                // Returns 1 when one of the custom handlers consumed the key and 2 otherwise. Only
                // the four D-pad directions are checked.
                override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> if (handleFocusSearch(recyclerView, focused, View.FOCUS_UP)) {
                            return 1
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> if (handleFocusSearch(recyclerView, focused, View.FOCUS_DOWN)) {
                            return 1
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> if (handleHorizontalFocus(recyclerView, focused, View.FOCUS_LEFT)) {
                            return 1
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> if (handleHorizontalFocus(recyclerView, focused, View.FOCUS_RIGHT)) {
                            return 1
                        }
                    }
                    return 2
                }
            })
        }
        // With lazy loading on, the first load waits for onLazyLoad instead.
        if (!enableLazyLoad()) {
            requestData()
        }
    }

    override fun onStop() {
        // Ends any running tab menu animation before the fragment stops.
        tabMenuAnimator?.endAnimation()
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Ends the animation before the visibility change is passed on, so a page that becomes
        // hidden does not keep animating.
        if (!isVisibleToUser) {
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleHint(isVisibleToUser)
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
        // Shows the toast only in the TEST environment.
        if (isVisibleToUser && EnvManager.current == Env.TEST) {
            TvToastHelper.showToastLong(context, "非动态化 精选(仅debug包/fawkes测试环境提示)")
        }
    }

    override fun onScrollTop(isTop: Boolean) {
        (activity as? IMain)?.showTopBarBg(!isTop)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any load the presenter is still running once the fragment is destroyed.
        presenter.cancelLoad()
    }

    override fun onLoginChanged(loginType: LoginType) = Unit

    /**
     * Handles a key in a fixed order: throttle, the focus helper, the presenter, intercepted focus
     * search, up on the first row, the default dispatch, and finally recovery of lost focus. An
     * earlier step that returns true keeps the later steps from running.
     */
    override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
        // Key-downs that reduceSpeed flags are consumed here, before any focus logic sees them.
        if (event?.action == KeyEvent.ACTION_DOWN && KeyReduceHelper.reduceSpeed(220)) {
            return true
        }
        DpadFocusHelper.onKeyEvent(event, recyclerView, ::showTab)
        // The presenter gets keys only after the initial page response has arrived.
        if (!initialLoading) {
            presenter.onKeyEvent(event)
        }
        if (event?.action == KeyEvent.ACTION_DOWN && interceptFocusSearch(focusedView, event)) {
            return true
        }
        return if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Pressing up on the first row goes back to the title bar through go2Top instead of
            // searching for focus.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && isFocusOnFirstRow()) {
                go2Top()
                return true
            }
            // The lost-focus recovery runs only when the default dispatch did not consume the
            // key-down.
            super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView) || handleFocusLoseWhileScrolling(event)
        } else {
            super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
        }
    }

    /**
     * The config flag defaults to "1". With the flag on, loading is lazy when setup is over or the
     * category is not the default one. With it off, loading is lazy only when setup is over. For
     * example, flag on, setup not over and the default category gives false, so
     * onRecyclerViewCreated loads at once.
     */
    override fun enableLazyLoad(): Boolean {
        val enabled = ConfigManager.config().get("fix.dynamic_lazy_load", "1") == "1"
        return if (enabled) {
            setupOver || categoryMeta?.isDefault != true
        } else {
            setupOver
        }
    }

    private fun findFirstFocusableView(): View? {
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible; the
        // coercion falls back to row 0.
        val position = manager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
        return findFocusableDescendant(manager.findViewByPosition(position))
    }

    /**
     * Depth-first search in child order that returns the first focusable view. It skips any
     * subtree that reports no focusable descendant.
     */
    private fun findFocusableDescendant(view: View?): View? {
        if (view == null) return null
        if (view.isFocusable) return view
        if (view !is ViewGroup || !view.hasFocusable()) return null
        for (i in 0 until view.childCount) {
            val child = findFocusableDescendant(view.getChildAt(i))
            if (child != null) {
                return child
            }
        }
        return null
    }

    /**
     * Returns false only when there is no list, the direction is not vertical, or the list is at
     * its first row, so the default handling can take over. Otherwise it consumes the key. When
     * the focused module's position is in 1 until itemCount, it scrolls to centre that module.
     * Example: focused top 900, height 200, list height 1000 gives 900 + 100 - 500 = 500px down.
     */
    private fun handleVerticalScroll(direction: Int, focusSearchRoot: View?): Boolean {
        val rv = recyclerView ?: return false
        if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) return false
        val lm = rv.layoutManager as? LinearLayoutManager ?: return false
        if (lm.findFirstVisibleItemPosition() <= 0) return false
        val focused = focusSearchRoot?.findFocus() ?: return true
        val holder = rv.findContainingViewHolder(focused)
        val position = holder?.bindingAdapterPosition ?: 0
        val itemCount = (rv.adapter as? MultiTypeAdapter)?.items?.size ?: 0
        if (position in 1 until itemCount) {
            val offset = getTopInAncestor(focused, rv) + focused.height / 2 - rv.height / 2
            rv.smoothScrollBy(0, offset)
        }
        return true
    }

    /**
     * Vertical focus move. It searches first among the siblings of the focused view, then in the
     * whole list, and moves any hit inside a module's content list up to that list's item view.
     * With no hit it falls back to handleVerticalScroll. A next view inside a tab group comes
     * first; otherwise findFocusTarget may redirect focus to a tab. The list is re-centred only
     * when the candidate had no focused tab-group child.
     */
    private fun handleFocusSearch(rv: TvRecyclerView, focusSearchRoot: View, direction: Int): Boolean {
        val finder = FocusFinder.getInstance()
        val parent = rv.findFocus().parent as ViewGroup
        var next: View? = finder.findNextFocus(parent, rv.findFocus(), direction)
        if (next == null) {
            next = FocusFinder.getInstance().findNextFocus(rv, focusSearchRoot.findFocus(), direction)
        }
        val container = next?.let { rv.findContainingItemView(it) }
        val content = container?.findViewById<RecyclerView>(ViewIds.moduleContentList)
        if (content != null) {
            val item = next?.let { content.findContainingItemView(it) }
            if (item != null) {
                next = item
            }
        }
        // When no candidate is found, handleVerticalScroll decides whether the key is consumed.
        val found = next ?: return handleVerticalScroll(direction, focusSearchRoot)
        val (groupNext, noFocusInGroup) = findNextFocusInGroup(found, direction)
        val (tabTarget, tabHandled) = findFocusTarget(rv, focusSearchRoot, found, direction)
        var target: View = found
        // A focusable neighbour inside the candidate's tab group wins over the tab-list targeting
        // below.
        if (groupNext != null) {
            groupNext.requestFocus()
        } else {
            if (tabTarget != null) {
                target = tabTarget
            }
            // When findFocusTarget reports true, it has already selected and scrolled the tab, and
            // no focus is requested here.
            if (!tabHandled) {
                target.requestFocus()
            }
        }
        // A candidate with a focused child in its tab group keeps the current scroll position.
        if (!noFocusInGroup) return true
        if (container != null) {
            val title = container.findViewById<View>(ViewIds.moduleTitle)
            if (title != null && title.visibility == View.VISIBLE) {
                title.measuredHeight
                title.top
            }
            // keep the newly focused view vertically centered
            val offset = getTopInAncestor(target, rv) + target.height / 2 - rv.height / 2
            // Posted, so the scroll by the offset computed here starts after this key handling has
            // returned.
            rv.post { rv.smoothScrollBy(0, offset) }
        }
        return true
    }

    /**
     * Acts only when focus sits inside a module's tab list. It returns false when there is no
     * neighbouring tab, so the key goes on to default handling. Otherwise it starts loading the
     * neighbouring tab through requestTabData and consumes the key.
     */
    private fun handleHorizontalFocus(rv: TvRecyclerView, focusSearchRoot: View, direction: Int): Boolean {
        if (scrollingToItem) return true
        val focused = focusSearchRoot.findFocus()
        val container = rv.findContainingItemView(focused)
        val tabParent = container?.findViewById<RecyclerView>(ViewIds.moduleTabList)
        val origin = tabParent?.findContainingItemView(focused)
        if (tabParent != null && origin != null) {
            val targetHolder = tabParent.findContainingViewHolder(
                FocusFinder.getInstance().findNextFocus(tabParent, origin, direction) ?: return false
            )
            val targetPos = targetHolder?.bindingAdapterPosition ?: return false
            // An origin with no holder passes -1 as the origin index.
            val originPos = tabParent.findContainingViewHolder(origin)?.bindingAdapterPosition ?: -1
            requestTabData(tabParent, originPos, targetPos)
            return true
        }
        return false
    }

    /**
     * Looks for the next focus inside the tab group of [view]; the flag is true
     * when the group has no focused child (or no children at all).
     */
    private fun findNextFocusInGroup(view: View?, direction: Int): Pair<View?, Boolean> {
        var next: View? = null
        val group = view?.findViewById<LinearLayoutCompat>(ViewIds.moduleTabGroup)
        val count = group?.childCount.nullOr(0)
        var noFocusInGroup = true
        if (count > 0) {
            noFocusInGroup = group?.focusedChild == null
            next = FocusFinder.getInstance().findNextFocus(group, group?.focusedChild, direction)
        }
        return next to noFocusInGroup
    }

    /**
     * Returns a view and a handled flag; the fallback is the candidate itself with false. Down
     * from a tab goes to the first child of the content list. Up from a horizontal content list,
     * or from the first row of a grid, goes to the first tab of the same module. Moving into a
     * different module with a visible tab list targets that list. When a target is found, the
     * selected tab is re-selected, centred and cached, and is returned with true.
     */
    private fun findFocusTarget(
        rv: TvRecyclerView?,
        focusSearchRoot: View?,
        candidate: View?,
        direction: Int
    ): Pair<View?, Boolean> {
        val fallback: Pair<View?, Boolean> = candidate to false
        // Any null argument returns the fallback right away; this check is what makes the later
        // non-null assertions hold.
        if (arrayOf(rv, candidate, focusSearchRoot).any { it == null }) return fallback
        val originContainer = recyclerView?.findContainingItemView(focusSearchRoot!!)
        var tabList = originContainer?.findViewById<RecyclerView>(ViewIds.moduleTabList)
        val contentList = originContainer?.findViewById<RecyclerView>(ViewIds.moduleContentList)
        val focused = focusSearchRoot?.findFocus()
        val focusedInTab = if (focused != null && tabList != null) {
            tabList.findContainingItemView(focused)
        } else {
            null
        }
        if (focusedInTab != null) {
            (tabList?.adapter as? TitleTabAdapter)?.showAllDividers()
            if (direction == View.FOCUS_DOWN) {
                val firstContent = contentList?.getChildAt(0)
                if (firstContent != null) return firstContent to false
            }
        }
        val candidateContainer = recyclerView?.findContainingItemView(candidate!!)
        val candidateTabList = candidateContainer?.findViewById<RecyclerView>(ViewIds.moduleTabList)
        val focusedNow = focusSearchRoot?.findFocus()
        val focusedInContent = if (focusedNow != null && contentList != null) {
            contentList.findContainingItemView(focusedNow)
        } else {
            null
        }
        var target: View? = candidateTabList?.findContainingItemView(candidate!!)
        if (target == null) {
            if (direction == View.FOCUS_UP) {
                var manager = contentList?.layoutManager
                // Drops the layout manager unless the tabs are visible and focus is in the content
                // list. The same-module rules below then do not apply, and the candidate's tab
                // list is used instead.
                if (!(tabList?.visibility == View.VISIBLE && focusedInContent != null)) {
                    manager = null
                }
                if (manager is LinearLayoutManager && manager.orientation == LinearLayoutManager.HORIZONTAL) {
                    target = tabList?.getChildAt(0)
                } else if (manager is GridLayoutManager && contentList != null) {
                    val holder = contentList.findContainingViewHolder(focusedInContent!!)
                    if (holder != null) {
                        // With one span per item and a span count of 4, positions 0 to 3 are in
                        // group 0 and move up to the tabs, while position 5 is in group 1 and
                        // keeps the normal candidate.
                        val group = manager.spanSizeLookup?.getSpanGroupIndex(
                            holder.bindingAdapterPosition,
                            manager.spanCount
                        )
                        if (group != null && group == 0) {
                            // first row of the grid: go up to the tabs of the same module
                            target = tabList?.getChildAt(0)
                        } else {
                            tabList = candidateTabList
                        }
                    } else {
                        tabList = candidateTabList
                    }
                } else {
                    tabList = candidateTabList
                }
            } else {
                // Only a move into a different module whose tab list is visible jumps to that
                // module's first tab.
                if (originContainer != candidateContainer && candidateTabList?.visibility == View.VISIBLE) {
                    target = candidateTabList?.getChildAt(0)
                }
                tabList = candidateTabList
            }
        } else {
            tabList = candidateTabList
        }
        val tabs = tabList
        if (target != null && tabs != null) {
            // When no tab is selected, indexOfFirst gives -1, which finds no view holder, so the
            // fallback is returned below.
            val selectedIndex = (tabs.adapter as? TitleTabAdapter)?.items?.indexOfFirst {
                (it as? RankTabItem)?.selected == true
            } ?: 0
            val selectedView = tabs.findViewHolderForAdapterPosition(selectedIndex)?.itemView
                ?: return fallback
            // Offset that centres the tab horizontally. Example: left 600, width 200, list width
            // 1000 gives 600 + 100 - 500 = 200px to the right.
            val scrollX = selectedView.left + selectedView.width / 2 - tabs.width / 2
            (tabs.adapter as? TitleTabAdapter)?.selectTab(selectedIndex)
            tabs.smoothScrollBy(scrollX, 0)
            // Hands the ViewModel the module's current cards, keyed by the module id plus the
            // selected tab's category and subcategory.
            loadModuleDetail(tabs, selectedIndex)
            return selectedView to true
        }
        return fallback
    }

    private fun loadModuleDetail(tabParent: RecyclerView?, selectedIndex: Int) {
        if (tabParent == null) return
        val rv = recyclerView ?: return
        // A tab list that is not inside any row falls back to row 0; a row that is not a
        // MainRecommendV3 stops the method.
        val position = rv.findContainingViewHolder(tabParent)?.bindingAdapterPosition ?: 0
        val item = (rv.adapter as? MultiTypeAdapter)?.items?.getOrNull(position) as? MainRecommendV3 ?: return
        val tab = ((tabParent.adapter as? MultiTypeAdapter)?.items?.getOrNull(selectedIndex) as? RankTabItem)
            ?.tab ?: return
        viewModel?.cacheModDetail(
            RankModuleDetailRequest(item.id, tab.category, tab.subCategory),
            ModDetailModel().also { model -> model.items = ArrayList(item.data.orEmpty()) }
        )
    }

    /**
     * Starts a tab switch. It records the tab list and target index in focusAnchor, sets
     * scrollingToItem, and requests the detail from the ViewModel. When the ViewModel reports
     * false or is missing, a loading dialog is shown.
     */
    private fun requestTabData(tabParent: RecyclerView?, originIndex: Int, targetIndex: Int) {
        if (tabParent == null) return
        val position = recyclerView?.findContainingViewHolder(tabParent)?.bindingAdapterPosition ?: 0
        val item = (recyclerView?.adapter as? MultiTypeAdapter)?.items?.getOrNull(position) as? MainRecommendV3 ?: return
        val tab = ((tabParent.adapter as? MultiTypeAdapter)?.items?.getOrNull(targetIndex) as? RankTabItem)
            ?.tab ?: return
        scrollingToItem = true
        focusAnchor = RankDetailRequest(targetIndex, tabParent)
        val requestHandled = viewModel?.requestModDetail(RankModuleDetailRequest(item.id, tab.category, tab.subCategory)) ?: false
        if (!requestHandled) {
            showLoadingDialog()
        }
    }

    /**
     * Handles a tab detail result. On success with at least one item it selects and centres the
     * target tab, writes the new cards and the selected index into the module's adapter item, and
     * resets and refills the nested content list. Otherwise it shows a toast. Every path that gets
     * past the focusAnchor check clears scrollingToItem.
     */
    private fun onRankDataLoaded(result: ModuleDetailResult?) {
        dismissLoadingDialog()
        val response = result?.result
        val tabParent = focusAnchor?.tabParent ?: return
        val targetIndex = focusAnchor?.nextFocusPosition ?: 0
        if (response?.isSuccess.orFalse() && !response?.data?.items.isNullOrEmpty()) {
            // When the target tab view is no longer laid out, the result is dropped and only the
            // flag is cleared.
            val focusedView = tabParent.findViewHolderForAdapterPosition(targetIndex)?.itemView ?: run {
                scrollingToItem = false
                return
            }
            val scrollX = focusedView.left + focusedView.width / 2 - tabParent.width / 2
            (tabParent.adapter as? TitleTabAdapter)?.selectTab(targetIndex)
            tabParent.smoothScrollBy(scrollX, 0)
            val container = recyclerView?.findContainingItemView(focusedView)
            val nestedRecycler = container?.findViewById<RecyclerView>(ViewIds.moduleContentList)
            // A container that cannot be found gives -1, so getOrNull returns null below and the
            // module item is left unchanged.
            val containerPosition = container?.let { recyclerView?.findContainingViewHolder(it)?.bindingAdapterPosition }.nullOr(-1)
            val nestedList = response?.data?.items?.filterNotNull() ?: emptyList()
            val updatedItem = (recyclerView?.adapter as? MultiTypeAdapter)?.items?.getOrNull(containerPosition) as? MainRecommendV3
            // Writes the new state into the adapter's item, so a later rebind of the row shows the
            // new tab instead of the old cards.
            updatedItem?.apply {
                data = nestedList
                selectedTabPosition = targetIndex
            }
            val nestedHelper = (recyclerView?.findContainingViewHolder(focusedView) as? BaseModuleViewBinder.DynamicViewHolder)
                ?.exposeHelper as? RecyclerViewItemExposeHelper
            val tabKey = ((tabParent.adapter as? TitleTabAdapter)?.items?.getOrNull(targetIndex) as? RankTabItem)?.tab?.text
            // Scrolls the nested list to the start before its contents are replaced, so the new
            // tab begins at its first card.
            nestedRecycler?.scrollToPosition(0)
            (nestedRecycler?.adapter as? MultiTypeAdapter)?.set(nestedList)
            if (nestedHelper != null) {
                // The nested exposure helper's keys get the tab text as their prefix, or an empty
                // string when the tab has no text.
                nestedHelper.setKeyPrefix(tabKey.orEmpty())
            }
            // post returns false when the view is not attached, and then nothing is queued; when
            // the view is gone, the flag is cleared in the same way.
            view?.post { exposeOnLoaded(result, nestedHelper) } ?: run {
                scrollingToItem = false
                return
            }
            scrollingToItem = false
            return
        }
        // A blank or missing server message is replaced by a fixed fallback text.
        val message = response?.message ?: ""
        (if (message.isBlank()) "数据为空" else message).asShortToastShown()
        scrollingToItem = false
    }

    private fun exposeOnLoaded(result: ModuleDetailResult?, helper: RecyclerViewItemExposeHelper?) {
        // Results that came from the cache are not exposed again.
        if (result?.cache.orFalse() || helper == null) return
        helper.handleCurrentVisibleItems()
    }

    private fun showLoadingDialog() {
        // Closes any earlier dialog before showing a new one, so only one is open at a time;
        // cancelling it cancels the ViewModel request.
        rankLoadingDialog?.dismiss()
        rankLoadingDialog = RankLoadingDialogFragment.newInstance()
        rankLoadingDialog?.setCancelListener(object : CancelListener {
            override fun onCancel() {
                viewModel?.cancelRequest()
            }
        })
        rankLoadingDialog?.showIfNotAdded(parentFragmentManager)
    }

    private fun dismissLoadingDialog() {
        rankLoadingDialog?.dismiss()
    }

    /**
     * Walks up the parent chain and returns true when the ancestor is reached and false at the
     * root.
     */
    private fun isDescendantOf(view: View?, ancestor: View?): Boolean {
        if (view == null) return false
        if (ancestor == null) return false
        return if (view == ancestor) {
            true
        } else {
            isDescendantOf(view.parent as? View, ancestor)
        }
    }

    /**
     * Two checks on key-down. First, the focused module's tab list, or its content list when the
     * tabs hold no focus, gets its layout manager's onInterceptFocusSearch; if that returns the
     * focused item itself, the key is consumed and focus stays. Second, a left or right key with
     * no next focusable view in the whole list is consumed, so focus cannot leave the list
     * sideways.
     */
    private fun interceptFocusSearch(focusSearchRoot: View?, event: KeyEvent?): Boolean {
        val rv = recyclerView ?: return false
        if (focusSearchRoot == null) return false
        val rankContainer = recyclerView?.findContainingItemView(focusSearchRoot)
        val tabParent = rankContainer?.findViewById<RecyclerView>(ViewIds.moduleTabList)
        val contentParent = rankContainer?.findViewById<RecyclerView>(ViewIds.moduleContentList)
        val focusedTab = if (tabParent?.focusedChild != null) tabParent else contentParent
        focusedTab?.layoutManager?.let { tabLayoutManager ->
            val focused = focusedTab.findFocus()
            val focusedItem = focused?.let { focusedTab.findContainingItemView(it) }
            if (focusedItem != null) {
                val direction = when (event?.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                    KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                    KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                    KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                    else -> View.FOCUS_UP
                }
                if (focusedItem == tabLayoutManager.onInterceptFocusSearch(focusedItem, direction)) {
                    return true
                }
            }
        }
        if ((event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) &&
            isDescendantOf(focusSearchRoot, rv)
        ) {
            val next = FocusFinder.getInstance().findNextFocus(
                recyclerView,
                focusSearchRoot,
                when (event?.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                    KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                    KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                    KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                    else -> View.FOCUS_UP
                }
            )
            if (next == null) {
                return true
            }
        }
        return false
    }

    /**
     * Recovers from a down key that finds no focused row after the list has scrolled away from the
     * top. It focuses the content list of the last visible row and centres it. Example: content
     * top 1200, height 400, list height 1000 gives 1400 - 500 = 900px of scroll.
     */
    private fun handleFocusLoseWhileScrolling(keyEvent: KeyEvent?): Boolean {
        if (keyEvent == null) return false
        val focusedChild = recyclerView?.focusedChild
        if (Config.isDebuggable()) {
            BLog.e("handleFocusLoseWhileScrolling", "vf: ${view?.findFocus()}, rf: $focusedChild")
        }
        if (keyEvent.action == KeyEvent.ACTION_DOWN &&
            keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
            focusedChild == null
        ) {
            val firstVisible = (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            if (firstVisible > 0) {
                val lastVisible = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                val itemView = recyclerView?.findViewHolderForAdapterPosition(lastVisible)?.itemView
                val nestedRecycler = itemView?.findViewById<RecyclerView>(ViewIds.moduleContentList)
                nestedRecycler?.requestFocus()
                // getTopInAncestor gets a nullable view here; a missing content list adds a height
                // of 0.
                val center = getTopInAncestor(nestedRecycler, recyclerView) + (nestedRecycler?.height ?: 0) / 2
                val scrollY = center - (recyclerView?.height ?: 0) / 2
                val rv = recyclerView
                rv?.post {
                    rv.smoothScrollBy(0, scrollY)
                }
                return true
            }
        }
        return false
    }

    /**
     * True when focus is in row 0, or in row 1 while row 0 has zero height. Within such a row, a
     * grid content list counts only its first span row. Example: span count 5 gives true for index
     * 3 and false for index 7; any other layout counts as the first row.
     */
    private fun isFocusOnFirstRow(): Boolean {
        val activityView = activity?.currentFocus ?: return false
        val focus = recyclerView?.findFocus() ?: return false
        val container = recyclerView?.findContainingItemView(focus) ?: return false
        val position = recyclerView?.getChildAdapterPosition(container)
        val firstChild = recyclerView?.getChildAt(0)
        if ((position != null && position == 0) ||
            (firstChild != null && firstChild.height == 0 && position != null && position == 1)
        ) {
            val nestedRecycler = container.findViewById<RecyclerView>(ViewIds.moduleContentList)
            val nestedFocus = nestedRecycler?.findContainingItemView(activityView)
            if (nestedRecycler != null && nestedFocus != null) {
                val index = nestedRecycler.getChildAdapterPosition(nestedFocus)
                val layoutManager = nestedRecycler.layoutManager
                if (layoutManager is GridLayoutManager) {
                    return index < layoutManager.spanCount
                }
            }
            return true
        }
        return false
    }

    /**
     * Receives the page response on behalf of the fragment; every member reaches the fragment
     * through the weak reference and skips its work once it is gone.
     */
    class ModPageCallback(
        private val fragmentRef: WeakReference<DynamicFragment>
    ) : Callback<ModPageResponse<List<MainRecommendV3>>> {

        override fun onFailure(call: Call<ModPageResponse<List<MainRecommendV3>>>, t: Throwable) {
            // A failure empties the list and shows the error state.
            fragmentRef.get()?.dynamicAdapter?.clear()
            fragmentRef.get()?.setRefreshError()
        }

        override fun onResponse(
            call: Call<ModPageResponse<List<MainRecommendV3>>>,
            response: Response<ModPageResponse<List<MainRecommendV3>>>
        ) {
            fragmentRef.get()?.apply {
                initialLoading = false
                setRefreshComplete()
                val body = response.body()
                val list = body?.data
                // A missing body or an empty module list counts as an error, even when the HTTP
                // call succeeded.
                if (body == null || list.isNullOrEmpty()) {
                    setRefreshError()
                    return
                }
                // Each successful response gets a new random scmId; all later exposure and click
                // reports carry it until the next response.
                scmId = Random().nextLong().toString()
                regionScenePage = body.regionScenePage ?: ""
                // The row exposure helper is created and attached only once, on the first
                // successful response.
                if (exposeHelper == null) {
                    exposeHelper = RecyclerViewItemExposeHelper()
                    exposeHelper?.setRecyclerItemExposeListener(recyclerView) { position ->
                        try {
                            // Guards against positions that are stale after the adapter items were
                            // replaced.
                            if (position in 0..dynamicAdapter.items.size - 1) {
                                val item = dynamicAdapter.items[position] as? MainRecommendV3
                                // Rows of type 33 report an exposure for each of their cards
                                // directly; other rows pass the work to the row's own nested
                                // exposure helper.
                                if (item != null && item.type == 33) {
                                    item.data?.forEach { child ->
                                        NeuronReportHelper.reportExposure(
                                            "ott-platform.ott-region.card.all.show",
                                            buildReportParams(child.regionSceneCard, item.regionSceneModule)
                                        )
                                    }
                                } else {
                                    val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? BaseModuleViewBinder.DynamicViewHolder
                                    holder?.exposeHelper?.handleCurrentVisibleItems()
                                }
                            }
                        } catch (error: Exception) {
                            error.printStackTrace()
                        }
                    }
                }
                dynamicAdapter.set(filterCardModules(list))
                dynamicAdapter.updateCategory(scmId, regionScenePage, categoryMeta)
                // After a reload, the recorded exposures are cleaned and the visible rows are
                // exposed again 300ms later.
                if (!firstPage) {
                    exposeHelper?.clean()
                    view?.postDelayed({ exposeVisibleItems(this) }, 300)
                }
                firstPage = false
            }
        }

        private fun exposeVisibleItems(fragment: DynamicFragment) {
            fragment.exposeHelper?.handleCurrentVisibleItems()
        }
    }

    /**
     * Combines the card and module values with the current page and scmId; null card or module
     * values become empty strings.
     */
    private fun buildReportParams(card: String?, module: String?): Map<String, String> {
        return mapOf(
            "region_scene_card" to card.orEmpty(),
            "region_scene_page" to regionScenePage,
            "region_scene_module" to module.orEmpty(),
            "scmid" to scmId,
        )
    }

    /**
     * Navigates first and then reports. A missing category jumps with tid 0 and an empty spmid,
     * and a missing ViewModel reports an empty parameter map.
     */
    private fun reportCardClick(
        card: MainRecommendV3.Data,
        item: MainRecommendV3,
        type: Int,
        moduleType: Int
    ) {
        card.jump(context as? Activity, categoryMeta?.tid ?: 0, categoryMeta?.spmid.orEmpty())
        NeuronReportHelper.reportClick(
            "ott-platform.ott-region.card.all.click",
            viewModel?.buildReportParams(card.regionSceneCard, regionScenePage, item.regionSceneModule, scmId).orEmpty()
        )
    }

    /**
     * Keeps the supported module types and splits flexible modules into rows of at most four cards;
     * only the first row keeps the module title.
     */
    private fun filterCardModules(modules: List<MainRecommendV3>): List<MainRecommendV3> {
        return mutableListOf<MainRecommendV3>().apply {
            // Types 33, 34, 35 and 27 can be shown; 39 is kept only when it has cards, 37 is
            // handed to the presenter instead of being listed, and every other type is dropped.
            modules.forEach { item ->
                when (item.type) {
                    33 -> add(item)
                    34, 35, 27 -> {
                        if (item.flexible == 0) {
                            add(item)
                        } else if (item.data.size > 4) {
                            var start = 0
                            var end = 4
                            var needTitle = true
                            // Slices into windows of four cards. Example with 10 cards: [0,4),
                            // then [4,8), then [8,10); next start is 12 and end stays 10, so the
                            // loop stops.
                            while (start < end) {
                                add(
                                    MainRecommendV3().apply {
                                        type = item.type
                                        regionSceneModule = item.regionSceneModule
                                        if (needTitle) {
                                            title = item.title
                                        }
                                        data = ArrayList(
                                            item.data.subList(start, end)
                                        )
                                    }
                                )
                                start += 4
                                // end is capped at the list size, so the last slice can be shorter
                                // than four; once start reaches end, the loop stops.
                                end = minOf(end + 4, item.data.size)
                                needTitle = false
                            }
                        } else {
                            add(item)
                        }
                    }
                    39 -> {
                        if (!item.data.isNullOrEmpty()) {
                            add(item)
                        }
                    }
                    37 -> {
                        // This module never enters the list; the presenter receives it.
                        presenter.setRecommendData(item)
                    }
                    else -> Unit
                }
            }
        }
    }

    companion object
}

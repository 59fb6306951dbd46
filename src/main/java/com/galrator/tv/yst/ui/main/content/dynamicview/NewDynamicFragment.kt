/*
 * Shows a vertical list of recommendation modules for one content region and drives remote-control
 * navigation across it. loadData launches a coroutine on uiScope that awaits requestModules,
 * splits large modules in splitAndIndexModules and renders them into NewDynamicAdapter. It then
 * hands the type-37 module kept in headerModule to LoadMoreController, which appends further
 * modules. dispatchKeyEvent throttles up/down, feeds the load-more controller only while loading
 * is false, swallows left/right at row edges and jumps to the top from the first row. The
 * RecyclerView's intercept listener moves vertical focus itself and centres the newly focused
 * item. The network callbacks write loading, sessionId and regionScenePage, and later steps of the
 * same coroutine read them.
 */
package com.galrator.tv.yst.ui.main.content.dynamicview

import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.TraceCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.base.BiliContext
import com.bilibili.base.Bootstrap
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.max
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.router.Router
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.BaseRecyclerViewFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.content.DpadFocusHelper
import com.galrator.tv.yst.ui.main.content.dynamic.FirstFramePerformance
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.removeAllDecoration
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.util.getTopInAncestor
import com.vallevan.tab.DimenRes
import com.vallevan.tab.ViewIds

import java.util.Random

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as a main-pager page whose key handling runs through dispatchKeyEvent and whose page-view
 * event carries the region of the category it was opened with.
 */
class NewDynamicFragment : BaseRecyclerViewFragment(), IMainPagerFragment, IPvTracker {
    private val topMargin = TvUtils.getDimensionPixelSize(DimenRes.topMargin)
    private val leftPadding = TvUtils.getDimensionPixelSize(DimenRes.leftPadding)
    private val titlePadding = TvUtils.getDimensionPixelSize(DimenRes.titlePadding)
    private val focusViewSize = Rect()
    /**
     * The adapter is created on first use and reached through dynamicAdapter; it receives this
     * fragment as its owner.
     */
    private val adapterLazy = lazy { NewDynamicAdapter(this) }
    private val adapter by adapterLazy
    /**
     * Built on first access with the current recyclerView, so it must not be touched before
     * onRecyclerViewCreated; LazyThreadSafetyMode.NONE limits it to the main thread.
     */
    private val controllerLazy = lazy(LazyThreadSafetyMode.NONE) { LoadMoreController(dynamicAdapter, recyclerView) }
    private val controller by controllerLazy
    private var category: CategoryMeta? = null
    private var tabMenuAnimator: TabMenuAnimator? = null
    /**
     * Region sent to modPage; stays 1 when the arguments carry no category.
     */
    private var regionId: Int = 1
    private var regionScenePage = ""
    private var sessionId = ""
    /**
     * Read once when the fragment is constructed; when false, onRecyclerViewCreated loads at once
     * instead of waiting for onLazyLoad.
     */
    private var lazyLoadEnabled = SetupTimeManager.setupOver
    val statsTracker = FirstFramePerformance.createPage("new_dynamic")
    /**
     * Counts consecutive MENU key-downs; any other key-down resets it.
     */
    private var keyPressCount = 0
    /**
     * True from loadData until a network callback fires; while set, key events are not forwarded
     * to the load-more controller.
     */
    private var loading = false
    /**
     * Set by splitAndIndexModules to the type-37 module, which is never displayed and is passed to
     * controller.start to fetch further modules.
     */
    private var headerModule: MainRecommendV3? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the others; onDestroyView cancels only
     * the children, so the scope stays usable if the view is recreated.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
        event?.takeIf { event.action == KeyEvent.ACTION_DOWN }?.let {
            if (event.keyCode== KeyEvent.KEYCODE_MENU) {
                 // Pre-increment, so counts 1 to 9 do nothing and the tenth press shows the toast
                 // and resets the count to 0.
                 if (++keyPressCount == 10) {
                      TvToastHelper.showToastShort(context, "动态化精选")
                      keyPressCount = 0
                  }
            } else {
                 keyPressCount = 0
            }
        }
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // Up/down key-downs are consumed whenever KeyReduceHelper.reduceSpeed(250) returns
            // true, so they reach neither the focus helpers nor the list.
            if ((event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                && KeyReduceHelper.reduceSpeed(250)
            ) {
                return true
            }
        }

        DpadFocusHelper.onKeyEvent(event, recyclerView, this::showTab)
        // Key events reach the load-more controller only while no load is running; the first such
        // call also creates the controller.
        if (!loading) {
            controller.onKeyEvent(event)
        }
        // By operator precedence this block is entered unless the event is a left or right
        // key-down that shouldBlockEdgeKey reports as at an edge; that single case falls through
        // to return true and is consumed.
        if (event?.keyCode != KeyEvent.KEYCODE_DPAD_LEFT && event?.keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || event.action != KeyEvent.ACTION_DOWN
            || !shouldBlockEdgeKey(focusedView, event)
        ) {
            if (event?.action != KeyEvent.ACTION_DOWN) {
                return super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && isFocusAtTop()) {
                go2Top()
                return true
            } else {
                return super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
            }
        }
        return true
    }

    override fun enableLazyLoad(): Boolean {
        return lazyLoadEnabled
    }

    override fun fixTopBar(): Boolean {
        return super<IMainPagerFragment>.fixTopBar()
    }

    override fun getPvEventId(): String = "ott-platform.ott-region.0.0.pv"

    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        // With no category, category?.tid.toString() yields the string "null" and region is stored
        // as null.
        bundle.putString("regionid", category?.tid.toString())
        bundle.putString("region", category?.name)
        bundle.putString("is_vip", AccountHelper.isTvVip().toString())
        return bundle
    }

    override fun getRequestFocus(): View? {
        // Focus is searched only when the list is visible and not in a layout pass; otherwise null
        // is returned.
        val computingLayout = recyclerView?.isComputingLayout ?: false

        return if (recyclerView?.visibility == View.VISIBLE && computingLayout.not()) findFirstVisibleFocus() else null
    }

    override fun getTranslationContent(): View? {
        return recyclerView
    }

    override fun go2Top() {
        recyclerView?.scrollToPosition(0)
        // onScrollTop(true) hides the top-bar background, and the tab menu is then shown with zero
        // delay.
        onScrollTop(true)
        (context as? IMain)?.go2Title()
        tabMenuAnimator?.setShowState(true, 0L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bootstraps = Router.global().bootstraps

        // Each router bootstrap runs in this process inside its own trace section; the finally
        // block closes the section even if bootInProcess throws, keeping begin and end calls
        // balanced.
        for (bootstrap in bootstraps) {
            val section = """module ${bootstrap.first}"""
            try {
                TraceCompat.beginSection(section)
                (bootstrap.second as Bootstrap?)?.bootInProcess(requireContext(), BiliContext.currentProcessName())
            } finally {
                TraceCompat.endSection()
            }
        }
    }

    override fun onLazyLoad() {
        loadData()
    }

    override fun onLoginChanged(loginType: LoginType) {
    }

    override fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        // The category sits in a nested extras bundle; its tid becomes regionId.
        category = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
            ?.getParcelable("content_page_category")
        category?.let {
            regionId = it.tid
        }
        (recyclerView.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
        recyclerView.layoutParams.apply {
            height = FrameLayout.LayoutParams.MATCH_PARENT
            recyclerView.layoutParams = this
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.removeAllDecoration()
        // Stable ids are enabled before the adapter is attached, because RecyclerView.Adapter
        // rejects this call once it has registered observers.
        dynamicAdapter.setHasStableIds(true)
        recyclerView.adapter = dynamicAdapter
        // 上下键由本页自行移动焦点：1 表示已拦截，2 表示交给默认处理
        (recyclerView as? TvRecyclerView)?.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
            // Only up and down are handled; any other key, or a vertical move that finds no
            // target, returns 2.
            override fun onIntercept(keyEvent: KeyEvent, parent: TvRecyclerView, focused: View): Int {
                when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (moveFocusVertically(parent, focused, View.FOCUS_UP))
                            return 1
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (moveFocusVertically(parent, focused, View.FOCUS_DOWN))
                            return 1
                    }
                }
                return 2
            }
        }
        // Without lazy loading the first load starts here; otherwise onLazyLoad triggers it.
        if (lazyLoadEnabled.not()) {
            loadData()
        }
    }

    override fun onScrollTop(isTop: Boolean) {
        (activity as? IMain)?.showTopBarBg(!isTop)
    }

    override fun onStop() {
        tabMenuAnimator?.endAnimation()
        super.onStop()
    }

    override fun onDestroyView() {
        uiScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun refreshData(): Boolean? {
        loadData()
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // When hiding, the animation is ended before the base class processes the hint, and the
        // animator then receives the new visibility.
        if (!isVisibleToUser) {
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleHint(isVisibleToUser)
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
        // The toast appears only when the current environment is Env.TEST.
        if (isVisibleToUser && Env.TEST == EnvManager.current) {
            TvToastHelper.showToastLong(context, "动态化精选(仅debug包/fawkes测试环境提示)")
        }
    }

    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    /**
     * Tries three scopes in order: the focused view's direct parent, the item view holding the
     * focus when it differs from that parent, then the whole list; returns false only when all
     * three find nothing.
     */
    private fun moveFocusVertically(
        recyclerView: TvRecyclerView,
        sourceView: View,
        direction: Int
    ): Boolean {
        var nextFocus = FocusFinder.getInstance()
                .findNextFocus(recyclerView.findFocus().parent as ViewGroup, recyclerView.findFocus(), direction)
        val containingItemView = recyclerView.findContainingItemView(sourceView.findFocus())
        if (nextFocus == null && containingItemView != null && containingItemView != recyclerView.findFocus().parent) {
            nextFocus =
                FocusFinder.getInstance()
                    .findNextFocus(containingItemView as ViewGroup, sourceView.findFocus(), direction)
        }
        if (nextFocus == null) {
            nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, sourceView.findFocus(), direction)
        }
        if (nextFocus != null) {
            nextFocus.requestFocus()
            // Only a target inside a list item causes scrolling.
            if (recyclerView.findContainingItemView(nextFocus) != null) {
                // The offset centres the new focus: top 600, height 200 and list height 1000 give
                // 600 + 100 - 500 = 200 pixels down.
                val offset = nextFocus.getTopInAncestor(recyclerView) +
                        nextFocus.height / 2 -
                        recyclerView.height / 2
                // Posted, so the scroll runs on a later main-thread turn after requestFocus has
                // returned.
                recyclerView.post { recyclerView.smoothScrollBy(0, offset) }
            }
            return true
        }
        return false
    }

    private val dynamicAdapter: NewDynamicAdapter
        get() = adapter

    private fun findFirstVisibleFocus(): View? {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
        // item is fully shown; the position goes through max with 0 before the view lookup.
        val position = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: return null
        val targetPosition = max(position, 0)
        val findViewByPosition = layoutManager?.findViewByPosition(targetPosition)
        val findFocusable = findFocusable(findViewByPosition)
        return findFocusable
    }

    /**
     * Depth-first pre-order search that returns the first focusable view: the view itself, then
     * each child in index order; hasFocusable() prunes subtrees that hold nothing focusable.
     */
    private fun findFocusable(view: View?): View? {
        if (view == null) {
            return null
        }

        // 1. 自身可聚焦，直接返回
        if (view.isFocusable) {
            return view
        }

        // 2. 不是 ViewGroup，说明既不可聚焦也没有子节点，直接返回
        if (view !is ViewGroup) {
            return null
        }

        // 3. ViewGroup 且支持焦点（快速过滤纯布局容器）
        if (!view.hasFocusable()) {
            return null
        }

        // 4. 递归搜索可聚焦子节点
        for (i in 0 until view.childCount) {
            val focusable = findFocusable(view.getChildAt(i))
            if (focusable != null) {
                return focusable
            }
        }

        return null
    }

    /**
     * Walks up the parent chain from child, returning false once a parent is not a View, such as
     * at the root.
     */
    private fun isDescendantOf(
        child: View?,
        parent: View?
    ): Boolean {
        if (child == null) {
            return false
        }
        if (parent == null) {
            return false
        }
        if (child == parent) {
            return true
        } else {
            val parentView = child.parent as? View
            return isDescendantOf(parentView, parent)
        }
    }

    // 焦点已在列表边缘、无法再左右移动时拦截按键
    private fun shouldBlockEdgeKey(focusedView: View?, event: KeyEvent?): Boolean {
        // Acts only when the focus is inside this page's list.
        val list = recyclerView
        if (list != null && focusedView != null && isDescendantOf(focusedView, list)) {
            val parentList = focusedView.parent as? RecyclerView
            val layoutManager = parentList?.layoutManager
            // For a focused direct child of a linear list, the key is blocked at the ends: right
            // on the last position or left on position 0.
            if (parentList != null && layoutManager is LinearLayoutManager) {
                val position = parentList.getChildLayoutPosition(focusedView)
                val itemCount = layoutManager.itemCount
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == itemCount - 1) {
                    return true
                }
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0) {
                    return true
                }
            } else {
                // Otherwise the key is blocked when FocusFinder finds no next focus in the whole
                // list in that direction; unknown keys are treated as up.
                val direction = when (event?.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                    KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                    KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                    KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                    else -> View.FOCUS_UP
                }
                if (FocusFinder.getInstance().findNextFocus(list, focusedView, direction) == null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Counts as top when the focused item is at adapter position 0, or at 1 while the first
     * attached child has zero height.
     */
    private fun isFocusAtTop(): Boolean {
        val currentFocus = activity?.currentFocus ?: return false
        val focusedChild = recyclerView?.findFocus() ?: return false
        val focusedItemView = recyclerView?.findContainingItemView(focusedChild) ?: return false
        val position = recyclerView
            ?.getChildAdapterPosition(focusedItemView)
        val topItemView = recyclerView
            ?.getChildAt(0)
        val topItemEmpty = topItemView
            ?.height == 0
        // Position 1 with a zero-height first child passes; position 1 with a visible first child
        // returns false.
        if (position != 0 && (!topItemEmpty || position != 1)) {
            return false
        }
        // If the item holds a hotList and the focus is inside it, only its first grid row counts
        // as top.
        val hotList =
            focusedItemView.findViewById<RecyclerView>(ViewIds.hotList)
        val hotItem = hotList?.findContainingItemView(currentFocus)
        if (hotList == null || hotItem == null) {
            return true
        }
        val hotPosition = hotList.getChildAdapterPosition(hotItem)
        val hotLayoutManager = hotList.layoutManager
        if (hotLayoutManager is GridLayoutManager) {
            // With spanCount 4, hotPosition 2 is in the top row and 5 is not.
            return hotPosition < hotLayoutManager.spanCount
        }
        return true
    }

    private fun loadData() {
        statsTracker.markTotalStart()
        loading = true
        statsTracker.markRenderStart()
        // The animator is created once, from the parent fragment when it implements
        // ITabViewGetter.
        if (tabMenuAnimator == null) {
            tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
        }
        setRefreshing()
        uiScope.launch {
            // A failed request resumes with an exception; onFailure has already shown the error,
            // so the coroutine just ends here.
            val requestModules = try {
                requestModules()
            } catch (e: Exception) {
                return@launch
            }
            statsTracker.finishRequestData()

            // sessionId and regionScenePage were set in onResponse just before it resumed this
            // coroutine.
            dynamicAdapter.setPageInfo(sessionId, regionScenePage, category)
            statsTracker.markRequestTemplateStart()
            // splitAndIndexModules also sets headerModule, so it must run before headerModule is
            // read below.
            dynamicAdapter.setData(
                DynamicViewHelper.renderRecommendList(
                    FoundationAlias.getFapp(), lifecycle, requestModules.toMutableList().splitAndIndexModules()
                )
            )
            statsTracker.finishRequestTemplate()
            statsTracker.markPreRenderStart()
            statsTracker.finishPreRender()
            headerModule?.let { header ->
                controller.start(header, object : BiliApiDataCallback<List<MainRecommendV3>>() {
                    override fun onDataSuccess(data: List<MainRecommendV3>?) {
                        // Appended modules continue numbering after the current items: with 5
                        // items and 3 new modules the ids become 5, 6 and 7.
                        val currentSize = dynamicAdapter.items.size
                        data?.forEachIndexed { index, module ->
                            module.dynamicModuleId = currentSize + index
                            DynamicViewHelper.fillDynamicTexts(module.data)
                        }
                        data?.let {
                            // Rendering runs in uiScope, so it is dropped once the view is
                            // destroyed.
                            uiScope.launch {
                                dynamicAdapter.appendData(
                                    DynamicViewHelper.renderRecommendList(
                                        FoundationAlias.getFapp(), lifecycle, it
                                    )
                                )
                            }
                        }
                    }

                    override fun onError(t: Throwable?) {

                    }
                })
            }
        }
    }

    /**
     * Wraps the enqueued modPage call as a suspend function, sending regionId, the channel and the
     * account's access key.
     */
    private suspend fun requestModules() = suspendCancellableCoroutine<List<MainRecommendV3>> {
        val account = BiliAccount.get(FoundationAlias.getFapp())
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .modPage(regionId, ChannelHelper.getChannel(FoundationAlias.getFapp()), account.accessKey)
            .enqueue(object : Callback<ModPageResponse<List<MainRecommendV3>>> {
                override fun onFailure(call: Call<ModPageResponse<List<MainRecommendV3>>>, t: Throwable) {
                    // loading is cleared before the cancellation check, so keys reach the
                    // controller again even after cancellation; a cancelled continuation leaves
                    // the UI untouched.
                    loading = false
                    if (it.isCancelled) return
                    dynamicAdapter.clearData()
                    setRefreshError()
                    it.resumeWithException(t)
                }

                override fun onResponse(
                    call: Call<ModPageResponse<List<MainRecommendV3>>>,
                    response: Response<ModPageResponse<List<MainRecommendV3>>>
                ) {
                    loading = false
                    if (it.isCancelled) return
                    setRefreshComplete()
                    val result = response.body()
                    val data = result?.data
                    // A missing body, missing data or an empty list is shown as a refresh error.
                    if (result == null || data == null || data.isEmpty()) {
                        setRefreshError()
                    } else {
                        // Each successful load gets a fresh random session id, later passed to the
                        // adapter with regionScenePage, which falls back to an empty string.
                        sessionId = Random().nextLong().toString()
                        regionScenePage = result.regionScenePage ?: ""
                        it.resume(data)
                    }
                }

            })
    }

    /**
     * Builds the display list: type 33 passes as is, type 39 only with data, type 37 is held in
     * headerModule, and other modules with a nonzero flexible are cut into chunks of 6 items (type
     * 27) or 4.
     */
    private fun List<MainRecommendV3>.splitAndIndexModules(): List<MainRecommendV3> {
        val splitModules = arrayListOf<MainRecommendV3>()
        for (module in this) {
            val moduleType = module.type
            if (moduleType == 33) {
                splitModules.add(module)
                continue
            }
            // 无数据时丢弃该模块
            if (moduleType == 39) {
                if (!module.data.isNullOrEmpty()) {
                    splitModules.add(module)
                }
                continue
            }
            // 该模块不展示，留作后续追加模块的请求参数
            if (moduleType == 37) {
                 headerModule = module
                 continue
            }
            // 拆分后每个模块的内容个数
            val defaultSplitNum = when (moduleType) {
                27 -> 6
                else -> 4
            }
            // 未开启拆分
            if (module.flexible == 0) {
                splitModules.add(module)
                continue
            }
            // 实际内容个数比拆分配置少
            if (module.data.size <= defaultSplitNum) {
                splitModules.add(module)
                continue
            }
            // With 14 items of type 27 the ranges are 0-6, 6-12 and 12-14; the loop ends when
            // start reaches 18 while end stays 14.
            val totalSize = module.data.size
            var start = 0
            var isFirst = true
            var end = defaultSplitNum
            while (start < end) {
                val subList = module.data.subList(start, end)
                // Each chunk is a new MainRecommendV3 that copies only type, regionSceneModule,
                // the title on the first chunk, and a copy of its data range.
                splitModules.add(MainRecommendV3().also {
                    it.type = module.type
                    it.regionSceneModule = module.regionSceneModule
                    // 拆分后模块只有首个有标题
                    if (isFirst) {
                        it.title = module.title
                        isFirst = false
                    }
                    it.data = ArrayList(subList)
                })
                start += defaultSplitNum
                end = min(end + defaultSplitNum, totalSize)
            }
        }

        // 配置模块的moduleId
        splitModules.forEachIndexed { index, it ->
            it.dynamicModuleId = index
            DynamicViewHelper.fillDynamicTexts(it.data)
        }
        return splitModules
    }

    companion object
}

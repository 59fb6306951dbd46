/*
 * Loads one content page of the main screen by page id, filters the returned modules and shows
 * them in a 24-span grid, then manages focus, the top bar background and header playback around
 * that list. Data flows from onLazyLoad or refreshData through requestModPage to
 * RecommendCallback, which replaces the adapter, sets padding and scroll listeners, and attaches
 * exposure reporting. The fields categoryMeta and bgUrl are shared by the focus, scroll and
 * background code to decide whether a background image exists. Visibility changes go through
 * setUserVisibleHint, which toggles header playback, padding and page-visit reporting. loadFailed
 * and categoryRefreshRequired are set on failure and read by refreshData to pick a recovery path.
 */
package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliApiException
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageApiCallback
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.BaseRecyclerViewFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.other.FocusPictureHeaderVH
import com.galrator.tv.yst.ui.main.content.other.GlobalRecycledViewPool
import com.galrator.tv.yst.ui.main.content.other.MainOtherFocusInterceptor
import com.galrator.tv.yst.ui.main.content.other.MainOtherRvAdapter
import com.galrator.tv.yst.ui.main.content.other.addGlobalCache
import com.galrator.tv.yst.util.OnItemExposeListener
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class MainOtherFragment : BaseRecyclerViewFragment(), IMainPagerFragment, IPvTracker {

    /**
     * Pixel sizes are resolved once, when the fragment is constructed, and reused on every padding
     * and margin update.
     */
    private val horizontalPadding = TvUtils.getDimensionPixelSize(DimenRes2.contentHorizontalPadding)
    private val topMargin = TvUtils.getDimensionPixelSize(DimenRes2.contentTopMargin)
    private val topPaddingWithBar = TvUtils.getDimensionPixelSize(DimenRes2.contentTopPaddingWithBar)
    private val largeMargin = TvUtils.getDimensionPixelSize(DimenRes2.largeMargin)
    private val defaultMargin = TvUtils.getDimensionPixelSize(DimenRes2.defaultMargin)
    private val areaMargin = TvUtils.getDimensionPixelSize(DimenRes2.areaMargin)
    /**
     * Set on a null response or any error, and cleared by requestModPage, so refreshData retries
     * only after a failed load.
     */
    private var loadFailed = false
    /**
     * Set only for the specific API error code in onError; it makes the next refreshData refresh
     * categories and restart the main route instead of simply requesting the page again.
     */
    private var categoryRefreshRequired = false

    private var adapter: MainOtherRvAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Falls back to 1 when the arguments carry neither a category nor a page id.
     */
    private var pageId: Int = 1
    /**
     * Regenerated on each successful load, then passed to the adapter as scmid and to every
     * exposure report, so all reports from one load share a tag.
     */
    var requestTag: String = System.currentTimeMillis().toString()
    private var useTopPadding = false
    var modPageResponse: ModPageResponse<List<MainRecommendV3>>? = null
    private var categoryMeta: CategoryMeta? = null
    private var tabMenuAnimator: TabMenuAnimator? = null
    /**
     * Background taken from the last type 18 module; it takes priority over categoryMeta.areaBg in
     * updateTopBarBackground.
     */
    private var bgUrl: String? = null

    private var pendingReload = false
    /**
     * Becomes true on the first response, success or null, and is never reset; until then
     * fixTopBar() does nothing.
     */
    private var dataLoaded = false


    /**
     * Owns the perf node started in requestModPage: it is ended here on success, while onError
     * leaves it open.
     */
    private inner class RecommendCallback(val perfParams: BusinessPerfParams) : ModPageApiCallback<List<MainRecommendV3>>() {
        override fun onDataSuccess(result: ModPageResponse<List<MainRecommendV3>>?) {
            perfParams.viewApiNode.end()
            dataLoaded = true
            setRefreshComplete()
            val list = result?.data
            // A null response or null data counts as a failure, so refreshData will request again.
            if (result == null || list == null) {
                setRefreshError()
                loadFailed = true
                return
            }
            modPageResponse = result
            // 记录scmId，在生成每个模块的时候传递对应的scmId
            requestTag = System.currentTimeMillis().toString()
            recyclerView?.visibility = View.VISIBLE
            var header: MainRecommendV3? = null
            var videoSwitchBgType = 0
            // The last module whose type is 2, 8, 13, 17 or 18 becomes the header, because later
            // matches overwrite earlier ones. For types [2, 6, 18], the header is the type 18
            // module, videoSwitchBgType becomes 18 and bgUrl is taken from it.
            for (mainRecommendV3: MainRecommendV3? in list) {
                    if (mainRecommendV3 != null && (mainRecommendV3.type == 2 || mainRecommendV3.type == 8
                            || mainRecommendV3.type == 13 || mainRecommendV3.type == 17
                            || mainRecommendV3.type == 18)
                    ) {
                        header = mainRecommendV3
                        videoSwitchBgType = mainRecommendV3.type
                    }
                    if (mainRecommendV3 != null && mainRecommendV3.type == 18) {
                        bgUrl = mainRecommendV3.background
                    }
                }
            if (header != null && header.data != null) {
                // Header items are kept if their dataType is 10 or 13 or if they have a non-blank
                // cover. The list is rebuilt as a new ArrayList instead of being filtered in
                // place.
                header.data = ArrayList(header.data!!.filter {
                    it != null && (it.dataType == 10 || it.dataType == 13 || !it.cover.isNullOrBlank())
                })
            }
            //创建adapter
                adapter = MainOtherRvAdapter(categoryMeta, WeakReference<MainOtherFragment>(this@MainOtherFragment), videoSwitchBgType)
            recyclerView?.adapter = adapter
            adapter?.scmid = requestTag
            adapter?.regionScenePage = modPageResponse?.regionScenePage ?: ""
            adapter?.header = header

            //数据过滤
            var freshList = if (TvUtils.isDeviceLevelLow()) {
                list.filter {
                    it != null && it.type == 6
                }
            } else {
                list.filter {
                    it != null && (it.type == 6 || it.type == 9 || it.type == 10
                            || it.type == 11 || it.type == 14 || it.type == 16)
                }
            }
            // On low-level devices the list is capped at 10 modules. For example, 14 type 6
            // modules become the first 10, and 7 stay as they are.
            if (TvUtils.isDeviceLevelLow() && freshList.size >= 10) {
                freshList = freshList.subList(0, 10)
            }


            for(mainRecommend: MainRecommendV3? in freshList) {
                val data = mainRecommend?.data
                if(mainRecommend != null && data != null && data.isNotEmpty()) {
                    // Type 16 modules stay in the list, but their items are not filtered.
                    if(mainRecommend.type == 16 || mainRecommend.type == 12) {
                        continue
                    }
                    when(mainRecommend.type) {
                        6 -> {
                            // For type 6, items are kept when they have a horizontal cover, or
                            // when they are dataType 13 with no cover. Other types keep items with
                            // any non-blank cover, or with dataType 13 or 15.
                            mainRecommend.data = ArrayList(data.filter { it: MainRecommendV3.Data? ->
                                    !it?.getHorizontalCover().isNullOrBlank() || (it?.dataType == 13 && it.cover.isNullOrBlank())
                                }
                            )
                        }
                        else -> { mainRecommend.data = ArrayList(data.filter { it: MainRecommendV3.Data? ->
                            !it?.cover.isNullOrBlank() || it?.dataType == 13 || it?.dataType == 15
                        }) }
                    }
                }
            }
            // When nothing survives filtering, recommendList is not assigned and keeps the
            // adapter's own initial value.
            if (!freshList.isNullOrEmpty()) {
                adapter?.recommendList = ArrayList(freshList)
            }

            if (!result.bottom.isNullOrEmpty()) {
                adapter?.bottom = result.bottom
            }

            // Sections are rebuilt only after header, recommendList and bottom are all set,
            // because they are derived from those values.
            adapter?.let {
                it.rebuildSections()
            }
            // 首个模块为6卡或类型为6时，列表需要顶部padding
            val firstModule = adapter?.recommendList?.get(0)
            // For example, a first module with exactly 6 items, or any type 6 module, switches the
            // top padding to topPaddingWithBar. This padding is reapplied in setUserVisibleHint.
            useTopPadding = firstModule?.data?.size == 6 || firstModule?.type == 6
            if (useTopPadding) {
                recyclerView?.setPadding(horizontalPadding, topPaddingWithBar, horizontalPadding, 0)
            }
            // A type 18 header has its own background, so only in that case is playback started
            // and the scroll listener attached. Otherwise any earlier listeners are removed, so
            // none survive from a previous load.
            if(videoSwitchBgType == 18) {
                // Posted so that the header view holder at position 0 can exist after the adapter
                // swap. Playback starts only if the page is still visible when the post runs.
                HandlerThreads.post(0) {
                    if (userVisibleHint) {
                        updateHeaderVisibility(true, perfParams)
                    }
                }
                recyclerView?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                        // Without a category background or a header background there is nothing to
                        // switch, so scrolling leaves the background unchanged.
                        val hasBg = !this@MainOtherFragment.categoryMeta?.areaBg.isNullOrEmpty() || !this@MainOtherFragment.bgUrl.isNullOrEmpty()
                        if (!hasBg) return
                        val firstVisible = this@MainOtherFragment.layoutManager?.findFirstVisibleItemPosition() ?: 0
                        // While item 0 is still laid out, the header background is restored once
                        // the header's top is no higher than the threshold above the list. For
                        // example, with a threshold of 100 px, a top of -60 restores it and a top
                        // of -150 does nothing. Either way the method returns here.
                        if (firstVisible <= 1) {
                            val firstView = this@MainOtherFragment.layoutManager?.findViewByPosition(0)
                            if (firstView != null) {
                                val top = firstView.top
                                if (top >= -TvUtils.getDimensionPixelSize(DimenRes2.headerScrollThreshold)) {
                                    this@MainOtherFragment.fixTopBar()
                                }
                                return
                            }
                        }
                        // Once the header has scrolled away, the category background replaces the
                        // header background, or the background is cleared if the category has
                        // none.
                        if (!this@MainOtherFragment.categoryMeta?.areaBg.isNullOrEmpty()) {
                            (this@MainOtherFragment.activity as? IMain)?.displayBg(this@MainOtherFragment.categoryMeta?.areaBg)
                        } else {
                            (this@MainOtherFragment.activity as? IMain)?.displayBg("")
                        }
                    }
                })
                BLog.d("MainOtherFragment", "RecommendCallback needAutoPlay")
            } else {
                recyclerView?.clearOnScrollListeners()
            }

            //上报数据
            val exposeHelper = RecyclerViewItemExposeHelper()
            exposeHelper.setRecyclerItemExposeListener(recyclerView, object : OnItemExposeListener {
                override fun onItemViewRealVisible(position: Int) {
                    if (adapter != null) {
                        // Exposure positions index adapter.contents directly, and every entry is
                        // cast to NewSection. Positions outside the list are ignored.
                        if (position >= 0 && position < adapter!!.contents.size) {
                            val content = adapter!!.contents[position]
                            (content as NewSection).reportExpose(modPageResponse?.regionScenePage ?: "", requestTag)
                        }
                    }
                }
            })
            // A reload always starts from the top of the new list.
            recyclerView?.scrollToPosition(0)
        }

        override fun onError(t: Throwable) {
            setRefreshError()
            loadFailed = true
            // The header background is dropped on error, so the top bar falls back to the category
            // background or none.
            bgUrl = null
            fixTopBar(false)
            // 根据返回特定错误码做主页刷新
            if (t is BiliApiException) {
                // Besides the normal error state, this code shows the error message and marks the
                // page for a category refresh in refreshData.
                if (t.mCode == 76227) {
                    categoryRefreshRequired = true
                    setRefreshError(true, t.message)
                }
            }
        }
    }

    /**
     * Before looking for a view, this updates the top bar: its background is shown when there is
     * no category or no background image. When no suitable view is found, the list scrolls to the
     * top and null is returned.
     */
    private fun findFocusTarget(position: Int): View? {
        val main = activity as? IMain
        if (main != null) {
            val hasBg: Boolean = !(categoryMeta?.areaBg.isNullOrBlank() && bgUrl.isNullOrBlank())
            main.showTopBarBg(categoryMeta == null || (!hasBg))
        }
        // This also ends the type 2 recursion below, since the position grows until it reaches
        // itemCount.
        if (position >= (layoutManager?.itemCount ?: 0)) {
            recyclerView?.smoothScrollToPosition(0)
            return null
        }
        // Any completely visible view is preferred over the view at the requested position.
        val focusView = ViewUtils.findFirstCompletelyVisible(recyclerView)
        if (focusView != null) {
            return focusView
        }
        val targetView = layoutManager?.findViewByPosition(position) ?: return null
        // Each view type maps to its own focusable child. Type 2 is skipped by trying the next
        // position, and unlisted types fall through to the scroll-to-top path.
        when (layoutManager?.getItemViewType(targetView)) {
            28 -> {
                return targetView.findViewById<View>(ViewIds.payCaseFocusView)
            }
            16 -> if (targetView is ViewGroup) return targetView.findViewById<View>(ViewIds.switchBgFocusView)
            3 -> if (targetView is RecyclerView) return ViewUtils.findFirstCompletelyVisible(targetView)
            10 -> if (targetView is ViewGroup) return targetView.findViewById<View>(ViewIds.tabFocusView)
            8 -> if (targetView is ViewGroup) return targetView
            17 -> if (targetView is ViewGroup) return targetView.getChildAt(0)
            4, 6, 13, 101 -> return targetView
            2 -> return findFocusTarget(position + 1)
        }
        recyclerView?.smoothScrollToPosition(0)
        return null
    }


    override fun getRequestFocus(): View? {
        // Focus is looked up only once data has made the list visible, and not during a layout
        // pass, when child positions can be stale.
        val isComputingLayout = recyclerView?.isComputingLayout ?: false
        if (recyclerView?.visibility == View.VISIBLE && !isComputingLayout) {
            return findFocusTarget(0)
        }
        return null
    }


    fun isTitleFocused(): Boolean {
        // Uses context rather than activity; it returns false when the context does not implement
        // IMain.
        return (context as? IMain)?.isTitleFocused() ?: false
    }

    override fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        val contentBundle = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
        categoryMeta = contentBundle?.getParcelable("content_page_category")
        // A category argument wins, and its tid becomes the page id. Otherwise "content_page_id"
        // is read, with 1 as the default.
        if (categoryMeta != null) {
            pageId = categoryMeta!!.tid
        }
        if (categoryMeta == null) {
            pageId = contentBundle?.getInt("content_page_id", 1) ?: 1
        }
        // Stays invisible until RecommendCallback gets data, so getRequestFocus returns null
        // before the first load.
        recyclerView.visibility = View.INVISIBLE
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        (recyclerView.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
        // The grid has 24 spans. Types 4, 5, 13 and 110 take 4 spans (6 per row), types 6, 7, 30
        // and 112 take 6 spans (4 per row), types 101 and 113 take 8 spans (3 per row), and
        // everything else takes a full row.
        layoutManager = AutoGridLayoutManager(activity, 24).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        val adapter = recyclerView.adapter
                        if (adapter is MainOtherRvAdapter) {
                            val contents = adapter.contents
                            if (position >= 0 && position < contents.size) {
                                val viewType = adapter.getItemViewType(position)
                                when (viewType) {
                                    4, 5, 13, 110 -> return 4
                                    6, 7, 30, 112 -> return 6
                                    101, 113 -> return 8
                                    else -> return 24
                                }
                            }
                        }
                    } catch (ignore: Exception) {
                        // ignore
                    }
                    return 24
                }
            }
        }
        recyclerView.addGlobalCache(16)
        val rv = recyclerView as TvRecyclerView
        rv.allowUp = true
        // The activity is read from the WeakReference immediately, so the interceptor gets a plain
        // reference, or null when there is no activity.
        rv.onInterceptListener = (MainOtherFocusInterceptor(WeakReference(activity).get() as Activity?))
        rv.layoutManager = layoutManager
        rv.enableFrescoScrollListener()
        prewarmViewHolders()
        SetupTimeManager.trace("MainOtherFragment onRecyclerViewCreated")
    }

    /** 预热 ViewHolder */
    private fun prewarmViewHolders() {
        // prewarmed lives in the companion object, so prewarming runs at most once for all
        // instances. It is skipped when the global pool's cache is disabled or the host is not
        // IMain.
        if (prewarmed || GlobalRecycledViewPool.disableCache || activity !is IMain) return
        // This adapter exists only to create holders, with -1 as the switch-background type; it is
        // never attached to a list.
        val pageAdapter = MainOtherRvAdapter(categoryMeta, WeakReference(this), -1)
        val handler = HandlerThreads.getHandler(2)
        // Holders are created on the handler that HandlerThreads returns for index 2. Nothing is
        // created if the view was destroyed before the post runs.
        handler.post {
            val rv = recyclerView ?: return@post
            val count = GlobalRecycledViewPool.baseCacheCount * 3
            // The range 0..count is inclusive, so baseCacheCount * 3 + 1 holders of view types 4
            // and 6 are put into the pool.
            for (i in 0..count) {
                GlobalRecycledViewPool.putRecycledView(pageAdapter.createViewHolder(rv, 4))
                GlobalRecycledViewPool.putRecycledView(pageAdapter.createViewHolder(rv, 6))
            }
        }
        // Set as soon as the work is posted, not when it finishes.
        prewarmed = true
    }



    override fun getTranslationContent(): View? {
        return recyclerView
    }

    override fun getFlag(): String {
        return "name=${categoryMeta?.name} id=${categoryMeta?.tid}"
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        // The tab animation is ended before the base class handles a hide.
        if (!isVisibleToUser) {
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // A background exists if either the category background or the header background is
            // non-blank; with neither, the top bar background is shown and the page background is
            // cleared.
            val hasBg: Boolean = !(categoryMeta?.areaBg.isNullOrBlank() && bgUrl.isNullOrBlank())
            BLog.e("hecp", "MainOtherFragmentVisible")
            (activity as? IMain)?.showTopBarBg(!hasBg)
            if (!hasBg) {
                (activity as? IMain)?.displayBg("")
            }
            // Padding and top margin are reapplied only when the tab menu is visible, and the
            // padding follows the useTopPadding value set by the last load.
            if ((activity as? IMain)?.isTabMenuVisible() == true) {
                recyclerView?.setPadding(
                    horizontalPadding,
                    if (useTopPadding) topPaddingWithBar else 0,
                    horizontalPadding,
                    0
                )
                val lp = recyclerView?.layoutParams
                if (lp is FrameLayout.LayoutParams) {
                    lp.topMargin = topMargin
                    recyclerView?.layoutParams = lp
                }
            }
        }
        // Starts or stops header playback on every visibility change, before the early return
        // below.
        updateHeaderVisibility(isVisibleToUser, perfParams)
        // 判断当前 fragment 是否需要请求
        if (mNeedRequestFirst) {
            // 需要立即请求数据
            if (userVisibleHint) {
                mNeedAmendReport = true
            }
            perfParams.keyEventNode.end()
            return
        }
        if (userVisibleHint) {
            reportPageVisit()
        } else {
            //滚动到顶部
            showTab(true)
            recyclerView?.scrollToPosition(0)
        }
        perfParams.keyEventNode.end()
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
    }

    override fun fixTopBar(): Boolean {
        if (!dataLoaded) {
            return true
        }
        // The passed value is not read by fixTopBar(Boolean).
        return fixTopBar(topBarPadding)
    }

    override fun fixTopBar(topBarPadding: Boolean): Boolean {
        // Only the page the host reports as current may change the shared top bar, and the return
        // value tells the caller whether it did.
        if ((activity as? IMain)?.getCurrentFragment() !== this) {
            return false
        }
        updateTopBarBackground()
        return true
    }

    private var topBarPadding = false
    override fun onLazyLoad() {
        // The animator is created after the request, from the parent fragment when it implements
        // ITabViewGetter.
        requestModPage()
        tabMenuAnimator = TabMenuAnimator((parentFragment as? ITabViewGetter))
    }

    override fun onLoginChanged(loginType: LoginType) {
        val main = context as? IMain
        // Returns to the top only when this is the current page and the host allows it.
        if (main != null && main.getCurrentFragment() === this && main.notGoTitle()) {
            go2Top()
        }
        if (LoginType.MY_INFO == loginType || LoginType.LOGOUT == loginType || LoginType.TV_VIP_INFO == loginType) {
            // Header contents are refreshed for account, logout and VIP changes; only account and
            // logout changes can trigger a reload.
            adapter?.refreshHeader()
        }
        if (LoginType.MY_INFO == loginType || LoginType.LOGOUT == loginType) {
            reloadIfPending()
        }
    }

    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    override fun go2Top() {

        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode.start()
        // onScrollTop(true) hides the top bar background while the list is at its start.
        recyclerView?.scrollToPosition(0)
        onScrollTop(true)
        (context as? IMain)?.go2Title()
        tabMenuAnimator?.setShowState(true, 0)
        // Delayed so that position 0 has been laid out after scrollToPosition, letting the header
        // holder be found and switched to play mode.
        HandlerThreads.postDelayed(0, {
            val mu = recyclerView?.findViewHolderForAdapterPosition(0)
            if (mu is FocusPictureHeaderVH) {
                updateHeaderVisibility(true, perfParams)
            }
        }, 200)

        perfParams.keyEventNode.end()
    }

    fun reloadAndFocus() {
        requestModPage()
        focusTitleBar()
    }

    override fun onScrollTop(isTop: Boolean) {
        (activity as? IMain)?.showTopBarBg(!isTop)
    }


    override fun onStop() {
        tabMenuAnimator?.endAnimation()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SetupTimeManager.trace("MainOtherFragment onViewCreated")
        if (mNeedAmendReport) {
            reportPageVisit()
        }
    }

    override fun onDestroyView() {
        // Adapter data is cleared and header playback stopped before the base class tears down the
        // view.
        adapter?.clearData()
        stopHeaderPlayback()
        super.onDestroyView()
    }


    private fun stopHeaderPlayback() {
        val holder = recyclerView?.findViewHolderForAdapterPosition(0)
        if (holder is FocusPictureHeaderVH) {
            holder.stopPlayback()
        }
    }

    override fun refreshData(): Boolean {

        // A category refresh needs a context. When it finishes, the main route is reopened with
        // NEW_TASK and CLEAR_TASK plus the force_refresh extra, which replaces the current task.
        if (categoryRefreshRequired) {
            context?.let {
                CategoryManager.refresh(WeakReference(FoundationAlias.getFapp()), true, object : CategoryManager.UpdateListener {
                    override fun onFinished(list: List<CategoryMeta>) {
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/main"))
                                .extras(ForceRefreshExtras)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .build(), it)
                    }
                })
                return true
            }
        }

        // Returns true when a recovery was started, and false when there is nothing to refresh.
        if (loadFailed) {
            requestModPage()
            return true
        }
        return false
    }

    private fun requestModPage() {
        // Both failure flags are cleared before the request, so a new failure sets them again.
        loadFailed = false
        categoryRefreshRequired = false
        setRefreshing()
        val accountInfo = BiliAccount.get(FoundationAlias.getFapp())
        val perfParams = BusinessPerfParams()
        perfParams.viewApiNode.start()
        // The request is sent with the page id, the app channel and the current account's access
        // key, and its result goes to a new RecommendCallback.
        ServiceGenerator.createService(BiliApiApiService::class.java).modPage(
            pageId, ChannelHelper.getChannel(
                FoundationAlias.getFapp()
            ), accountInfo.accessKey
        )
            .enqueue(RecommendCallback(perfParams))
    }

    private fun focusTitleBar() {
        val main = activity as? IMain
        main?.requestTitleFocusViewFocus()
        main?.setInterceptItemViewSelected()
    }

    fun reportPageVisit() {
        // The source is attached to the report only when the host says the page was opened from
        // outside.
        val isFromOutside = (activity as? IMain)?.isFromOutside() ?: false
        val from = (activity as? IMain)?.getFrom() ?: ""
        val zoneType = InfoEyesReportHelper.generateZoneType(pageId, false)
        if (isFromOutside) {
            InfoEyesReportHelper.reportVisit(zoneType, from)
        } else {
            InfoEyesReportHelper.reportVisit(zoneType)
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-region.0.0.pv"
    }

    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        bundle.putString("region", categoryMeta?.name)
        bundle.putString("chidfrom", (activity as? IMain)?.getFrom())
        // With no category, the null tid is written as the text "null".
        bundle.putString("regionid", categoryMeta?.tid.toString())
        bundle.putString("region_scene_page", modPageResponse?.regionScenePage ?: "")
        return bundle
    }

    override fun shouldReport(): Boolean {
        return super<IPvTracker>.shouldReport()
    }

    /**
     * Only a FocusPictureHeaderVH at position 0 reacts; any other first item is left alone.
     */
    private fun updateHeaderVisibility(visible: Boolean, perfParams: BusinessPerfParams) {
        val headerVH = recyclerView?.findViewHolderForAdapterPosition(0)
        if (headerVH is FocusPictureHeaderVH) {
            headerVH.switchPlayMode(visible, perfParams)
        }
    }

    private fun reloadIfPending() {
        if (pendingReload) {
            requestModPage()
        }
    }


    override fun dispatchKeyEvent(event: KeyEvent?, firstFocusedView: View?): Boolean {
        // The helper sees each key event first and may show or hide the tab, then the default
        // handling decides the result.
        DpadFocusHelper.onKeyEvent(event, recyclerView) { showTab(it) }
        return super<IMainPagerFragment>.dispatchKeyEvent(event, firstFocusedView)
    }

    private fun updateTopBarBackground() {
        // The header background takes priority over the category background, which takes priority
        // over clearing. For example, with bgUrl "a" and areaBg "b", "a" is shown and the area
        // mask layer is turned off.
        if (!bgUrl.isNullOrBlank()) {
            (activity as? IMain)?.displayBg(bgUrl)
            (activity as? IMain)?.setAreaBgMaskLayer(false)
        } else if (!categoryMeta?.areaBg.isNullOrBlank()) {
            (activity as? IMain)?.displayBg(categoryMeta?.areaBg)
        } else {
            (activity as? IMain)?.displayBg("")
        }
        // The top bar's own background is shown only when neither image is present.
        val hasBg = !categoryMeta?.areaBg.isNullOrBlank() || !bgUrl.isNullOrBlank()
        (activity as? IMain)?.showTopBarBg(!hasBg)
    }


    companion object {
        /**
         * Shared by every instance, so the view holder pool is prewarmed once per process.
         */
        private var prewarmed = false
    }

    /**
     * Adds force_refresh = "true" to the route extras used when refreshData restarts the main
     * screen.
     */
    private object ForceRefreshExtras : (MutableBundleLike) -> Unit {
        override fun invoke(p1: MutableBundleLike) {
            p1.put("force_refresh", "true")
        }

    }
}

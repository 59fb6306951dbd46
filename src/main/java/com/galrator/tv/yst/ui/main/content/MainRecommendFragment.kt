/*
 * Loads the home recommendation feed from the mod-page API and shows it in a 24-column grid
 * through RecommendRvAdapter, together with the play history and a header row. Control runs from
 * onLazyLoad through loadRecommendData into RecommendCallback, which calls handleRecommendData to
 * filter modules, sets span sizes and then mergeHistory to read history asynchronously. Failed
 * loads set needRecommendReload or needCategoryReload, and refreshData later uses those flags to
 * reload the feed or rebuild the categories. onRecyclerViewCreated must run before any callback,
 * because the adapter and grid manager it creates are reached only through null-safe calls and a
 * success that comes first is otherwise lost. Visibility, login, key and focus callbacks from the
 * hosting activity keep the tab strip, top bar and view reports in step with the page.
 */
package com.galrator.tv.yst.ui.main.content

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliApiException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageApiCallback
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.BaseRecyclerViewFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.other.MainOtherFocusInterceptor
import com.galrator.tv.yst.ui.main.content.other.addGlobalCache
import com.galrator.tv.yst.ui.main.content.recommend.RecommendRvAdapter
import com.galrator.tv.yst.util.OnItemExposeListener
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.IMain
import com.vallevan.lib.IRecommend
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference
import retrofit2.Callback

class MainRecommendFragment : BaseRecyclerViewFragment(), IMainPagerFragment, IPvTracker, IRecommend {
    companion object {}

    /**
     * Set only when the API returns the error code tested in onError; refreshData then rebuilds
     * the category list and restarts the main route instead of reloading the feed.
     */
    private var needCategoryReload: Boolean = false
    /**
     * Becomes true at the end of onRecyclerViewCreated; the MY_INFO branch of onLoginChanged
     * reloads only after that, while the LOGOUT branch does not check it.
     */
    private var viewCreated2 = false
    private var dataLoaded = false
    /**
     * Its areaBg picks the page background and the top bar: a null or blank areaBg makes
     * showTopBarBg receive true.
     */
    private var categoryMeta: CategoryMeta? = null
    private var tabMenuAnimator: TabMenuAnimator? = null
    /**
     * Pixel sizes are read once when the fragment is constructed, not when the view is built.
     */
    private val horizontalPadding = TvUtils.getDimensionPixelSize(DimenRes2.recommend_padding_horizontal)
    private val bottomPadding = TvUtils.getDimensionPixelSize(DimenRes2.recommend_padding_bottom)
    private val topMargin = TvUtils.getDimensionPixelSize(DimenRes2.recommend_margin_top)

    private val topBottomBorder = TvUtils.getDimensionPixelSize(DimenRes2.recommend_top_bottom_border)
    private val itemSpace = TvUtils.getDimensionPixelSize(DimenRes2.recommend_item_space)
    private val cardTopBottomBorder = TvUtils.getDimensionPixelSize(DimenRes2.recommend_card_top_bottom_border)

    /**
     * Time of the last request that got through; loadRecommendData drops calls within 500 ms of
     * it, e.g. a request at t=1000 blocks a call at t=1400 but lets one at t=1500 through.
     */
    private var lastRequestTime = 0L

    /**
     * The last non-empty response; its regionScenePage goes into exposure reports and into the
     * adapter.
     */
    var modPageResponse: ModPageResponse<List<MainRecommendV3>>? = null
    /**
     * Renewed on every successful load and passed both to the adapter and to each exposure report,
     * so the reports can be matched to the load that produced them.
     */
    var refreshId: String = System.currentTimeMillis().toString()
    /**
     * Keeps the exposure listener to one attachment per fragment instance; it is attached only if
     * the page is visible when a load first succeeds.
     */
    private var exposeListenerAttached = false
    
    private var recommendAdapter: RecommendRvAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Set after an empty or failed load and cleared when a new request starts; refreshData reloads
     * the feed only while it is set.
     */
    private var needRecommendReload: Boolean = false

    /**
     * Handles the main feed load: it saves the response, rebuilds header and modules, installs
     * span sizes and then reads history.
     */
    inner class RecommendCallback : ModPageApiCallback<List<MainRecommendV3>>() {
        override fun onDataSuccess(result: ModPageResponse<List<MainRecommendV3>>?) {
            SetupTimeManager.trace("MainRecommendFragment onDataSuccess")
            dataLoaded = true
            val data = result?.data as List<MainRecommendV3?>?
            if (result == null || data.isNullOrEmpty()) {
                setRefreshComplete()
                setRefreshError()
                needRecommendReload = true
                return
            }

            modPageResponse = result as ModPageResponse<List<MainRecommendV3>>
            refreshId = System.currentTimeMillis().toString()

            recommendAdapter?.regionSceneSource = refreshId
            recommendAdapter?.regionScenePage = modPageResponse?.regionScenePage ?: ""

            val exposeHelper = RecyclerViewItemExposeHelper()
            // The listener is attached only while the page is visible, so a load that finishes in
            // the background attaches none and a later load can still attach it.
            if (userVisibleHint) {
                if (!exposeListenerAttached) {
                    exposeListenerAttached = true
                    exposeHelper.setRecyclerItemExposeListener(recyclerView, object : OnItemExposeListener {
                        override fun onItemViewRealVisible(position: Int) {
                            recommendAdapter?.let {
                                // The position is checked against the adapter's sections so an
                                // index outside them reports nothing.
                                if (position in 0 until it.sections.size) {
                                    val body = it.sections[position] as NewSection
                                    body.reportExpose(modPageResponse?.regionScenePage ?: "", refreshId)
                                }
                            }
                        }
                    })
                    exposeHelper.handleCurrentVisibleItems()
                }
            }

            // Runs before setData2 so the header and module lists are already in the adapter when
            // it rebuilds.
            handleRecommendData(data)
            recommendAdapter?.setModBottomList(result.bottom)

            recommendAdapter?.setData2(this@MainRecommendFragment, true)
            // The grid has 24 columns, so a span of 4 puts six cards in a row, 6 four, 8 three and
            // 24 one; for example view type 101 returns 8 and shows three per row, and any
            // unlisted type or a missing adapter (type 0) takes the full width.
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = recyclerView?.adapter?.getItemViewType(position) ?: 0
                    // Types 10 and 13 are tested before the when and both take 4 columns.
                    if (viewType == 10 || viewType == 13) {
                        return 4
                    }
                    return when (viewType) {
                        25, 27, 29, 30 -> {
                            6
                        }

                        18, 2, 3 -> {
                            24
                        }

                        6, 7, 112 -> {
                            6
                        }

                        4, 5, 26, 110 -> {
                            4
                        }

                        101 -> {
                            8
                        }

                        113 -> {
                            8
                        }

                        else -> {
                            24
                        }
                    }
                }
            }
            // The manager is assigned again after its lookup is replaced so the list lays out with
            // the new span sizes.
            recyclerView?.layoutManager = gridLayoutManager
            // Posted so the refresh state ends after the queued layout pass rather than before it.
            recyclerView?.post { setRefreshComplete() }
            mergeHistory(data)
            // Each new feed starts from the first row.
            recyclerView?.scrollToPosition(0)
        }

        /**
         * Every error shows the refresh error and marks the feed for reload; the login check
         * receives the throwable as well.
         */
        override fun onError(t: Throwable) {
            setRefreshError()
            needRecommendReload = true
            TvUtils.isLoginCheck(t, activity)
            // Only this code sets the category flag, so the next refreshData rebuilds categories,
            // and the error view shows the server message.
            if (t is BiliApiException && t.mCode == 76227) {
                needCategoryReload = true
                setRefreshError(true, t.message)
            }

        }
    }

    /**
     * The first load starts here; the tab animator is built from the parent fragment, or from null
     * if the parent is not an ITabViewGetter.
     */
    override fun onLazyLoad() {
        loadRecommendData()
        tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
    }

    private fun loadRecommendData() {
        if ((System.currentTimeMillis() - lastRequestTime) < 500) {
            return
        }
        SetupTimeManager.trace("MainRecommendFragment getRecommendData")
        lastRequestTime = System.currentTimeMillis()
        // Both flags are cleared before the request; the callbacks set them again if it fails.
        needRecommendReload = false
        needCategoryReload = false
        setRefreshing()
        val accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey
        val channel = ChannelHelper.getChannel(FoundationAlias.getFapp())
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .modPage(0, channel, accessKey)
            .enqueue(RecommendCallback() as Callback<ModPageResponse<List<MainRecommendV3>>>)
        SetupTimeManager.trace("MainRecommendFragment getRecommendData end")
    }

    /**
     * Builds the grid, adapter and focus setup that every later load and callback relies on.
     */
    override fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        categoryMeta = CategoryManager.getCategoryRecommend()
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding)
        val layoutParams = recyclerView.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.topMargin = topMargin

        // 24 columns is the base that every span size in RecommendCallback divides.
        gridLayoutManager = object : GridLayoutManager(activity, 24) {}
        (recyclerView as TvRecyclerView).apply {
            allowUp = true
            onInterceptListener = (MainOtherFocusInterceptor(WeakReference(activity).get()))
        }
        recommendAdapter = RecommendRvAdapter()
        recommendAdapter?.setCategoryMeta(CategoryManager.getCategoryRecommend())
        recyclerView.adapter = recommendAdapter
        recyclerView.enableFrescoScrollListener()

        recyclerView.addGlobalCache(16)
        viewCreated2 = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SetupTimeManager.trace("MainRecommendFragment onViewCreated")
        // mNeedAmendReport is set in setUserVisibleHint when the page became visible before its
        // first request, so the view report is sent once the view exists.
        if (mNeedAmendReport) {
            reportHomeView()
        }
        SetupTimeManager.trace("MainRecommendFragment onViewCreated end")
    }

    /**
     * The tab animation is ended before the fragment stops.
     */
    override fun onStop() {
        tabMenuAnimator?.endAnimation()
        super.onStop()
    }

    /**
     * Adapter data is dropped with the view; the next onRecyclerViewCreated creates a new adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recommendAdapter?.clearData()
    }

    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    /**
     * Acts only when this page is the activity's current fragment, applying its background and top
     * bar and returning true; otherwise returns false and changes nothing.
     */
    override fun fixTopBar(padding: Boolean): Boolean {
        if ((activity as? IMain)?.getCurrentFragment() != this) return false
        (activity as? IMain)?.displayBg(categoryMeta?.areaBg)
        val isAlphaZero = categoryMeta?.areaBg.isNullOrBlank()
        (activity as? IMain)?.showTopBarBg(isAlphaZero)
        return true
    }

    /**
     * The top bar background shows only after the list has scrolled away from the top.
     */
    override fun onScrollTop(isTop: Boolean) {
        (activity as? IMain)?.showTopBarBg(!isTop)
    }

    /**
     * A category rebuild takes priority: once categories are refreshed the main route is opened in
     * a new, cleared task; returns true when a reload was started, and with no context it falls
     * through to the feed check.
     */
    override fun refreshData(): Boolean {
        if (needCategoryReload) {
            val ctx = context
            if (ctx != null) {
                CategoryManager.refresh(WeakReference(FoundationAlias.getFapp()), true, object : CategoryManager.UpdateListener {
                    override fun onFinished(list: List<CategoryMeta>) {
                        val request = RouteRequest.Builder(schemeUri("/main")).extras {
                            put("fromOutside", "false")
                            put("zoneId", "0")
                            put("from", "")
                        }.flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).build()
                        BLRouter.routeTo(request, ctx)
                    }
                })
                return true
            }
        }

        if (needRecommendReload) {
            loadRecommendData()
            return true
        }
        return false
    }

    /**
     * Returns null while the list is missing, hidden or mid-layout; if the first item's view is
     * not laid out it scrolls toward it and returns null, so a later call can find the focus
     * container.
     */
    override fun getRequestFocus(): View? {
        val recyclerView = recyclerView
        val isCompute = recyclerView?.isComputingLayout ?: false
        if (recyclerView == null || recyclerView.visibility != View.VISIBLE || isCompute) {
            return null
        }
        (activity as? IMain)?.showTopBarBg(categoryMeta?.areaBg.isNullOrBlank())
        val findFocus = gridLayoutManager?.findViewByPosition(0)
        return if (findFocus is ViewGroup) {
            findFocus.findViewById<ViewGroup>(ViewIds.recommend_focus_container)
        } else {
            recyclerView.smoothScrollToPosition(0)
            null
        }
    }

    override fun getTranslationContent(): View? {
        return recyclerView
    }

    /**
     * Resets the list, top bar, title and tab strip together; the 0 passed with the show state is
     * used as given.
     */
    override fun go2Top() {
        recyclerView?.scrollToPosition(0)
        onScrollTop(true)
        (context as? IMain)?.go2Title()
        tabMenuAnimator?.setShowState(true, 0)
    }

    /**
     * Like go2Top but leaves the scroll position and title focus alone.
     */
    fun restoreTopState() {
        onScrollTop(true)
        showTab(true)
    }

    override fun refreshHistory(playHistoryList: PlayHistoryList) {
        recommendAdapter?.setHistoryList(playHistoryList)
    }

    override fun getPvEventId(): String = "ott-platform.ott-home.0.0.pv"

    /**
     * "login" is "1" or "0"; "mid" is added only for a logged-in account.
     */
    override fun getPvExtra(): Bundle? {
        val bundle = Bundle()
        bundle.putString("login", if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) "1" else "0")
        if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            bundle.putString("mid", "${BiliAccount.get(FoundationAlias.getFapp()).mid()}")
        }
        return bundle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        PageViewTracker.getInstance().setFragmentVisibility(this, !hidden)
    }

    // 按键事件交给焦点辅助类处理，并同步标签栏的显示状态
    override fun dispatchKeyEvent(event: KeyEvent?, focusedView: View?): Boolean {
        // Down from the tab strip into the page: the tab keeps its selected look (as the e-sport page's down does).
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (activity as? IMain)?.isIndicatorFocused() == true) {
            (activity as? IMain)?.setInterceptItemViewSelected()
        }
        // The helper decides from each key event whether the tab strip should show and reports it
        // through this lambda.
        DpadFocusHelper.onKeyEvent(event, recyclerView){
            showTab(it)
        }
        // The interface's own implementation is named explicitly because the class inherits from
        // more than one supertype.
        return super<IMainPagerFragment>.dispatchKeyEvent(event, focusedView)
    }

    /**
     * When hidden, the tab animation ends before the base call, and exposure in the adapter always
     * follows visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleHint(isVisibleToUser)
        recommendAdapter?.isExposureEnabled = isVisibleToUser;
        if (isVisibleToUser) {
            val isAlphaZero = categoryMeta?.areaBg.isNullOrBlank()
            (activity as? IMain)?.showTopBarBg(isAlphaZero)
        }
        // While the first request is pending, a visible page only marks the view report for
        // onViewCreated, and this return also skips the tab animator update below.
        if (mNeedRequestFirst) {
            if (userVisibleHint) {
                mNeedAmendReport = true
            }
            return
        }

        if (userVisibleHint) {
            reportHomeView()
        } else {
            // Leaving the page resets it to the top with the tab strip shown.
            showTab(true)
            recyclerView?.scrollToPosition(0)
        }
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The source is added to the visit report only when the activity was opened from outside.
     */
    private fun reportHomeView() {
        val fromOutside = (activity as? IMain)?.isFromOutside() ?: false
        val from = (activity as? IMain)?.getFrom() ?: ""
        if (fromOutside){
            InfoEyesReportHelper.reportVisit("tv_home_view", from)
        }else{
            InfoEyesReportHelper.reportVisit("tv_home_view")
        }
    }

    /**
     * A profile change reloads only once the view exists, a logout always reloads, and both scroll
     * back to the top only when this page is current; other login types do nothing.
     */
    override fun onLoginChanged(loginType: LoginType) {
        if (LoginType.MY_INFO == loginType) {
            if (viewCreated2) {
                if ((context as? IMain)?.getCurrentFragment() == this) {
                    go2Top()
                }
                loadRecommendData()
            }
        } else if (LoginType.LOGOUT == loginType) {
            if ((context as? IMain)?.getCurrentFragment() == this) {
                go2Top()
            }
            loadRecommendData()
        }
    }

    /**
     * Fetches the feed again without the 500 ms throttle or the refresh state, and swaps in the
     * new modules only if the first type-7 module has items.
     */
    override fun refreshBangumi() {
        go2TopIfHomeTab()
        val accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey
        val channel = ChannelHelper.getChannel(FoundationAlias.getFapp())
        ServiceGenerator.createService(BiliApiApiService::class.java).modPage(0, channel, accessKey)
            .enqueue(object : ModPageApiCallback<List<MainRecommendV3>>() {
                override fun onDataSuccess(body: ModPageResponse<List<MainRecommendV3>>?) {
                    // A response without data returns silently, leaving needRecommendReload
                    // unchanged.
                    val data = body?.data as List<MainRecommendV3?>? ?: return
                    needRecommendReload = false
                    val moduleFeedList = data.filter { it?.type == 7 }
                    val needUpdate = if (moduleFeedList.isNotEmpty()) {
                        moduleFeedList[0]
                    } else {
                        null
                    }
                    // Focus counts as in a list only if the focused view's direct parent is a
                    // RecyclerView.
                    val focusView = activity?.currentFocus?.parent
                    val recycler = if (focusView is RecyclerView) {
                        focusView
                    } else {
                        null
                    }

                    // With new type-7 items, modules are rebuilt in both branches and the list
                    // scrolls up only when focus sits in a list; without them, the page scrolls up
                    // and the adapter rebuilds from the modules it already has.
                    if (needUpdate?.data?.isNotEmpty() == true && recycler != null) {
                        handleRecommendData(data)
                        go2Top()
                        recommendAdapter?.setData2(this@MainRecommendFragment, true)
                    } else {
                        if (needUpdate?.data?.isNotEmpty() == true) {
                            handleRecommendData(data)
                        } else {
                            go2Top()
                        }
                        recommendAdapter?.setData2(this@MainRecommendFragment, true)
                    }
                }

                // Failure here only marks the feed for the next refreshData.
                override fun onError(t: Throwable?) {
                    needRecommendReload = true
                }
            } as Callback<ModPageResponse<List<MainRecommendV3>>>)
    }

    /**
     * Picks the header from the first module of type 1 or 24, keeping its items that have a cover
     * or dataType 15, and gives each kept item that module's regionSceneModule.
     */
    private fun handleRecommendData(data: List<MainRecommendV3?>) {
        SetupTimeManager.trace("MainRecommendFragment handleRecommendData")
        val header = data.filter { it?.type == 1 || it?.type == 24 }
        if (!header.isNullOrEmpty()) {
            val needHandle = header[0]
            recommendAdapter?.headerData =
                needHandle?.data?.filter {
                    (!it.cover.isNullOrBlank()) || (it.dataType == 15)
                }?.toMutableList()
            recommendAdapter?.headerData?.forEach {
                it.regionSceneModule = needHandle?.regionSceneModule
            }
        }

        // Low-level devices keep only types 4, 5 and 6; others also keep the further listed types,
        // all in feed order.
        var needHandleData = if (TvUtils.isDeviceLevelLow()) {
            data.filter { it?.type == 4 || it?.type == 5 || it?.type == 6 }.toMutableList()
        } else {
            data.filter {
                val type = it?.type
                type == 4 || type == 5 || type == 6 || type == 9 || type == 10 || type == 11 || type == 12 || type == 14
                        || type == 15 || type == 16 || type == 20 || type == 25
            }.toMutableList()
        }

        //低端机只展示10条数据
        if (TvUtils.isDeviceLevelLow() && needHandleData.size >= 10) {
            // The cap keeps the first 10 modules, e.g. 14 become 10; the result is a view backed
            // by the filtered list.
            needHandleData = needHandleData.subList(0, 10)
        }

        // Filtering replaces each module's data in place, so the module objects inside
        // modPageResponse change too; null or empty modules are skipped but still passed to
        // setModules.
        needHandleData.forEach { mainRecommendV3 ->
            val subList = mainRecommendV3?.data
            if (mainRecommendV3 == null || subList.isNullOrEmpty()) {
                return@forEach
            }
            // Types 16 and 12 keep all their items unfiltered.
            if (mainRecommendV3.type == 16 || mainRecommendV3.type == 12) {
                return@forEach
            }
            if (mainRecommendV3.type == 6) {
                // 过滤掉横向封面为空的数据展示
                mainRecommendV3.data = subList.filter {
                    !it.getHorizontalCover().isNullOrBlank()
                }.toMutableList()
            } else {
                //过滤掉数据封面为空的数据展示
                mainRecommendV3.data =
                    subList.filter { it.cover.isNullOrBlank().not() || it.dataType == 15 || it.dataType == 13 }.toMutableList()
            }
        }
        recommendAdapter?.setModules(needHandleData)

        SetupTimeManager.trace("MainRecommendFragment handleRecommendData end")
    }

    /**
     * The recommendList argument is not read; history is merged on its own and sent to the
     * adapter.
     */
    fun mergeHistory(recommendList: List<MainRecommendV3?>) {
        val callback = object : PlayerHistoryStorage.Callback<PlayHistoryList> {
            override fun onReadHistory(completed: Boolean, cloud: PlayHistoryList, local: PlayHistoryList) {
                // Cloud entries come first, then local ones, and the sort and date grouping run on
                // the joined list.
                val result = PlayHistoryList()
                result.addAll(cloud)
                result.addAll(local)
                result.sort()
                result.groupByDate()
                recommendAdapter?.updateHistory(result)
            }

            // Results are ignored once the activity is gone or finishing.
            override fun isCancelled(): Boolean {
                return this@MainRecommendFragment.activity == null || this@MainRecommendFragment.activity?.isFinishing == true
            }

            // On failure the adapter receives null history.
            override fun onErrorResponse(e: Exception?) {
                TvUtils.isLoginCheck(e, activity)
                recommendAdapter?.updateHistory(null)
            }

            override fun onUpdateHistory(updated: PlayHistoryList) {
            }
        }
        PlayerHistoryStorage(FoundationAlias.getFapp()).readFirstAsync(1, 50, true, true, callback)
    }

    /**
     * go2Top runs only when the activity's current pager item is 0 or 1.
     */
    private fun go2TopIfHomeTab() {
        (activity as? IMain)?.let {
            if (it.getCurrentItem() <= 1) {
                go2Top()
            }
        }
    }
}

/*
 * Shows a grid of recommendation sections on one tab. On lazy load it requests a module page from
 * the API service, filters the returned blocks by type and by cover availability, then hands them
 * to VipTabAdapter, which builds the sections. Login and TV VIP info changes set flags: the data
 * is requested again on resume, and the sections are rebuilt when the tab next becomes visible.
 * The RecyclerView uses a 24-span grid whose span lookup maps adapter view types to widths, and
 * exposure callbacks report the cards of each visible section. Focus is saved in onStop and
 * restored after a load that returns data, while error code 76227 makes the next refreshData
 * refresh categories and restart the main route.
 */
package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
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
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageApiCallback
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.ui.base.BaseRecyclerViewFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.other.addGlobalCache
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVH
import com.galrator.tv.yst.ui.main.content.vip.VipTabAdapter
import com.galrator.tv.yst.ui.main.content.vip.VipTabKeyInterceptor
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Random

class VipTabFragment : BaseRecyclerViewFragment(), IMainPagerFragment, IPvTracker {
    /**
     * Read from the arguments in onRecyclerViewCreated. It supplies tid, realId, the area
     * background and the page-view extras, and it stays null when that argument is absent.
     */
    private var categoryMeta: CategoryMeta? = null
    private var tabMenuAnimator: TabMenuAnimator? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Single adapter for the fragment's lifetime. Throughout this class, an empty sectionsList
     * means nothing has been shown yet.
     */
    private val vipTabAdapter: VipTabAdapter by lazy { VipTabAdapter() }

    private var lastRequestTime: Long = 0
    /**
     * Stays 0 when no category meta is passed in the arguments.
     */
    private var realId: Int = 0
    /**
     * Set by the 76227 error and cleared by every new request. refreshData reads it to choose a
     * category refresh over a plain reload.
     */
    private var needCategoryReload: Boolean = false
    /**
     * Set by a login change or a VIP info change, and consumed in onResume.
     */
    private var loginChanged: Boolean = false
    /**
     * Set in onResume after a re-request, so that the next time the tab becomes visible the
     * sections are rebuilt from recommendList.
     */
    private var needRecommendReload: Boolean = false
    /**
     * Captured in onStop, but only while this fragment is the current one.
     */
    private var lastFocusView: View? = null
    /**
     * Last response data, or an empty list when the response had none. setUserVisibleHint uses it
     * to rebuild the sections.
     */
    private var recommendList: List<MainRecommendV3> = arrayListOf()

    private val horizontalPadding = TvUtils.getDimensionPixelSize(DimenRes2.contentPaddingHorizontal)
    private val bottomPadding = TvUtils.getDimensionPixelSize(DimenRes2.contentPaddingBottom)
    private val topMargin = TvUtils.getDimensionPixelSize(DimenRes2.contentMarginTop)
    private val itemTopMargin = TvUtils.getDimensionPixelSize(DimenRes2.firstItemMarginTop)

    /**
     * Initial value that onRecyclerViewCreated overwrites, either from the category meta or from
     * the arguments.
     */
    private var tid: Int = 878

    /**
     * Generated once, on the first getRandomId call, so every later call returns the same string
     * for this instance.
     */
    private val randomIdValue by lazy { Random().nextLong().toString() }

    companion object {
        /**
         * Route extras used when restarting the main route after a category refresh.
         */
        private val ForceRefreshExtras: (MutableBundleLike) -> Unit = {
            it.put("force_refresh", "true")
        }
    }

    private inner class ModPageCallback : ModPageApiCallback<List<MainRecommendV3>>() {
        override fun onDataSuccess(result: ModPageResponse<List<MainRecommendV3>>?) {
            val featuredList = result?.data
            // Stored before the validity check, so a null response still replaces the old list
            // with an empty one.
            this@VipTabFragment.recommendList = featuredList ?: arrayListOf()
            val postProcessHash = result?.regionScenePage
            // A null response or an empty list clears the refreshing state and shows the error
            // view, even when sections are already on screen.
            if (result == null || recommendList.isEmpty()) {
                setRefreshComplete()
                setRefreshError()
                return
            }
            // Trims the card lists of the kept blocks in place. These are the same block objects
            // that are passed to the adapter below.
            handleRecommendData(this@VipTabFragment.recommendList)
            vipTabAdapter.modBottoms = result.bottom
            // When sections already exist (a reload), only the header is refreshed from the first
            // block here. The full rebuild waits for setUserVisibleHint, through
            // needRecommendReload.
            if (vipTabAdapter.sectionsList.isNotEmpty()) {
                vipTabAdapter.updateHeader(this@VipTabFragment.recommendList[0])
            } else {
                vipTabAdapter.bindData(
                    this@VipTabFragment,
                    result.data,
                    postProcessHash
                )
            }
            // Posted so that focus is restored after the adapter changes have been laid out.
            recyclerView?.post {
                restoreFocusAfterLoad()
            }
        }

        override fun onError(t: Throwable?) {
            // The error view replaces content only when nothing has been shown yet; otherwise the
            // existing sections stay.
            if (vipTabAdapter.sectionsList.isEmpty()) {
                setRefreshError()
            }
            if (t == null) {
                return
            }
            if (t is BiliApiException) {
                t.run {
                    // For this API code the server message is shown and the category reload is
                    // armed for the next refreshData.
                    if (this.mCode == 76227) {
                        needCategoryReload = true
                        setRefreshError(true, this.message)
                    }
                }
            }
        }
    }

    /**
     * Keeps a whitelist of block types: types 4, 5 and 6 on low-level devices, and twelve types
     * otherwise. For example, 15 matching blocks on a low-level device means only the first 10 get
     * their cards filtered; the caller's list itself is not shortened.
     */
    private fun handleRecommendData(recommendList: List<MainRecommendV3?>) {
        SetupTimeManager.trace("MainRecommendFragment handleRecommendData")
        val newList = if (TvUtils.isDeviceLevelLow()) {
            recommendList.filter {
                it?.type == 4 || it?.type == 5 || it?.type == 6
            }
        } else {
            recommendList.filter {
                it?.type == 4 || it?.type == 5 || it?.type == 6 || it?.type == 9 ||
                        it?.type == 10 || it?.type == 11 || it?.type == 12 || it?.type == 14 ||
                        it?.type == 15 || it?.type == 16 || it?.type == 20 || it?.type == 25
            }
        }

        // subList returns a view of the first 10 blocks; nothing is copied.
        val filtered =
            if (TvUtils.isDeviceLevelLow() && newList.size >= 10) newList.subList(0, 10) else newList

        filtered.forEach { recommend ->
            val cards = recommend?.data
            // Null blocks and blocks with no cards are skipped and left as they are.
            if (recommend == null || cards == null || cards.isEmpty()) {
                return@forEach
            }
            // Type 6 keeps cards that have a horizontal cover, and types 16 and 12 are left
            // untouched. Every other type keeps cards that have a cover, plus cards with dataType
            // 15 or 13 whether or not they have one.
            when (recommend.type) {
                6 -> {
                    recommend.data = cards.filter {
                        it.horizontalCover.isNullOrBlank().not()
                    } as ArrayList
                }

                16, 12 -> {
                    // DO nothing
                }

                else -> {
                    recommend.data = cards.filter {
                        it.cover.isNullOrBlank().not()
                                || it.dataType == 15
                                || it.dataType == 13
                    } as ArrayList
                }
            }
        }
        SetupTimeManager.trace("MainRecommendFragment handleRecommendData end")
    }

    private fun handleExposePosition(recyclerView: RecyclerView, position: Int) {
        // Positions outside sectionsList are ignored, which covers stale callbacks after the data
        // has shrunk.
        if (position < 0 || position > vipTabAdapter.sectionsList.size - 1) {
            return
        }
        val section = vipTabAdapter.sectionsList[position]
        // View type 3 delegates to the sub-content view holder's own expose helper, but only if
        // that holder is currently bound. Types 28, 13, 27 and 36 report their cards directly, and
        // all other types report nothing.
        when (section.viewType) {
            3 -> {
                (recyclerView.findViewHolderForAdapterPosition(position) as? SubContentVH)?.let {
                    it.exposeHelper?.handleCurrentVisibleItems()
                }
            }

            28 -> {
                section.subContent.forEach { vo ->
                    val content = vo.content ?: return@forEach
                    // When the section has no title, every item in it is skipped.
                    val title = section.title ?: return@forEach
                    vipTabAdapter.reportCardEvent(title, content, true)
                }
            }

            13 -> {
                val title = section.title
                val content = section.content
                if (title != null && content != null) {
                    vipTabAdapter.reportCardEvent(title, content, true)
                }
            }

            27 -> {
                val title = section.title
                val content = section.content
                if (title != null && content != null) {
                    vipTabAdapter.reportCardEvent(title, content, true)
                }
            }

            36 -> {
                section.header?.data?.forEach {
                    vipTabAdapter.reportCardEvent(section.header!!, it, true)
                }
            }
        }
    }

    /**
     * Returns early when the saved view already holds the current focus. When no view was saved
     * and nothing is focused, null equals null and the null-safe check passes, so it also returns;
     * a null saved view otherwise makes requestFocus a no-op.
     */
    private fun restoreFocusAfterLoad() {
        setRefreshComplete()
        if (lastFocusView == activity?.currentFocus && lastFocusView?.hasFocus() != false) {
            return
        }
        lastFocusView?.requestFocus()
    }

    /**
     * Sends the request asynchronously with realId, tid, the channel and the account access key.
     * ModPageCallback receives the result, and the loading view appears only when nothing is
     * displayed yet.
     */
    fun getRecommendData() {
        // Requests fired within 500 ms of the previous one are ignored
        if (System.currentTimeMillis() - lastRequestTime < 500L) {
            return
        }
        SetupTimeManager.trace("VipTabFragment getRecommendData")
        lastRequestTime = System.currentTimeMillis()
        // Cleared so that a later refreshData refreshes categories only if this new request fails
        // with the same code again.
        needCategoryReload = false
        if (vipTabAdapter.sectionsList.isEmpty()) {
            setRefreshing()
        }
        val account = BiliAccount.get(fapp)
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .modPageV2(
                realId,
                tid,
                ChannelHelper.getChannel(fapp),
                account.accessKey
            ).enqueue(ModPageCallback())
        SetupTimeManager.trace("VipTabFragment getRecommendData end")
    }

    fun getRandomId(): String {
        return randomIdValue
    }

    /**
     * Snapshot compared against incoming VIP info. onResume resets it, so the same info does not
     * trigger twice.
     */
    private var tvVipInfo = AccountHelper.getTvVipInfo()

    /**
     * Compares string forms, so only a change in the text of the info marks a login change. It is
     * registered in onRecyclerViewCreated and removed in onDestroyView.
     */
    private val vipInfoChangeListener: (TvVipInfo?) -> Unit = { info ->
        if (info?.toString() != tvVipInfo?.toString()) {
            tvVipInfo = info
            loginChanged = true
        }
    }

    fun scrollToTopAndShowTab() {
        onScrollTop(true)
        showTab(true)
    }

    override fun dispatchKeyEvent(event: KeyEvent?, currentFocus: View?): Boolean {
        // Key events go to DpadFocusHelper, with showTab as its callback, before the interface's
        // default handling.
        DpadFocusHelper.onKeyEvent(event, recyclerView, ::showTab)
        return super<IMainPagerFragment>.dispatchKeyEvent(event, currentFocus)
    }

    override fun fixTopBar(): Boolean {
        return super<IMainPagerFragment>.fixTopBar()
    }

    override fun getPvExtra(): Bundle {
        val transitionHandler = TransitionHandler.instance.resource ?: ""
        return Bundle().apply {
            putString("region", categoryMeta?.name)
            putString("chidfrom", (activity as? IMain)?.getFrom())
            // When categoryMeta is null, the safe call yields null and toString turns it into the
            // text "null".
            putString("regionid", categoryMeta?.realId.toString())
            putString("is_vip", AccountHelper.isTvVip().toString())
            putString("internal_link_id", vipTabAdapter.internalLinkId)
            putString("resource_id", transitionHandler)
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-region.0.0.pv"
    }

    /**
     * Works only while the list is visible and not in the middle of a layout. If position 0 is not
     * laid out as a ViewGroup, it scrolls to the top and returns null, so the caller gets no view
     * this time.
     */
    override fun getRequestFocus(): View? {
        val isComputingLayout =
            recyclerView != null && recyclerView!!.isComputingLayout
        val isViewValid = recyclerView !== null && (recyclerView!!.visibility == View.VISIBLE)
        if (isViewValid && !isComputingLayout) {
            (activity as? IMain)?.showTopBarBg(categoryMeta?.areaBg.isNullOrBlank())
            val child = gridLayoutManager?.findViewByPosition(0)
            if (child !is ViewGroup) {
                recyclerView?.smoothScrollToPosition(0)
                return null
            }

            val header = child.findViewById<View>(ViewIds.defaultFocusView)
            return header
        }
        return null
    }

    override fun getTranslationContent(): View? = recyclerView

    /**
     * Jumps without animation, then restores the top bar state, the title and the tab menu.
     */
    override fun go2Top() {
        recyclerView?.scrollToPosition(0)
        onScrollTop(true)
        (context as? IMain)?.go2Title()
        tabMenuAnimator?.setShowState(true, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AccountHelper.removeTvVipInfoListener(vipInfoChangeListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        PageViewTracker.getInstance().setFragmentVisibility(this, !hidden)
    }

    /**
     * Starts the request before the animator exists. The animator gets a null getter when the
     * parent does not implement ITabViewGetter.
     */
    override fun onLazyLoad() {
        getRecommendData()
        tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
    }

    override fun onLoginChanged(loginType: LoginType) {
        // MY_INFO and TV_VIP_INFO changes are ignored here; VIP changes arrive through
        // vipInfoChangeListener instead.
        if (loginType != LoginType.MY_INFO && loginType != LoginType.TV_VIP_INFO) {
            loginChanged = true
        }
    }

    override fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        val defaultExtra = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
        // Must run before any request, because tid and realId are taken from this meta.
        categoryMeta = defaultExtra?.getParcelable("content_page_category") as CategoryMeta?
        categoryMeta?.let {
            tid = it.tid
            realId = it.realId
        }
        if (categoryMeta == null) {
            // Without category meta, tid comes from content_page_id, which is 0 if the key is
            // missing. It falls back to 1 only when there is no extras bundle at all.
            tid = defaultExtra?.getInt("content_page_id") ?: 1
        }
        recyclerView.apply {
            setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding)
            (layoutParams as? FrameLayout.LayoutParams)?.run {
                topMargin = this@VipTabFragment.topMargin
            }
        }
        // 24 spans per row. In the lookup below, 24 fills a row, 8 gives three items per row, 6
        // gives four and 4 gives six.
        gridLayoutManager = AutoGridLayoutManager(activity, 24)
        (recyclerView as TvRecyclerView).run {
            allowUp = true
            WeakReference(activity).also {
                onInterceptListener = (
                    VipTabKeyInterceptor(
                        it.get() as Activity?
                    )
                )
            }
            // Must be set before the adapter is attached, so it is available when binding starts.
            vipTabAdapter.categoryMeta = categoryMeta
            adapter = vipTabAdapter
            enableFrescoScrollListener()
        }
        recyclerView.addGlobalCache(16)
        // Without an item animator, updates are redrawn with no change animations.
        recyclerView.itemAnimator = null
        gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (recyclerView.adapter?.getItemViewType(position)) {
                    2, 3, 18 -> {
                        24
                    }

                    6, 7, 25, 27, 29, 30, 112 -> {
                        6
                    }

                    10, 13, 26, 110 -> {
                        4
                    }

                    101 -> 8
                    113 -> 8
                    else -> 24
                }
            }
        })

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildLayoutPosition(view)
                // Only position 1 gets the extra top margin. Recycled views that still carry
                // exactly that margin are reset to 0, because a view can move to another position.
                if (position == 1) {
                    (view.layoutParams as? GridLayoutManager.LayoutParams)?.let {
                        it.topMargin = itemTopMargin
                        view.layoutParams = it
                    }
                } else {
                    (view.layoutParams as? GridLayoutManager.LayoutParams)?.let {
                        if (it.topMargin == itemTopMargin) {
                            it.topMargin = 0
                            view.layoutParams = it
                        }
                    }
                }
            }
        })
        // Attached only after the span lookup and the decoration are in place.
        recyclerView.setLayoutManager(gridLayoutManager)

        RecyclerViewItemExposeHelper().setRecyclerItemExposeListener(recyclerView) { position ->
            handleExposePosition(recyclerView, position)
        }

        // Removed again in onDestroyView.
        AccountHelper.addTvVipInfoListener(vipInfoChangeListener)
    }

    override fun onResume() {
        super.onResume()
        // Requests again, flags a section rebuild for the next time the tab becomes visible, and
        // refreshes the VIP snapshot so the listener does not fire again for the same info.
        if (loginChanged) {
            getRecommendData()
            loginChanged = false
            needRecommendReload = true
            tvVipInfo = AccountHelper.getTvVipInfo()
        }
    }

    override fun onScrollTop(isTop: Boolean) {
        (activity as? IMain)?.showTopBarBg(!isTop)
    }

    override fun onStop() {
        tabMenuAnimator?.endAnimation()
        super.onStop()
        val mainTabActivity = activity as IMain
        // Saves focus only when this tab is the current fragment, so a hidden tab does not
        // overwrite it.
        if (mainTabActivity.getCurrentFragment() is VipTabFragment) {
            lastFocusView = activity?.currentFocus
        }
    }

    /**
     * Returns true when it starts a category refresh or a data reload. After the categories
     * refresh, the main route is opened with force_refresh in a fresh task. Without a context it
     * falls through to the error-view check.
     */
    override fun refreshData(): Boolean? {
        if (needCategoryReload) {
            val ctx = context
            if (ctx != null) {
                CategoryManager.refresh(WeakReference(fapp), true, object :
                    CategoryManager.UpdateListener {
                    override fun onFinished(`object`: List<CategoryMeta>) {
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/main")).extras(ForceRefreshExtras)
                                .flags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                ).build(), ctx
                        )
                    }
                })
                return true
            }
        }
        if (mLoadingView != null && mLoadingView!!.isLoadError) {
            getRecommendData()
            return true
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The animation ends before the base class handles hiding.
        if (!isVisibleToUser) {
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            (activity as? IMain)?.showTopBarBg(categoryMeta?.areaBg.isNullOrBlank())
            // Rebuilds the sections once from the data fetched in onResume, then clears the flag.
            if (needRecommendReload && recommendList.isNotEmpty()) {
                needRecommendReload = false
                vipTabAdapter.buildSections(recommendList)
            }
        }

        // While the first request is still pending, it only marks the amended report and skips the
        // tab and scroll reset below.
        if (mNeedRequestFirst) {
            if (userVisibleHint) {
                mNeedAmendReport = true
            }
            return
        }
        // When the tab is hidden, the tab menu is shown and the list goes back to the top, so
        // returning to the tab starts at the top.
        if (!userVisibleHint) {
            showTab(true)
            recyclerView?.scrollToPosition(0)
        }
        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
    }

    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)
    }

    /**
     * The padding argument is not used. It acts only when this is the current fragment, setting
     * the area background and the top bar background.
     */
    override fun fixTopBar(padding: Boolean): Boolean {
        val tetFragment = (activity as? IMain)?.getCurrentFragment() == this
        if (!tetFragment) {
            return false
        }
        (activity as? IMain)?.displayBg(categoryMeta?.areaBg)
        (activity as? IMain)?.showTopBarBg(categoryMeta?.areaBg.isNullOrBlank())
        return true
    }

    override fun shouldReport(): Boolean {
        return super<IPvTracker>.shouldReport()
    }
}

/*
 * Shows the popular-video list in a two-column grid on the TV main page. onLazyLoad creates the
 * tab animator and asks the presenter for data. Results return through showHotVideos or onError,
 * which set loadFailed and needsRelogin. refreshData later reads those flags to either refresh
 * categories and restart the main route, or simply request again. Live-state events trigger a
 * delayed forced reload, and visibility changes drive the top-bar background, list padding and
 * exposure reports.
 */
package com.galrator.tv.yst.ui.main.hot

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliApiException
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.RecLiveStateHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.tab.TabMenuAnimator
import com.galrator.tv.yst.ui.account.LoginType
import com.galrator.tv.yst.ui.base.mvp.BaseMvpRecyclerViewFragment
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.galrator.tv.yst.ui.main.content.AutoGridLayoutManager
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.content.other.addGlobalCache
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.IHot
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.R
import java.lang.ref.WeakReference
import java.util.Random
import tv.danmaku.android.log.BLog

class MainHotFragment : BaseMvpRecyclerViewFragment<MainHotView, HotPresenter>(), MainHotView,
    IMainPagerFragment, IPvTracker, RecLiveStateHelper.LiveStateListener, IHot {

    private val paddingTop = TvUtils.getDimensionPixelSize(R.dimen.px_26)
    private val paddingLeft = TvUtils.getDimensionPixelSize(R.dimen.px_4)
    private val paddingRight = TvUtils.getDimensionPixelSize(R.dimen.px_19)
    private val paddingBottom = TvUtils.getDimensionPixelSize(R.dimen.px_30)
    private var tabMenuAnimator: TabMenuAnimator? = null

    /**
     * Set only by onError for API code 76227 and cleared in onLazyLoad; refreshData checks it
     * before loadFailed.
     */
    private var needsRelogin = false
    private var loadFailed = false
    private var categoryMeta: CategoryMeta? = null
    /**
     * Mirrors the last value passed to setUserVisibleCompat; fixTopBar reads it to decide on the
     * top-bar background.
     */
    private var userVisible: Boolean = false
    private var adapter: HotAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy, so live-state callbacks
        // stop reaching the fragment once it is destroyed.
        RecLiveStateHelper.registerLiveMsg(this)
        SetupTimeManager.trace("MainHotFragment  onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        RecLiveStateHelper.unRegisterLiveMsg(this)
    }

    override fun createPresenter(): HotPresenter {
        return HotPresenter(this)
    }

    override fun onLazyLoad() {
        needsRelogin = false
        // Copies the freshly cleared needsRelogin, so both flags start false for the new load.
        loadFailed = needsRelogin
        setRefreshing()
        presenter?.requestHotList()
        // The animator exists only after the first lazy load; until then every tabMenuAnimator?.
        // call is a no-op.
        tabMenuAnimator = TabMenuAnimator(parentFragment as? ITabViewGetter)
        SetupTimeManager.trace("MainHotFragment  onLazyLoad")
    }

    /**
     * Returns true when it started some kind of reload. The relogin path wins; if the context is
     * null it falls through to the loadFailed retry, which onError has already set.
     */
    override fun refreshData(): Boolean {
        if (needsRelogin) {
            val context = this.context
            if (context != null) {
                // Refreshes categories with the application context in a weak reference;
                // MainRouteListener then reopens the main page.
                CategoryManager.refresh(WeakReference(FoundationAlias.getFapp()), true, MainRouteListener(context))
                return true
            }
        }
        if (loadFailed) {
            setRefreshing()
            presenter?.requestHotList()
            return true
        }
        return false

    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-region.0.0.pv"
    }

    override fun getPvExtra(): Bundle {

        return Bundle().apply {
            putString("region", categoryMeta?.name)
            putString("chidfrom", (activity as? IMain)?.getFrom())
            // Interpolation turns a missing categoryMeta into the literal string "null" rather
            // than a null extra.
            putString("regionid", "${categoryMeta?.tid}")
        }
    }

    override fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        super.onRecyclerViewCreated(recyclerView, savedInstanceState)
        // The bottom padding is set to 0 here.
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, 0)

        // The category comes from a bundle nested inside the arguments under the default extra
        // key; without it, categoryMeta stays null and no area background is used.
        categoryMeta = arguments?.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)?.let {
            it.getParcelable<CategoryMeta>("content_page_category")
        }

        adapter = HotAdapter()
        gridLayoutManager = AutoGridLayoutManager(context, 2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val edgeSpacing: Int = resources.getDimensionPixelOffset(R.dimen.px_24)
            private val rowSpacing = resources.getDimensionPixelOffset(R.dimen.px_40)
            private val columnSpacing = resources.getDimensionPixelOffset(R.dimen.px_19)

            // First row gets a larger top offset, the last two items a larger bottom offset
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Example with size 6: positions 0 and 1 get rowSpacing on top; positions 4 and 5
                // get columnSpacing at the bottom. Even positions get edgeSpacing on the right and
                // odd positions on the left, which forms the gap between the two columns.
                // Positions 0 and 1 are checked first, so with only two items they keep the normal
                // bottom.
                val position = gridLayoutManager?.getPosition(view) ?: 0
                val size = adapter?.datas?.size ?: 0
                var left = 0
                var top = edgeSpacing
                var right = 0
                var bottom = edgeSpacing
                if (position == 0) {
                    top = rowSpacing
                    right = edgeSpacing
                } else if (position == 1) {
                    left = edgeSpacing
                    top = rowSpacing
                } else if (position == size - 1 || position == size - 2) {
                    if (position % 2 == 0) {
                        right = edgeSpacing
                    } else {
                        left = edgeSpacing
                    }
                    bottom = columnSpacing
                } else if (position % 2 == 0) {
                    right = edgeSpacing
                } else {
                    left = edgeSpacing
                }
                outRect.set(left, top, right, bottom)
            }
        })

        recyclerView.adapter = adapter
        (recyclerView as TvRecyclerView).onInterceptListener = (object : TvRecyclerView.OnInterceptListener {
            // DPAD_UP on either item of the top row (position 0 or 1) calls go2Top and returns 1.
            // Every other key or position returns 3.
            override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    val position = gridLayoutManager?.getPosition(focused) ?: 0
                    if (position < 2) {
                        go2Top()
                        return 1
                    }
                }
                return 3
            }
        })

        recyclerView.addGlobalCache()
        fixTopBar(false)
    }

    override fun getTranslationContent(): View? {
        return recyclerView
    }


    override fun fixTopBar(padding: Boolean): Boolean {
        (activity as? IMain)?.displayBg(categoryMeta?.areaBg)
        // Blank or missing areaBg counts as no background, and the top-bar background is shown
        // only while the fragment is also user-visible.
        val hasNoBg = categoryMeta?.areaBg.isNullOrBlank()
        (activity as? IMain)?.showTopBarBg(userVisible&&hasNoBg)
        return true
    }


    override fun onStateChange(liveRoom: Long, liveState: Boolean) {
        BLog.i("MainHotFragment", "onStateChange liveRoom: $liveRoom liveState: $liveState")
        // The reload is posted to handler thread 0 after a random 0 to 14999 ms, so it does not
        // immediately follow the live-state message.
        HandlerThreads.postDelayed(0, Runnable { forceRefresh() }, Random().nextInt(15000).toLong())
    }

    override fun forceRefresh() {
        // Clearing the adapter first leaves the grid empty while the new request is in flight.
        adapter?.setDatas(null)
        setRefreshing()
        presenter?.requestHotList()
    }


    override fun showHotVideos(data: List<MainHot>?) {
        SetupTimeManager.trace("MainHotFragment  onDataSuccess")
        setRefreshComplete()
        // An empty or null list is treated as a failure, so a later refreshData call will request
        // again.
        if (data.isNullOrEmpty()) {
            setRefreshNothing()
            loadFailed = true
        } else {
            recyclerView?.visibility = View.VISIBLE
            adapter?.setDatas(data)
            go2Top()
        }
    }

    override fun onError(t: Throwable?) {
        setRefreshError()
        loadFailed = true
        // setRefreshError has already run without arguments; this second call passes true and the
        // exception message. Setting needsRelogin makes the next refreshData refresh categories
        // instead of re-requesting.
        if (t is BiliApiException && t.mCode == 76227) {
            needsRelogin = true
            setRefreshError(true, t.message)
        }
    }

    override fun getRequestFocus(): View? {
        // No focus target is returned while the list is hidden or in the middle of a layout pass.
        val computeScroll = recyclerView?.isComputingLayout ?: false
        return if (recyclerView?.visibility == View.VISIBLE && !computeScroll) {
            findItemViewAt(0)
        } else {
            null
        }
    }

    private fun findItemViewAt(position: Int): View? {
        (activity as? IMain)?.showTopBarBg(true)
        // With an empty list, position 0 is out of range, so the list scrolls to the start and
        // null is returned.
        if (position >= (gridLayoutManager?.itemCount ?: 0)) {
            recyclerView?.smoothScrollToPosition(0)
            return null
        }
        // Can still return null if the item at that position is not currently laid out.
        return gridLayoutManager?.findViewByPosition(position)
    }

    override fun go2Top() {
        // Reveals the tab menu, jumps the list to the first item without animation, and asks the
        // host activity to move to the title.
        tabMenuAnimator?.setShowState(true, 0)
        recyclerView?.scrollToPosition(0)
        (context as? IMain)?.go2Title()
    }

    override fun setUserVisibleCompat(isVisibleToUser: Boolean) {
        // The running tab animation is stopped before the base class handles the hide.
        if (!isVisibleToUser) {
            tabMenuAnimator?.endAnimation()
        }
        super.setUserVisibleCompat(isVisibleToUser)
        userVisible = isVisibleToUser

        if (isVisibleToUser) {
            BLog.e("hecp", "MainHotFragment visible")
            val hasNoBg = categoryMeta?.areaBg.isNullOrBlank()

            BLog.e("hecp", "setUserVisibleHint hasNoBg=$hasNoBg")
            (activity as? IMain)?.showTopBarBg(hasNoBg)
            val tabVisible = (activity as? IMain)?.isTabMenuVisible() ?: false
            // While the tab menu is visible, the top padding is moved into the layout's topMargin,
            // so the list itself starts lower.
            if (tabVisible) {
                recyclerView?.setPadding(paddingLeft, 0, paddingRight, 0)
                (recyclerView?.layoutParams as? FrameLayout.LayoutParams)?.let {
                    it.topMargin = paddingTop
                    recyclerView?.layoutParams = it
                }
            }
        }

        if (isVisibleToUser) {
            // Both reports fire every time the fragment becomes visible, not only the first time.
            InfoEyesReportHelper.reportVisit("tv_trending_view")
            NeuronReportHelper.reportExposure("ott-platform.ott-hot.hot-video.all.show")
        }

        tabMenuAnimator?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onLoginChanged(loginType: LoginType) {
    }


    override fun showTab(isShow: Boolean) {
        tabMenuAnimator?.setShowState(isShow)

    }

    // Reopens the main page once the categories have been refreshed
    private class MainRouteListener(private val context: Context) : CategoryManager.UpdateListener {
        override fun onFinished(categories: List<CategoryMeta>) {
            // The NEW_TASK and CLEAR_TASK flags start the main route in a fresh task, replacing
            // the current activity stack.
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/main")).extras { }.flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).build(), context)
        }
    }

    override fun onScrollTop(isTop: Boolean) {
        (activity as? IMain)?.showTopBarBg(!isTop)
    }

    companion object
}

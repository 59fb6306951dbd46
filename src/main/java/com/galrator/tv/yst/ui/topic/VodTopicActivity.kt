/*
 * Shows one topic page on a TV screen. It reads a topic id and flags from the launch intent or
 * saved state, asks the presenter to load the topic, and lays out the returned display items in a
 * twelve-span grid. Each item's type picks its binder, its span width and its spacing. The
 * presenter answers through showTopic or onError, which move the loading view between refreshing,
 * complete, nothing and error states. After data arrives, or after Back scrolls the list to the
 * top, the first card gets focus after a short delay. Repeated key-down events are swallowed
 * before normal dispatch.
 */
package com.galrator.tv.yst.ui.topic

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.KeyDownStats
import com.bilibili.api.BiliApiException
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.base.mvp.BaseMvpReloadActivity
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.topic.scrollable.ScrollCardVHBinder
import com.galrator.tv.yst.ui.topic.scrollable.ScrollUpperVHBinder
import com.galrator.tv.yst.util.RecyclerViewUtils
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.binder.BaseVideoInfoItemBinder
import com.vallevan.lib.BundleUtil
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class VodTopicActivity : BaseMvpReloadActivity<TopicView, TopicPresenter>(), TopicView,
    IPvTracker {
    /**
     * Always assigned at the start of continueCreate, with an empty string when the bundle lacks
     * the key, so the blank check there covers both a missing and an empty id.
     */
    private lateinit var topicId: String // 必传参数
    private var fromSource: String? = null
    private var backHome: Boolean = false // boolean 非必传参数
    private var fromOutside: Boolean = false // boolean 非必传参数
    private var topic: TopicModel? = null
    /**
     * These pixel gaps are read once when the activity object is built and are used by the item
     * decoration in setupRecyclerView.
     */
    private val spaceXs = TvUtils.getDimensionPixelSize(R.dimen.px_9)
    private val spaceS = TvUtils.getDimensionPixelSize(R.dimen.px_25)
    private val spaceM = TvUtils.getDimensionPixelSize(R.dimen.px_29)
    private val spaceL = TvUtils.getDimensionPixelSize(R.dimen.px_50)
    private val spaceXl =
        TvUtils.getDimensionPixelSize(R.dimen.px_64)
    private val spaceXxl =
        TvUtils.getDimensionPixelSize(R.dimen.px_81)
    private var adapter: MultiTypeAdapter? = null
    private var loadingView: LoadingImageView? = null
    private var container: FrameLayout? = null
    private var recyclerView: TvRecyclerView? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Holds the previous dispatched event, so dispatchKeyEvent can tell when two down events
     * arrive in a row.
     */
    private var lastKeyEvent: KeyEvent? = null

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Intent extras take precedence; the saved bundle is read only when there is no intent,
        // using the same keys that onSaveInstanceState writes.
        val bundle = if (intent != null) intent.extras else savedInstanceState
        topicId = BundleUtil.getString(bundle, "bundle_topic_id") ?: ""
        fromSource = BundleUtil.getString(bundle, "from")
        backHome = BundleUtil.getBoolean(bundle, "bundle_back_home", false)
        fromOutside = BundleUtil.getBoolean(bundle, "fromoutside", false)
        // A blank id stops the page before any view lookup or load: toast, return to MainActivity
        // when opened from outside, then finish.
        if (topicId.isBlank()) {
            TvToastHelper.showToastShort(fapp, "内容为空！！！")
            if (fromOutside) {
                MainActivity.launch(this)
            }
            finish()
            return
        }
        container = findViewById(R.id.vodtopic_container)
        // The container must exist in activity_vodtopic, or the !! throws here.
        loadingView =
            LoadingImageView.attachTo(container!!)
        recyclerView = findViewById(R.id.vod_recycler_view)
        // Starts the first load; the result comes back through showTopic or onError.
        reload()
        InfoEyesReportHelper.reportVisit("tv_layout_view", fromSource)

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same keys that continueCreate reads, so a restored activity sees the same id and flags.
        outState.putString("bundle_topic_id", topicId)
        outState.putString("from", fromSource)
        outState.putBoolean("bundle_back_home", backHome)
        outState.putBoolean("fromoutside", fromOutside)
    }

    override fun createPresenter(): TopicPresenter {
        return TopicPresenterImpl(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // Counted before the repeat filter, so swallowed repeats are counted too.
            KeyDownStats.incrementKeyDownCount()
        }
        // 连续的按下事件只保留第一个
        if (lastKeyEvent != null && lastKeyEvent!!.action == KeyEvent.ACTION_DOWN && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // A down event is swallowed when the previous event was also a down, as when a key is
            // held. For DOWN, DOWN, DOWN, UP only the first DOWN and the UP reach super.
            lastKeyEvent = event
            return true
        }
        lastKeyEvent = event
        // Any Back event, down or up, sets the shared BaseActivity.TEXTCODE to 2 before normal
        // dispatch.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) BaseActivity.TEXTCODE = 2
        return super.dispatchKeyEvent(event)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_vodtopic
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-layout.0.0.pv"
    }

    /**
     * The title stays null until showTopic stores the topic, which is why showTopic pushes this
     * extra to the tracker again after loading.
     */
    override fun getPvExtra(): Bundle {
        val bundle = Bundle()
        bundle.putString("layout", topic?.title)
        bundle.putString("chidfrom", fromSource)
        bundle.putString("layoutid", topicId)
        return bundle
    }

    /**
     * Called only from showTopic, the first time no adapter is attached. TopicHeadBinder captures
     * the topic color at that moment, so a later reload with a new color does not reach it.
     */
    private fun setupRecyclerView() {
        recyclerView?.let {
            adapter = MultiTypeAdapter()
            adapter?.register(TopicDisplayItem::class.java)
                ?.to(
                    TopicHeadBinder(topic?.color),
                    TopicCardBinder(WeakReference(this@VodTopicActivity)),
                    ScrollCardVHBinder(),
                    TopicItemBinder(),
                    TopicTitleBinder(),
                    ScrollUpperVHBinder(),
                )
                ?.withKotlinClassLinker { _, item ->
                    when (item.type) {
                        // Type 0 is the head, 2 a scroll card row, 3 an item, 4 a title, 5 a
                        // scroll upper row; 1 and any unknown type fall to TopicCardBinder.
                        0 -> TopicHeadBinder::class
                        2 -> ScrollCardVHBinder::class
                        3 -> TopicItemBinder::class
                        4 -> TopicTitleBinder::class
                        5 -> ScrollUpperVHBinder::class

                        else -> TopicCardBinder::class
                    }
                }
            // Twelve spans per row. Returning the focused view keeps focus inside the list: Down
            // on the last position and Up on position 0 stay put.
            layoutManager =
                object : GridLayoutManager(this, 12) {
                    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                        val position = getPosition(focused)
                        if (direction == View.FOCUS_DOWN) {
                            if (position >= itemCount - 1) {
                                return focused
                            }
                        } else if (direction == View.FOCUS_UP) {
                            if (position <= 0) {
                                return focused
                            }
                        }
                        return super.onInterceptFocusSearch(focused, direction)
                    }
                }

            // Type 1 cards take 3 of 12 spans, four per row; every other type takes all 12. An
            // empty list, an out-of-range position or a failed cast also gives 12, because the
            // exception is caught.
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                //设置跨度规则
                override fun getSpanSize(position: Int): Int {
                    try {
                        val list = adapter?.items
                        if (list != null && list.size > 0)
                            if (position < list.size && position >= 0) {
                                val type = (list[position] as TopicDisplayItem).type
                                // 卡片一行四个，其余占满一行
                                if (type == 1) {
                                    return 3
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return 12
                }
            }
            it.layoutManager = layoutManager
            it.onInterceptListener = TopicKeyInterceptor()
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                ) {
                    // The type comes from the adapter item at this view's position. An item that
                    // is not a TopicDisplayItem gives a null type and takes the else branch.
                    val position = parent.getChildAdapterPosition(view)
                    val list = adapter?.items
                    val entry : TopicDisplayItem? = list?.get(position) as? TopicDisplayItem
                    val type = entry?.type

                    when (type) {
                        0 -> {
                            //间距
                            outRect.bottom = spaceM
                        }

                        3 -> {
                            //间距
                            outRect.bottom = spaceS
                        }

                        4 -> {
                            outRect.bottom = 0
                        }

                        5,
                        2 -> {
                            //间距
                            outRect.bottom = spaceXl
                        }

                        1 -> {
                            // Edges are judged against span count 12. A left-edge card gets no
                            // right gap, a right-edge card only a left gap, and middle cards get
                            // spaceXs on both sides.
                            if (RecyclerViewUtils.isLeftEdge(view, 12)) {
                                BLog.d("isleft", "position=$position  ")
                                outRect.right = 0
                            } else if (RecyclerViewUtils.isRightEdge(view, 12)) {
                                BLog.d("isright", "position=$position  ")
                                outRect.left = spaceXs
                            } else {
                                outRect.left = spaceXs
                                outRect.right = spaceXs
                            }
                            //间距
                            outRect.bottom = spaceL
                        }

                        else -> {
                            //间距
                            outRect.bottom = spaceL
                        }
                    }
                    BLog.d("isleftright", "position=$position  rect=$outRect")
                }
            })
            // The adapter is attached last, after the layout manager and decoration are in place.
            it.adapter = adapter
        }
    }

    override fun onBackPressed() {
        // With no items or a pending reload, Back leaves at once. Otherwise it leaves only when
        // position 0 is fully visible. From row 5, the first Back scrolls to the top and
        // refocuses, and a second Back leaves.
        if (adapter?.items.isNullOrEmpty() || isNeedReload) {
            if (backHome && fromOutside) {
                MainActivity.launch(this)
                super.onBackPressed()
            } else {
                // When showChannelDialog returns true, the default Back handling is skipped.
                val showChannelDialog = showChannelDialog()
                if (!showChannelDialog) super.onBackPressed()
            }
        } else {
            if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
                if (backHome && fromOutside) {
                    // 从外部播放需退至主页
                    MainActivity.launch(this)
                    super.onBackPressed()
                } else {
                    val showChannelDialog = showChannelDialog()
                    if (!showChannelDialog) super.onBackPressed()
                }
            } else {
                recyclerView?.scrollToPosition(0)
                scheduleFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeExtraTopicActivities()
    }

    override fun onError(t: Throwable?) {
        // Ignores callbacks that arrive after the activity is finishing or destroyed.
        if (isFinishing || TvUtils.isActivityDestroy(this)) return
        TvUtils.isLoginCheck(t, this)
        // The plain error state is always set. isNeedReload and the message version apply only
        // while nothing is loaded, so an error after content is shown keeps the content on screen.
        loadingView?.setRefreshError()
        if (adapter?.items.isNullOrEmpty()) {
            isNeedReload = true
            if (t is BiliApiException) {
                loadingView?.setRefreshError(true, t.message)
            }
        }
    }


    override fun reload() {
        super.reload()
        loadingView?.setRefreshing()
        // Result arrives asynchronously through showTopic or onError.
        presenter?.loadTopic(topicId)
    }

    override fun showTopic(topic: TopicModel?) {
        if (isFinishing || TvUtils.isActivityDestroy(this)) return
        if (topic == null) {
            // A null topic shows the empty state and returns before the page-view extra is
            // refreshed.
            loadingView?.setRefreshNothing()
            return
        }
        this.topic = topic
        loadingView?.setRefreshComplete()
        val newList = presenter?.buildTopicItems(topic)

        newList?.let {
            // An unparsable color string makes Color.parseColor throw IllegalArgumentException,
            // which is caught, so the background stays unchanged.
            if (!this.topic?.color.isNullOrBlank()) {
                try {
                    container?.setBackgroundColor(Color.parseColor(this.topic?.color))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            // The grid is built only once; later reloads just replace the adapter's items.
            if (recyclerView?.adapter == null) {
                setupRecyclerView()
            }
            adapter?.items = it
            scheduleFocus()
        }
        // 请求结束之后，重新设置 extra
        PageViewTracker.getInstance().setExtra(this, pvEventId, pvExtra)
    }

    /**
     * 尝试延迟对焦第一个卡片
     */
    private fun scheduleFocus() {
        // The 100 ms delay gives the list time to lay out, because focusFirstItem can only find
        // view holders that are already bound.
        recyclerView?.postDelayed(
            {
                focusFirstItem()
            },
            100
        )
    }

    /**
     * 尝试自动对焦到第一个卡片
     */
    private fun focusFirstItem() {
        val list = adapter?.items
        if (list != null && list.size > 0) {
            // Scans in adapter order and stops at the first card holder, which gets focus. It also
            // stops at the first holder whose view is a nested RecyclerView, focusing that list's
            // first child if it has any. Positions not yet laid out give null and are skipped.
            for (i in 0 until list.size) {
                var findViewHolderForLayoutPosition: RecyclerView.ViewHolder? = null
                recyclerView?.let {
                    findViewHolderForLayoutPosition =
                        it.findViewHolderForAdapterPosition(
                            i
                        )
                }
                if (findViewHolderForLayoutPosition is BaseVideoInfoItemBinder.CardHolder) {
                    findViewHolderForLayoutPosition?.itemView?.requestFocus()
                    break
                } else if (findViewHolderForLayoutPosition != null && findViewHolderForLayoutPosition?.itemView is RecyclerView) {
                    val recyclerView = findViewHolderForLayoutPosition?.itemView as? RecyclerView
                    if (recyclerView?.childCount ?: 0 > 0) {
                        (findViewHolderForLayoutPosition?.itemView as RecyclerView).getChildAt(0).requestFocus()
                    }
                    break
                }
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }

    companion object
}

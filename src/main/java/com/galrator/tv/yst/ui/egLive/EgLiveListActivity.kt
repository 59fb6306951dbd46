/*
 * Shows a left vertical list of titles built from a network list of GameBean, with a pager adapter
 * that hosts one fragment per entry inside fragment_container. continueCreate reads the intent,
 * finds the views, creates the pager adapter and the callback, and starts the loading view;
 * onPostCreate then sets the layout manager and enqueues the request. LabelCallback holds the
 * activity weakly and hands a live result to handleLabelCallback, which fills the pager adapter
 * and builds LeftListRvAdapter. Focusing a left item waits 500 ms before selecting its page, while
 * dispatchKeyEvent moves focus between the list and the fragment content through the shared
 * currentPosition and focusSuppressed.
 */
package com.galrator.tv.yst.ui.egLive

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.eg.GameBean
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.index.IndexLeftLinearLayoutManger
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.vallevan.lib.BundleUtil
import java.lang.ref.WeakReference

/**
 * 电竞直播合集列表
 */
class EgLiveListActivity : BaseSideActivity(), IPvTracker {
    /**
     * Null until a successful response builds it and again after onDestroy; dispatchKeyEvent and
     * getCurrentFragment fall back to default behaviour while it is null.
     */
    var leftAdapter: LeftListRvAdapter? = null
    /**
     * Created in continueCreate and cleared in onDestroy; the left adapter's focus listener and
     * run() stop early once it is null.
     */
    var pagerAdapter: EgLivePagerAdapter? = null
        private set
    private var indexLayer: View? = null
    /**
     * Assigned from the response before the left adapter is built, so getFirstFocusPosition can
     * search it.
     */
    var games: List<GameBean>? = null
    private var labelCallback: LabelCallback? = null
    private var fragmentContainer: View? = null
    /**
     * Read from "bundle_from" in onPostCreate and passed into the page-view extra bundle.
     */
    private var fromSource: String? = null

    /**
     * Game to focus first; 0 or a negative value means the first list item.
     */
    private var gameId = 0
    /**
     * When true, Back opens MainActivity instead of offering the channel dialog.
     */
    private var backToHome = false

    /**
     * Attached in continueCreate; both callback paths update it, so the request must not be sent
     * before continueCreate runs.
     */
    private lateinit var loadingView: LoadingImageView

    /**
     * While either adapter is missing (data still loading or activity destroyed), every key goes
     * straight to default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (pagerAdapter == null || leftAdapter == null) {
            return super.dispatchKeyEvent(event)
        }

        var fragment: Fragment?
        val action = event?.action
        val keyCode = event?.keyCode
        // Only key-down is intercepted; key-up and other actions always reach the default
        // dispatch.
        if (action == KeyEvent.ACTION_DOWN) {
            val currentFocus = currentFocus ?: return super.dispatchKeyEvent(event)
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Up or down while a TabItemView holds focus hides the index layer, and the
                    // key still reaches default handling.
                    if (currentFocus is TabItemView) {
                        showIndexLayer(false)
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // A parent tagged "right" marks the content side; focusSuppressed is cleared
                    // so the next focus loss in the list is handled normally, and focus jumps back
                    // to the selected left item when the container holds it.
                    val tag = (currentFocus.parent as? View)?.tag as? CharSequence
                    if (TextUtils.equals(tag, "right")) {
                        leftAdapter?.focusSuppressed = false
                        if (fragmentContainer?.hasFocus() == true) {
                            getLeftFocusView()?.requestFocus()
                            return true
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (currentFocus is TabItemView) {
                        // Looks up the fragment for the current left position; if none exists yet,
                        // the key is consumed so focus does not move.
                        fragment = pagerAdapter?.findFragment(leftAdapter?.currentPosition ?: 0)
                        if (fragment == null) {
                            return true
                        }

                        if (fragment is BaseSideFragment) {
                            // When canReload() is false the key is consumed and focus stays on the
                            // left item.
                            if (!fragment.canReload()) {
                                return true
                            }
                            // The item is kept selected and focusSuppressed is set, so its
                            // focus-loss listener shows the tag view instead of clearing the
                            // selection as content takes focus.
                            currentFocus.setSelected(true)
                            leftAdapter?.focusSuppressed = true
                            (fragment as EgListFragment).requestContentFocus()
                            return true
                        }
                    }
                }

                KeyEvent.KEYCODE_BACK -> {
                    // Back from outside the left list scrolls the current list to the top and
                    // returns focus to the selected left item; with no selected item, it falls
                    // through to default handling and so to onBackPressed.
                    if (currentFocus !is TabItemView) {
                        fragment = pagerAdapter?.findFragment(leftAdapter?.currentPosition ?: 0)
                        if (fragment is EgListFragment) {
                            showIndexLayer(false)
                            fragment.scrollToTop()
                            val view = ViewUtils.findRecyclerViewSelectedItem(mLeftRecyclerView)
                            if (view != null) {
                                view.requestFocus()
                                return true
                            }
                        }
                    }
                }
            }
            return super.dispatchKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * With no extras it shows a toast and calls finish(); continueCreate still carries on after
     * this returns.
     */
    private fun extractIntent() {
        val extras = intent.extras
        if (extras == null) {
            TvToastHelper.showToastShort(this, R.string.loading_error)
            finish()
            return
        }
        gameId = BundleUtil.getInteger(extras, "bundle_game_id", 0)
        backToHome = BundleUtil.getBoolean(extras, "bundle_back_home", false)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_eg_list
    }

    /**
     * Must run before onPostCreate, because loadData enqueues the labelCallback created here.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        extractIntent()
        mLeftRecyclerView = findViewById(R.id.recycler_view)
        indexLayer = findViewById(R.id.index_layer)
        fragmentContainer = findViewById(R.id.fragment_container)
        pagerAdapter = EgLivePagerAdapter(this, R.id.fragment_container)
        labelCallback = LabelCallback(WeakReference(this))
        val loadingLayout: ViewGroup = findViewById(R.id.fl_container)!!
        loadingView = LoadingImageView.attachTo(loadingLayout)
        loadingView.setRefreshing()
    }

    /**
     * Returns the fragment for the left list's current position, or null until both adapters
     * exist.
     */
    override fun getCurrentFragment(): Fragment? {
        return if (pagerAdapter != null && leftAdapter != null) {
            pagerAdapter?.findFragment(leftAdapter?.currentPosition ?: 0)
        } else {
            null
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.index-competition.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(fromSource, "ott-platform.index-competition.0.0")
    }

    /**
     * With backToHome, MainActivity is launched and the default Back still runs; otherwise a true
     * result from showChannelDialog consumes the press.
     */
    override fun onBackPressed() {
        if (backToHome) {
            MainActivity.launch(this)
            super.onBackPressed()
        } else {
            if (!showChannelDialog()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Nulling the adapters makes a pending run() or a late focus callback return early at its
     * pagerAdapter check.
     */
    override fun onDestroy() {
        super.onDestroy()
        leftAdapter = null
        pagerAdapter = null
    }

    /**
     * The layout manager is set before loadData, so the adapter that arrives later has a layout to
     * attach to.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val lm = IndexLeftLinearLayoutManger(this, RecyclerView.VERTICAL, false)
        mLeftRecyclerView?.setLayoutManager(lm)
        loadData()

        fromSource = intent.getStringExtra("bundle_from")

        reportPageVisit()
    }

    /**
     * The response comes back through labelCallback, which is created in continueCreate.
     */
    private fun loadData() {
        val api = ServiceGenerator.createService(BiliApiApiService::class.java)
        api.egLiveList().enqueue(labelCallback)
    }

    private fun reportPageVisit() {
        InfoEyesReportHelper.reportVisit("tv_competition_index_view")
    }

    /**
     * Sends the given id under the "gid" key with the click event.
     */
    private fun reportClick(gameId: String) {
        val args: MutableMap<String, String> = HashMap<String, String>()
        args.put("gid", gameId)
        InfoEyesReportHelper.reportGeneral(
            "tv_competition_index_click", "2",
            InfoEyesReportHelper.argsToJson(args)
        )
    }

    /**
     * Visibility only changes when it differs from the wanted state; a null indexLayer makes both
     * branches do nothing.
     */
    fun showIndexLayer(show: Boolean) {
        if (show) {
            if (indexLayer == null || indexLayer!!.visibility != View.VISIBLE) {
                indexLayer?.visibility = View.VISIBLE
            }
        } else {
            if (indexLayer != null && indexLayer!!.visibility == View.VISIBLE) {
                indexLayer?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the index of the first game whose gameId matches; e.g. gameId 7 with ids [3, 7, 9]
     * gives 1, and no match or no list gives 0.
     */
    private fun getFirstFocusPosition(): Int {
        if (gameId <= 0) {
            return 0
        }

        val list = games
        if (list != null) {
            val last = list.size - 1
            for (idx in 0..last) {
                if (list[idx].gameId == gameId) {
                    return idx
                }
            }
        }
        return 0
    }

    /**
     * Picks the first attached child that is selected, else the child at index 0, which is null
     * when the list has no children.
     */
    private fun getLeftFocusView(): View? {
        val count = mLeftRecyclerView?.getChildCount() ?: 0
        val views = (0 until count).map { idx ->
            mLeftRecyclerView?.getChildAt(idx)
        }
        val selectedViews = views
            .filter { view ->
                view != null && (view.isSelected)
            }
        return selectedViews.firstOrNull() ?: mLeftRecyclerView?.getChildAt(0)
    }

    /**
     * Serves as the list adapter and as the delayed Runnable that selects a page after focus
     * settles.
     */
    class LeftListRvAdapter(
        activity: EgLiveListActivity, mCountInfo: SparseArrayCompat<String>?,
        firstFocusPosition: Int, recyclerView: RecyclerView,
    ) : FocusRecyclerViewAdapter<RecyclerView.ViewHolder>(), Runnable {
        /**
         * Title per adapter position, filled from the pager adapter's page titles.
         */
        private val titles: SparseArrayCompat<String>? = mCountInfo
        private val activityRef: WeakReference<EgLiveListActivity> = WeakReference<EgLiveListActivity>(activity)
        var games: List<GameBean>? = null

        private val focusStartPosition: Int
        /**
         * Time of the previous focus gain, used for the 500 ms debounce.
         */
        private var lastFocusTime: Long = 0
        /**
         * Last focused position; run() selects this page and dispatchKeyEvent reads it to find the
         * current fragment.
         */
        var currentPosition: Int = 0
        /**
         * Set just before focus moves into content and consumed by the next focus loss in the
         * list.
         */
        var focusSuppressed: Boolean = false

        init {
            this.focusStartPosition = firstFocusPosition
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return EgSideTitleVH.create(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is EgSideTitleVH) {
                // Position captured at bind time and used by the focus listener below.
                val id = holder.adapterPosition
                if (titles != null) {
                    holder.tvTitle.text = titles[id]
                }
                holder.itemView.onFocusChangeListener =
                    View.OnFocusChangeListener { view, hasFocus ->
                        val activity: EgLiveListActivity? = activityRef.get()
                        if (hasFocus) {
                            if (activity == null || activity.isFinishing) {
                                return@OnFocusChangeListener
                            }
                            if (activity.pagerAdapter == null) {
                                return@OnFocusChangeListener
                            }
                            if (activity.supportFragmentManager == null) {
                                return@OnFocusChangeListener
                            }

                            // Example: item 2 gains focus at t=0 and item 3 at t=300; since 300 <
                            // 500 the pending run is removed and reposted with currentPosition 3,
                            // so only page 3 is selected, at about t=800.
                            val now = System.currentTimeMillis()
                            if ((now - lastFocusTime) < 500) {
                                view.removeCallbacks(this@LeftListRvAdapter)
                            }
                            currentPosition = id
                            view.postDelayed(this@LeftListRvAdapter, 500)
                            lastFocusTime = System.currentTimeMillis()

                            holder.itemView.isSelected = true
                            holder.tagView.visibility = View.INVISIBLE
                        } else {
                            if (focusSuppressed) {
                                holder.tagView.visibility = View.VISIBLE
                                focusSuppressed = false
                            } else {
                                holder.tagView.visibility = View.INVISIBLE
                                holder.itemView.isSelected = false
                            }
                        }
                    }
            }
        }

        /**
         * Item count follows games, which is set right after construction; before that the list is
         * empty.
         */
        override fun getItemCount(): Int {
            return if (games != null) {
                games?.size ?: 0
            } else {
                0
            }
        }

        override fun getFirstFocusPosition(): Int {
            return focusStartPosition
        }

        /**
         * Runs on the view's message queue after the delay; it selects the page and then reports
         * the game at currentPosition, if that index is in range.
         */
        override fun run() {
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing) {
                if (activity.pagerAdapter == null) {
                    return
                }
                if (activity.supportFragmentManager == null) {
                    return
                }
                activity.pagerAdapter?.select(currentPosition)
                games?.let {
                    if (currentPosition in it.indices) {
                        val game = it[currentPosition]
                        val target = activityRef.get()
                        if (target != null) {
                            target.reportClick(game?.gameId.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive; isCancel is true once
     * it is gone, finishing or destroyed.
     */
    private class LabelCallback(private val activityWr: WeakReference<Activity>) : BiliApiCallback<GeneralResponse<List<GameBean>>>() {
        override fun isCancel(): Boolean {
            val activity = activityWr.get()
            return if (activity == null) {
                true
            } else {
                (activity.isFinishing || TvUtils.isActivityDestroy(activity))
            }
        }

        /**
         * The loading view switches to its error state, then an error dialog is shown only while
         * the activity is still alive.
         */
        override fun onError(t: Throwable?) {
            val activity = activityWr.get() as? EgLiveListActivity
            activity?.loadingView?.setRefreshError()
            val current = activityWr.get()
            if (current != null && !current.isFinishing && !TvUtils.isActivityDestroy(current) && current is EgLiveListActivity) {
                current.handleLabelCallbackError()
            }
        }

        /**
         * The loading view completes first, and the result is handled only while the activity is
         * still alive.
         */
        override fun onSuccess(result: GeneralResponse<List<GameBean>>?) {
            val activity = activityWr.get() as? EgLiveListActivity
            activity?.loadingView?.setRefreshComplete()
            val current = activityWr.get()
            if (current != null && !current.isFinishing && !TvUtils.isActivityDestroy(current) && current is EgLiveListActivity) {
                current.handleLabelCallback(result)
            }
        }
    }

    /**
     * Shows a long toast and closes the screen, but only if it is not already finishing or
     * destroyed.
     */
    private fun handleError() {
        if (!isFinishing && !TvUtils.isActivityDestroy(this)) {
            TvToastHelper.showToastLong(this, R.string.loading_error)
            finish()
        }
    }

    /**
     * A null result, null data or missing pager adapter each end the screen through handleError.
     */
    private fun handleLabelCallback(result: GeneralResponse<List<GameBean>>?) {
        if (result == null) {
            handleError()
            return
        }
        val dataBean = result.data
        if (dataBean == null) {
            handleError()
            return
        }
        games = dataBean
        val pagerAdapter = this.pagerAdapter ?: run {
            handleError()
            return
        }

        pagerAdapter.setData(dataBean)

        // 初始化左侧列表
        val successful: Boolean
        // Builds a position-to-title map; e.g. count 3 gives {0: title0, 1: title1, 2: title2}.
        pagerAdapter.getCount().let { count ->
            val countInfo = SparseArrayCompat<String>()
            for (idx in 0 until count) {
                countInfo.put(idx, pagerAdapter.getPageTitle(idx).toString())
            }
            successful = mLeftRecyclerView?.let { recyclerView ->

                leftAdapter = LeftListRvAdapter(
                    this, countInfo, getFirstFocusPosition(),
                    recyclerView,
                )
                // games must be set right after construction, or getItemCount returns 0.
                leftAdapter?.games = dataBean
                recyclerView.setAdapter(leftAdapter)
                val decorationCount = recyclerView.getItemDecorationCount()
                for (i in 0 until decorationCount) {
                    recyclerView.removeItemDecorationAt(i)
                }
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
                // The list itself is not focusable, so focus lands on its item views.
                recyclerView.setFocusable(false)
                recyclerView.setHasFixedSize(true)
                true
            } ?: false
        }
        // Without a recycler view no left list can be built, so the screen closes.
        if (!successful) {
            handleError()
        }
    }

    /**
     * Used on request failure instead of the toast-and-finish path.
     */
    private fun handleLabelCallbackError() {
        TvUtils.showErrorDialog(WeakReference(this), true, R.string.loading_error)
    }

    companion object
}

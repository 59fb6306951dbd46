/*
 * Shows a TV index screen: a left list of category titles and, on the right, content pages from a
 * pager adapter. The screen reads its category from the intent, then requests index labels from
 * the API once created. The reply's first label group and a built list of right-side labels are
 * handed to the pager adapter, whose page titles fill the left list. Focus moving over the left
 * list selects a page after a 500 ms pause. Key handling moves focus between the two sides and
 * keeps a flag so the left item stays highlighted while content has focus.
 */
package com.galrator.tv.yst.ui.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.KeyDownStats
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.index.IndexLabel
import com.galrator.tv.yst.api.index.IndexLabelMeta
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.widget.side.SideLeftSelectLinearLayout
import com.galrator.tv.yst.widget.side.SideTitleVH
import com.vallevan.lib.BundleUtil
import java.lang.ref.WeakReference

@Keep
class IndexActivity : BaseSideActivity(), IPvTracker {
    /**
     * Created in continueCreate and set to null in onDestroy; the key handler and the delayed page
     * select skip their work while it is null.
     */
    var mIndexFragmentAdapter: IndexPagerAdapter? = null
    /**
     * Stays null until the label request succeeds and the left list is built, so key handling
     * falls back to default dispatch until then.
     */
    var mLeftListRvAdapter: LeftListRvAdapter? = null
    private var mLabelCallback: LabelCallback? = null
    private var mTvContentName: TextView? = null
    private var mImgArrow: ImageView? = null
    private var mIndexLayer: View? = null
    /**
     * Label groups from the server; index 0 drives the pager data and the left list, and groups
     * from index 1 on are added to the right-side labels.
     */
    var mLabels: List<IndexLabel>? = null
    /**
     * Read from the intent and defaulting to 1 when absent; catType 1 counts as the PGC type when
     * reports are built.
     */
    var mCatType: Int = 0
    var mCategory: Int = 0;
    private var mStyleId: Int = 0
    /**
     * Set from the intent but overwritten to true in onBackPressed before it is read.
     */
    private var mBackHome = false

    companion object {

        /**
         * Keys for the intent extras written in start and read in extractIntent and onPostCreate.
         */
        private const val BUNDLE_CAT_TYPE = "bundle_cat_type"

        private const val BUNDLE_CATEGORY = "bundle_category"

        private const val BUNDLE_STYLE_ID = "bundle_style_id"

        private const val BUNDLE_FROM = "bundle_from"

        private const val BUNDLE_BACK_HOME = "bundle_back_home"

        /**
         * Tag value that content views carry under R.id.tag_index_left_edge; when the left key is
         * pressed on such a view, focus jumps back to the left list.
         */
        const val LEFT_EDGE = "left_edge"

        @JvmStatic
        fun start(context: Context, catType: Int, category: Int, from: String) {
            // Uses style id 0, no request code and no forced return to the main screen.
            start(context, catType, category, 0, from)
        }

        @JvmStatic
        fun start(
            context: Context,
            catType: Int,
            category: Int,
            styleId: Int,
            from: String,
            requestCode: Int = -1,
            mustBackHome: Boolean = false
        ) {
            // Category type 1 goes to ZoneIndexActivity with the same arguments, so this screen
            // only opens for other types.
            if (catType == 1) {
                ZoneIndexActivity.start(
                    context, category, styleId, from, requestCode, mustBackHome
                )
                return
            }
            //已经有一个在前台了 顾干掉老的启新的
            ActivityStackManager.getInstance().killActivity(IndexActivity::class.java)
            val intent = Intent(
                context,
                IndexActivity::class.java
            )
            intent.putExtra(BUNDLE_CAT_TYPE, catType)
            intent.putExtra(BUNDLE_CATEGORY, category)
            intent.putExtra(BUNDLE_STYLE_ID, styleId)
            intent.putExtra(BUNDLE_FROM, from)
            intent.putExtra(BUNDLE_BACK_HOME, mustBackHome)

            // The default requestCode of -1, or a context that is not an Activity, gives a plain
            // start with no result expected.
            if (requestCode != -1 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }


    /**
     * Counts each key press (ACTION_DOWN only, not the release) before normal handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            KeyDownStats.incrementKeyDownCount()
        }
        return originDispatchKeyEvent(event)
    }

    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {

        // Both adapters exist only after labels loaded, so earlier keys get the default behaviour.
        if (mLeftListRvAdapter == null || mIndexFragmentAdapter == null) {
            return super.dispatchKeyEvent(event)
        }
        val action = event?.action
        val keyCode = event?.keyCode
        if (action != null && action == KeyEvent.ACTION_DOWN) {
            // With nothing focused there is no side to move between, so the event goes to default
            // dispatch.
            val focusedView = currentFocus ?: return super.dispatchKeyEvent(event)
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Right from a left-list item: consumes the key when the page fragment is
                    // missing or cannot reload, otherwise hands focus to the page's content.
                    if (focusedView is SideLeftSelectLinearLayout) {
                        val fragment: Fragment? =
                            if (mIndexFragmentAdapter !== null) mIndexFragmentAdapter!!.findFragment(
                                mLeftListRvAdapter?.position ?: 0
                            ) else null
                        if (fragment != null) {
                            if (fragment is BaseSideFragment) {
                                if (!fragment.canReload()) {
                                    return true
                                }
                                //下面当fragment不为空的时候调用方法
                                focusedView.setGayBackground()
                                // Makes the left item keep its selected state when it loses focus
                                // to the content; see the focus listener in LeftListRvAdapter.
                                mLeftListRvAdapter?.setFocusSuppressed(true)
                                (fragment as IndexFragment).refocusVisibleItem()
                                return true
                            }
                        } else {
                            return true
                        }
                    }
                }
                // Left inside a container tagged "right" always clears the focus suppression; only
                // a view also tagged LEFT_EDGE jumps focus back to the left list.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val father = focusedView.parent as? View
                    val fatherTag = father?.tag as? CharSequence
                    if (TextUtils.equals(fatherTag, "right")) {
                        mLeftListRvAdapter?.setFocusSuppressed(false)
                        val leftEdgeFlag = focusedView.getTag(R.id.tag_index_left_edge)
                        val leftEdgeFlagStr = leftEdgeFlag as? CharSequence
                        if (TextUtils.equals(leftEdgeFlagStr, LEFT_EDGE)) {
                            val v = getLeftFocusView()
                            v?.requestFocus()
                            return true
                        }
                    }
                }

                // Back from the content side scrolls the page to the top and returns focus to the
                // selected left item; when no selected item is found the event falls through to
                // default back handling.
                KeyEvent.KEYCODE_BACK -> {
                    if (focusedView !is SideLeftSelectLinearLayout) {
                        val currentFragment: Fragment? =
                            if (mIndexFragmentAdapter !== null) mIndexFragmentAdapter!!.findFragment(
                                mLeftListRvAdapter?.position ?: 0
                            ) else null
                        if (currentFragment is IndexFragment) {
                            showIndexLayer(false)
                            currentFragment.scrollToTop()
                            val rvSelectedItem: View? =
                                ViewUtils.findRecyclerViewSelectedItem(mLeftRecyclerView)
                            if (rvSelectedItem != null) {
                                mLeftListRvAdapter?.setFocusSuppressed(false)
                                rvSelectedItem.requestFocus()
                                return true
                            }
                        }
                    }
                }

                // Up or down inside the left list hides the index layer; the key is not consumed,
                // so focus still moves.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (focusedView is SideLeftSelectLinearLayout) {
                        showIndexLayer(false)
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (focusedView is SideLeftSelectLinearLayout) {
                        showIndexLayer(false)
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun extractIntent() {
        val extras = intent.extras
        // Without extras the screen shows an error toast and finishes.
        if (extras == null) {
            TvToastHelper.showToastShort(
                this,
                R.string.loading_error
            )
            finish()
            return
        }
        // Missing extras give category type 1, category 1 and style id 0.
        mCatType = BundleUtil.getInteger(extras, BUNDLE_CAT_TYPE, 1).toInt()
        mCategory = BundleUtil.getInteger(extras, BUNDLE_CATEGORY, 1).toInt()
        mStyleId = BundleUtil.getInteger(extras, BUNDLE_STYLE_ID, 0).toInt()
        mBackHome = BundleUtil.getBoolean(extras, BUNDLE_BACK_HOME, false)
    }

    /**
     * 获取从上一界面传递过来的styleId 对应的 tag position
     */
    private fun getFirstFocusPosition(): Int {
        var position = 0

        if (mLabels == null) {
            return position
        }
        val labels = mLabels!![0].labels
        val size = labels.size
        for (i in 0..size - 1) {
            val label = labels.get(i)
            if (label.value == mStyleId.toString()) {
                return i
            }
        }
        return position
    }

    /**
     * Looks only at child views of the left list, returns the first one marked selected and
     * otherwise the first child; null when the list is absent or has no children.
     */
    private fun getLeftFocusView(): View? {

        val size = mLeftRecyclerView?.childCount ?: 0
        return (0 until size).asSequence()
            .map { mLeftRecyclerView?.getChildAt(it) }
            .filter { it != null }.filter { it!!.isSelected }
            .toList()
            .firstOrNull() ?: mLeftRecyclerView?.getChildAt(0)

    }

    /**
     * Adapter for the left title list; it is also the Runnable posted after focus settles, and
     * that run selects a page and reports the click.
     */
    class LeftListRvAdapter(
        activity: IndexActivity, countInfo: SparseArrayCompat<String>?,
        firstFocus: Int, rv: RecyclerView
    ) : IndexRecyclerViewAdapter<RecyclerView.ViewHolder>(rv), Runnable {

        /**
         * Page titles keyed by position, built from the pager adapter's titles; the item count
         * equals its size.
         */
        private val titles: SparseArrayCompat<String>? = countInfo
        /**
         * Held weakly so posted runs and focus listeners do not keep a closed activity alive.
         */
        private val activityRef: WeakReference<IndexActivity> = WeakReference(activity)
        private var lastFocusTime: Long = 0
        private val firstFocus: Int = firstFocus
        private var label: IndexLabel? = null
        /**
         * Position of the last focused item; read by run and by the activity to find the current
         * fragment.
         */
        var position = 0
        /**
         * True while focus moves from a left item to the content, so the item keeps its selected
         * look and scrolling title.
         */
        private var focusSuppressed: Boolean = false

        fun setFocusSuppressed(suppressed: Boolean) {

            this.focusSuppressed = suppressed
        }

        override fun getFirstFocusPosition(): Int {
            return firstFocus
        }

        override fun getItemCount(): Int {
            return titles?.size() ?: 0
        }

        fun setIndexLabel(label: IndexLabel?) {
            this.label = label
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SideTitleVH) {
                // The position is captured at bind time, and the focus listener reports this
                // captured value.
                val pos = holder.adapterPosition
                if (titles != null) {
                    holder.tvTitle.text = titles.get(pos)
                }
                holder.itemView.setOnFocusChangeListener { view, hasFocus ->
                    onItemFocusChange(
                        this,
                        pos,
                        holder,
                        view,
                        hasFocus
                    )
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SideTitleVH.create(viewGroup)
        }

        /**
         * Runs 500 ms after an item gains focus: selects the page for position, then reports the
         * param of the matching label from the first group when position is within its range.
         */
        override fun run() {

            val activity = activityRef.get()
            if (activity == null || activity.isFinishing) {
                return
            }
            if (activity.mIndexFragmentAdapter == null) {
                return
            }
            if (activity.supportFragmentManager == null) {
                return
            }
            activity.mIndexFragmentAdapter?.select(position)
            if (label != null && label?.labels != null) {
                val labels = label!!.labels
                if (position < 0 || position >= labels.size) {
                    return
                }
                val label = labels[position]
                val activity = activityRef.get()
                if (activity != null) {
                    activity.reportClick(label?.param ?: "")
                }
            }
        }


        companion object {

            /**
             * Handles focus on a left item: on gain it reschedules the delayed page select, starts
             * the title marquee after 1000 ms and marks the item selected; on loss it undoes these
             * unless focus is suppressed.
             */
            private fun onItemFocusChange(
                adapter: LeftListRvAdapter,
                pos: Int, holder: SideTitleVH, view: View, hasFocus: Boolean
            ) {

                val activity = adapter.activityRef.get()
                if (hasFocus) {
                    if (activity == null || activity.isFinishing) {
                        return
                    }
                    if (activity.mIndexFragmentAdapter == null) {
                        return
                    }
                    if (activity.supportFragmentManager == null) {
                        return
                    }
                    //移除message
                    if (System.currentTimeMillis() - adapter.lastFocusTime < 500) {
                        view.removeCallbacks(adapter)
                    }
                    adapter.position = pos
                    view.postDelayed(adapter, 500)
                    adapter.lastFocusTime = System.currentTimeMillis()
                    HandlerThreads.postDelayed(
                        0,
                        holder.delayMarquee, 1000
                    )
                    holder.itemView.isSelected = true
                    (holder.itemView as SideLeftSelectLinearLayout).onSelectedBackgroundChange()
                } else {
                    // Returning here also skips the title update below, so the item keeps its
                    // selected state while the content side has focus.
                    if (adapter.focusSuppressed) {
                        return
                    }
                    HandlerThreads.remove(
                        0,
                        holder.delayMarquee
                    )
                    // Ends the scrolling title and shows the text cut with an ellipsis.
                    holder.tvTitle.ellipsize = TextUtils.TruncateAt.END
                    holder.itemView.isSelected = false
                }
                holder.tvTitle.isSelected = hasFocus
            }
        }
    }

    /**
     * Any case that does not build the left list ends in handleError exactly once: null or empty
     * data, a missing pager adapter or a missing recycler view.
     */
    private fun handleLabelCallback(result: GeneralResponse<List<IndexLabel>>?) {
        var handle = false
        if (result != null && result.data != null && result.data!!.isNotEmpty()) {
            val labels = result.data!!
            // Must be stored before handleRightLabels runs, since that method reads mLabels.
            mLabels = labels
            val indexAdapter = mIndexFragmentAdapter
            if (indexAdapter != null) {
                indexAdapter.setData(labels[0], handleRightLabels(), mCatType, mCategory)
                val size = indexAdapter.getCount()
                // Copies each page title so the left list has one row per pager page.
                val countInfo = SparseArrayCompat<String>()
                for (i in 0 until size) {
                    val title = indexAdapter.getPageTitle(i)
                    countInfo.put(i, title.toString())
                }
                val recyclerView = mLeftRecyclerView
                if (recyclerView != null) {
                    mLeftListRvAdapter = LeftListRvAdapter(
                        this,
                        countInfo,
                        getFirstFocusPosition(),
                        recyclerView
                    )
                    mLeftListRvAdapter?.setIndexLabel(labels[0])
                    recyclerView.adapter = mLeftListRvAdapter
                    recyclerView.isFocusable = false
                    recyclerView.setHasFixedSize(true)
                    handle = true
                }
            }
            if (!handle) {
                handleError()
            }
            // Set so that the check below does not call handleError a second time after the inner
            // check.
            handle = true
        }
        if (!handle) {
            handleError()
        }
    }

    /**
     * Shows a long toast and finishes, unless the screen is already finishing or destroyed.
     */
    private fun handleError() {
        if (isFinishing || TvUtils.isActivityDestroy(this)) {
            return
        }
        TvToastHelper.showToastLong(
            this,
            R.string.loading_error
        )
        finish()
    }

    /**
     * Request failures show an error dialog rather than finishing directly.
     */
    private fun handleLabelCallbackError() {
        TvUtils.showErrorDialog(
            WeakReference<Activity>(this), true,
            R.string.loading_error
        )
    }

    /**
     * Builds the right-side labels: a fixed first entry, then the meta label for the category,
     * then server groups from index 1 on. E.g. 3 server groups give 1 + 1 + 2 = 4 entries.
     */
    private fun handleRightLabels(): List<IndexLabel> {
        val labels = ArrayList<IndexLabel>()
        // fixed "filter" entry shown first on the right side
        val filterLabel = IndexLabel()
        filterLabel.labels = ArrayList()
        val filterItem = IndexLabel.Label()
        filterItem.name = "\u7b5b\u9009"
        // The order value 2 is stored on the entry itself for the pager's use.
        filterItem.orderLabel = 2
        filterLabel.labels.add(filterItem)
        labels.add(filterLabel)
        labels.add(IndexLabelMeta.getIndexLabel(mCatType, mCategory))
        val size = if (mLabels == null) 0 else mLabels!!.size
        for (i in 1 until size) {
            val label = mLabels?.get(i)
            if (label != null) {
                labels.add(label)
            }
        }
        return labels
    }

    private fun isPgc(): Boolean {
        return mCatType == 1
    }

    /**
     * Enqueues the label request with the callback made in continueCreate; the reply arrives in
     * handleLabelCallback or handleLabelCallbackError.
     */
    private fun loadData() {
        val apiService =
            ServiceGenerator.createService(BiliApiApiService::class.java)
        apiService.getIndexLabel(mCatType, mCategory).enqueue(mLabelCallback)
    }

    /**
     * Reports the visit with the source passed in the start extras.
     */
    private fun report(from: String?) {

        InfoEyesReportHelper.reportVisit(
            InfoEyesReportHelper.generateIndexType(mCategory, false, isPgc()), from
        )
    }

    /**
     * Sends the label name as JSON under the key "label", with the type built for the clicked
     * state.
     */
    private fun reportClick(name: String) {
        val args = HashMap<String, String>()
        args["label"] = name
        InfoEyesReportHelper.reportGeneral(
            InfoEyesReportHelper.generateIndexType(mCategory, true, isPgc()), "2",
            InfoEyesReportHelper.argsToJson(args)
        )
    }

    override fun continueCreate(savedInstanceState: Bundle?) {

        extractIntent()
        mLeftRecyclerView = findViewById(R.id.recycler_view)
        mTvContentName = findViewById(R.id.content_name)
        mImgArrow = findViewById(R.id.arrow)
        mIndexLayer = findViewById(R.id.index_layer)
        // The pager adapter places its fragments in R.id.fragment_container.
        mIndexFragmentAdapter = IndexPagerAdapter(this, R.id.fragment_container)
        mLabelCallback = LabelCallback(WeakReference(this))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_index
    }

    /**
     * Fragment of the last focused left position, or null before the label reply has built the
     * left list.
     */
    override fun getCurrentFragment(): Fragment? {
        return if (mIndexFragmentAdapter !== null && mLeftListRvAdapter !== null && mIndexFragmentAdapter !== null) {
            mIndexFragmentAdapter!!.findFragment(mLeftListRvAdapter!!.position)
        } else {
            null
        }
    }

    /**
     * Callback for the label request holding the activity weakly; replies for a missing, finishing
     * or destroyed activity are dropped.
     */
    private class LabelCallback(activityWr: WeakReference<Activity>) :
        BiliApiCallback<GeneralResponse<List<IndexLabel>>>() {

        override fun onSuccess(result: GeneralResponse<List<IndexLabel>>?) {
            val aw = activityRef
            val activity = aw.get()
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            if (activity is IndexActivity) {
                activity.handleLabelCallback(result)
            }
        }

        override fun onError(t: Throwable?) {
            val aw = activityRef
            val activity = aw.get()
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            if (activity is IndexActivity) {
                activity.handleLabelCallbackError()
            }
        }

        /**
         * Reports the request as cancelled once the activity is gone, finishing or destroyed.
         */
        override fun isCancel(): Boolean {
            val activity = activityRef.get() ?: return true
            return activity.isFinishing || TvUtils.isActivityDestroy(activity)

        }

        private val activityRef: WeakReference<Activity>

        init {
            activityRef = activityWr
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        //增加layoutManager
        val linearLayoutManager = IndexLeftLinearLayoutManger(
            this, LinearLayoutManager.VERTICAL, false
        )
        // The layout manager is set before loadData, so it is in place when the reply attaches the
        // adapter.
        mLeftRecyclerView?.setLayoutManager(linearLayoutManager)
        loadData()
        val from = BundleUtil.getString(intent.getExtras(), BUNDLE_FROM)
        report(from)


    }


    /**
     * Sets the name only while the view is blank, so the first name given is kept.
     */
    fun setContentName(name: String) {
        if (mTvContentName != null) {
            if (TextUtils.isEmpty(mTvContentName!!.text) || mTvContentName!!.text.isBlank()) {
                mTvContentName!!.text = name
            }

        }
    }

    /*
     * @param show 将要显示出来
     */
    fun showIndexLayer(show: Boolean) {

        // Showing does nothing when already visible; hiding acts only when visible.
        if (show) {
            if (mIndexLayer != null && mIndexLayer!!.visibility == View.VISIBLE) {
                return
            }
            mIndexLayer?.visibility = View.VISIBLE
        } else {
            if (mIndexLayer != null && mIndexLayer!!.visibility == View.VISIBLE) {
                mIndexLayer!!.visibility = View.GONE
            }

        }


    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-index.0.0.pv"

    }

    override fun getPvExtra(): Bundle? {
        return Bundle().apply {
            // Adds the category under "indexid" to the page view event.
            putString("indexid", mCategory.toString())
        }
    }

    override fun onBackPressed() {

        // Always starts MainActivity on back; super is not called here, so this screen is not
        // finished by this method.
        mBackHome = true

        if (mBackHome) {
            MainActivity.start(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the adapters makes pending selects and focus callbacks return early.
        mLeftListRvAdapter = null
        mIndexFragmentAdapter = null
    }

    override fun shouldReport(): Boolean {
        return super.shouldReport()
    }


    /**
     * The incoming context is passed through Hooks.hookAttachContext before the base attach.
     */
    override fun attachBaseContext(base: Context?) {
            attachHookedContext(Hooks.hookAttachContext(this, base));

    }

    private fun attachHookedContext(base: Context?) {
        super.attachBaseContext(base)
    }
}

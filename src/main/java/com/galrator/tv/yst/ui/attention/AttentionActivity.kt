/*
 * Shows a TV screen with followed accounts in a left-hand list and a content pane on the right for
 * the chosen entry. onPostCreate requests the follow list unless teenager mode is on, and it
 * relies on the views, adapter and callback that continueCreate sets up. FollowListCallback hands
 * the response back through a weak reference to handleFollowsCallback, which feeds the same
 * entries to the left adapter and to AttentionPagerAdapter, then focuses the first entry after 200
 * ms. Focusing a left entry records its position at once, and after a 500 ms debounce the
 * adapter's run() passes that entry to the pager adapter. dispatchKeyEvent moves focus between the
 * two panes and picks the right-hand fragment from the adapter's current item.
 */
package com.galrator.tv.yst.ui.attention

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.attention.AttentionResult
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.index.IndexLeftLinearLayoutManger
import com.galrator.tv.yst.ui.index.IndexRecyclerViewAdapter
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.side.OnExpandGroupListener
import com.galrator.tv.yst.widget.side.SideLeftSelectLinearLayout
import com.galrator.tv.yst.widget.side.UpSideTitleVH
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class AttentionActivity : BaseActivity(), IPvTracker {
    private var recyclerView: RecyclerView? = null
    private var contentNameView: TextView? = null
    private var loadingView: LoadingImageView? = null
    private var leftSection: View? = null
    /**
     * Finds the right-hand fragment for an AttentionResult. It is nulled in onDestroy, and
     * getCurrentFragment, dispatchKeyEvent and the adapter's callbacks check for that null.
     */
    private var fragmentSwitcher: AttentionPagerAdapter? = null
    private var listAdapter: LeftListRvAdapter? = null
    /**
     * Read from the "bundle_from" intent extra only when data is loaded, and passed on to the
     * visit report.
     */
    private var fromSource: String? = null
    private var followCallback: FollowListCallback? = null
    private var fragmentContainer: FrameLayout? = null

    /**
     * A null response, null data or an empty list all take the same path: the left section is
     * hidden, the empty tip is shown and no focus is requested. Otherwise one copy of the list
     * goes to both adapters, so the left positions and the pager's entries keep the same order.
     * For example, three results appended to an empty adapter fill positions 0 to 2.
     */
    private fun handleFollowsCallback(response: GeneralResponse<List<AttentionResult>>?) {
        val data = response?.data
        if (data == null || data.isEmpty()) {
            leftSection?.setVisibility(View.GONE)
            loadingView?.setRefreshComplete()
            loadingView?.justShowEmptyTips(R.string.nothing_show)
            return
        } else {
            val temp = ArrayList<AttentionResult>()

            val listTemp = ArrayList<AttentionResult>()
            listTemp.addAll(data)
            fragmentSwitcher?.addAttentionResults(listTemp)
            listAdapter?.appendData(listTemp)
            loadingView?.setRefreshComplete()
            BLog.i(
                "AttentionActivity",
                "handleFollowsCallback addData data size:" + data.size + ", list size :" + listTemp.size
            )
            // The list gets its adapter only when the first non-empty response arrives. Later
            // responses reuse the adapter already attached.
            if (recyclerView?.adapter == null) {
                recyclerView?.adapter = listAdapter
            }
            focusFirstItemDelayed()
        }
    }

    /**
     * On the error path only the login check runs. The loading view is not marked complete here
     * and no empty tip is shown.
     */
    private fun checkLoginError(e: Throwable?) {
        TvUtils.isLoginCheck(e, this)
    }

    /**
     * The layout manager is not set here; onPostCreate sets it. recyclerView!! throws if the
     * layout has no recycler_view, because the adapter needs the view at construction.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        extractIntent()
        BLog.e("jdoe", "AttentionActivity continueCreate")
        recyclerView = findViewById(R.id.recycler_view)
        contentNameView = findViewById(R.id.content_name)
        fragmentContainer = findViewById(R.id.fragment_container)
        loadingView = findViewById(R.id.loading_view)
        leftSection = findViewById(R.id.left_section)
        contentNameView?.setText(getString(R.string.my_attention))
        // Passing 0 makes the first row the adapter's first focus position.
        listAdapter = LeftListRvAdapter(this, 0, recyclerView!!)
        // The list itself is not focusable, so D-pad focus lands on its item views rather than on
        // the container.
        recyclerView?.setFocusable(false)
        recyclerView?.setHasFixedSize(true)
        (recyclerView as? TvRecyclerView)?.dispatchIntercept = DispatchInterceptor()
        val space = TvUtils.getDimensionPixelSize(R.dimen.px_20)
        recyclerView?.addItemDecoration(FollowItemDecoration(space))
        fragmentSwitcher = AttentionPagerAdapter(this, R.id.fragment_container)
        // The callback holds the activity only weakly, so a pending request does not keep a
        // finished activity reachable.
        val activityWeakReference = WeakReference<Activity>(this)
        followCallback = FollowListCallback(activityWeakReference)
    }

    /**
     * finish() does not return from continueCreate, so the view setup after this call still runs
     * when the extras are missing.
     */
    private fun extractIntent() {
        val parm = intent.extras
        if (parm == null) {
            TvToastHelper.showToastShort(this, R.string.loading_error)
            finish()
        }
    }

    /**
     * The request is enqueued asynchronously with the current account's access key. The result
     * arrives later through followCallback, which must already exist, so continueCreate has to run
     * first.
     */
    private fun requestFollowList() {
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        val call = service.getFollowList(
            BiliAccount.get(FoundationAlias.getFapp()).accessKey
        )
        call.enqueue(followCallback!!)
    }

    /**
     * After this, dispatchKeyEvent passes every key straight to super and getCurrentFragment
     * returns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        listAdapter = null
        fragmentSwitcher = null
    }

    /**
     * Only attached children are checked, and the first one marked selected wins. If none is
     * selected, child 0 is used. For example, with children A, B and C where B is selected, B is
     * returned; with none selected, A is returned; an empty list gives null.
     */
    private fun getLeftFocusView(): View? {
        val chilCount = recyclerView?.getChildCount() ?: 0
        val finalViews: MutableList<View?> = ArrayList<View?>()
        for (i in 0 until chilCount) {
            finalViews.add(recyclerView?.getChildAt(i))
        }
        var temp: MutableList<View?> = ArrayList<View?>()
        for (info in finalViews) {
            if (info != null && info.isSelected()) {
                temp.add(info)
            }
        }
        if (!temp.isEmpty()) {
            return temp.get(0)
        } else {
            return recyclerView?.getChildAt(0)
        }
    }

    /**
     * This fixed page-view id is reported with no extra bundle.
     */
    override fun getPvEventId(): String {
        return "ott-platform.ott-follow.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return null
    }

    /**
     * Teenager mode returns before loadData, so no request is made and no visit is reported. The
     * layout manager is still set so the list can lay out.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val lm = IndexLeftLinearLayoutManger(this, RecyclerView.VERTICAL, false)
        recyclerView?.setLayoutManager(lm)
        if (BiliConfig.isTeenagerMode()) {
            // 青少年模式处理逻辑
            leftSection?.setVisibility(View.GONE)
            loadingView?.showEmptyTips("青少年模式下不支持关注哦")
            return
        }
        loadData()
        // The request is asynchronous, so reading the source extra after loadData still happens
        // before any response is handled.
        fromSource = intent.getStringExtra("bundle_from")
        InfoEyesReportHelper.reportVisit("tv_follow_view", fromSource)
    }

    /**
     * requestFocusOnFirstItem uses getChildAt, which sees children only after layout. So the focus
     * call is posted 200 ms later on the list's view instead of being made directly after the
     * adapter changes.
     */
    private fun focusFirstItemDelayed() {
        recyclerView?.postDelayed(Runnable {
            requestFocusOnFirstItem(
                this@AttentionActivity
            )
        }, 200)
    }

    private fun loadData() {
        requestFollowList()
    }

    /**
     * Exposed so the adapter's focus listener and run() can check and use the switcher through
     * their weak reference.
     */
    fun getFragmentSwitcher(): AttentionPagerAdapter? {
        return fragmentSwitcher
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_attention
    }

    /**
     * Prefers the item at the adapter's selectedPosition. If that position is out of range or
     * holds null, it falls back to focusedItem, which is the item last handed to the switcher in
     * run().
     */
    fun getCurrentFragment(): Fragment? {
        if (fragmentSwitcher == null || listAdapter == null) {
            return null
        }
        return if (listAdapter!!.getCurrentItem() !== null) {
            fragmentSwitcher!!.findFragment(listAdapter!!.getCurrentItem())
        } else {
            fragmentSwitcher!!.findFragment(listAdapter!!.getFocusedItem())
        }
    }

    /**
     * Only ACTION_DOWN is examined, and only while both adapters exist and some view has focus.
     * Returning true consumes the key; every unmatched case falls through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (listAdapter == null || fragmentSwitcher == null) {
            return super.dispatchKeyEvent(event)
        }
        if (event?.action == KeyEvent.ACTION_DOWN) {
            val currentFocus = getCurrentFocus()
            if (currentFocus == null) {
                return super.dispatchKeyEvent(event)
            }
            when (event?.keyCode) {
                // Back pressed inside the content pane scrolls the current AttentionFragment to
                // the top. It then returns focus to the selected left entry and clears
                // keepSelected so that entry loses its selected state normally again. If no
                // selected entry is found, the key goes on to super.
                KeyEvent.KEYCODE_BACK -> {
                    if (currentFocus !is SideLeftSelectLinearLayout) {
                        val fragment: Fragment? = fragmentSwitcher?.findFragment(
                            listAdapter?.getCurrentItem()
                        )
                        if (fragment is AttentionFragment) {
                            fragment.scrollToTop()
                            val firstViewCansClick: View? =
                                ViewUtils.findRecyclerViewSelectedItem(recyclerView)
                            if (firstViewCansClick != null) {
                                listAdapter?.setKeepSelected(false)
                                firstViewCansClick.requestFocus()
                                return true
                            }
                        }
                    }
                }

                // Right pressed on a left entry is consumed even when no fragment exists yet or
                // the fragment cannot reload, so focus stays on the left list. Otherwise the entry
                // is marked, keepSelected is set so it stays selected after losing focus, and
                // focus is restored inside the fragment.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (currentFocus is SideLeftSelectLinearLayout) {
                        val fragment: Fragment? = fragmentSwitcher?.findFragment(
                            listAdapter?.getCurrentItem()
                        )
                        if (fragment == null) {
                            return true
                        }
                        if (fragment is BaseSideFragment) {
                            if (!fragment.canReload()) {
                                return true
                            }
                            val leftMenu = currentFocus
                            leftMenu.setGayBackground()
                            leftMenu.showSelectIndicator()
                            listAdapter?.setKeepSelected(true)
                            // The cast fails for a BaseSideFragment that is not an
                            // AttentionFragment. That exception, and any from restoreFocus, is
                            // swallowed, and the key is still consumed.
                            try {
                                (fragment as AttentionFragment).restoreFocus()
                            } catch (e: Exception) {
                            }
                            return true
                        }
                    } else if (currentFocus.getId() == R.id.root) {
                        try {
                            val fragment = fragmentSwitcher?.findFragment(
                                listAdapter?.getCurrentItem()
                            ) ?: fragmentSwitcher?.findFragment(
                                listAdapter?.getFocusedItem()
                            )
                            if (fragment is AttentionFragment) {
                                fragment.restoreFocus()
                                return true
                            }
                        } catch (ex: Exception) {
                        }
                    }
                }

                // Only views whose parent is tagged "right" are handled here. Focus leaves for the
                // left list when nothing lies further left inside fragmentContainer, or when the
                // next view to the left is up_info. Any other left move falls through to super.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val tag = (currentFocus.parent as? View)?.tag

                    if (TextUtils.equals(
                            tag as? CharSequence,
                            "right"
                        )
                    ) {
                        listAdapter?.setKeepSelected(false)
                        val child: View? = FocusFinder.getInstance().findNextFocus(
                            fragmentContainer,
                            currentFocus,
                            View.FOCUS_LEFT
                        )
                        if (child == null) {
                            var fragment: Fragment? = fragmentSwitcher?.findFragment(
                                listAdapter?.getCurrentItem()
                            )
                            if (fragment is AttentionFragment) {
                                // The fragment records its focused position before focus moves
                                // away, so a later right press can restore it.
                                fragment.saveFocusedPosition()
                            }
                            getLeftFocusView()?.requestFocus()
                            return true
                        }
                        if (child.getId() == R.id.up_info) {
                            getLeftFocusView()?.requestFocus()
                            return true
                        }
                    }
                }

                // Enter or center is consumed only when the current fragment reports that it needs
                // a reload, and that reload is then run.
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    val fragment: Fragment? = getCurrentFragment()
                    if (fragment is BaseSideFragment) {
                        if (fragment.needReload) {
                            fragment.reload()
                            return true
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    val fragment: Fragment? = getCurrentFragment()
                    if (fragment is BaseSideFragment) {
                        // Up is consumed whenever the default focus position is above 0; for
                        // example, 3 blocks the key and 0 lets it through.
                        if (fragment.getDefaultFocusPosition() > 0) {
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Keeps the followed entries, the selected position and the keepSelected flag. The adapter is
     * itself the Runnable posted from each entry's focus listener, which hands the selected entry
     * to the switcher.
     */
    class LeftListRvAdapter(
        activity: AttentionActivity,
        private val firstFocusPosition: Int,
        recyclerView: RecyclerView
    ) : IndexRecyclerViewAdapter<RecyclerView.ViewHolder>(recyclerView), Runnable,
        OnExpandGroupListener {
        private val activityRef: WeakReference<AttentionActivity>
        private val items = ArrayList<AttentionResult?>()
        private var lastFocusTime: Long = 0
        private var keepSelected = false
        private var focusedItem: AttentionResult? = null
        /**
         * Starts at 0, so getCurrentItem returns the first entry before any row has been focused,
         * once data exists.
         */
        private var selectedPosition = 0


        /**
         * New items are added at the end. For example, with 5 items already present, appending 3
         * notifies the inserted range starting at 5 with count 3.
         */
        fun appendData(data: ArrayList<AttentionResult>) {
            val start = items.size
            items.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }

        /**
         * Only the upper bound is checked; selectedPosition is only ever set from a bound adapter
         * position, which is not negative.
         */
        fun getCurrentItem(): AttentionResult? {
            return if (selectedPosition < items.size) items.get(selectedPosition) else null
        }

        fun getFocusedItem(): AttentionResult? {
            return focusedItem
        }

        fun getItems(): MutableList<AttentionResult?> {
            return items
        }

        init {
            activityRef = WeakReference<AttentionActivity>(activity)
        }

        override fun getFirstFocusPosition(): Int {
            return firstFocusPosition
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
        }

        fun setKeepSelected(value: Boolean) {
            keepSelected = value
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is UpSideTitleVH) {
                // The position is read once at bind time and captured by the focus listener below,
                // which replaces any listener from an earlier bind.
                val p = holder.getAdapterPosition()
                val info: AttentionResult? = items.get(p)
                holder.tvTitle.setText(info?.name)
                holder.upAvatar.setHasIcon(info != null && info.isLive)
                TvImageLoader.get().displayImage(
                    ImageUrlHelper.forAvatarIcon(info?.face),
                    holder.upAvatar.getmCircleImageView()
                )
                TvUtils.setVerifyIcon(info?.officialInfo, holder.upVerify)

                holder.itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                    val activity: AttentionActivity? = activityRef.get()
                    if (hasFocus) {
                        if (activity == null || activity.isFinishing() || activity.getFragmentSwitcher() == null) {
                            return@OnFocusChangeListener
                        }
                        if (activity.getSupportFragmentManager() == null) {
                            return@OnFocusChangeListener
                        }
                        // Debounce: a newer focus change cancels the pending switch
                        if (System.currentTimeMillis() - lastFocusTime < 500) {
                            // For example, focusing row 1 at t=0 and row 2 at t=300 removes the
                            // first post. Only the switch for row 2 runs, at about t=800.
                            v.removeCallbacks(this@LeftListRvAdapter)
                        }
                        // The selection changes immediately, so getCurrentItem and key handling
                        // see the new row before the delayed switch runs.
                        setSelectedPosition(p)
                        v.postDelayed(this@LeftListRvAdapter, 500)
                        lastFocusTime = System.currentTimeMillis()
                        holder.itemView.setSelected(true)
                        holder.indicator
                            .setVisibility(View.INVISIBLE)
                        (holder.itemView as SideLeftSelectLinearLayout).onSelectedBackgroundChange()
                    } else {
                        // keepSelected is set when focus moves right into the content. In that
                        // case the left entry keeps its selected look while it is unfocused.
                        if (keepSelected) {
                            return@OnFocusChangeListener
                        }
                        holder.itemView.setSelected(false)
                    }
                    (holder as UpSideTitleVH).onFocusPadding(hasFocus)
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return UpSideTitleVH.create(parent)
        }

        /**
         * Runs after the 500 ms debounce. It drops out if the activity is gone, finishing or has
         * no switcher. Otherwise it stores the current item as focusedItem, passes it to
         * switcher.removeAttentionResult and reports a click with option "3".
         */
        override fun run() {
            val activity: AttentionActivity? = activityRef.get()
            if (activity == null || activity.isFinishing() || activity.getFragmentSwitcher() == null) {
                return
            }
            if (activity.getSupportFragmentManager() == null) {
                return
            }
            val switcher: AttentionPagerAdapter? = activity.getFragmentSwitcher()
            focusedItem = getCurrentItem()
            switcher?.removeAttentionResult(getCurrentItem())
            val params = mapOf("option" to "3")
            NeuronReportHelper.reportClick(
                "ott-platform.ott-follow.follow-list.all.click",
                params
            )
        }

        override fun onExpandGroup(expandView: View) {
        }
    }


    /**
     * On both success and error, the result is dropped if the activity has been collected, is
     * finishing or is destroyed. Otherwise it is routed to handleFollowsCallback or
     * checkLoginError.
     */
    private class FollowListCallback(private val activityRef: WeakReference<Activity>) :
        BiliApiCallback<GeneralResponse<List<AttentionResult>>>() {
        override fun onSuccess(response: GeneralResponse<List<AttentionResult>>?) {
            val activity: Activity? = activityRef.get()
            if (activity == null || activity.isFinishing() || TvUtils.isActivityDestroy(activity)) {
                return
            }
            if (activity is AttentionActivity) {
                activity.handleFollowsCallback(response)
            }
        }

        override fun onError(e: Throwable?) {
            val activity: Activity? = activityRef.get()
            if (activity == null || activity.isFinishing() || TvUtils.isActivityDestroy(activity)) {
                return
            }
            if (activity is AttentionActivity) {
                activity.checkLoginError(e)
            }
        }
    }

    companion object {
        /**
         * Finds the adapter index of the first non-null item, or 0 when there is none; for
         * example, items [null, A, B] give 1. That adapter index is used as a child index, which
         * matches the same row only while the list shows its first row at the top.
         */
        private fun requestFocusOnFirstItem(activity: AttentionActivity) {
            val totalCount = activity.listAdapter?.getItemCount() ?: 0
            val finalValManager: List<Int> = (0 until totalCount).filter {
                activity.listAdapter?.getItems()?.get(it) != null
            }

            var finalValMar: MutableList<Int> = ArrayList<Int>()
            finalValMar.addAll(finalValManager)
            var finalVaMan: Int = if (finalValMar.isEmpty()) 0 else finalValMar[0]

            activity.recyclerView?.getChildAt(finalVaMan)?.requestFocus()
        }
    }
}

/*
 * Hosts a TV help screen in which a vertical list on the left chooses which help page
 * HomeSettingsAdapter shows in fragment_container. The list has four entries, or five when
 * BiliConfig.homeModeSwitch is set. When focus lands on an entry, LeftListRvAdapter stores that
 * position and posts itself to run 200 ms later, at which point run() asks the container to select
 * the page. dispatchKeyEvent lets a VipMoveFragment page see each key-down first, sends D-pad left
 * back to the list and sends D-pad right to each page type's own focus target. Results for request
 * codes 1002 and 1003 are passed on to a VipMoveFragment when it is the current page.
 */
package com.galrator.tv.yst.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bilibili.api.BiliConfig
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.Reloadable
import com.galrator.tv.yst.ui.index.IndexLeftLinearLayoutManger
import com.galrator.tv.yst.ui.index.IndexRecyclerViewAdapter
import com.galrator.tv.yst.ui.web.WebViewFragment
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.side.IconTitleVH
import com.galrator.tv.yst.widget.side.SideLeftRedSelectLinearLayout
import java.lang.ref.WeakReference

class FaqActivity : BaseSideActivity(), IPvTracker {
    companion object {
        private const val POSITION_KEY = "bundle_position"

        @JvmStatic
        fun start(context: Context?) {
            // Opens the screen with the first list entry focused.
            startAtPosition(context, 0)
        }

        @JvmStatic
        fun startAtPosition(context: Context?, position: Int) {
            // Closes any FaqActivity the stack manager holds before launching a new one; with a
            // null context that instance is still closed, but nothing is started.
            ActivityStackManager.getInstance().killActivity(FaqActivity::class.java)
            context?.startActivity(Intent(context, FaqActivity::class.java).apply {
                // This value becomes the list entry that is focused first; continueCreate falls
                // back to 0 when the extra is absent.
                putExtra(POSITION_KEY, position)
            })
        }
    }

    /**
     * Shows a loading error and finishes when the intent has no extras; start and startAtPosition
     * always put the position extra.
     */
    private fun extractIntent() {
        intent.extras ?: run {
            TvToastHelper.showToastShort(this, R.string.loading_error)
            finish()
        }
    }

    /**
     * List adapter; it also keeps the focused position that page lookups and key handling use.
     */
    var leftListAdapter: LeftListRvAdapter? = null
    /**
     * Shows one page per list position; set to null in onDestroy so a pending delayed switch finds
     * it gone and does nothing.
     */
    var fragmentContainer: HomeSettingsAdapter? = null
    override fun getPvEventId(): String {
        return  "ott-platform.faq.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null,  "ott-platform.faq.0.0")
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        extractIntent()
        val position = intent.getIntExtra(POSITION_KEY, 0)
        mLeftRecyclerView = findViewById(R.id.recycler_view)
        val root = findViewById<LinearLayout>(R.id.root)
        val indexLayoutManger = IndexLeftLinearLayoutManger(this, RecyclerView.VERTICAL, false)
        mLeftRecyclerView?.apply {
            layoutManager = indexLayoutManger
            // The trailing this is the RecyclerView from apply, which the base adapter receives.
            leftListAdapter = LeftListRvAdapter(activity = this@FaqActivity, firstFocusPosition = position, this)
            adapter = leftListAdapter
            // The list itself does not take focus, so focus goes to its item views.
            isFocusable = false
            setHasFixedSize(true)
            fragmentContainer = HomeSettingsAdapter(activity = this@FaqActivity,
                    containerViewId = R.id.fragment_container)
        }
    }

    override fun getContentLayoutId() = R.layout.activity_faq

    override fun getCurrentFragment(): Fragment? {
        // Null while the adapter or the container is null.
        return leftListAdapter?.let { fragmentContainer?.findFragment(it.focusedPosition) }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (leftListAdapter != null && fragmentContainer != null) {
            val action = event?.action
            val keyCode = event?.keyCode
            if (action == KeyEvent.ACTION_DOWN) {
                val fragment = fragmentContainer?.findFragment(leftListAdapter?.focusedPosition ?: 0)
                // A VipMoveFragment page can consume any key-down before the D-pad handling below
                // runs.
                if (fragment is VipMoveFragment && fragment.dispatchKeyEvent(event, currentFocus)) {
                    return true
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { // 左键，到导航
                    // Clears the keep-selected flag so later focus moves inside the list deselect
                    // the item being left.
                    leftListAdapter?.setKeepSelectFocus(false)
                    getFocusedItemView()?.requestFocus()
                    return true
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // 右键，焦点进入右侧页面
                    // With no page at this position, the key is still consumed, so focus stays
                    // where it is.
                    val currentFragment = fragmentContainer?.findFragment(leftListAdapter?.focusedPosition ?: 0)
                    if (currentFragment == null) {
                        return true
                    }
                    // Other page types fall through to the default dispatch, and a page whose
                    // canReload is false blocks entry by consuming the key.
                    if (currentFragment is Reloadable || currentFragment is BaseSideFragment) {
                        if (currentFragment is Reloadable && !currentFragment.canReload()) {
                            return true
                        }
                        if (currentFragment is BaseSideFragment && !currentFragment.canReload()) {
                            return true
                        }
                        // Set before focus leaves the list, so the list item losing focus keeps
                        // its selected state with the unfocused background.
                        leftListAdapter?.setKeepSelectFocus(true)
                        // Each page type has its own method for placing focus inside it.
                        if (currentFragment is FaqFragment) {
                            currentFragment.requestTxLayoutFocus()
                        } else if (currentFragment is VipFaqFragment) {
                            currentFragment.focusTxLayout()
                        } else if (currentFragment is CouponFaqFragment) {
                            currentFragment.requestTxLayoutFocus()
                        } else if (currentFragment is WebViewFragment) {
                            currentFragment.requestWebViewFocus()
                        } else if (currentFragment is VipMoveFragment){
                            currentFragment.restoreFocus()
                        }
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Maps the tag of the currently focused page view to a list child index: faq gives 0, vip 1,
     * coupon 2 and vip_move 4. Index 3 has no tag and is reached only through focusedPosition.
     * getChildAt counts laid-out children, not adapter positions.
     */
    fun getFocusedItemView(): View? {
        val focusViewTag = currentFocus?.tag
        return if (focusViewTag == "faq_focus_tag") {
            mLeftRecyclerView?.getChildAt(0)
        } else if (focusViewTag == "vip_focus_tag") {
            mLeftRecyclerView?.getChildAt(1)
        } else if (focusViewTag == "coupon_focus_tag") {
            mLeftRecyclerView?.getChildAt(2)
        } else if (focusViewTag == "vip_move_focus_tag") {
            mLeftRecyclerView?.getChildAt(4)
        } else {
            mLeftRecyclerView?.getChildAt(leftListAdapter?.focusedPosition ?: 0)
        }
    }

    override fun attachBaseContext(base: Context) {
        //Tribe 框架的 Hook
        val hookResult = Hooks.hookAttachContext(this, base)
        super.attachBaseContext(hookResult)
    }
    /**
     * Holds the activity through a WeakReference so a posted delayed switch does not keep it
     * alive. The adapter is itself the Runnable, so each post and removeCallbacks refers to the
     * same object.
     */
    class LeftListRvAdapter(activity: FaqActivity, private val firstFocusPosition: Int, recyclerView: RecyclerView) : IndexRecyclerViewAdapter<ViewHolder>(recyclerView), Runnable {

        /**
         * Latest focused position; run() reads it when the delayed switch fires.
         */
        var focusedPosition = 0
        private val activityRef = WeakReference(activity)
        /**
         * Time of the last focus gain; used to cancel a switch that is still pending.
         */
        private var lastFocusTime: Long = 0L
        private var keepSelectFocus = false

        /**
         * Position 4, the vip_move entry, exists only when homeModeSwitch is on.
         */
        public override fun getItemCount(): Int = if (BiliConfig.homeModeSwitch) 5 else 4

        override fun getFirstFocusPosition() = firstFocusPosition

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return IconTitleVH.create(parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is IconTitleVH) {
                // Titles are fixed per position; the last one comes from a string resource.
                when (holder.adapterPosition) {
                    0 -> holder.tvTitle.text = "常见问题"
                    1 -> holder.tvTitle.text = "会员问题"
                    2 -> holder.tvTitle.text = "兑换码问题"
                    3 -> holder.tvTitle.text = "人工客服"
                    4 -> holder.tvTitle.setText(R.string.vip_move)
                }

                val adapterPos = holder.adapterPosition
                // The position is captured at bind time and passed to the focus handler.
                holder.itemView.setOnFocusChangeListener { view, hasFocus -> onItemFocusChanged(this, adapterPos, holder, view, hasFocus) }
            }
        }

        fun setKeepSelectFocus(keepSelectFocus: Boolean) {
            this.keepSelectFocus = keepSelectFocus
        }

        /**
         * Example: focus reaches item 1 at t=0 and schedules a switch for t=200. At t=150 focus
         * moves to item 2; since 150 < 500, the pending run is removed, focusedPosition becomes 2
         * and a new run is posted, so select(2) happens near t=350. Page 1 is never shown.
         */
        private fun onItemFocusChanged(
            adapter: LeftListRvAdapter,
            position: Int,
            holder: ViewHolder,
            view: View,
            hasFocus: Boolean
        ) {
            val activity = adapter.activityRef.get()
            if (hasFocus) {
                if (activity == null || activity.isFinishing || activity.fragmentContainer == null) {
                    return
                }
                if (activity.supportFragmentManager == null) {
                    return
                }
                if (System.currentTimeMillis() - adapter.lastFocusTime < 500) {
                    view.removeCallbacks(adapter)
                }
                adapter.focusedPosition = position
                view.postDelayed(adapter, 200)

                adapter.lastFocusTime = System.currentTimeMillis()
                holder.itemView.isSelected = true
            } else {
                // On focus loss the background is cleared. The item stays selected only while
                // keepSelectFocus is set, that is, when focus went right into the page.
                holder.itemView.setBackgroundResource(0)
                if (adapter.keepSelectFocus) {
                    val itemView: View = holder.itemView
                    if (itemView is SideLeftRedSelectLinearLayout) {
                        itemView.setSelectUnFocusBackground()
                    }
                } else {
                    holder.itemView.isSelected = false
                }
            }
        }

        /**
         * Runs 200 ms after a focus gain and re-checks the activity, because it may have finished
         * or been destroyed in the meantime.
         */
        override fun run() {
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing || activity.fragmentContainer == null) {
                return
            }
            if (activity.supportFragmentManager == null) {
                return
            }
            // Uses focusedPosition as it is at run time, so the most recent focus wins.
            activity.fragmentContainer?.select(focusedPosition)
        }
    }

    /**
     * Both request codes go only to a VipMoveFragment that is the current page. 1002 reloads VIP
     * info with a flag saying whether the result was RESULT_OK, while 1003 starts the move only on
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFragment = fragmentContainer?.findFragment (leftListAdapter?.focusedPosition ?: 0)
        when(requestCode) {
            1002 -> {
                if (currentFragment is VipMoveFragment) {
                    currentFragment.loadVipInfo(true, Activity.RESULT_OK == resultCode)
                }
            }
            1003 -> {
                if (Activity.RESULT_OK == resultCode && currentFragment is VipMoveFragment) {
                    currentFragment.requestMoveVip()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        leftListAdapter = null
        fragmentContainer = null
    }
}

/*
 * Shows a notification center as a vertical tab list beside a ViewPager2 that holds one fragment
 * per tab, with the page following whichever tab has focus. Swiping is disabled, so pages change
 * only through tab focus. dispatchKeyEvent sends keys by focus owner: from the tab list, right
 * moves focus into the current fragment and confirm keys go to it; inside the pager, the
 * fragment's own delegate handles them. The current fragment is looked up by the tag
 * FragmentStateAdapter gives it. onRefresh decides whether focus stays on the tabs or enters the
 * page.
 */
package com.galrator.tv.yst.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.widget.TvRecyclerView

/**
 * Description:消息中心页面
 */
class NotificationCenterActivity : BaseActivity(), FocusKeyDelegate, RefreshListener, IPvTracker {
    private val tabTitles = arrayOf("系统通知", "预约提醒")
    /**
     * Created once per activity and handed out by createFragment; index i must match tabTitles[i].
     */
    private val fragments = arrayOf<BaseNotificationFragment>(SystemNotificationFragment(), AppointmentNotificationFragment())

    /**
     * Keeps focus inside the tab list at its edges. Left is always held on the focused tab, up is
     * held on the first row, and down is held on the last row.
     */
    private fun createTabLayoutManager() = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
            if (direction == View.FOCUS_LEFT) return focused
            if (direction == View.FOCUS_UP) {
                // If the holder lookup fails, the position falls back to 0, so up is held.
                val position = findViewById<TvRecyclerView>(R.id.rvNotificationTab)?.getChildViewHolder(focused)?.bindingAdapterPosition ?: 0
                if (position == 0) return focused
            }
            if (direction == View.FOCUS_DOWN) {
                val container = findViewById<TvRecyclerView>(R.id.rvNotificationTab)
                val position = container?.getChildViewHolder(focused)?.bindingAdapterPosition ?: 0
                val count = findViewById<TvRecyclerView>(R.id.rvNotificationTab)!!.adapter?.itemCount ?: 0
                // With two tabs, count is 2, so down is held when the focused row is position 1.
                if (position == count - 1) return focused
            }
            return super.onInterceptFocusSearch(focused, direction)
        }
    }

    private val tabAdapter by lazy {
        NotificationTabAdapter().apply {
            setItems(tabTitles.map { TabItem(it, false) })
            // Focus alone drives the page change: the switch is instant, not animated, and is
            // skipped when the pager already shows that page.
            setFocusChangeListener { _, hasFocus, position ->
                if (hasFocus) {
                    if (findViewById<ViewPager2>(R.id.pageNoticeContainer)?.currentItem != position) {
                        findViewById<ViewPager2>(R.id.pageNoticeContainer)?.setCurrentItem(position, false)
                    }
                }
            }
        }
    }

    private fun setupTabList() {
        findViewById<TvRecyclerView>(R.id.rvNotificationTab)?.apply {
            layoutManager = createTabLayoutManager()
            setHasFixedSize(true)
            isFocusable = false
            adapter = tabAdapter
        }
    }

    private fun setupPager() {
        findViewById<ViewPager2>(R.id.pageNoticeContainer)?.apply {
            adapter = ContainerPagerAdapter(this@NotificationCenterActivity)
            isUserInputEnabled = false
            setCurrentItem(0)
        }
    }

    /**
     * FragmentStateAdapter tags each fragment "f" plus its item id, which is the position here
     * because getItemId is not overridden.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag(
            "f" + (findViewById<ViewPager2>(R.id.pageNoticeContainer)?.currentItem ?: 0)
        )
    }

    private fun initViews() {
        setupTabList()
        setupPager()
    }

    /**
     * Marks the tab of the shown page as read and rebinds only that row.
     */
    private fun syncTabSelection() {
        val position = findViewById<ViewPager2>(R.id.pageNoticeContainer)?.currentItem ?: 0
        tabAdapter.markReadItem(position)
        tabAdapter.notifyItemChanged(position)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        initViews()
        // Consume any key event left unhandled on the tab list
        findViewById<TvRecyclerView>(R.id.rvNotificationTab)?.setOnKeyListener { _, _, _ ->
            return@setOnKeyListener true
        }
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        // Key-up events and null return false and fall through to normal dispatch; only the
        // remaining actions are handled.
        if (event != null && event.action == KeyEvent.ACTION_UP) return false
        val event = event ?: return false
        val keyCode = event.keyCode
        val fragment = getCurrentFragment() as? FocusKeyDelegate
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Right is always consumed, so the framework never moves focus itself. The tab is
                // marked read only when the fragment accepted focus.
                if (fragment?.requestDefaultFocus() == true) syncTabSelection()
                return true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if ((getCurrentFragment() as? FocusKeyDelegate)?.delegateKeyEvent(event) == true) return true
            }
        }
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (findViewById<TvRecyclerView>(R.id.rvNotificationTab)?.focusedChild != null) {
            if (delegateKeyEvent(event)) {
                return true
            }
        }

        if (findViewById<ViewGroup>(R.id.pageNoticeContainer)?.focusedChild != null) {
            val itemCount = findViewById<ViewPager2>(R.id.pageNoticeContainer)?.adapter?.itemCount ?: 0
            // With no pages, requestDefaultFocus still returns true, so the key is consumed.
            if (itemCount <= 0) if (requestDefaultFocus()) return true
            if ((getCurrentFragment() as? FocusKeyDelegate)?.delegateKeyEvent(event) == true) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getContentLayoutId() = R.layout.ystui_activity_notification_center_page

    override fun requestDefaultFocus(): Boolean {
        val position = findViewById<ViewPager2>(R.id.pageNoticeContainer)?.currentItem ?: 0
        // Always returns true. It selects the tab of the current page and passes the item as the
        // payload for a partial rebind.
        tabAdapter.selectItem(position)
        tabAdapter.notifyItemChanged(position, tabAdapter.getItem(position))
        return true
    }

    override fun onRefresh() {
        // With more than one row laid out, refresh only reselects the tab. The fragment path runs
        // only with zero or one row present.
        if (findViewById<TvRecyclerView>(R.id.rvNotificationTab)!!.childCount > 1) {
            requestDefaultFocus()
            return
        }
        // Focus moves into the page when its fragment accepts it. Otherwise the tab is reselected.
        if (getCurrentFragment().let { it is FocusKeyDelegate && it.requestDefaultFocus() }) {
            syncTabSelection()
        } else {
            requestDefaultFocus()
        }
    }

    override fun getPvEventId(): String = "ott-notification.notice.0.0.pv"

    override fun getPvExtra(): Bundle? = null

    inner class ContainerPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * The page count comes from the fragments array, which holds 2 pages.
         */
        override fun getItemCount() = fragments.size

        override fun createFragment(position: Int) = fragments[position]
    }
}

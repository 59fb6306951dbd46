/*
 * Hosts the settings screen: a left sidebar of tab titles and a right-hand area that shows the
 * settings page for the selected tab. The tab list is built lazily from the teenager-mode flag and
 * the launch extras, then fed both to the sidebar adapter and, as pages, to the fragment switcher,
 * so sidebar index N always maps to page N. Focus on a sidebar item sets the selected position
 * and, after a short debounce, switches the page. D-pad, back and confirm keys go through one
 * router that moves focus between sidebar and page or passes keys to the page. Account mode
 * changes close the screen.
 */
package com.galrator.tv.yst.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.KeyDownStats
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.Reloadable
import com.galrator.tv.yst.ui.index.IndexLeftLinearLayoutManger
import com.galrator.tv.yst.ui.index.IndexRecyclerViewAdapter
import com.galrator.tv.yst.ui.setting.category.HomeCategorySettingsFragment
import com.galrator.tv.yst.ui.setting.privacy.PrivacySettingsFragment
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.side.IconTitleVH
import com.galrator.tv.yst.widget.side.SideLeftRedSelectLinearLayout
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.util.orFalse
import com.vallevan.lib.util.orTrue
import java.lang.ref.WeakReference

class SettingActivity : BaseSideActivity(), IPvTracker, PassportObserver {
    /**
     * The list differs by mode: normal mode gives four tabs (basic, privacy, advanced, region
     * management), teenager mode gives three (basic, advanced, parental). So position 1 means
     * privacy in normal mode but advanced in teenager mode. Being lazy, it is built on first
     * access, which is the indexOfFirst lookup in continueCreate.
     */
    private val tabs by lazy {
        mutableListOf<Pair<SettingsItemData?, SettingPageItemData?>>().apply {
            add(Pair(SettingsItemData("基础设置"), SettingPageItemData(BaseSettingFragment.newInstance())))
            if (!BiliConfig.isTeenagerMode()) {
                add(
                    Pair(
                        SettingsItemData("隐私设置"),
                        SettingPageItemData(
                            if (purpose != 0) PrivacySettingsFragment.createWithPurpose(purpose) else PrivacySettingsFragment.create()
                        )
                    )
                )
            }
            add(Pair(SettingsItemData("高级设置"), SettingPageItemData(AdvancedSettingFragment.create())))
            if (BiliConfig.isTeenagerMode()) {
                add(Pair(SettingsItemData("家长设置"), SettingPageItemData(TeenagerAdminSettingFragment.newInstance())))
            }
            if (!BiliConfig.isTeenagerMode()) {
                add(
                    Pair(
                        SettingsItemData("分区管理", SettingItemType.REGION_MANAGEMENT),
                        SettingPageItemData(HomeCategorySettingsFragment())
                    )
                )
            }
        }
    }

    private var leftAdapter: LeftListRvAdapter? = null
    private var fragmentSwitcher: SettingPagerAdapter? = null
    /**
     * Launch extra "PURPOSE"; 0 means none was given.
     */
    private var purpose = 0

    companion object {
        /**
         * 外部需要跳转的时候调用的函数，这里是限制设置页面只能启动一个实例
         */
        @JvmStatic
        fun start(context: Context?) {
            startAtPosition(context, 0)
        }

        @JvmStatic
        fun startAtPosition(
            context: Context?,
            position: Int
        ) {
            // Any running instance is closed before the new one is started, so only one remains.
            ActivityStackManager.getInstance().killActivity(SettingActivity::class.java)
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra("bundle_position", position)
            context?.startActivity(intent)
        }

        fun startRegionManagement(context: Context?) {
            // With a null context nothing happens at all, not even the kill of an old instance.
            context ?: return
            ActivityStackManager.getInstance().killActivity(SettingActivity::class.java)
            val intent =
                Intent(context, SettingActivity::class.java).apply {
                    // Only the tab type is put in; with no "bundle_position", the fallback
                    // position is 0.
                    putExtra("tab_type", SettingItemType.REGION_MANAGEMENT.name)
                }
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Paired with the unsubscribe in onDestroy; onChange finishes the screen on either topic.
        BiliAccount.get(this).subscribe(
            this,
            Topic.CHANGE_TO_LOGIN_HOME_MODE,
            Topic.CHANGE_TO_PERSONAL_MODE
        )
        extractIntent()
        val position = intent.getIntExtra("bundle_position", 0)
        val tabType = BundleUtil.getString(intent.extras, "tab_type")
        // read before the tabs are built, the privacy page depends on it
        purpose = intent.getIntExtra("PURPOSE", 0)
        // A "tab_type" extra wins over "bundle_position". For example, REGION_MANAGEMENT resolves
        // to index 3 in normal mode; in teenager mode that tab is absent, indexOfFirst gives -1,
        // and the plain position (default 0) is used.
        val tabIndex =
            tabs
                .indexOfFirst { it.first?.type?.name == tabType }
                .takeIf { it >= 0 } ?: position

        // Marks the initial tab so its first focus report counts as not manually selected; an
        // out-of-range index marks nothing.
        tabs.getOrNull(tabIndex)?.first?.autoSelected = true

        mLeftRecyclerView = findViewById(R.id.activity_setting_recycler_view)
        val rootLayout =
            findViewById<LinearLayout>(R.id.activity_setting_root_layout)
        val layoutManger = IndexLeftLinearLayoutManger(this, RecyclerView.VERTICAL, false)
        val recyclerView = mLeftRecyclerView
        // Without the sidebar view the method stops here, leaving both adapters null, so the key
        // router falls through to default handling.
        recyclerView ?: return
        recyclerView.layoutManager = layoutManger
        // 设置左侧的侧边栏项目
        setLeftAdapter(LeftListRvAdapter(this, tabIndex, recyclerView))
        // Pairs with a null side are dropped separately for sidebar and pages; the built list has
        // none, which keeps both lists aligned by index.
        leftAdapter?.setTabs(tabs.mapNotNull { it.first })
        recyclerView.adapter = leftAdapter
        recyclerView.setFocusable(false)
        recyclerView.setHasFixedSize(true)
        // 设置右侧的设置页面的Fragment切换器
        this.fragmentSwitcher = SettingPagerAdapter(this, R.id.activity_setting_fragment_container)
        this.fragmentSwitcher?.setItems(tabs.mapNotNull { it.second })
    }

    fun setLeftAdapter(f: LeftListRvAdapter?) {
        leftAdapter = f
    }

    fun setFragmentSwitcher(g: SettingPagerAdapter?) {
        fragmentSwitcher = g
    }

    /**
     * Returns the sidebar row the focus should go back to. When the focused view carries one of
     * the two tags, rows 0 and 1 are chosen directly; otherwise the row at the adapter's selected
     * position. getChildAt counts attached child views of the sidebar.
     */
    fun getFocusedItemView(): View? {
        return when (currentFocus?.tag) {
            "base_setting_focus_tag" -> mLeftRecyclerView?.getChildAt(0)
            "advanced_setting_focus_tag" -> mLeftRecyclerView?.getChildAt(1)
            else ->
                mLeftRecyclerView?.getChildAt(
                    leftAdapter?.selectedPosition ?: 0
                )
        }
    }

    private fun extractIntent() {
        intent.extras ?: let {
            TvToastHelper.showToastShort(this, R.string.loading_error)
            finish()
        }
    }

    fun getLeftAdapter(): LeftListRvAdapter? {
        return leftAdapter
    }

    fun getFragmentSwitcher(): SettingPagerAdapter? {
        return fragmentSwitcher
    }

    /**
     * The switcher is only checked for null here; the page is looked up by the sidebar's selected
     * position.
     */
    override fun getCurrentFragment(): Fragment? {
        return fragmentSwitcher
            ?.let {
                leftAdapter?.selectedPosition
            }
            ?.run {
                fragmentSwitcher?.findFragment(this)
            }
    }

    /**
     * Routes key-down events between the sidebar and the current page. Calls to super reach the
     * base activity's dispatchKeyEvent, not the override below, so there is no recursion. A true
     * result consumes the event; a false returned without calling super drops it.
     */
    private fun dispatchSettingKeyEvent(event: KeyEvent?): Boolean {
        leftAdapter ?: return super.dispatchKeyEvent(event)
        fragmentSwitcher ?: return super.dispatchKeyEvent(event)
        val action: Int? = event?.action
        val keyEvent: Int? = event?.keyCode
        // Only ACTION_DOWN is routed; key-up and other actions always go to default handling.
        if (action == KeyEvent.ACTION_DOWN) {
            val fragment = fragmentSwitcher?.findFragment(leftAdapter?.selectedPosition ?: 0)
            when (keyEvent) {
                // Down inside a page: a basic-settings page decides alone; a region-management
                // page gets the first chance and default handling follows if it declines.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (getFocusedItemView()?.isFocused == false) {
                        if (fragment is BaseSettingFragment) {
                            return fragment.dispatchKeyEvent(event)
                        } else if (fragment is HomeCategorySettingsFragment) {
                            if (fragment.dispatchKeyEvent(event)) {
                                return true
                            }
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Entered only for a KeyEventFragment whose data is not loaded yet; a page of
                    // another type yields null, orTrue makes it true, and the branch is skipped.
                    // In that state only a region-management page can use the key, and other pages
                    // swallow it.
                    if (!(fragment as? KeyEventFragment)?.isDataLoaded().orTrue()) {
                        return if (fragment is HomeCategorySettingsFragment) {
                            if (fragment.dispatchKeyEvent(event)) {
                                // handled by HomeCategorySettingsFragment
                                true
                            } else {
                                super.dispatchKeyEvent(event) // not handled by HomeCategorySettingsFragment
                            }
                        } else {
                            false
                        }
                    }

                    // Otherwise Left always returns focus to the sidebar row, dropping the
                    // unfocused highlight.
                    leftAdapter?.setShowUnfocusBackground(false)
                    this.getFocusedItemView()?.requestFocus()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // isFocused != false is also true when no sidebar row is found, which is then
                    // handled as if the sidebar had focus.
                    if (getFocusedItemView()?.isFocused != false) { // 焦点在左侧侧边栏
                        // No page yet: the key is consumed so focus does not move.
                        fragment ?: return true
                        val handle: Boolean =
                            fragment is Reloadable || fragment is BaseSideFragment || fragment is KeyEventFragment
                        if (handle) {
                            // A page that reports it cannot reload keeps focus in the sidebar.
                            if (fragment is Reloadable && !fragment.canReload()) {
                                return true
                            }
                            if (fragment is BaseSideFragment && !fragment.canReload()) {
                                return true
                            }
                            // The sidebar row will lose focus, so it keeps the
                            // selected-but-unfocused look until Left or Back clears the flag.
                            leftAdapter?.setShowUnfocusBackground(true)
                            (fragment as? KeyEventFragment)?.requestDefaultFocus()
                            return true
                        }
                    } else { // 焦点不在左侧侧边栏
                        // Inside a page, Right goes to default handling for privacy, is offered
                        // first to region management, and is dropped for any other page.
                        if (fragment is PrivacySettingsFragment) {
                            return super.dispatchKeyEvent(event)
                        } else if (fragment is HomeCategorySettingsFragment) {
                            return if (fragment.dispatchKeyEvent(event)) {
                                true
                            } else {
                                super.dispatchKeyEvent(event)
                            }
                        }
                        return false
                    }
                }
                // Key code 1 is handled the same as Back; with focus already in the sidebar both
                // fall through to default handling.
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                    // 焦点不在左侧侧边栏时回到左侧侧边栏
                    if (getFocusedItemView()?.isFocused == false) {
                        if (fragment is HomeCategorySettingsFragment && fragment.dispatchKeyEvent(event)) {
                            return true
                        }
                        leftAdapter?.setShowUnfocusBackground(false)
                        this.getFocusedItemView()?.requestFocus()
                        return true
                    }
                }
                // For basic, advanced and parental pages the page's result is returned as is, so
                // an unhandled Up is dropped; other pages fall back to default handling.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (getFocusedItemView()?.isFocused == false) {
                        if (fragment is BaseSettingFragment ||
                            fragment is AdvancedSettingFragment ||
                            fragment is TeenagerAdminSettingFragment
                        ) {
                            return (fragment as? KeyEventFragment)?.dispatchKeyEvent(event).orFalse()
                        } else if ((fragment as? KeyEventFragment)?.dispatchKeyEvent(event).orFalse()) {
                            return true
                        }
                    }
                }
                // 隐私设置与分区管理的确认键处理
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // On the privacy page, confirm goes to the page first; if it declines and the
                    // sidebar has focus, focus moves into the page.
                    if (fragment is PrivacySettingsFragment) {
                        if ((fragment as? KeyEventFragment)?.dispatchKeyEvent(event).orFalse()) {
                            return true
                        } else if (getFocusedItemView()?.isFocused == true) {
                            fragment.requestDefaultFocus()
                            return true
                        }
                    }

                    if (fragment is HomeCategorySettingsFragment) {
                        if ((fragment as? KeyEventFragment)?.dispatchKeyEvent(event).orFalse()) {
                            return true // handled by HomeCategorySettingsFragment
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // Every key-down is counted before routing, including ones later dropped.
            KeyDownStats.incrementKeyDownCount()
        }
        return dispatchSettingKeyEvent(event)
    }

    override fun getPvEventId(): String = ""

    /**
     * Picks the IPvTracker implementation explicitly, as required when more than one supertype
     * defines shouldReport.
     */
    override fun shouldReport(): Boolean =
        super<IPvTracker>.shouldReport()

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "")
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 用于获取家长模式验证后的回调
        if (requestCode == 1007) {
            // Request code 1007 carries the parental verification result; it is used only when the
            // current page is the parental page and data is present. A missing "verifySuccess"
            // extra counts as false, so nothing refreshes.
            val fragment = fragmentSwitcher?.findFragment(leftAdapter?.selectedPosition ?: 0)
            if (fragment is TeenagerAdminSettingFragment && data != null) {
                val verifySuccess = data.getBooleanExtra("verifySuccess", false)
                if (verifySuccess == true) {
                    // 验证返回成功则进行刷新操作
                    fragment.refreshConfig()
                }
            }
        }
    }

    override fun onChange(topic: Topic?) {
        when (topic) {
            Topic.CHANGE_TO_PERSONAL_MODE, Topic.CHANGE_TO_LOGIN_HOME_MODE -> finish()
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both references afterwards makes a still-pending sidebar run() and later key
        // routing see null and stop.
        BiliAccount.get(this).unsubscribe(
            this,
            Topic.CHANGE_TO_LOGIN_HOME_MODE,
            Topic.CHANGE_TO_PERSONAL_MODE
        )
        this.leftAdapter = null
        this.fragmentSwitcher = null
    }

    private fun superAttachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    /**
     * The incoming context is passed through Hooks.hookAttachContext before the base class
     * receives it.
     */
    override fun attachBaseContext(newBase: Context?) {
        superAttachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    /**
     * Sidebar adapter. It reports focus per row, records the selected position and defers the
     * actual page switch to its own run(), posted on the focused row's view.
     */
    class LeftListRvAdapter(
        activity: SettingActivity,
        private val firstFocusPosition: Int,
        recyclerView: RecyclerView
    ) : IndexRecyclerViewAdapter<RecyclerView.ViewHolder>(recyclerView), Runnable {
        /**
         * Held weakly, so a delayed run() finds null instead of keeping a collected activity
         * alive, and returns.
         */
        private val activityRef: WeakReference<SettingActivity?> =
            WeakReference<SettingActivity?>(activity)
        private var lastSelectTime = 0L
        /**
         * Read both by run() and by the activity's key router and page lookup; it holds the last
         * focused row, not necessarily the page on screen yet.
         */
        var selectedPosition: Int = 0
            set
        private var showUnfocusBackground = false
        private val tabItems = mutableListOf<SettingsItemData>()

        /**
         * Copies the list into the adapter's own storage; null leaves the sidebar empty.
         */
        fun setTabs(list: List<SettingsItemData>?) {
            tabItems.clear()
            list?.let { tabItems += it }
            notifyDataSetChanged()
        }

        override fun getFirstFocusPosition(): Int {
            return firstFocusPosition
        }

        override fun getItemCount(): Int = tabItems.size

        fun setShowUnfocusBackground(showUnfocusBackground: Boolean) {
            this.showUnfocusBackground = showUnfocusBackground
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            if (holder is IconTitleVH) {
                val adapterPosition = holder.adapterPosition
                holder.tvTitle.text = tabItems.getOrNull(position)?.title ?: ""
                // The focus listener captures this bind's positions, so rebinding a holder
                // replaces it with current values.
                holder.itemView.setOnFocusChangeListener { view1: View, hasFocus: Boolean ->
                    onTabFocusChanged(adapterPosition, holder, position, view1, hasFocus)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return IconTitleVH.create(parent)
        }

        /**
         * On focus gain it records the selection and schedules the page switch; on focus loss it
         * restyles the row as deselected or as selected-unfocused.
         */
        private fun onTabFocusChanged(
            adapterPosition: Int,
            holder: RecyclerView.ViewHolder,
            position: Int,
            view: View,
            hasFocus: Boolean
        ) {
            val activity = activityRef.get()

            if (hasFocus) {
                if (activity == null || activity.isFinishing || activity.fragmentSwitcher == null) {
                    return
                }
                if (activity.getSupportFragmentManager() == null) {
                    return
                }
                // Debounce: within 500 ms of the previous selection the pending switch is removed.
                // Example: row 0 focused at t=0 posts run for t=200; row 1 at t=100 removes it,
                // sets position 1 and posts for t=300, so only page 1 is shown. With a longer gap
                // the earlier run has already happened.
                if (System.currentTimeMillis() - lastSelectTime < 500) {
                    view.removeCallbacks(this)
                }
                this.selectedPosition = adapterPosition
                // run() reads selectedPosition when it fires, so any run that was not removed
                // still switches to the latest row.
                view.postDelayed(this, 200)
                lastSelectTime = System.currentTimeMillis()
                holder.itemView.isSelected = true
                // tab_id below is 1-based (row 0 reports "1"); an auto-selected row reports "0"
                // for manual selection.
                val isAutoSelected = tabItems.getOrNull(position)?.autoSelected.orFalse()
                NeuronReportHelper.reportClick(
                    "ott-platform.set.tab.all.click",
                    mapOf(
                        "tab_name" to (tabItems.getOrNull(position)?.title ?: ""),
                        "tab_id" to (position + 1).toString(),
                        "is_manually_select" to if (isAutoSelected) "0" else "1"
                    )
                )
                // the flag is reported only once
                if (isAutoSelected) tabItems.getOrNull(position)?.autoSelected = false
            } else {
                // The background resource is cleared first, then either the unfocused-selected
                // look is set (after Right moved focus into the page) or the row is deselected.
                holder.itemView.setBackgroundResource(0)
                if (showUnfocusBackground) {
                    (holder.itemView as? SideLeftRedSelectLinearLayout)?.setSelectUnFocusBackground()
                } else {
                    holder.itemView.isSelected = false
                }
            }
        }

        /**
         * Fired 200 ms after a row gains focus; it switches the right-hand page unless the
         * activity is gone, finishing, or its switcher was cleared in onDestroy.
         */
        override fun run() {
            val activity = activityRef.get()
            activity ?: return
            if (activity.isFinishing) return
            if (activity.fragmentSwitcher == null) return
            if (activity.getSupportFragmentManager() == null) {
                return
            }
            activity.fragmentSwitcher?.select(this.selectedPosition)
        }
    }
}

/*
 * Hosts the timetable screen: a left list of page titles plus a fragment container filled by the
 * pager switcher. continueCreate reads the launch extras and creates the switcher, and
 * onPostCreate then builds the left adapter from the switcher's titles, starting at item 0 or 1.
 * Each key event is counted, then passes through originDispatchKeyEvent, which can swallow keys,
 * throttles key-downs, and moves focus between the list and the fragment by the tag on the focused
 * view's parent. The left adapter's focus position is the single index that picks both the
 * highlighted title and the current fragment.
 */
package com.galrator.tv.yst.ui.bangumi.timetable

import app.core.KeyDownStats
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R

class TimeTableActivity : com.galrator.tv.yst.ui.base.BaseSideActivity(), com.bilibili.pvtracker.IPvTracker {
    private var fragmentSwitcher: com.galrator.tv.yst.ui.bangumi.timetable.TimeTablePagerAdapter? = null
    private var leftAdapter: com.galrator.tv.yst.ui.bangumi.timetable.TimeLeftRvAdapter? = null
    /**
     * Set from the bundle_back_home extra; when true, back opens the main screen before finishing.
     */
    private var backToHome: kotlin.Boolean = false
    private var lastKeyTime: kotlin.Long = 0L
    // 1 when opened with moreType "4", otherwise 4
    private var tabType = 4
    private var keyEventsEnabled: kotlin.Boolean = true
    private val keyIntervalMs = 350

    public fun getFragmentSwitcher(): com.galrator.tv.yst.ui.bangumi.timetable.TimeTablePagerAdapter? {
        return fragmentSwitcher
    }

    private fun originDispatchKeyEvent(event: android.view.KeyEvent?): Boolean {
        // Until both adapters exist, or for a null event, keys go straight to the default
        // dispatch.
        if (leftAdapter != null && fragmentSwitcher != null && event != null) {
            val action = event.action
            val keyCode = event.keyCode
            // While set, every key except back and KEYCODE_1 is swallowed
            if (keyEventsEnabled && keyCode != android.view.KeyEvent.KEYCODE_BACK && keyCode != android.view.KeyEvent.KEYCODE_1) {
                return true
            } else {
                if (action == android.view.KeyEvent.ACTION_DOWN) {
                    // Key-downs closer together than keyIntervalMs are dropped, except DPAD_UP.
                    // shouldHandleKey runs first either way, so an accepted up press also restarts
                    // the interval.
                    if (!shouldHandleKey() && keyCode != android.view.KeyEvent.KEYCODE_DPAD_UP) {
                        return true
                    }
                    // With nothing focused there is no side to move between, so the default
                    // dispatch handles the key.
                    val focus = this.currentFocus ?: return super.dispatchKeyEvent(event)
                    val parentView = focus.parent as? android.view.View
                    val fragment = getCurrentFragment()
                    if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                        // A parent tagged right means focus is inside the fragment. In that case
                        // the left item switches to its plain deselected look, the fragment resets
                        // its date focus, and focus jumps to the left list item at the current
                        // position.
                        if (android.text.TextUtils.equals("right", parentView?.tag as? CharSequence)) {
                            leftAdapter?.setUseUnFocusBackground(false)
                            (fragment as? com.galrator.tv.yst.ui.bangumi.timetable.TimeTableFragment)?.resetDateFocus()

                            getLeftFocusView()?.requestFocus()
                            return true
                        } else if (focus !is com.galrator.tv.yst.widget.side.SideLeftRedSelectLinearLayout) {
                            (fragment as? com.galrator.tv.yst.ui.bangumi.timetable.TimeTableFragment)?.restoreFocus(focus)
                        }
                        // Left is always consumed here, so the default focus search never moves
                        // focus on its own.
                        return true
                    } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Moving right from the left list (tagged left in onPostCreate) keeps the
                        // left item marked and lets the fragment restore its saved focus. From a
                        // right-tagged parent, the fragment instead moves focus into its content.
                        if (android.text.TextUtils.equals("left", parentView?.tag as? CharSequence)) {
                            leftAdapter?.setUseUnFocusBackground(true)
                            (fragment as? com.galrator.tv.yst.ui.bangumi.timetable.TimeTableFragment)?.restoreFocus(focus)
                        } else if (android.text.TextUtils.equals("right", parentView?.tag as? CharSequence)) {
                            (fragment as? com.galrator.tv.yst.ui.bangumi.timetable.TimeTableFragment)?.focusContent(
                                focus
                            )
                        }
                        return true
                    }
                }
                // Other keys and every key-up use the default dispatch.
                return super.dispatchKeyEvent(event)
            }
        } else {
            return super.dispatchKeyEvent(event)
        }
    }

    private fun getLeftFocusView(): android.view.View?{
        // Uses the left adapter's focus position, or 0 without an adapter, as a child index of the
        // left list.
        return mLeftRecyclerView?.getChildAt(leftAdapter?.getCurrentFocusPosition() ?: 0)
    }

    /**
     * Example with keyIntervalMs 350: a press at 1000 ms is allowed and stored. One at 1200 ms is
     * refused and 1000 stays stored. One at 1360 ms is allowed again.
     */
    private fun shouldHandleKey(): kotlin.Boolean {
        val now = java.lang.System.currentTimeMillis()
        val allowed = (now - lastKeyTime) >= keyIntervalMs
        if (allowed) {
            lastKeyTime = now
        }
        return allowed
    }

    public fun setKeyEventsEnabled(enable: kotlin.Boolean) {
        this.keyEventsEnabled = enable
        // Also makes the left list keep its selected item marked when it loses focus.
        leftAdapter?.setUseUnFocusBackground(true)
    }


    override fun continueCreate(savedInstanceState: android.os.Bundle?) {
        if (intent != null) {
            backToHome = com.vallevan.lib.BundleUtil.getBoolean(intent.extras, "bundle_back_home", false)
            tabType = if (com.vallevan.lib.BundleUtil.getString(intent.extras, "moreType") == "4") 1 else 4
        }

        // The list is registered with the base class here; onPostCreate later gives it a layout
        // manager and an adapter.
        val rvType: androidx.recyclerview.widget.RecyclerView = findViewById(R.id.rcv_type)!!
        setLeftRecyclerView(rvType)
        // onPostCreate reads the page count from this switcher; if it were still null there, the
        // left list would get no titles.
        fragmentSwitcher = com.galrator.tv.yst.ui.bangumi.timetable.TimeTablePagerAdapter(supportFragmentManager,
            R.id.fragment_container
        )
    }

    override fun getContentLayoutId(): kotlin.Int {
        return R.layout.activity_time_table
    }

    public override fun getCurrentFragment(): androidx.fragment.app.Fragment? {
        // The fragment returned is the one at the left adapter's focus position, and null until
        // both exist.
        return if (fragmentSwitcher == null || leftAdapter == null) null else fragmentSwitcher!!.findFragment(leftAdapter!!.getCurrentFocusPosition())
    }

    override fun getPvEventId(): kotlin.String {
        return "ott-platform.broadcast.0.0.pv"
    }

    override fun getPvExtra(): android.os.Bundle {
        val bundle = android.os.Bundle()
        return bundle
    }


    override fun onBackPressed() {
        if (backToHome) {
            com.galrator.tv.yst.ui.main.MainActivity.launchMain(this)
            super.onBackPressed()
        } else if (!showChannelDialog()) {
            // Reached only when showChannelDialog returns false; otherwise back leaves the
            // activity open.
            super.onBackPressed()
        }
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)

        mLeftRecyclerView?.setLayoutManager(
            com.galrator.tv.yst.ui.favorite.FavoriteLeftLinearLayoutManger(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Titles are copied once here; a null title from getPageTitle becomes the text "null"
        // through toString().
        val pageCount = fragmentSwitcher?.getCount() ?: 0
        val titles: androidx.collection.SparseArrayCompat<kotlin.String?> =
            androidx.collection.SparseArrayCompat()
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                titles.put(i, fragmentSwitcher?.getPageTitle(i).toString())
            }
        }
        // moreType "4" (tabType 1) starts the list at item 0; any other launch starts at item 1.
        leftAdapter = com.galrator.tv.yst.ui.bangumi.timetable.TimeLeftRvAdapter(this,
            if (tabType == 1) 0 else 1,
            titles
        )
        mLeftRecyclerView?.setAdapter(leftAdapter)

        // The list itself takes no focus and is tagged left, which originDispatchKeyEvent checks
        // on the focused item's parent.
        mLeftRecyclerView?.setFocusable(false)
        mLeftRecyclerView?.setTag("left")
    }

    override fun onResume() {
        super.onResume()
    }

    private fun _attachBaseContext(newBase: android.content.Context) {
        super.attachBaseContext(newBase)
    }

    override fun attachBaseContext(newBase: android.content.Context) {
        // The incoming context passes through Hooks.hookAttachContext before the framework
        // attaches it.
        _attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun dispatchKeyEvent(event: android.view.KeyEvent?): kotlin.Boolean {
        return hookYstPageKeyEvent(this, event)
    }

    companion object {
        // Counts key-down events before handing the event to the page's own dispatch
        @JvmStatic
        @Insertion(name = "dispatchKeyEvent", isStatic = false, owner = [
            "com.galrator.tv.yst.ui.main.MainActivity"
            ,"com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity"
            ,"com.galrator.tv.yst.ui.index.IndexActivity"
            ,"com.galrator.tv.yst.ui.coupon.CouponActivity"
            ,"com.galrator.tv.yst.ui.continuous.activity.CtsActivity"
            ,"com.galrator.tv.yst.ui.egLive.EgLiveActivity"
            ,"com.galrator.tv.yst.ui.egLive.EgLiveListActivity"
            ,"com.galrator.tv.yst.ui.favorite.FavoriteActivity"
            ,"com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2"
            ,"com.galrator.tv.yst.ui.personal.MainMyActivity"
            ,"com.galrator.tv.yst.ui.egLive.NormalLiveActivity"
            ,"com.galrator.tv.yst.ui.search.SearchActivity"
            ,"com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity"
            ,"com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity"
            ,"com.galrator.tv.yst.ui.timeline.TimelineActivity"
            ,"com.galrator.tv.yst.ui.history.VideoHistoryActivity"
            ,"com.galrator.tv.yst.ui.vip.VipActivity"
            ,"com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity"
            ,"com.galrator.tv.yst.ui.topic.VodTopicActivity"
            ,"com.galrator.tv.yst.ui.setting.SettingActivity"
            ,"com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent"])
        private fun hookYstPageKeyEvent(instance: Any, event: android.view.KeyEvent?): kotlin.Boolean {
            // Only key-downs are counted; a null event counts as not down and still reaches
            // originDispatchKeyEvent.
            val isActionDown = event?.action == android.view.KeyEvent.ACTION_DOWN
            if (isActionDown) KeyDownStats.incrementKeyDownCount()
            return (instance as TimeTableActivity).originDispatchKeyEvent(event)
        }
    }

}

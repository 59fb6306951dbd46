/*
 * Shows a TV screen of watch history split into business tabs: a left-side option list drives a
 * ViewPager of HistoryFragment pages, and the tab titles come from a business list fetched
 * asynchronously from BiliPlayerHistoryService. continueCreate reads the intent extras, wires the
 * views and the login prompt, then calls loadBusinesses. Its callback builds the adapter and
 * renders the side list, then focuses the default tab right away if the activity is resumed, or
 * defers that focus through focusPending to onResume. Key events pass through a counting hook into
 * originDispatchKeyEvent, which blocks input while any page awaits deletion and routes D-pad moves
 * between the pager, the side list and the login button. An AccountObserver, subscribed once and
 * released in onDestroy, reloads the tabs after sign-in or mode changes.
 */
package com.galrator.tv.yst.ui.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import app.core.KeyDownStats

import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.history.BiliPlayerHistoryService
import com.galrator.tv.yst.api.history.Business
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.util.KeyFocusUtil
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.NoAnimViewPager
import com.galrator.tv.yst.widget.component.IOptionData
import com.galrator.tv.yst.widget.component.LeftSideCallback
import com.galrator.tv.yst.widget.component.LeftSideOptionComponent
import com.vallevan.lib.BundleUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements LeftSideCallback so that focusing a side option switches the pager page, and
 * OnPageChangeListener only to report tab selections.
 */
class VideoHistoryActivity : BaseActivity(), IPvTracker, ViewPager.OnPageChangeListener, LeftSideCallback {
    private var historyFrom: String? = null
    /**
     * Read from the bundle_back_home extra; when true, back first launches MainActivity.
     */
    private var backToHome: Boolean? = null
    /**
     * Business code matched against Business.business to pick the default tab; it stays "pgc"
     * unless the launching intent supplies bundle_business.
     */
    private var businessType: String = "pgc"
    private var loginView: View? = null
    private var loginButton: TextView? = null
    private var loadingView: LoadingImageView? = null
    private var viewPager: NoAnimViewPager? = null
    private var leftSideComponent: LeftSideOptionComponent? = null
    private var accountObserver: AccountObserver? = null

    /**
     * Last list returned to loadBusinesses, indexed the same as the pager pages and side options;
     * null until the first response, or when the body has no data.
     */
    private var businesses: List<Business>? = null
    /**
     * Set when the business list arrives while the activity isn't resumed, so onResume can apply
     * the default-tab focus once; onResume always clears it.
     */
    private var focusPending: Boolean = false

    companion object {
        /**
         * Only key_history_from is passed, so bundle_back_home and bundle_business are absent:
         * back behaves normally and the default tab is the pgc one.
         */
        fun start(activity: Activity, from: String) {
            val intent = Intent(activity, VideoHistoryActivity::class.java)
            intent.putExtra("key_history_from", from)
            activity.startActivity(intent)
        }
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Extras may be null, in which case the BundleUtil defaults apply (an empty source and
        // false).
        this.historyFrom = BundleUtil.getString(getIntent().getExtras(), "key_history_from", "")
        this.backToHome = BundleUtil.getBoolean(getIntent().getExtras(), "bundle_back_home", false)
        val businessType1 = intent?.getStringExtra("bundle_business")
        this.businessType = businessType1 ?: "pgc"
        InfoEyesReportHelper.reportVisit("tv_history_view", historyFrom)

        val hint = findViewById<TextView>(R.id.history_hint)!!
        hint.setText(getString(R.string.manage_history))
        hint.visibility = View.VISIBLE

        // The loading indicator lives inside loading_view_content and shows the refreshing, error,
        // empty and done states for loadBusinesses.
        this.loadingView = LoadingImageView.attachTo(findViewById<View>(R.id.loading_view_content) as ViewGroup)
        this.leftSideComponent = findViewById<LeftSideOptionComponent>(R.id.left_side_component)
        this.viewPager = findViewById<NoAnimViewPager>(R.id.viewpager)
        // Registering this activity makes onPageSelected fire each time the visible tab changes.
        viewPager?.addOnPageChangeListener(this)

        // The login view is set up before the request, so the observer is subscribed and the
        // prompt visibility is set even if the fetch fails.
        initLoginView()
        loadBusinesses()
    }

    /**
     * Fetches the business tabs with the current access key and, on a response, replaces the pager
     * adapter and the side list. AccountObserver calls it again after sign-in or mode changes, so
     * each call rebuilds the tabs from scratch.
     */
    private fun loadBusinesses() {
        loadingView?.setRefreshing()
        val service = ServiceGenerator.createService(BiliPlayerHistoryService::class.java)
        val call = service.businesses(BiliAccount.get(this).getAccessKey(), "")
        call.enqueue(object : Callback<GeneralResponse<List<Business>>> {
            override fun onFailure(call: Call<GeneralResponse<List<Business>>>, t: Throwable) {
                // On failure only the loading view changes; the pager and side list keep whatever
                // they showed before.
                loadingView?.setRefreshError()
            }

            override fun onResponse(call: Call<GeneralResponse<List<Business>>>, response: Response<GeneralResponse<List<Business>>>) {
                val data = response.body()?.data
                // Stored even when null, so later index lookups and page reports see the same list
                // the adapter receives.
                businesses = data

                // Null and empty bodies both show the empty state, but the code below still
                // installs an adapter built from that data.
                if (data.isNullOrEmpty()) {
                    loadingView?.setRefreshNothing()
                } else {
                    loadingView?.setRefreshComplete()
                }

                // Titles follow the data order, so side option i matches pager page i and
                // businesses[i].
                val titles = mutableListOf<String?>()
                data?.forEach {
                    titles.add(it.name)
                }

                viewPager?.setAdapter(HistoryFragmentAdapter(getSupportFragmentManager(), data))
                // Keeps up to five pages on each side of the current one alive, so switching among
                // a few tabs does not recreate their fragments.
                viewPager?.setOffscreenPageLimit(5)
                val sideComponent = leftSideComponent
                if (sideComponent != null) {
                    val activity = this@VideoHistoryActivity
                    sideComponent.renderSingle("我的历史", titles as MutableList<out String?>?, activity)
                    // Posting waits until the freshly rendered options are laid out before
                    // focusing one; the resume check runs at that later moment, not at response
                    // time.
                    sideComponent.post(Runnable {
                        if (activity.isResume) {
                            // For example, with businesses [ugc, pgc] and businessType pgc, this
                            // focuses position 1.
                            sideComponent.requestFocusByPosition(activity.findDefaultBusinessIndex(data))
                        } else {
                            activity.focusPending = true
                        }
                    })
                }
            }
        })
    }

    /**
     * Used by onResume for the deferred focus; it reads the stored businesses field rather than a
     * response value.
     */
    private fun focusCurrentBusiness(component: LeftSideOptionComponent, activity: Activity) {
        component.requestFocusByPosition(
            findDefaultBusinessIndex(businesses)
        )
    }

    /**
     * Returns the first tab whose business equals businessType, or 0 when the list is null or
     * nothing matches. For example, [ugc, live] with pgc gives -1 from indexOfFirst, which takeIf
     * turns into null and the elvis turns into 0.
     */
    private fun findDefaultBusinessIndex(businesses: List<Business>?): Int {
        return businesses?.indexOfFirst { it.business == businessType }?.takeIf { it >= 0 } ?: 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_play_history
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is passed through Hooks.hookAttachContext before the framework stores
        // it.
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Every key event goes through the counting hook first, which then calls
        // originDispatchKeyEvent.
        return hookYstPageKeyEvent(this, event)
    }

    @Insertion(
        isStatic = false,
        name = "dispatchKeyEvent",
        owner = [
            "com.galrator.tv.yst.ui.main.MainActivity",
            "com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity",
            "com.galrator.tv.yst.ui.index.IndexActivity",
            "com.galrator.tv.yst.ui.coupon.CouponActivity",
            "com.galrator.tv.yst.ui.continuous.activity.CtsActivity",
            "com.galrator.tv.yst.ui.egLive.EgLiveActivity",
            "com.galrator.tv.yst.ui.egLive.EgLiveListActivity",
            "com.galrator.tv.yst.ui.favorite.FavoriteActivity",
            "com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2",
            "com.galrator.tv.yst.ui.personal.MainMyActivity",
            "com.galrator.tv.yst.ui.egLive.NormalLiveActivity",
            "com.galrator.tv.yst.ui.search.SearchActivity",
            "com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity",
            "com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity",
            "com.galrator.tv.yst.ui.timeline.TimelineActivity",
            "com.galrator.tv.yst.ui.history.VideoHistoryActivity",
            "com.galrator.tv.yst.ui.vip.VipActivity",
            "com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity",
            "com.galrator.tv.yst.ui.topic.VodTopicActivity",
            "com.galrator.tv.yst.ui.setting.SettingActivity",
            "com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent"
        ]
    )
    /**
     * Counts only down actions, so a press and its release count once, before normal dispatch.
     */
    private fun hookYstPageKeyEvent(activity: VideoHistoryActivity, event: KeyEvent?): Boolean {
        // Hook 按键统计
        if (event?.action == KeyEvent.ACTION_DOWN) {
            KeyDownStats.incrementKeyDownCount()
        }
        return activity.originDispatchKeyEvent(event)
    }

    /**
     * Decides in this order: swallow every key while any page has pendingDelete set; swallow right
     * presses on an empty current page; let handleNavigationKey consume non-back down presses
     * while the pager holds focus; otherwise use standard dispatch.
     */
    private fun originDispatchKeyEvent(event: android.view.KeyEvent?): Boolean {
        // A null fragment list counts as nothing pending.
        val isPending = getFragments()?.any { it.pendingDelete == true }
            ?: false

        if (isPending) {
            return true
        }

        // This check covers both the down and up actions of the right key, so an empty page passes
        // neither to the framework.
        if (event?.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
            val fragment = getCurrentFragment()
            if (fragment != null && fragment.isAdapterEmpty()) {
                return true
            }
        }

        // Back is excluded so it always reaches super and onBackPressed. hasFocusedChild limits
        // this handling to keys pressed while focus is inside the pager, and short-circuiting
        // means handleNavigationKey, which moves focus, runs only when both earlier checks pass.
        return if (event?.action == android.view.KeyEvent.ACTION_DOWN && event?.keyCode != android.view.KeyEvent.KEYCODE_BACK && hasFocusedChild() && handleNavigationKey(event)) true else super.dispatchKeyEvent(event)
    }

    private fun hasFocusedChild(): Boolean {
        return viewPager?.getFocusedChild() != null
    }

    private fun getCurrentFragment(): HistoryFragment? {
        // Returns null instead of throwing when the pager index falls outside the fragment list,
        // for example before an adapter is set.
        val currentItem = viewPager?.getCurrentItem() ?: return null
        val list = getFragments() ?: return null
        return if (currentItem in list.indices) list[currentItem] else null
    }

    private fun getFragments(): List<HistoryFragment>? {
        // Null when no adapter is set yet or the adapter is not a HistoryFragmentAdapter.
        return (viewPager?.getAdapter() as? HistoryFragmentAdapter)?.fragments()
    }

    /**
     * Returns true only when the key was consumed here; false lets originDispatchKeyEvent fall
     * back to default dispatch.
     */
    private fun handleNavigationKey(event: android.view.KeyEvent?): Boolean {
        when (event?.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // When nothing inside the pager lies further left, focus jumps to the last
                // selected side option instead of being left to the framework's search.
                if (KeyFocusUtil.findNextFocusByKey(this, viewPager, event) == null) {
                    focusLastSelectedOption()
                    return true
                }
            }

            android.view.KeyEvent.KEYCODE_DPAD_RIGHT, android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // At the right or bottom edge of the page the key is swallowed, so focus cannot
                // leave the page that way.
                if (KeyFocusUtil.findNextFocusByKey(this, viewPager, event) == null) {
                    return true
                }
            }

            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // Up reaches the login button only while the prompt is visible and the current
                // page reports its first row focused; otherwise up moves within the page.
                if (loginView?.visibility == View.VISIBLE && isCurrentFragmentReady()) {
                    loginButton?.requestFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_MENU -> {
                val fragments: List<HistoryFragment>? = getFragments()

                // -1 when there is no pager, which fails the range check below.
                val position = viewPager?.getCurrentItem() ?: -1

                if (fragments != null && position >= 0 && position <= fragments.size - 1) {
                    val fragment: HistoryFragment = fragments[position]
                    // Passes the currently focused view, which may be null, to the page's delete
                    // dialog.
                    fragment.showDeleteDialog(getCurrentFocus())
                    return true
                }
            }

            else -> {}
        }
        return false
    }

    // Whether the current page's focus sits where an up key should move on to the login button
    private fun isCurrentFragmentReady(): Boolean {
        val currentItem = viewPager?.getCurrentItem() ?: return false
        val list = getFragments() ?: return false
        // Uses the same range guard as getCurrentFragment, so an index outside the list means not
        // ready.
        return if (currentItem in list.indices) list[currentItem].isFirstRowFocused() else false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (RESULT_OK == resultCode) {
            // Only a successful result for request code 101 closes this screen, forwarding
            // RESULT_OK to its own caller; every result still reaches super.
            if (requestCode == 101) {
                setResult(RESULT_OK)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With the back-home flag, MainActivity is started and default back handling closes this
        // screen. Without it, showChannelDialog goes first, and back closes the screen only when
        // that call returns false.
        if (backToHome == true) {
            MainActivity.launch(this)
            super.onBackPressed()
        } else if (!showChannelDialog()) {
            super.onBackPressed()
        }
    }

    private fun initLoginView() {
        loginView = findViewById<View?>(R.id.play_history_login)
        loginButton = findViewById<TextView?>(R.id.play_history_button)
        if (loginButton != null) {
            // Fake bold is toggled with focus so the focused login button stands out.
            loginButton?.setOnFocusChangeListener { _, hasFocus ->
                loginButton?.getPaint()?.setFakeBoldText(hasFocus)
            }
            loginButton?.setOnClickListener {
                // The session id is built first, before the extend map for this click, the click
                // report and the login call.
                AccountHelper.buildLoginSessionId()
                val loginExtend =
                    AccountHelper.buildLoginExtend("ott-platform.ott-history.history-list.login.click")
                NeuronReportHelper.reportClick("ott-platform.ott-history.history-list.login.click")
                AccountHelper.login(
                    this@VideoHistoryActivity, 200,
                    "5", null, loginExtend, true
                )
            }
        }

        // The null check keeps a single subscription even if this method runs again; onDestroy
        // unsubscribes the same topics.
        if (accountObserver == null) {
            accountObserver = AccountObserver()
            BiliAccount.get(this).subscribe(accountObserver, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE, Topic.SIGN_OUT, Topic.CHANGE_TO_PERSONAL_MODE, Topic.CHANGE_TO_LOGIN_HOME_MODE)
        }

        if (loginView != null) {
            // Login state is read from the application-level account, and signed-in users never
            // see the prompt.
            if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                loginView?.setVisibility(View.GONE)
            } else {
                val loginExtend = hashMapOf<String, String>()
                loginExtend.put("spm_id", "ott-platform.ott-history.history-list.login.click")
                val touristId: String? = BiliConfig.touristId
                // A null tourist id is reported as an empty login_session_id.
                loginExtend.put("login_session_id", touristId ?: "")
                NeuronReportHelper.reportExposure("ott-platform.ott-history.history-list.login.show", loginExtend)
                loginView?.setVisibility(View.VISIBLE)
            }
        }
    }

    inner class AccountObserver : PassportObserver {
        /**
         * On sign-in, if the activity isn't stopped and homeModeSwitch is on, only the stored
         * account mode is updated; otherwise the prompt is hidden, focus moves to fake_view and
         * the tabs reload. Mode-change topics reload only in that not-stopped, switch-on case.
         * ACCOUNT_INFO_UPDATE and SIGN_OUT are subscribed but not handled here.
         */
        override fun onChange(topic: Topic?) {
            if (Topic.SIGN_IN == topic) {
                if (!this@VideoHistoryActivity.isStop && BiliConfig.homeModeSwitch) {
                    HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 1)
                } else {
                    loginView?.setVisibility(View.GONE)
                    // Focus moves to fake_view before the reload, so it does not stay on the now
                    // hidden login button while the adapter is replaced.
                    findViewById<View?>(R.id.fake_view)?.requestFocus()
                    loadBusinesses()
                }
            } else if (Topic.CHANGE_TO_PERSONAL_MODE == topic || Topic.CHANGE_TO_LOGIN_HOME_MODE == topic) {
                if (!this@VideoHistoryActivity.isStop && BiliConfig.homeModeSwitch) {
                    if (Topic.CHANGE_TO_PERSONAL_MODE == topic) {
                        HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 1)
                    } else if (Topic.CHANGE_TO_LOGIN_HOME_MODE == topic) {
                        HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 4)
                    }
                    loginView?.setVisibility(View.GONE)
                    findViewById<View?>(R.id.fake_view)?.requestFocus()
                    loadBusinesses()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the application context and the same topic list as the subscribe call, then drops
        // the reference.
        if (accountObserver != null) {
            BiliAccount.get(applicationContext).unsubscribe(
                accountObserver, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE,
                Topic.SIGN_OUT, Topic.CHANGE_TO_PERSONAL_MODE, Topic.CHANGE_TO_LOGIN_HOME_MODE
            )
            accountObserver = null
        }
    }

    override fun onFocus(curData: IOptionData?, lastData: IOptionData?) {
        // The option position doubles as the pager index, which holds because titles and pages
        // come from the same list.
        if (curData == null) return
        val position = curData.getPosition()
        viewPager?.setCurrentItem(position)
    }

    /**
     * Does nothing when no option has been selected yet.
     */
    fun focusLastSelectedOption() {
        val data = leftSideComponent?.getLastSelectedOption()
        if (data != null) {
            val position: Int = data.getPosition()
            leftSideComponent?.requestFocusByPosition(position)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Reports every page change. The tab field is added only for indexes inside businesses, while
     * is_default_tab compares the position with findDefaultBusinessIndex; with a null list, page 0
     * reports is_default_tab 1 and no tab.
     */
    override fun onPageSelected(position: Int) {
        val report = linkedMapOf<String, String>()
        if (position in 0 until (businesses?.size ?: 0)) {
            report["tab"] = businesses?.getOrNull(position)?.business.orEmpty()
        }
        report["is_default_tab"] = if (findDefaultBusinessIndex(businesses) == position) "1" else "0"

        NeuronReportHelper.reportClick("ott-platform.ott-history.tab.all.click", report)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onResume() {
        super.onResume()
        val component = leftSideComponent
        // The deferred focus is posted so it runs after the resumed layout pass; the flag is
        // cleared even when there is no component.
        if (focusPending && component != null) {
            val activity = this
            component.post(Runnable { focusCurrentBusiness(component, activity) })
        }
        focusPending = false
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-history.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        // The source read from key_history_from goes into the page-view extras.
        return NeuronAttributeUtil.generatePvBundle(historyFrom, "ott-platform.ott-history.0.0")
    }
}

/*
 * Shows the user's favorite folders as a left-hand tab list beside a fragment container that holds
 * one page per tab. On create it reads from the intent which special tabs are allowed and which
 * folder to preselect, then requests the folder list asynchronously. Only the success or error
 * callback builds the left list, so until then leftAdapter is null and key handling and
 * getCurrentFragment fall back to defaults. Special tabs with negative fids are placed ahead of
 * the server folders, and the tab to focus first is worked out from folderId. Key events move
 * focus between the tab list and the page content, and focus changes in the list scroll it and
 * report the tab name.
 */
package com.galrator.tv.yst.ui.favorite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.KeyDownStats
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.BaseTitleSideRecyclerViewFragment
import com.galrator.tv.yst.ui.favorite.fragments.VideoFavoriteFragmentV3
import com.galrator.tv.yst.ui.favorite.helper.FavTabAuthority
import com.galrator.tv.yst.ui.favorite.revision.FolderInfo
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.side.SideLeftSelectLinearLayout
import com.vallevan.lib.BundleUtil
import java.lang.ref.WeakReference
import retrofit2.Callback

public class FavoriteActivity : BaseSideActivity(), VideoFavoriteFragmentV3.VideoFavoriteCallback, IPvTracker,
    ChildFocusListener {

    /**
     * Has a private setter, so only this activity replaces it; it is nulled in onDestroy after
     * reset.
     */
    var pagerAdapter: FavoriteFragmentPagerAdapter? = null
        private set
    private var layoutManager: LinearLayoutManager? = null
    private var leftAdapter: LeftListRvAdapter? = null

    private var backToHome: Boolean = false
    private var laterViewOnly: Boolean = false

    private var folderCallback: FolderCallback? = null
    public var mFakeView: View? = null

    /**
     * Adapter position of the tab that last had focus, used to tell whether focus moved up or down
     * the list.
     */
    private var lastFocusPosition: Int = 0
    /**
     * Time in milliseconds of the last MENU press that reached a fragment; used only to throttle
     * MENU presses.
     */
    private var lastScrollTime: Long = 0

    private var authority: FavTabAuthority? = null
    /**
     * Index of the tab to focus first; set by addSpecialFolders and read by setupLeftList, which
     * runs later, so it stays 0 when no tab matches folderId.
     */
    private var selectedIndex: Int = 0

    /**
     * Pixel distance the left list scrolls per focus step in autoScrollLeftList.
     */
    private var scrollStep: Int = TvUtils.getDimensionPixelSize(R.dimen.px_94)
    /**
     * Folder fid to preselect, read from the intent; -1 when the extra is absent.
     */
    private var folderId: Int = -1
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // Clears the refresh flag before the first onResume, so a flag that was set before this
        // page opened does not trigger a reload.
        RefreshHelper.favoriteInfoRefresh = false
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        InfoEyesReportHelper.reportVisit("tv_favorites_view")

        readIntentExtras()

        mFakeView = findViewById(R.id.fake_view)

        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)!!
        setLeftRecyclerView(recyclerView)

        val tvContentName = findViewById<TextView>(R.id.content_name)!!
        tvContentName.text = TvUtils.getString(R.string.my_favorite)

        // The callback holds the activity only through this weak reference.
        val thisWR = WeakReference(this)
        folderCallback = FolderCallback(thisWR)

        pagerAdapter = FavoriteFragmentPagerAdapter(
            getSupportFragmentManager(),
            R.id.fragment_container,
            this
        )
        //request back side DataAccess
        requestFolders()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_favorite
    }

    override fun getCurrentFragment(): Fragment? {
        // The current page is the one at the tab list's pending position, or position 0 if that is
        // null; before setupLeftList runs there is no current fragment.
        return if (leftAdapter != null) pagerAdapter?.findFragment(leftAdapter?.pendingPosition ?: 0) else null
    }

    private fun setupLeftList() {
        // Must run after the folders are set on pagerAdapter, because the tab titles are copied
        // from it here.
        layoutManager = FavoriteLeftLinearLayoutManger(this, LinearLayoutManager.VERTICAL, false)
        mLeftRecyclerView?.layoutManager = layoutManager

        val gap = TvUtils.getDimensionPixelSize(R.dimen.px_8)
        mLeftRecyclerView?.addItemDecoration(DealFragmentsDecoration())

        // On the error path, or when the response data could not be used, the count may be 0 and
        // the list is built with no titles.
        val count = pagerAdapter?.getCount() ?: 0
        val titles = SparseArrayCompat<String>()
        if (count > 0) {
            for (i in 0 until count) {
                titles.put(i, pagerAdapter?.getPageTitle(i).toString())
            }
        }
        leftAdapter = LeftListRvAdapter(this, titles, this)
        // selectedIndex was already set by addSpecialFolders when the response arrived, so the
        // preselected tab gets focus.
        leftAdapter?.setFirstFocusPosition(selectedIndex)
        mLeftRecyclerView?.adapter = leftAdapter

        mLeftRecyclerView?.isFocusable = false
        mLeftRecyclerView?.setHasFixedSize(true)
        markNoticeShown() //保存，当前界面已经显示过提示
    }

    /**
     * Delivers the folder response to the activity, but drops it when the activity is gone,
     * finishing or destroyed, so no views are touched after the page closes.
     */
    class FolderCallback(actWr: WeakReference<FavoriteActivity>) : BiliApiCallback<GeneralResponse<List<FolderInfo>>>() {
        private val weakActivity: WeakReference<FavoriteActivity>

        init {
            this.weakActivity = actWr
        }

        override fun onError(t: Throwable?) {
            val activity = weakActivity.get()
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            activity.onFoldersError(t)
        }

        override fun onSuccess(result: GeneralResponse<List<FolderInfo>>?) {
            val activity = weakActivity.get()
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) return
            activity.onFoldersResponse(result)
        }

    }

    private fun requestFolders() {
        // Asynchronous call; the result comes back through folderCallback.onSuccess or onError.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getFolders(BangumiHelper.getAccessKey(this), null)
            .enqueue(folderCallback)
    }

    /**
     * Inserts the enabled special tabs at the front of the server folder list, then picks which
     * tab gets focus first from folderId.
     */
    private fun addSpecialFolders(list: MutableList<FolderInfo>): MutableList<FolderInfo> {
        if (authority == null) return list

        //收藏的番剧
        val favoriteBangumi = FolderInfo()
        favoriteBangumi.name = getString(R.string.follow_bangumi)
        favoriteBangumi.isPublic = true
        // The special tabs use the negative fids -2, -4, -8 and -16; the selection below matches
        // folderId against these.
        favoriteBangumi.fid = -2
        //收藏的电视剧
        val tvPlayBangumi = FolderInfo()
        tvPlayBangumi.name = getString(R.string.follow_tv_play)
        tvPlayBangumi.isPublic = true
        tvPlayBangumi.fid = -4
        //稍后再看
        val watchLater = FolderInfo()
        watchLater.name = getString(R.string.watch_later)
        watchLater.isPublic = true
        watchLater.fid = -8
        //收费合集
        val payVideoCollections = FolderInfo()
        payVideoCollections.name = getString(R.string.pay_collection)
        payVideoCollections.isPublic = true
        payVideoCollections.fid = -16

        //以下处理将tab按照这个秩序排列
        // wl -> bt -> tp -> vp
        // bt -> tp -> vp
        // tp -> vp
        // vp
        if (authority != null) {
            // Each of the four slot blocks puts the first still-free enabled tab at index 0, 1, 2
            // and 3. Across all sixteen flag combinations this leaves the enabled tabs in the
            // order watch later, bangumi, TV, paid collection. For example, with only TV and
            // collection enabled you get TV at 0 and collection at 1.
            if (authority!!.showWatchLater) {
                list.add(0, watchLater)
                if (laterViewOnly) {
                    leftAdapter?.setFirstFocusPosition(0)
                }
            } else if (!authority!!.showWatchLater && authority!!.showBangumi) {
                list.add(0, favoriteBangumi)
            } else if (!authority!!.showWatchLater && !authority!!.showBangumi && authority!!.showTv) {
                list.add(0, tvPlayBangumi)
            } else if (!authority!!.showWatchLater && !authority!!.showBangumi && !authority!!.showTv && authority!!.showCollection) {
                list.add(0, payVideoCollections)
            }

            if (authority!!.showWatchLater && authority!!.showBangumi) {
                list.add(1, favoriteBangumi)
            } else if (((authority!!.showWatchLater && !authority!!.showBangumi) || (!authority!!.showWatchLater && authority!!.showBangumi))
                && authority!!.showTv
            ) {
                list.add(1, tvPlayBangumi)
            } else if ((authority!!.showWatchLater && !authority!!.showBangumi && !authority!!.showTv) || (!authority!!.showWatchLater && authority!!.showBangumi && !authority!!.showTv)
                || (!authority!!.showWatchLater && !authority!!.showBangumi && authority!!.showTv)
            ) {
                if (authority!!.showCollection) {
                    list.add(1, payVideoCollections)
                }
            }

            if (authority!!.showWatchLater && authority!!.showBangumi && authority!!.showTv) {
                list.add(2, tvPlayBangumi)
            } else if ((authority!!.showWatchLater && authority!!.showBangumi && !authority!!.showTv) || (authority!!.showWatchLater && !authority!!.showBangumi && authority!!.showTv)
                || (!authority!!.showWatchLater && authority!!.showBangumi && authority!!.showTv)
            ) {
                if (authority!!.showCollection) {
                    list.add(2, payVideoCollections)
                }
            }

            if (authority!!.showWatchLater && authority!!.showBangumi && authority!!.showTv && authority!!.showCollection) {
                list.add(3, payVideoCollections)
            }
        }

        // Lookup order: an exact fid match with folderId first; for folderId -2 only, the TV tab
        // (fid -4) next, then a folder whose name equals the literal below. Example: watch later
        // and TV on, bangumi off, folderId -2 gives [watch later, TV, ...]; -2 is not found, -4 is
        // at index 1, so selectedIndex becomes 1.
        var tmpSelectedIndex = -1
        for (i in list.indices) {
            if (list.get(i).fid == folderId.toLong()) {
                tmpSelectedIndex = i
                break
            }
        }
        if (tmpSelectedIndex == -1 && folderId == -2) {
            for (i in list.indices) {
                if (list.get(i).fid == -4L) {
                    tmpSelectedIndex = i
                    break
                }
            }
        }
        if (tmpSelectedIndex == -1 && folderId == -2) {
            for (i in list.indices) {
                if ("默认收藏夹" == list.get(i).name) {
                    tmpSelectedIndex = i
                    break
                }
            }
        }
        // When nothing matched, for example folderId -1 from a plain launch, the previous
        // selectedIndex (initially 0) is kept.
        if (tmpSelectedIndex >= 0 && tmpSelectedIndex < list.size) {
            leftAdapter?.setFirstFocusPosition(tmpSelectedIndex)
            selectedIndex = tmpSelectedIndex
        }

        return list
    }

    private fun onFoldersResponse(response: GeneralResponse<List<FolderInfo>>?) {
        // If the data is null or not a MutableList, the cast yields null and no tabs are added,
        // but the left list is still built below.
        val folders: MutableList<FolderInfo>? = response?.data as? MutableList<FolderInfo>
        if (folders != null && pagerAdapter != null) {
            addSpecialFolders(folders)
            pagerAdapter?.setFolders(folders)
        }
        // Runs even when the folders could not be used, so the page always gets a (possibly empty)
        // tab list.
        setupLeftList()
    }

    private fun onFoldersError(t: Throwable?) {
        setupLeftList()
    }

    @Insertion(isStatic = false, name = "dispatchKeyEvent", owner = ["com.galrator.tv.yst.ui.main.MainActivity",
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
        "com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent"])
    /**
     * Counts every key-down event before any handling, including those the page later consumes.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // count key-down events before the page handles them
        if (event?.action == KeyEvent.ACTION_DOWN) {
            KeyDownStats.incrementKeyDownCount()
        }
        return originDispatchKeyEvent(event)
    }

    @Suppress("ComplexCondition", "ComplexMethod", "LongMethod", "ReturnCount", "CyclomaticComplexMethod", "WhenWithOnlyElse")
    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {
        // Until both adapters exist, which means before the folder request answers, keys get the
        // default dispatch.
        if (leftAdapter == null || pagerAdapter == null) return super.dispatchKeyEvent(
            event
        )

        val action = event?.action
        val keyCode = event?.keyCode
        // Only key-down events are inspected; key-up and other actions always take the default
        // path.
        if (action == null || action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)

        val focus = currentFocus ?: return super.dispatchKeyEvent(event)
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                val focusParent = focus.getParent()
                // Focus is inside the content area when its parent view is tagged "right".
                // Unlocking the tab list here lets it take focus again, and returning false skips
                // the default dispatch.
                if (TextUtils.equals((focusParent as? View)?.tag as? CharSequence?, "right")) {
                    leftAdapter?.focusLocked = false
                    return false //交给侧边栏处理
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // With no current page, RIGHT is consumed so focus cannot leave the tab list.
                val fragment = getCurrentFragment() ?: return true
                //空页锁死在第一个tab
                if (fragment is BaseSideFragment && !fragment.canReload()) {
                    return true
                }
                // Focus is on a tab, so it is drawn in its left-but-selected style and the list is
                // locked before the default dispatch moves focus right.
                if (focus is SideLeftSelectLinearLayout) {
                    focus.setPinkLine(0)
                    focus.setGayBackground()
                    leftAdapter?.focusLocked = true
                }
            }

            KeyEvent.KEYCODE_MENU -> {
                val menuFragment = getCurrentFragment()
                val currentTime = System.currentTimeMillis()
                // MENU is swallowed on non-list pages, while focus is in the tab list, and within
                // 500 ms of the last handled press. A burst of presses therefore triggers at most
                // one onContentViewCreated (the delete confirmation of the focused card).
                if (menuFragment !is BaseTitleSideRecyclerViewFragment
                    || focus.parent == this@FavoriteActivity.mLeftRecyclerView
                    || currentTime - lastScrollTime <= 500) {
                    return true
                }
                // Only reached for list pages with focus outside the tab list; the timestamp is
                // updated only when a press gets this far.
                menuFragment.onContentViewCreated(focus)
                lastScrollTime = currentTime
            }

            else -> {}
        }

        // LEFT presses that come from outside the right side, RIGHT presses that pass the checks
        // above, MENU presses that pass the throttle, and all other keys get the default dispatch.
        return super.dispatchKeyEvent(event)
    }

    override fun onChildFocusChange(hasFocus: View?) {
        if (hasFocus == null) return
        // A view that is not a child of the list gives position -1; a null layoutManager gives 0.
        val pos = layoutManager?.getPosition(hasFocus)?: 0
        autoScrollLeftList(hasFocus, pos, lastFocusPosition)

        // Must be stored after autoScrollLeftList, which compares the new position with the
        // previous one.
        lastFocusPosition = pos
        val pageTitle = pagerAdapter?.getPageTitle(pos)

        val map = mutableMapOf<String, String>()
        map["tab_name"] = pageTitle?.toString() ?: ""
        // The tab name comes from the pager adapter at the same position, or an empty string when
        // there is none.
        NeuronReportHelper.reportClick("ott-platform.ott-favorites.tab.all.click", map)
    }

    private fun markNoticeShown() {
        // Writes the flag only once, the first time the tab list is built.
        if (!TvPreferenceHelper.getInitNoticeFavorite(this)) {
            TvPreferenceHelper.setInitNoticeFavorite(this, true)
        }
    }

    /**
     * Scrolls the tab list by one scrollStep when focus moves toward an edge. Moving up with rows
     * hidden above and the item in the upper half of the screen scrolls up; moving down with the
     * item in the lower half scrolls down. Example: on a 1080 px screen the threshold is 540, so
     * moving from tab 3 to tab 2 with its top at 300 px and first visible position 1 scrolls up by
     * scrollStep.
     */
    private fun autoScrollLeftList(focusItemView: View, focusPos: Int, lastFocusPosition: Int) {
        val focusItemLoc = IntArray(2)
        focusItemView.getLocationOnScreen(focusItemLoc)

        val screenHeight = TvUtils.getScreenHeight(WeakReference(this))
        val threshold = screenHeight / 2
        val focusTop = focusItemLoc[1]

        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (firstVisiblePosition > 0 && focusPos < lastFocusPosition && focusTop < threshold) {
            mLeftRecyclerView?.scrollBy(0, -scrollStep)
        } else if (lastVisiblePosition < (leftAdapter?.itemCount ?: 0)
            && focusPos > lastFocusPosition && focusTop > threshold) {
            mLeftRecyclerView?.scrollBy(0, scrollStep)
        }
    }

    override fun onFavoritesEmpty() {
        // Gives focus back to the selected tab when a page reports it has no favorites; if that
        // row is not laid out, nothing happens.
        layoutManager?.findViewByPosition(leftAdapter?.pendingPosition ?: 0)
            ?.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Re-selects the pending tab on every resume, or position 0 before the list exists.
        pagerAdapter?.select(leftAdapter?.pendingPosition ?: 0)
        if (RefreshHelper.favoriteInfoRefresh) {
            // The flag is cleared before reloading, so one request for a refresh causes at most
            // one reload, and only for list pages.
            RefreshHelper.favoriteInfoRefresh = false
            val fragment = getCurrentFragment()
            if (fragment is BaseTitleSideRecyclerViewFragment) {
                fragment.reload()
            }
        }
    }

    override fun onBackPressed() {
        // With the back-home extra, the main screen is started before this one finishes. Otherwise
        // the page closes only when showChannelDialog returns false.
        if (backToHome) {
            MainActivity.launch(this)
            super.onBackPressed()
        } else {
            if (!showChannelDialog()) {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        if (pagerAdapter != null) {
            // Resets the pager adapter before dropping it; both adapters are nulled, which makes
            // later key events use the default dispatch.
            pagerAdapter?.reset()
            pagerAdapter = null
        }
        leftAdapter = null
        super.onDestroy()
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-favorites.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(
            null,
            "ott-platform.ott-favorites.0.0"
        )
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    private fun readIntentExtras() {
        // Authority lookup order: a nested bundle extra, then a direct parcelable extra, then a
        // default built from four string extras where only "1" turns a tab on.
        if (getIntent() != null) {
            backToHome = BundleUtil.getBoolean(getIntent().getExtras(), "bundle_back_home", false)
            // Only the exact string "true" enables watch-later-only mode; a missing extra reads as
            // "false".
            laterViewOnly = "true" == BundleUtil.getString(getIntent().getExtras(), "bundle_later_view", "false")
            var bundle = getIntent().getExtras()?.getBundle("bundle_extra_show_authority")
            if (bundle != null) {
                authority = bundle.getParcelable("bundle_show_authority")
            }
            if (authority == null) {
                authority = getIntent().getParcelableExtra("bundle_show_authority")
            }
            if (authority == null) {
                authority = FavTabAuthority.createDefault()
                authority?.showBangumi = ("1" == getIntent().getStringExtra("bundle_show_bangumi"))
                authority?.showTv = ("1" == getIntent().getStringExtra("bundle_show_tv"))
                authority?.showWatchLater = ("1" == getIntent().getStringExtra("bundle_show_watchlater"))
                authority?.showCollection = ("1" == getIntent().getStringExtra("bundle_show_collection"))
            }
            folderId = getIntent().getIntExtra("folder_id", -1)
        }
    }

    companion object {
        /**
         * Passes folder_id -2, so the bangumi tab is preselected, falling back to the TV tab or
         * the named folder when bangumi is not shown.
         */
        public fun launch(context: Context?, showAuthority: FavTabAuthority) {
            val intent = Intent(context, FavoriteActivity::class.java)
            intent.putExtra("bundle_show_authority", showAuthority)
            intent.putExtra("folder_id", -2)
            context?.startActivity(intent)
        }
    }
}

/*
 * Runs a D-pad screen whose left option column has three top-level tabs: two coupon tabs, each
 * with usable, used and expired sub lists, and an award tab paged through AwardViewModel.
 * LeftSideOptionComponent reports focus and selection through onFocus and onSelected. These update
 * the shared SelectionState and show one of three CouponFragment instances stacked in one
 * container. Network callbacks store their data in couponData or movieCoupon and re-render only
 * when their tab is current. Movie coupon paging starts when the movie fragment's endReachedData
 * turns true, and all keys are swallowed until the new page has been placed and focused.
 */
package com.galrator.tv.yst.ui.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import app.core.KeyEventMonitor

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.coupon.CouponContent
import com.galrator.tv.yst.api.coupon.CouponData
import com.galrator.tv.yst.api.coupon.MovieCoupon
import com.galrator.tv.yst.api.coupon.MovieCouponDataObject
import com.galrator.tv.yst.api.coupon.MovieCouponInfo
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.award.AwardRvAdapter
import com.galrator.tv.yst.ui.award.AwardViewModel
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.component.IOptionData
import com.galrator.tv.yst.widget.component.LeftSideCallback
import com.galrator.tv.yst.widget.component.LeftSideOptionComponent
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.network.isSuccess

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog

/**
 * 优惠卷界面
 */
class CouponActivity :
    BaseActivity(), IPvTracker, View.OnFocusChangeListener, LeftSideCallback {
    /**
     * Set by the movie coupon adapter's onFocusChanged callback; while true, DPAD_LEFT falls
     * through to the default dispatch instead of moving focus to the left column.
     */
    private var focusLocked : Boolean = false
    /**
     * Guard for loadMoreMovieCoupons: set when a page request starts and cleared on error, on an
     * empty response, or 500 ms after a page is shown. While true, originalDispatchKeyEvent
     * consumes every key.
     */
    private var loadingMore : Boolean = false
    /**
     * Despite the name, true means the last fetched page was short (fewer than pageSize items), so
     * loadMoreMovieCoupons stops for key "1". Example: a first page of 12 with pageSize 20 gives
     * true.
     */
    private var usableHasMore : Boolean = false
    /**
     * Same end-of-list meaning as usableHasMore, for movie coupon key "2".
     */
    private var usedHasMore : Boolean = false
    /**
     * Same end-of-list meaning as usableHasMore, for movie coupon key "3".
     */
    private var expiredHasMore : Boolean = false
    /**
     * True while the top-level award option (position 2) has focus; switches DPAD_LEFT, DPAD_RIGHT
     * and BACK to the two-column award grid handling.
     */
    private var awardSelected : Boolean = false
    /**
     * Last non-null coupon response; all three coupon sub lists are read from it on each refresh.
     */
    private var couponData : CouponData? = null
    /**
     * Read from the "bundle_back_home" extra; passed to the login flow and makes onBackPressed
     * open MainActivity before finishing.
     */
    private var backToHome : Boolean = false
    private var numberTip : View? = null
    private var numberText : TextView? = null
    private var emptyLayout : LinearLayout? = null
    private var listLayout : FrameLayout? = null
    private var couponFragment : CouponFragment? = null
    private var movieCouponFragment : CouponFragment? = null
    private var awardFragment : CouponFragment? = null
    /**
     * Created in onCreate before anything reads it; being lateinit, any access before that throws.
     */
    lateinit var mViewModel : AwardViewModel
    var loadingView : LoadingImageView? = null
        private set
    /**
     * Position of the last focused top-level option; the award empty/list toggling only runs when
     * it equals 2.
     */
    private var rootPosition : Int? = null
    private var leftSideComponent : LeftSideOptionComponent? = null
    /**
     * Initial tab from the "coupon_type" extra: "0", "1", "2", or "-1" when absent. The "-1" value
     * also enables auto-selecting the first non-empty usable list when data arrives.
     */
    private var couponType : String? = null
    private val couponAdapter = CouponRvAdapter(WeakReference(this))
    private val movieCouponAdapter = MovieCouponRvAdapter(WeakReference(this))
    private val awardAdapter = AwardRvAdapter(WeakReference(this))
    /**
     * Holds the three movie coupon responses (usable, used, expired) that the list getters and
     * paging read and append to.
     */
    private var movieCoupon : MovieCoupon? = MovieCoupon()
    private val couponFragmentManager : FragmentManager = supportFragmentManager
    /**
     * Current tab and sub option as tracked from focus events and the initial selection; read by
     * every refresh and by the key handling.
     */
    private var selection : SelectionState = SelectionState()
    /**
     * Starts true so the first onResume after creation does not reload. Set again by
     * onActivityResult, which reloads on its own, so the following onResume skips a second load.
     */
    private var reloadOnResume : Boolean = true
    /**
     * One-shot flags: the first coupon and movie coupon responses may move focus to their tab, and
     * later responses never do.
     */
    private var autoSelectUsable : Boolean = true
    private var autoSelectMovie : Boolean = true
    /**
     * Cleared when a movie coupon detail is opened, so the next onResume skips its reload and
     * keeps the list; onResume sets it back to true.
     */
    private var resumeEnabled : Boolean = true
    /**
     * Page size sent with every movie coupon request and used to detect the last page and compute
     * the next page number.
     */
    private var pageSize : Int = 20
    /**
     * Movie coupon list key ("1", "2" or "3") of the focused sub option; resultObserver pages this
     * list.
     */
    private var movieCouponType : String = "1"
    /**
     * Server-side total for the usable movie coupons, shown as the count instead of the list size;
     * empty until the first usable response arrives.
     */
    private var movieCouponTotal : String = ""
    /**
     * When true, the next award result replaces the list instead of appending; set before each
     * loadFirstPage and cleared after a render.
     */
    private var needsRefresh : Boolean = true
    /**
     * Set from the "fromHalf" result extra of request 1010; when true, a full award render also
     * focuses item 0.
     */
    private var fromHalfScreen : Boolean? = false
    /**
     * Posted 100 ms after the award tab gains focus and cancelled when another tab is focused or
     * the activity is destroyed. Shows the award fragment, re-renders the whole list and shows the
     * empty layout only when the adapter has no items.
     */
    private val showListRunnable : Runnable = Runnable {
        loadingView?.setRefreshComplete()
        couponFragmentManager.beginTransaction().show(awardFragment!!).commitAllowingStateLoss()
        renderAwardList(true)
        val recyclerView = awardFragment?.recyclerView
        if (awardFragment != null && recyclerView != null && recyclerView.adapter != null &&
            recyclerView.adapter!!.itemCount == 0
        ) {
            emptyLayout?.visibility = View.VISIBLE
        } else {
            emptyLayout?.visibility = View.GONE
        }
    }
    /**
     * Fires when the movie fragment reports the end of its list; the load callbacks write false
     * back afterwards, which this observer ignores, so the next end-of-list can trigger again.
     */
    private val resultObserver = Observer<Boolean> { result ->
        if (result == true && !loadingMore) loadMoreMovieCoupons(movieCouponType)
    }

    /**
     * tabIndex 0, 1 and 2 are the coupon, movie coupon and award tabs. subIndex 0, 1 and 2 pick
     * usable, used and expired, and null means focus is on the top-level option.
     */
    class SelectionState {
        var tabIndex : Int? = null
        var subIndex : Int? = null
    }

    /**
     * Runs view and fragment setup; it must finish before any data callback or focus event,
     * because these use the fragments with !!.
     */
    override fun continueCreate(savedInstanceState : Bundle?) {
        val intent = intent
        // Default tracking id, used when the intent has no "spmid" extra; it is only passed on to
        // the login request.
        var spmid = "ott-platform.ott-me.me-all.all.click"
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val value = bundle.getString("spmid", "ott-platform.ott-me.me-all.all.click")
                if (value != null) {
                    spmid = value
                }
            }
        }

        numberText = findViewById(R.id.tv_number)
        numberTip = findViewById(R.id.number_tip)
        loadingView = LoadingImageView.attachTo(findViewById<LinearLayout>(R.id.root)!!)
        emptyLayout = findViewById(R.id.ll_no_coupon)
        listLayout = findViewById(R.id.ll_coupon_list)
        leftSideComponent = findViewById(R.id.left_side_component)
        val type = getIntent().getStringExtra("coupon_type")
        couponType = if (type == null) "-1" else type
        backToHome = BundleUtil.getBoolean(getIntent().extras, "bundle_back_home", false)
        // Builds the left options before the fragments exist; the initial focus it schedules is
        // posted, so it runs after this method returns.
        setupLeftSideOptions()
        couponFragment = CouponFragment()
        movieCouponFragment = CouponFragment()
        // The award fragment gets a different constructor argument from the two coupon fragments.
        awardFragment = CouponFragment(1)
        couponFragment?.adapter = couponAdapter
        movieCouponFragment?.adapter = movieCouponAdapter
        awardFragment?.adapter = awardAdapter
        // All three fragments are added in one transaction; from then on tabs are switched only by
        // hide and show.
        couponFragmentManager.beginTransaction().add(R.id.fragment_container, couponFragment!!)
            .add(R.id.fragment_container, movieCouponFragment!!)
            .add(R.id.fragment_container, awardFragment!!).commit()
        movieCouponAdapter.setListener(object : MovieCouponRvAdapter.CouponActionListener {
            override fun onDetailOpened() {
                resumeEnabled = false
            }

            override fun onFocusChanged(focused : Boolean) {
                focusLocked = focused
            }
        })
        // Request code 1003 is matched in onActivityResult, which finishes the activity if the
        // user is still not logged in.
        if (!BiliAccount.get(this).isLogin) {
            AccountHelper.login(
                this,
                1003,
                "21",
                "",
                AccountHelper.buildLoginExtend(spmid, "4"),
                backtoHome = backToHome
            )
        }
    }

    override fun getContentLayoutId() : Int = R.layout.activity_coupon

    /**
     * Fetches all coupon lists in one request; errors are only logged, so the screen keeps
     * whatever it showed.
     */
    private fun loadCouponData() {
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getCoupon(BiliAccount.get(FoundationAlias.getFapp()).accessKey).enqueue(
                object : BiliApiDataCallback<CouponData?>() {
                    override fun onDataSuccess(data : CouponData?) {
                        if (data != null) {
                            couponData = data
                            val current = couponData
                            val hasUsable = current?.usable?.couponList?.isNotEmpty() == true
                            // Auto-selection happens only once (autoSelectUsable is cleared below)
                            // and only when no tab came from the intent.
                            val shouldAutoSelectUsable = autoSelectUsable && couponType == "-1"
                            if (hasUsable && shouldAutoSelectUsable) {
                                leftSideComponent?.requestDuplicateFocus(0, 0)
                                // Changing couponType away from "-1" also stops the movie coupon
                                // response from auto-selecting its own tab later.
                                couponType = "0"
                                selection.tabIndex = 0
                                selection.subIndex = 0
                                refreshCouponList()
                            } else if (selection.tabIndex == 0) {
                                refreshCouponList()
                            }
                            autoSelectUsable = false
                        }
                    }

                    override fun onError(t : Throwable?) {
                        BLog.e("CouponActivity", "sendCouponService ERROR,Throwable message:" + t?.message)
                    }
                }
            )
    }

    /**
     * Fires three independent first-page requests (keys "1", "2", "3", page "1"); the responses
     * can arrive in any order and each re-renders only if the movie tab is current.
     */
    private fun loadAllMovieCoupons() {
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getMovieCouponData(BiliAccount.get(FoundationAlias.getFapp()).accessKey, "1", "1", pageSize.toString())
            .enqueue(object : BiliApiDataCallback<MovieCouponDataObject?>() {
                override fun onDataSuccess(dataObject : MovieCouponDataObject?) {
                    if (dataObject != null) {
                        movieCoupon?.usableMovieCouponResponse?.data = dataObject
                        // The total comes only from the usable response and later feeds
                        // numberText; with no page info it becomes empty.
                        movieCouponTotal = dataObject.page?.total?.toString()?.let { it } ?: ""
                        // Runs only if the coupon response has not already auto-selected (which
                        // sets couponType to "0"). It refreshes the list even when no usable
                        // coupon exists, and focus moves only when one does.
                        if (couponType == "-1" && autoSelectMovie) {
                            if (movieCoupon?.usableMovieCouponResponse?.data?.couponInfo?.isNotEmpty() == true) {
                                leftSideComponent?.requestDuplicateFocus(1, 0)
                                selection.tabIndex = 1
                                selection.subIndex = 0
                            }
                            refreshMovieCouponList()
                        } else if (selection.tabIndex == 1) {
                            refreshMovieCouponList()
                        }
                        autoSelectMovie = false
                        // The elvis binds tighter than <, so a missing list counts as 0 items and
                        // marks the end. Example: 20 items with pageSize 20 gives false, so paging
                        // can continue.
                        usableHasMore = dataObject.couponInfo?.size ?: 0 < pageSize
                    }
                }

                override fun onError(t : Throwable?) {
                    BLog.e(
                        "CouponActivity",
                        "sendMovieCouponService ERROR,Throwable message:" + t?.message
                    )
                }
            })
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getMovieCouponData(BiliAccount.get(FoundationAlias.getFapp()).accessKey, "2", "1", pageSize.toString())
            .enqueue(object : BiliApiDataCallback<MovieCouponDataObject?>() {
                // Fills the used list; it moves no focus and does not touch movieCouponTotal.
                override fun onDataSuccess(dataObject : MovieCouponDataObject?) {
                    if (dataObject != null) {
                        movieCoupon?.usedMovieCouponResponse?.data = dataObject
                        // Refreshes only while the movie tab is current.
                        // refreshMovieCouponList itself picks the list of the current sub option.
                        if (selection.tabIndex == 1) {
                            refreshMovieCouponList()
                        }
                        usedHasMore = dataObject.couponInfo?.size ?: 0 < pageSize
                    }
                }

                override fun onError(t : Throwable?) {
                    BLog.e(
                        "CouponActivity",
                        "sendMovieCouponService ERROR,Throwable message:" + t?.message
                    )
                }
            })
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getMovieCouponData(BiliAccount.get(FoundationAlias.getFapp()).accessKey, "3", "1", pageSize.toString())
            .enqueue(object : BiliApiDataCallback<MovieCouponDataObject?>() {
                // Fills the expired list, handled like the used response.
                override fun onDataSuccess(dataObject : MovieCouponDataObject?) {
                    if (dataObject != null) {
                        movieCoupon?.expiredMovieCouponResponse?.data = dataObject
                        if (selection.tabIndex == 1) {
                            refreshMovieCouponList()
                        }
                        expiredHasMore = dataObject.couponInfo?.size ?: 0 < pageSize
                    }
                }

                override fun onError(t : Throwable?) {
                    BLog.e(
                        "CouponActivity",
                        "sendMovieCouponService ERROR,Throwable message:" + t?.message
                    )
                }
            })
    }

    /**
     * Draws the view model's award list: allNew replaces the adapter items, otherwise the result
     * is appended and the previously selected item is focused again.
     */
    private fun renderAwardList(allNew : Boolean) {
        val result = mViewModel.awardList
        // A null list shows the empty layout, but only while the award tab is the current
        // top-level option.
        if (result == null) {
            if (rootPosition != null && rootPosition == 2) {
                emptyLayout?.visibility = View.VISIBLE
                listLayout?.visibility = View.GONE
            }
        } else {
            if (rootPosition != null && rootPosition == 2) {
                emptyLayout?.visibility = View.GONE
                listLayout?.visibility = View.VISIBLE
            }
            if (allNew) {
                val tvRecyclerView = awardFragment?.recyclerView
                // Adapter changes while the RecyclerView computes a layout throw, so the update is
                // posted until the layout pass ends.
                if (awardFragment != null && tvRecyclerView != null && tvRecyclerView.isComputingLayout) {
                    tvRecyclerView.post { awardAdapter.setItems(result) }
                } else {
                    awardAdapter.setItems(result)
                }
                if (fromHalfScreen == true) awardFragment?.scheduleScrollAndFocus(0)
            } else {
                val tvRecyclerView = awardFragment?.recyclerView
                if (awardFragment != null && tvRecyclerView != null && tvRecyclerView.isComputingLayout) {
                    tvRecyclerView.post { awardAdapter.addItems(result) }
                } else {
                    awardAdapter.addItems(result)
                }
                awardFragment?.let { it.scrollAndFocusItem(it.selectedPosition) }
            }
        }
    }

    /**
     * Widens the left component and shows its second column (rvRight) when the focused option has
     * sub options; narrows it and hides the column otherwise.
     */
    private fun setLeftSideWidth(showRight : Boolean) {
        val params = findViewById<LeftSideOptionComponent>(R.id.left_side_component)!!.layoutParams
        if (showRight) {
            params.width = TvUtils.getDimensionPixelSize(R.dimen.px_624)
            findViewById<LeftSideOptionComponent>(R.id.left_side_component)!!.rvRight.visibility =
                View.VISIBLE
        } else {
            params.width = TvUtils.getDimensionPixelSize(R.dimen.px_363)
            findViewById<LeftSideOptionComponent>(R.id.left_side_component)!!.rvRight.visibility =
                View.GONE
        }
        findViewById<LeftSideOptionComponent>(R.id.left_side_component)!!.setLayoutParams(params)
    }

    /**
     * Shows the coupon sub list chosen by selection, or the empty layout when
     * getSelectedCouponList returns null (wrong tab, empty or missing list).
     */
    private fun refreshCouponList() {
        if (getSelectedCouponList() == null) {
            emptyLayout?.visibility = View.VISIBLE
            listLayout?.visibility = View.GONE
        } else {
            emptyLayout?.visibility = View.GONE
            listLayout?.visibility = View.VISIBLE
            val recyclerView = couponFragment?.recyclerView
            if (couponFragment != null && recyclerView != null && recyclerView.isComputingLayout) {
                recyclerView.post {
                    // The list is fetched again inside the post, so it reflects the selection at
                    // the time the post runs.
                    couponAdapter.setData(getSelectedCouponList()!!, isUsableTabSelected)
                }
            } else {
                couponAdapter.setData(getSelectedCouponList()!!, isUsableTabSelected)
            }
            // The count tip is only visible for the usable sub option; a null subIndex also counts
            // as not usable here.
            if (!isUsableTabSelected) {
                numberTip?.visibility = View.INVISIBLE
            } else {
                numberTip?.visibility = View.VISIBLE
            }
            // Shows the size of the visible list. Example: 7 used coupons give "7" while the tip
            // stays invisible.
            numberText?.text = getSelectedCouponList()?.size.toString()
        }
    }

    /**
     * Used when the top-level coupon option gains focus: it always previews the usable list,
     * whatever the sub selection, and always shows the count tip.
     */
    private fun refreshUsableCouponList() {
        if (getUsableCouponList() == null) {
            emptyLayout?.visibility = View.VISIBLE
            listLayout?.visibility = View.GONE
        } else {
            emptyLayout?.visibility = View.GONE
            listLayout?.visibility = View.VISIBLE
            val recyclerView = couponFragment?.recyclerView
            if (couponFragment != null && recyclerView != null && recyclerView.isComputingLayout) {
                recyclerView.post { couponAdapter.setData(getUsableCouponList()!!, true) }
            } else {
                couponAdapter.setData(getUsableCouponList()!!, true)
            }
            numberTip?.visibility = View.VISIBLE
            numberText?.text = getUsableCouponList()?.size.toString()
        }
    }

    /**
     * Renders the movie coupon sub list for the current selection; the count shows
     * movieCouponTotal, the server total of usable coupons, not the size of the list on screen.
     */
    private fun refreshMovieCouponList() {
        val coupons = getSelectedMovieCoupons()
        if (coupons == null) {
            emptyLayout?.visibility = View.VISIBLE
            listLayout?.visibility = View.GONE
        } else {
            emptyLayout?.visibility = View.GONE
            listLayout?.visibility = View.VISIBLE
            val recyclerView = movieCouponFragment?.recyclerView
            if (movieCouponFragment != null && recyclerView != null && recyclerView.isComputingLayout) {
                // The list is captured before posting, so the posted call uses this exact list
                // object.
                recyclerView.post { movieCouponAdapter.setCoupons(coupons) }
            } else {
                movieCouponAdapter.setCoupons(coupons)
            }
            if (!isUsableTabSelected) {
                numberTip?.visibility = View.INVISIBLE
            } else {
                numberTip?.visibility = View.VISIBLE
            }
            numberText?.text = movieCouponTotal
        }
    }

    /**
     * Returns null unless the coupon tab is current; empty lists also return null so callers show
     * the empty layout. A null subIndex falls back to usable.
     */
    private fun getSelectedCouponList() : List<CouponContent>? {
        var couponList : List<CouponContent>? = null
        if (couponData == null) return null
        if (selection.tabIndex == 0) {
            val data = when (selection.subIndex) {
                0, null -> couponData?.usable
                1 -> couponData?.used
                2 -> couponData?.expired
                else -> null
            }
            couponList = if (data?.couponList?.isEmpty() == true) null else data?.couponList
        }
        return couponList
    }

    /**
     * True only for subIndex 0; null (focus on a top-level option) is false.
     */
    private val isUsableTabSelected : Boolean
        get() = selection.subIndex == 0

    /**
     * Requests the page after the items already held for one list and inserts the results at the
     * end. Example: 40 usable items with pageSize 20 give currentPage 2 and nextPage 3. The early
     * returns reset loadingMore so a later end-of-list can retry.
     */
    private fun loadMoreMovieCoupons(tabKey : String) {
        if (loadingMore) return
        loadingMore = true
        val source : MutableList<MovieCouponInfo>?
        var offset : Int
        // Page the loaded items end on; stays 1 for an unknown tab.
        var currentPage = 1
        when (tabKey) {
            "1" -> {
                if (usableHasMore) {
                    loadingMore = false
                    return
                }
                source = movieCoupon?.usableMovieCouponResponse?.data?.couponInfo
                // The offset is the list size when the request is sent; the new items are inserted
                // at that index.
                offset = if (source != null) source.size else 0
                // Integer division: 45 loaded items with pageSize 20 still give page 2, so page 3
                // is requested.
                currentPage = offset / pageSize
            }
            "2" -> {
                if (usedHasMore) {
                    loadingMore = false
                    return
                }
                source = movieCoupon?.usedMovieCouponResponse?.data?.couponInfo
                offset = if (source != null) source.size else 0
                currentPage = offset / pageSize
            }
            "3" -> {
                if (expiredHasMore) {
                    loadingMore = false
                    return
                }
                source = movieCoupon?.expiredMovieCouponResponse?.data?.couponInfo
                offset = if (source != null) source.size else 0
                currentPage = offset / pageSize
            }
            else -> {
                source = null
                offset = 0
            }
        }
        val nextPage = currentPage + 1
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getMovieCouponData(
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                tabKey,
                nextPage.toString(),
                pageSize.toString()
            )
            .enqueue(object : BiliApiDataCallback<MovieCouponDataObject?>() {
                override fun onDataSuccess(dataObject : MovieCouponDataObject?) {
                    if (dataObject == null || dataObject.couponInfo == null) {
                        loadingMore = false
                    } else {
                        val newItems = dataObject.couponInfo
                        if (newItems != null) {
                            // Appends into the same list the adapter shows; refreshMovieCouponList
                            // below then passes it to the adapter again.
                            source?.addAll(offset, newItems)
                            // A short page marks the end of the list, and for the usable key the
                            // shown total is updated from the response.
                            if (newItems.size < pageSize) {
                                when (tabKey) {
                                    "1" -> {
                                        usableHasMore = true
                                        movieCouponTotal = dataObject.page?.total?.toString()
                                            ?.let { it } ?: ""
                                    }
                                    "2" -> usedHasMore = true
                                    "3" -> expiredHasMore = true
                                }
                            }
                            refreshMovieCouponList()
                            // The delay gives the list time to lay out the new rows before focus
                            // moves; loadingMore stays set until then, so keys are swallowed
                            // meanwhile.
                            HandlerThreads.getHandler(0).postDelayed({
                                // Focuses the last item of the pages loaded before this one.
                                // Example: currentPage 2 with pageSize 20 gives index 39.
                                val targetIndex = currentPage * pageSize - 1
                                movieCouponFragment?.scrollAndFocusItem(targetIndex)
                                loadingMore = false
                            }, 500L)
                        }
                    }
                    // Resetting the flag lets the fragment signal the end of the list again.
                    movieCouponFragment?.endReachedData?.value = false
                }

                override fun onError(t : Throwable?) {
                    BLog.e(
                        "CouponActivity",
                        "sendMovieCouponService ERROR,Throwable message:" + t?.message
                    )
                    movieCouponFragment?.endReachedData?.value = false
                    loadingMore = false
                }
            })
    }

    /**
     * Used when the top-level movie coupon option gains focus: it always shows the usable list and
     * always shows the count tip with the server total.
     */
    private fun refreshMovieCouponListAll() {
        val coupons = getMovieCouponsForTab()
        if (coupons == null) {
            emptyLayout?.visibility = View.VISIBLE
            listLayout?.visibility = View.GONE
        } else {
            emptyLayout?.visibility = View.GONE
            listLayout?.visibility = View.VISIBLE
            val recyclerView = movieCouponFragment?.recyclerView
            if (movieCouponFragment != null && recyclerView != null && recyclerView.isComputingLayout) {
                recyclerView.post { movieCouponAdapter.setCoupons(coupons) }
            } else {
                movieCouponAdapter.setCoupons(coupons)
            }
            numberTip?.visibility = View.VISIBLE
            numberText?.text = movieCouponTotal
        }
    }

    /**
     * Null when no response arrived yet or the usable list is empty.
     */
    private fun getUsableCouponList() : List<CouponContent>? {
        return if (couponData == null) null else if (couponData?.usable?.couponList?.isEmpty() == true) null else couponData?.usable?.couponList
    }

    /**
     * Return selected movie coupon by tab/sub position.
     */
    private fun getSelectedMovieCoupons() : MutableList<MovieCouponInfo>? {
        // The all-empty check only fires when all three lists exist and are empty; if any list is
        // still missing, it falls through to the selection.
        val usable = movieCoupon?.usableMovieCouponResponse?.data?.couponInfo
        val used = movieCoupon?.usedMovieCouponResponse?.data?.couponInfo
        val expired = movieCoupon?.expiredMovieCouponResponse?.data?.couponInfo
        if (usable?.isEmpty() == true && used?.isEmpty() == true && expired?.isEmpty() == true) {
            return null
        }
        if (selection.tabIndex == 1) {
            val selectedList = when (selection.subIndex) {
                0, null -> usable
                1 -> used
                2 -> expired
                else -> null
            }
            // An empty chosen list maps to null so the empty layout is shown; a null subIndex
            // chooses usable.
            if (selectedList?.isEmpty() == true) return null
            return selectedList
        }
        return null
    }

    /**
     * Ignores selection and returns the usable list, or null when it is empty or when all three
     * lists are empty.
     */
    private fun getMovieCouponsForTab() : MutableList<MovieCouponInfo>? {
        val usable = movieCoupon?.usableMovieCouponResponse?.data?.couponInfo
        val used = movieCoupon?.usedMovieCouponResponse?.data?.couponInfo
        val expired = movieCoupon?.expiredMovieCouponResponse?.data?.couponInfo
        return if (usable?.isEmpty() == true && used?.isEmpty() == true && expired?.isEmpty() == true) {
            null
        } else if (usable?.isEmpty() == true) null else usable
    }

    /**
     * Observer body for award results: a successful result renders, replacing the list only after
     * a needsRefresh request, and a failed or missing result shows the empty layout on the award
     * tab.
     */
    private fun onAwardDataChanged() {
        val result = mViewModel.currentData.value
        if (result != null && result.isSuccess) {
            BLog.i("couponActivity", "data is changed.")
            renderAwardList(needsRefresh)
            needsRefresh = false
        } else {
            BLog.i("couponActivity", "data is not changed.")
            if (rootPosition != null && rootPosition == 2) {
                emptyLayout?.visibility = View.VISIBLE
                listLayout?.visibility = View.GONE
            }
        }
    }

    override fun getPvEventId() : String = "ott-vip.card-voucher.0.0.pv"

    override fun getPvExtra() : Bundle? =
        NeuronAttributeUtil.generatePvBundle(null, "ott-vip.card-voucher.0.0")

    /**
     * Initialize left-side option tabs and their initial selection.
     */
    private fun setupLeftSideOptions() {
        // LinkedHashMap keeps insertion order, which sets the tab positions 0, 1 and 2 that the
        // rest of the class relies on.
        val optionMap = LinkedHashMap<String, MutableList<String>>()
        optionMap["\u4F18\u60E0\u5238"] = mutableListOf("\u53EF\u4F7F\u7528", "\u5DF2\u4F7F\u7528", "\u5DF2\u8FC7\u671F")
        optionMap["\u89C2\u5F71\u5238"] = mutableListOf("\u53EF\u4F7F\u7528", "\u5DF2\u4F7F\u7528", "\u5DF2\u8FC7\u671F")
        // The third tab has no sub options; onFocus treats the empty list as the signal to hide
        // the second column.
        optionMap["\u5956\u54C1"] = ArrayList()
        leftSideComponent?.renderDuplicate("\u6211\u7684\u8D44\u4EA7", optionMap, this)
        // Posted so the focus request runs after the component has laid out the options it just
        // rendered.
        leftSideComponent?.post {
            when (couponType) {
                "0" -> {
                    leftSideComponent?.requestDuplicateFocus(0, 0)
                    selection.tabIndex = 0
                    selection.subIndex = 0
                }

                "1" -> {
                    leftSideComponent?.requestDuplicateFocus(1, 0)
                    selection.tabIndex = 1
                    selection.subIndex = 0
                }

                "2" -> {
                    // Tab 2 has no sub options, so focus goes to the top-level option and subIndex
                    // stays null.
                    leftSideComponent?.requestFocusByPosition(2, 0)
                    selection.tabIndex = 2
                    selection.subIndex = null
                }

                "-1" -> {
                    // Without an explicit type, focus starts on the first top-level option; the
                    // first data responses may then move it to a usable sub list.
                    leftSideComponent?.requestFocusByPosition(0, 0)
                    selection.tabIndex = 0
                    selection.subIndex = null
                }
            }
        }
    }

    /**
     * The view model must be assigned before observing it or loading its first page; both coupon
     * loads start here in parallel with the award load.
     */
    protected override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = AwardViewModel(application)
        loadCouponData()
        loadAllMovieCoupons()
        observeAwardResult()
        mViewModel.loadNextPage()
        // The ?. call registers resultObserver only if movieCouponFragment already exists at this
        // point.
        movieCouponFragment?.endReachedData?.observe(this, resultObserver)
    }

    protected override fun onDestroy() {
        // Removes a pending award-list display so it cannot run after the activity is gone.
        HandlerThreads.getHandler(0).removeCallbacks(showListRunnable)
        super.onDestroy()
        movieCouponFragment?.endReachedData?.removeObserver(resultObserver)
    }

    // Intentionally does not call super, so no state is saved.
    protected override fun onSaveInstanceState(outState : Bundle) {
    }

    private fun observeAwardResult() {
        mViewModel.currentData.observe(
            this,
            Observer { onAwardDataChanged() }
        )
    }

    /**
     * Code 1003 is the login flow and 1010 reloads the awards when "fromHalf" is true. Any code
     * other than 1010, 1003 included, reloads both coupon sources and sets reloadOnResume so
     * onResume does not load again.
     */
    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003) {
            if (!BiliAccount.get(this).isLogin) {
                finish()
            } else {
                needsRefresh = true
                mViewModel.loadFirstPage()
            }
        }
        if (requestCode == 1010) {
            fromHalfScreen = data?.getBooleanExtra("fromHalf", false)
            if (fromHalfScreen == true) {
                needsRefresh = true
                mViewModel.loadFirstPage()
            }
        } else {
            reloadOnResume = true
            loadCouponData()
            loadAllMovieCoupons()
        }
    }

    /**
     * Sync right-side panel based on current focused left-side option.
     */
    override fun onFocus(current : IOptionData?, last : IOptionData?) {
        // Level 0 events come from the top-level options and level 1 events from the sub options
        // in the second column.
        when {
            current != null && current.level == 0 -> {
                rootPosition = current.position
                val subOptions = current.subOption
                if (subOptions != null && subOptions.isEmpty()) {
                    setLeftSideWidth(false)
                } else {
                    setLeftSideWidth(true)
                }
                BLog.d(
                    "couponActivity",
                    "rvRight's visibility is: " +
                        if (findViewById<LeftSideOptionComponent>(R.id.left_side_component)!!.rvRight.visibility == View.VISIBLE) "VISIBLE" else "GONE"
                )
                BLog.d("couponActivity", "current focus is " + current.title)
                // Awards: hide the other two fragments and show the loading view; showListRunnable
                // shows the award fragment 100 ms later.
                if (current.position == 2) {
                    awardSelected = true
                    awardFragment?.selectedPosition = 0
                    numberTip?.visibility = View.GONE
                    loadingView?.setRefreshing()
                    couponFragmentManager.beginTransaction().hide(movieCouponFragment!!)
                        .hide(couponFragment!!).commitAllowingStateLoss()
                    HandlerThreads.getHandler(0).postDelayed(showListRunnable, 100L)
                } else {
                    awardSelected = false
                    // Cancels a pending award display so it cannot cover the tab that now has
                    // focus.
                    HandlerThreads.getHandler(0).removeCallbacks(showListRunnable)
                    loadingView?.setRefreshComplete()
                    if (current.position == 0) {
                        refreshUsableCouponList()
                        couponFragmentManager.beginTransaction().hide(awardFragment!!)
                            .hide(movieCouponFragment!!).show(couponFragment!!)
                            .commitAllowingStateLoss()
                    }
                    if (current.position == 1) {
                        refreshMovieCouponListAll()
                        couponFragmentManager.beginTransaction().hide(awardFragment!!)
                            .show(movieCouponFragment!!).hide(couponFragment!!).commitAllowingStateLoss()
                    }
                }
                // Focusing a top-level option clears the sub selection; the refresh calls above do
                // not depend on it.
                selection.tabIndex = current.position
                selection.subIndex = null
            }

            current != null && current.level == 1 -> {
                selection.subIndex = current.position
                when (selection.tabIndex) {
                    0 -> refreshCouponList()
                    1 -> {
                        // Maps the movie sub option to the request key that resultObserver uses
                        // for paging; unknown positions fall back to "1".
                        movieCouponType = when (current.position) {
                            0 -> "1"
                            1 -> "2"
                            2 -> "3"
                            else -> "1"
                        }
                        refreshMovieCouponList()
                    }
                }
            }
        }
    }

    /**
     * Show the fragment of the selected top-level option.
     */
    override fun onSelected(current : IOptionData?, last : IOptionData?) {
        // Only the two coupon tabs switch fragments here; the award fragment is shown by
        // showListRunnable after focus.
        when {
            current != null && current.level == 0 -> when (current.position) {
                0 -> couponFragmentManager.beginTransaction().show(couponFragment!!).hide(movieCouponFragment!!)
                    .hide(awardFragment!!).commitAllowingStateLoss()
                1 -> couponFragmentManager.beginTransaction().show(movieCouponFragment!!).hide(couponFragment!!)
                    .hide(awardFragment!!).commitAllowingStateLoss()
            }
        }
    }

    override fun onFocusChange(v : View?, hasFocus : Boolean) {
    }

    /**
     * Custom key handling reached through hookKeyEvent. A branch that consumes a key returns true,
     * and all other keys go to the default dispatch at the end.
     */
    private fun originalDispatchKeyEvent(event : KeyEvent?) : Boolean {
        if (event == null) return false
        if (loadingMore) return true
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // The key is ignored while focusLocked is set, i.e. while a movie coupon item
                // reports focus.
                KeyEvent.KEYCODE_DPAD_LEFT -> if (listLayout?.focusedChild != null && !focusLocked) {
                    when (selection.subIndex) {
                        null -> {
                            // reduceSpeed appears to throttle repeats within 400 ms; a throttled
                            // press is consumed.
                            if (KeyReduceHelper.reduceSpeed(400)) return true
                            if (awardSelected) {
                                val recyclerView = awardFragment?.recyclerView
                                if (recyclerView != null) {
                                    // The award grid is treated as two columns: an even child
                                    // index is in the left column, so focus goes back to the tab
                                    // and the first page reloads. Example: index 3 moves focus to
                                    // child 2.
                                    val columnCount = 2
                                    val index = recyclerView.indexOfChild(currentFocus)
                                    if (index % columnCount == 0) {
                                        selection.tabIndex?.let { tab ->
                                            HandlerThreads.post(0) {
                                                leftSideComponent?.requestFocusByPosition(tab, 0)
                                                needsRefresh = true
                                                mViewModel.loadFirstPage()
                                            }
                                        }
                                    } else {
                                        HandlerThreads.post(0) {
                                            recyclerView.getChildAt(index - 1).requestFocus()
                                        }
                                    }
                                    return true
                                }
                            }
                        }
                        else -> selection.subIndex?.let { leftSideComponent?.requestFocusByPosition(it, 1) }
                    }
                    return true
                }

                // From the left side it selects the current sub option, and it focuses the first
                // item only when the list, not the empty layout, is shown.
                KeyEvent.KEYCODE_DPAD_RIGHT ->
                    when {
                        // Throttled like DPAD_LEFT; a throttled press is consumed.
                        KeyReduceHelper.reduceSpeed(400) -> return true
                        listLayout?.focusedChild == null && selection.subIndex != null -> {
                            leftSideComponent?.selectByPosition(selection.subIndex!!, 1)
                            when (selection.tabIndex) {
                                0 -> if (emptyLayout?.visibility == View.GONE) couponFragment?.scheduleScrollAndFocus(0)
                                1 -> if (emptyLayout?.visibility == View.GONE) movieCouponFragment?.scheduleScrollAndFocus(0)
                            }
                            return true
                        }
                        awardSelected -> {
                            val awardRecyclerView = awardFragment?.recyclerView
                            if (listLayout?.focusedChild == null) {
                                HandlerThreads.post(0) {
                                    // Posted so the tab is selected after the current key dispatch
                                    // has finished.
                                    leftSideComponent?.selectByPosition(selection.tabIndex!!, 0)
                                }
                                awardFragment?.scheduleScrollAndFocus(0)
                            } else {
                                val position = awardRecyclerView?.getChildAdapterPosition(currentFocus!!)
                                // From a left-column award item, right moves to the neighbour only
                                // if it exists. Example: position 4 with 5 items does not move,
                                // because 5 is not below 5.
                                if (position != null && position % 2 == 0) {
                                    val itemCount = awardRecyclerView.adapter?.itemCount ?: 0
                                    if (position + 1 < itemCount) {
                                        awardFragment?.scheduleScrollAndFocus(position + 1)
                                    }
                                }
                            }
                            return true
                        }
                        listLayout?.focusedChild == null && selection.subIndex == null ->
                            if (selection.tabIndex == 2) {
                                movieCouponFragment?.scheduleScrollAndFocus(0)
                            }
                    }
                // With focus in the list it returns focus to the left side and is consumed, so the
                // activity stays open.
                KeyEvent.KEYCODE_BACK ->
                    if (listLayout?.focusedChild != null) {
                        // Leaving the award grid reloads the first page, and needsRefresh makes
                        // that result replace the list.
                        if (awardSelected) {
                            selection.tabIndex?.let {
                                leftSideComponent?.requestFocusByPosition(it, 0)
                                needsRefresh = true
                                mViewModel.loadFirstPage()
                            }
                        }
                        selection.subIndex?.let { leftSideComponent?.requestFocusByPosition(it, 1) }
                        return true
                    }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The distinct JVM name keeps this helper from clashing with the attachBaseContext override
     * below.
     */
    @kotlin.jvm.JvmName(name = "_attachBaseContext")
    private fun _attachBaseContext(context : Context?) {
        super.attachBaseContext(context)
    }

    override fun attachBaseContext(context : Context?) {
        // The base context is passed through Hooks.hookAttachContext before it reaches the
        // superclass.
        _attachBaseContext(Hooks.hookAttachContext(this, context))
    }

    protected override fun onResume() {
        super.onResume()
        // Reloads only the current tab's data and restores the previous focus; skipped on the
        // first resume, after onActivityResult, and after a movie coupon detail was opened.
        if (!reloadOnResume && resumeEnabled) {
            when (selection.tabIndex) {
                0 -> loadCouponData()
                1 -> loadAllMovieCoupons()
            }
            if (selection.tabIndex != null && selection.subIndex != null) {
                leftSideComponent?.requestDuplicateFocus(selection.tabIndex!!, selection.subIndex!!)
            }
        }
        resumeEnabled = true
        reloadOnResume = false
    }

    /**
     * With backToHome, the main screen is started and this activity then closes; otherwise the
     * press is consumed whenever showChannelDialog returns true.
     */
    override fun onBackPressed() {
        if (backToHome) {
            MainActivity.start(this)
            super.onBackPressed()
        } else if (!showChannelDialog()) {
            super.onBackPressed()
        }
    }

    override fun dispatchKeyEvent(event : KeyEvent?) : Boolean {
        // All key events go through the companion hook, which then calls originalDispatchKeyEvent.
        return hookKeyEvent(this, event)
    }

    companion object {
        @JvmStatic
        @Insertion(isStatic = false, name = "dispatchKeyEvent", owner = ["com.galrator.tv.yst.ui.main.MainActivity", "com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity", "com.galrator.tv.yst.ui.index.IndexActivity", "com.galrator.tv.yst.ui.coupon.CouponActivity", "com.galrator.tv.yst.ui.continuous.activity.CtsActivity", "com.galrator.tv.yst.ui.egLive.EgLiveActivity", "com.galrator.tv.yst.ui.egLive.EgLiveListActivity", "com.galrator.tv.yst.ui.favorite.FavoriteActivity", "com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2", "com.galrator.tv.yst.ui.personal.MainMyActivity", "com.galrator.tv.yst.ui.egLive.NormalLiveActivity", "com.galrator.tv.yst.ui.search.SearchActivity", "com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity", "com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity", "com.galrator.tv.yst.ui.timeline.TimelineActivity", "com.galrator.tv.yst.ui.history.VideoHistoryActivity", "com.galrator.tv.yst.ui.vip.VipActivity", "com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity", "com.galrator.tv.yst.ui.topic.VodTopicActivity", "com.galrator.tv.yst.ui.setting.SettingActivity", "com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent"])
        private fun hookKeyEvent(instance : Any, ev : KeyEvent?) : Boolean {
            // Only key-down events are recorded with KeyEventMonitor; every event is still passed
            // on.
            if (ev != null && ev.action == KeyEvent.ACTION_DOWN) {
                KeyEventMonitor.recordKeyDown()
            }
            // The cast assumes the hook is only called with a CouponActivity, as dispatchKeyEvent
            // above does.
            return (instance as CouponActivity).originalDispatchKeyEvent(ev)
        }
    }
}

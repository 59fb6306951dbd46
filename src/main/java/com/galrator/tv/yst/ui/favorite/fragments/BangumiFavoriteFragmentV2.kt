/*
 * Shows the user's followed bangumi seasons in a four-column grid, fetching them 32 at a time from
 * the follow API and opening playback when a season card is clicked. Setting up the recycler
 * registers the card binder, attaches the scroll listener and requests page 1. Results are handled
 * by onSeasonLoaded and failures by onLoadError. The loading, page and hasMore fields are shared
 * between the scroll listener and those handlers: loading keeps one request in flight, page
 * advances before each request, and hasMore stops paging once the server's count is covered.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.BiliBangumiSeason
import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseTitleSideRecyclerViewFragment
import com.galrator.tv.yst.ui.favorite.helper.edgeGap
import com.galrator.tv.yst.ui.favorite.helper.gapMedium
import com.galrator.tv.yst.ui.favorite.helper.itemDecoration
import com.galrator.tv.yst.ui.favorite.helper.itemGap
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.SmallCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.galrator.tv.yst.widget.side.SideRightGridLayoutManger
import com.vallevan.lib.route.schemeUri

import java.lang.ref.WeakReference
import java.util.ArrayList

class BangumiFavoriteFragmentV2 : BaseTitleSideRecyclerViewFragment(), AdapterListener {

    /**
     * Created once in setupRecyclerView and handed to every request; it holds this fragment only
     * weakly, and the field is cleared in onDestroy.
     */
    private var followCallback: BangumiFollowCallback? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set when a request starts and cleared by either result handler; while true the scroll
     * listener issues no further request.
     */
    private var loading = false
    private val mAdapter by lazy { MultiTypeAdapter() }
    /**
     * Follow category sent with every request, read from the arguments with a default of 1.
     */
    private var type = 1
    private var folderName: String = ""
    /**
     * One-based page index: page 1 replaces the list, any later page is appended.
     */
    private var page = 1
    private var hasMore = true
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Skips paging while a request is pending or after the last page has been reached.
            if (loading || !hasMore) {
                return
            }

            // Load the next page once the end of the list is reached
            (layoutManager.findLastVisibleItemPosition() + 1).takeIf { lastPosition ->
                layoutManager.childCount > 0
            }?.takeIf { lastPosition ->
                lastPosition >= layoutManager.itemCount - 1 &&
                        layoutManager.itemCount > layoutManager.childCount
            }?.let {
                // Reached when the last visible index plus one is at least itemCount - 1 and not
                // all items are laid out. For example, with 40 items and index 38 visible, 39 >=
                // 39, so page goes from 1 to 2.
                page++
                requestData()
            }
        }
    }

    private fun initArguments() {
        // Must run before setupRecyclerView, whose first request sends type.
        type = arguments?.getInt("bundle_key_type", 1) ?: 1
        folderName = arguments?.getString("folder_name", "") ?: ""
    }

    private fun getAdapter(): MultiTypeAdapter {
        return mAdapter
    }

    private fun setupRecyclerView(view: RecyclerView) {
        // Four columns per row.
        layoutManager = SideRightGridLayoutManger(activity, 4)
        view.layoutManager = layoutManager
        view.setHasFixedSize(true)
        view.setPadding(edgeGap, gapMedium,
            edgeGap, itemGap)
        view.addItemDecoration(itemDecoration)
        getAdapter().register(ICardInfo::class, SmallCardItemBinder(WeakReference(this)))
        // Starts with an empty mutable list so the later set and add calls have a list to work on.
        getAdapter().items = ArrayList()
        view.adapter = getAdapter()
        view.isFocusable = false
        view.addOnScrollListener(scrollListener)
        followCallback = BangumiFollowCallback(WeakReference(this))
        requestData()
        setRefreshing()
    }

    private fun requestData() {
        loading = true
        val account = BiliAccount.get(FoundationAlias.getFapp())
        // The page size 32 must match the 32 used in onSeasonLoaded to compute hasMore.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getBangumiFollow(account.getAccessKey(), type, page, 32)
            .enqueue(followCallback)
    }

    private fun applyTitleColor() {
        getTitleView()?.setTextColor(resources.getColor(R.color.white_70))
    }

    fun onSeasonLoaded(season: FollowBangumiSeason?) {
        loading = false
        needReload = false
        setRefreshComplete()
        // An empty first page shows the nothing-to-show tip, while an empty later page leaves the
        // list as it is.
        if (season == null || season.data == null || season.data.isEmpty()) {
            if (page == 1) {
                setRefreshNothing()
                showEmptyTips(R.string.nothing_show)
            }
            return
        }
        // With count 70, page 2 covers 64 items, so paging continues; page 3 covers 96 >= 70, so
        // hasMore becomes false.
        if (season.count <= page * 32) {
            hasMore = false
        }
        val data = season.data
        if (data != null) {
            mAdapter?.let {
                if (page == 1) {
                    it.set(data)
                } else {
                    it.add(data)
                }
            }
        }
    }

    fun onLoadError(t: Throwable) {
        // Hands the error to the login check before the paging state is restored.
        TvUtils.isLoginCheck(t, activity)
        loading = false
        if (page == 1) {
            needReload = true
            setRefreshError()
        } else {
            // Steps page back so the next scroll to the end requests the same page again.
            page--
        }
    }

    override fun canReload(): Boolean {
        // Reloading is allowed only while the fragment is visible and already shows items.
        return isVisible && getAdapter().itemCount > 0
    }

    override fun onDestroy() {
        followCallback = null
        super.onDestroy()
    }

    override fun onFocusChange(position: Int, v: View?, hasFocus: Boolean) {
        v?.findViewById<TextView?>(R.id.title)?.isSelected = hasFocus
    }

    override fun onItemClick(position: Int, v: View?) {
        // Guards against stale positions outside the current list.
        if (position >= 0 && position < getAdapter().items.size) {
            getAdapter().items[position].let {
                // Only BiliBangumiSeason items open playback and send reports; other item types
                // are ignored.
                if (it is BiliBangumiSeason) {
                    BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                        put("bundle_season_id", it.mSeasonId.toString())
                        put("from", InfoEyesReportHelper.generateFrom("me", false,
                            it.mSeasonId.toString(), null) + "ott-platform.ott-favorites.0.0")
                    }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(), activity)
                    val seasonId = it.mSeasonId
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "6", InfoEyesReportHelper.fetchId(seasonId, 1))
                    val map1 = hashMapOf<String, String>()
                    map1["option"] = "12"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", map1)
                    // Location is reported one-based, so the first card is 1.
                    NeuronReportHelper.reportClick("ott-platform.ott-favorites.favorites-list.all.click", mapOf(
                            Pair("tab_name", folderName),
                            Pair("season_id", it.mSeasonId.takeIf { mSeasonId -> mSeasonId != null } ?: ""),
                            Pair("location", (position + 1).toString())
                        )
                    )
                }
            }
        }
    }

    override fun onRecyclerViewReady(view: RecyclerView, savedInstanceState: Bundle?) {
        super.onRecyclerViewReady(view, savedInstanceState)
        initArguments()
        applyTitleColor()
        setupRecyclerView(view)
        setRefreshing()
    }

    companion object {

        /**
         * The bundle becomes the fragment's arguments and is read in initArguments, using the keys
         * bundle_key_type and folder_name.
         */
        fun newInstance(bundle: Bundle): BangumiFavoriteFragmentV2 {
            val fragment = BangumiFavoriteFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }
}

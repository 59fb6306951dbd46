/*
 * Shows the favorite collection for the current account as a paged four-column grid of small
 * cards, and opens the video player for a clicked card. onRecyclerViewReady reads the folder name,
 * sets up the list and asks for page 1. A scroll listener then asks for later pages of 32 while
 * loading is false and hasMore is true. Results come back through onCollectionLoaded and
 * handleLoadError. The callback given to enqueue holds only a weak reference to the fragment. The
 * page counter is shared by the request, success and error paths, so they must stay consistent.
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
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.favorite.CollectionContent
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ScaleUtils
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
import kotlin.math.ceil

class CollectionFragment : BaseTitleSideRecyclerViewFragment(), AdapterListener {
    companion object {
        fun newInstance(bundle: Bundle): CollectionFragment {
            val fragment = CollectionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passed to each enqueue call as it is at that moment; onDestroy clears it.
     */
    private var callback: CollectionCallback? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set in requestCollection and cleared on both success and error, so scrolling while a request
     * is in flight never starts a second one.
     */
    private var loading = false
    private val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    private var folderName: String = ""
    /**
     * One-based page number: the scroll listener increments it before requesting and
     * handleLoadError steps it back on failure.
     */
    private var page = 1
    private var hasMore = true

    // Loads the next page once the last visible item reaches the end of the list
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!loading && hasMore) {
                var visibleItemCount: Int
                var totalItemCount: Int
                var firstVisibleItemPosition: Int
                layoutManager.apply {
                    firstVisibleItemPosition =
                        findLastVisibleItemPosition()
                    visibleItemCount = childCount
                    totalItemCount = itemCount
                    // The variable named firstVisibleItemPosition holds the last visible position.
                    // Example: with 32 items and 12 children, a last visible position of 30 gives
                    // 31 >= 31 and 32 > 12, so page 2 loads. The last check stops paging when
                    // every item already fits on screen.
                    if (visibleItemCount > 0 && firstVisibleItemPosition + 1 >= totalItemCount - 1 && totalItemCount > visibleItemCount) {
                        // Incremented before the request so that requestCollection sends the new
                        // page number.
                        page++
                        requestCollection()
                    }
                }
            }
        }
    }

    private fun readFolderName() {
        folderName = arguments?.getString("folder_name", "") ?: ""
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        layoutManager = SideRightGridLayoutManger(activity, 4)
        recyclerView.apply {
            layoutManager = this@CollectionFragment.layoutManager
            setHasFixedSize(true)
            setPadding(
                edgeGap,
                gapMedium,
                edgeGap,
                itemGap
            )
            addItemDecoration(itemDecoration)
        }

        val smallBinder = SmallCardItemBinder(
            WeakReference(this)
        )
        // Every ICardInfo item is drawn by the small card binder; the fragment is handed over
        // weakly as the owner.
        adapter.register(ICardInfo::class.java, smallBinder)
        adapter.items = ArrayList()
        recyclerView.adapter = adapter
        recyclerView.isFocusable = false
        recyclerView.addOnScrollListener(scrollListener)

        // Must be created before requestCollection below, or enqueue would receive null.
        callback = CollectionCallback(WeakReference(this))

        requestCollection()
        setRefreshing()
    }

    private fun requestCollection() {
        loading = true
        // The access key comes from the account of the application context, not from the fragment.
        val account = BiliAccount.get(FoundationAlias.getFapp())
        // The page size of 32 also appears in onCollectionLoaded's last-page check, so both must
        // change together.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getCollection(
                account.getAccessKey(),
                page,
                32
            )
            .enqueue(callback)
    }

    private fun setTitleTextColor() {
        getTitleView()?.setTextColor(resources.getColor(R.color.white_70))
    }

    fun onCollectionLoaded(data: CollectionContent?) {
        loading = false
        needReload = false
        setRefreshComplete()

        // An empty later page changes nothing visible and leaves hasMore true with the page
        // already advanced; only page 1 shows the empty tip.
        if (data?.cardList.isNullOrEmpty()) {
            if (page == 1) {
                setRefreshNothing()
                showEmptyTips(R.string.nothing_show)
            }
        } else {
            // Example: a total of 70 gives ceil(70 / 32) = 3, so paging stops once page 3 arrives.
            // A missing total becomes Double.MIN_VALUE, whose ceiling after division is 1, so
            // paging stops after page 1.
            if (page >= ceil(
                    (data?.collectionPage?.total?.toDouble()
                        ?: Double.MIN_VALUE) / 32.toDouble()
                )
            ) {
                hasMore = false
            }

            data?.cardList?.forEach {
                it.fromPage = 24
            }

            // Page 1 replaces the list, which covers both the first load and a reload; later pages
            // append.
            if (page == 1) {
                adapter.set(data?.cardList.orEmpty())
            } else {
                adapter.add(data?.cardList.orEmpty())
            }
        }
    }

    fun handleLoadError(throwable: Throwable) {
        TvUtils.isLoginCheck(throwable, activity)
        loading = false
        // Errors on later pages keep the items already shown and step the page number back,
        // so the next scroll requests the same page again.
        if (page == 1) {
            needReload = true
            setRefreshError()
        } else {
            page--
        }
    }

    override fun canReload(): Boolean {
        // A reload is offered only while the fragment is visible and already shows items.
        return isVisible && adapter.itemCount > 0
    }

    override fun onDestroy() {
        callback = null
        super.onDestroy()
    }

    override fun onFocusChange(position: Int, view: View?, hasFocus: Boolean) {
        // The focused card marks its title selected and is scaled; losing focus reverses both.
        view?.findViewById<TextView>(R.id.title)?.isSelected = hasFocus
        ScaleUtils.onScaleViewWithFocus(view, hasFocus)
    }

    override fun onItemClick(position: Int, view: View?) {
        // Out-of-range positions are ignored, and only AutoPlayCard items lead anywhere.
        if (position >= 0 && position < adapter.items.size) {
            val item = adapter.items[position]
            if (item is AutoPlayCard) {
                // Opens the video play route with the card id as a string extra, in a new task
                // that clears activities above it.
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay"))
                        .extras {
                            put("card_id", item.cardId.toString())
                        }
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build()
                )

                // The reported location is one-based, so position 0 is sent as "1".
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-favorites.favorites-list.all.click",
                        mapOf(
                    "tab_name" to folderName,
                    "playlist_id" to item.cardId.toString(),
                    "location" to (position + 1).toString()
                ))
            }
        }
    }

    override fun onRecyclerViewReady(view: RecyclerView, savedInstanceState: Bundle?) {
        super.onRecyclerViewReady(view, savedInstanceState)
        readFolderName()
        setTitleTextColor()
        setupRecyclerView(view)
        setRefreshing()
    }
}

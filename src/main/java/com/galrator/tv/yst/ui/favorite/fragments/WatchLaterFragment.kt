/*
 * Shows the account's watch-later list as a four-column grid of cards, loaded in pages of 32 and
 * extended when the user scrolls near the end. onRecyclerViewReady sets up the list and starts the
 * first request, which is enqueued with WatchLaterCallback. onLoadSuccess and onLoadError update
 * the shared page, hasMore and loading state that the scroll listener reads. A long press asks for
 * confirmation and sends a delete request. removeCard drops a card from the adapter and moves
 * focus to its neighbour, or shows the empty state when no card is left.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.favorite.WatchLaterContent
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseTitleSideRecyclerViewFragment
import com.galrator.tv.yst.ui.favorite.FavoriteActivity
import com.galrator.tv.yst.ui.favorite.helper.itemDecoration
import com.galrator.tv.yst.ui.favorite.helper.WatchLaterFocusCallback
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.widget.TvDialog
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.SmallCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.galrator.tv.yst.widget.side.SideRightGridLayoutManger
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference

class WatchLaterFragment : BaseTitleSideRecyclerViewFragment(), AdapterListener {
    companion object {
        /**
         * The listener is set on the instance rather than stored in the Bundle, so only the
         * arguments are carried in the Bundle.
         */
        fun create(
            bundle: Bundle,
            callback: VideoFavoriteFragmentV3.VideoFavoriteCallback
        ): WatchLaterFragment {
            return WatchLaterFragment().apply {
                this.arguments = bundle
                this.favoriteListener = callback
            }
        }
    }

    /**
     * Pixel sizes are resolved from dimension resources once per instance. setupRecyclerView
     * applies the top and bottom values, and uses the horizontal value on both sides.
     */
    private val paddingTop:Int = TvUtils.getDimensionPixelSize(R.dimen.px_18)
    private val paddingBottom:Int = TvUtils.getDimensionPixelSize(R.dimen.px_42)
    private val paddingLeft: Int = TvUtils.getDimensionPixelSize(R.dimen.px_72)
    private val paddingRight: Int = TvUtils.getDimensionPixelSize(R.dimen.px_51)
    private val paddingHorizontal: Int = TvUtils.getDimensionPixelSize(R.dimen.px_81)

    private lateinit var layoutManager: LinearLayoutManager

    private var favoriteListener: VideoFavoriteFragmentV3.VideoFavoriteCallback? = null

    private var recyclerView2: RecyclerView? = null

    /**
     * Blocks overlapping page requests: loadPage sets it, and onLoadSuccess or onLoadError clears
     * it.
     */
    private var loading = false

    private val adapterLazy = lazy { MultiTypeAdapter() }

    private val adapter: MultiTypeAdapter
        get() {
            return adapterLazy.value
        }

    private var pageCallback: WatchLaterCallback? = null
    /**
     * The page index starts at 1. The scroll listener increments it before each further load, and
     * onLoadError steps it back when a later page fails.
     */
    private var page = 1
    /**
     * Becomes false once page reaches the computed page count, and nothing in this class sets it
     * back to true.
     */
    private var hasMore = true
    /**
     * Sent as tab_name in the click report from openCard.
     */
    private var folderName = ""

    // Loads the next page once the last row comes into view
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Returning here while a request is running keeps repeated scroll events from
            // requesting the same page twice.
            if (loading || !hasMore) {
                return
            }
            val adapter = layoutManager
            var last = adapter.findLastVisibleItemPosition()
            // Example: with 32 items, a last visible position of 30 becomes 31, which reaches
            // itemCount - 1 = 31 and triggers the next page.
            if (adapter.childCount > 0 && ++last >= adapter.itemCount - 1) {
                // The load only runs when there are more items than laid-out children, so a list
                // that fits on screen does not page on its own.
                if (adapter.itemCount > layoutManager.childCount) {
                    page++
                    loadPage()
                }
            }
        }
    }

    private fun sendDeleteRequest(targetView: View, aid: Long) {
        // Deletes the card on the server using the current access key. The result goes to
        // WatchLaterFocusCallback together with a weak reference to this fragment and the pressed
        // view.
        ServiceGenerator.createService(
            BiliApiApiService::class.java
        ).deleteWatchLater(BiliAccount.get(context).accessKey, aid)
            .enqueue(WatchLaterFocusCallback(WeakReference(this), targetView))
    }

    private fun readArguments() {
        val accountType = arguments?.getInt("bundle_key_type", 1)

        val targetId = arguments?.getLong("folder_id", 0L)
        val fid = arguments?.getLong("folder_fid", 0L)
        folderName = arguments?.getString("folder_name", "") ?: ""
    }

    /**
     * Called after the adapter holds the shortened list. When the removed card was the last one,
     * focus moves to the new last item. Example: with 5 cards, removing index 4 leaves itemCount
     * 4, so position 4 becomes 3.
     */
    private fun adjustPosition(position: Int) = if (position == adapter.itemCount) {
        position - 1
    } else {
        position
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView2 = recyclerView
        // The grid has 4 columns, and the scroll listener treats this grid as a
        // LinearLayoutManager.
        layoutManager = SideRightGridLayoutManger(activity, 4)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)

        recyclerView?.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)

        recyclerView.addItemDecoration(
                itemDecoration
        )

        // Every ICardInfo item is drawn by SmallCardItemBinder, which receives this fragment only
        // through a weak reference.
        adapter.register(
            ICardInfo::class.java, SmallCardItemBinder(
                WeakReference(this)
            )
        )
        adapter.items = ArrayList()
        recyclerView.adapter = adapter
        recyclerView.isFocusable = false
        recyclerView.addOnScrollListener(scrollListener)

        // The callback must exist before loadPage, because loadPage enqueues the current
        // pageCallback.
        pageCallback = WatchLaterCallback(WeakReference(this))
        loadPage()
        setRefreshing()
    }

    private fun openCard(position: Int, card: AutoPlayCard) {
        // Positions outside the current items are ignored, so a stale index neither opens a card
        // nor sends reports.
        if (position !in adapter.items.indices) {
            return
        }
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras(CardExtrasBuilder(card)).build(), activity)

        InfoEyesReportHelper.reportGeneral(
            "tv_favorites_click",
            "2",
            InfoEyesReportHelper.fetchAid(card.cardId.toString())
        )
        // location is reported starting at 1, so the first card is sent as "1".
        NeuronReportHelper.reportClick(
            "ott-platform.ott-favorites.favorites-list.all.click",
            mapOf("tab_name" to folderName, "avid" to card.cardId.toString(), "location" to (position + 1).toString())
        )
    }

    private fun loadPage() {
        loading = true
        val account = BiliAccount.get(FoundationAlias.getFapp())
        ServiceGenerator.createService(
            BiliApiApiService::class.java
        )
            .getWatchLater(account.accessKey, page, 32)
            .enqueue(pageCallback)
    }

    /**
     * Shows and focuses, or hides, the mFakeView of a FavoriteActivity. Other activities, or a
     * missing view, are left alone.
     */
    private fun setTabVisible(visible: Boolean) {
        val act = activity
        if (act is FavoriteActivity) {
            act.mFakeView?.let {
                if (visible) {
                    it.visibility = View.VISIBLE
                    it.requestFocus()
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun onFocusChange(position: Int, targetView: View?, hasFocus: Boolean) {
        targetView?.let { view ->
            view.findViewById<TextView>(R.id.title)?.isSelected = hasFocus
        }
    }

    override fun onItemClick(position: Int, targetView: View?) {
        if (position in adapter.items.indices) {
            val item = adapter.items[position]
            // Only AutoPlayCard items open; other item types ignore the click.
            if (item is AutoPlayCard) {
                openCard(position, item)
            }
        }
    }

    override fun onItemLongClick(position: Int, targetView: View?): Boolean {
        // A long press opens the delete confirmation. Returning true consumes the event.
        onContentViewCreated(targetView)
        return true
    }

    override fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        // Order matters here: arguments and the title tip are prepared before setupRecyclerView
        // starts the first request.
        super.onRecyclerViewReady(recyclerView, savedInstanceState)
        readArguments()
        setupTipText()
        setupRecyclerView(recyclerView)
        setRefreshing()
    }

    private fun setupTipText() {
        // context!! requires the fragment to be attached when this runs.
        getTitleView()?.setTextColor(ContextCompat.getColor(context!!, R.color.white_70))
        getTitleView()?.text = getString(R.string.favorite_tips)
    }

    override fun onContentViewCreated(targetView: View?) {
        // Only a direct child of this list can be mapped to an adapter position, so any other view
        // is ignored.
        if (targetView == null || targetView.parent != recyclerView2) {
            return
        }
        val manager = recyclerView2?.layoutManager
        // Without a layout manager, the position falls back to 0.
        val itemPosition = manager?.getPosition(targetView) ?: 0
        if (itemPosition !in adapter.items.indices) {
            return
        }
        val item = adapter.items[itemPosition]
        val card = if (item is AutoPlayCard) {
            item
        } else {
            null
        }
        // A card whose id is 0 gets no dialog.
        if (0L == card?.cardId) {
            return
        }
        val builder = TvDialog.Builder(context!!)
        builder.setType(1)
                .setTitle(getString(R.string.sure_delete_watch_later))
                .setPositiveButton(getString(R.string.keyboard_delete)) { dialog, _ ->
                    setTabVisible(true)
                    sendDeleteRequest(targetView, card?.cardId ?: 0)
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.logout_cancel), DismissDialogAction)
        builder.create().show()
    }

    fun showToast(message: String?) {
        ToastHelper.showToastShort(context, message)
    }

    fun removeCard(targetView: View?) {
        // Marks the favorites screen for a refresh elsewhere.
        RefreshHelper.needFavoriteRefresh = true
        ToastHelper.showToastShort(targetView?.context, this@WatchLaterFragment.getString(
                R.string.bangumi_unsubscribe_success))

        // The position comes from the view's adapter position. A null view counts as position 0.
        val position: Int = targetView?.let { this@WatchLaterFragment.recyclerView2?.getChildAdapterPosition(targetView) } ?: 0
        val cards = adapter.items
        // When the card being removed is the last one, the list is hidden, the empty tip is shown,
        // the listener is told the favorites are empty, and mFakeView is hidden instead of focus
        // being moved.
        if (cards.size <= 1) {
            setRefreshNothing()
            recyclerView?.visibility = View.GONE
            showEmptyTips(R.string.nothing_show_adapt)
            favoriteListener?.onFavoritesEmpty()
            adapter.clear()
            setTabVisible(false)
            return
        }
        val newData: MutableList<AutoPlayCard> = arrayListOf()
        // The list is rebuilt without the removed index, and each remaining item is cast to
        // AutoPlayCard.
        cards.forEachIndexed { index, autoPlayCard ->
            if (index != position) {
                newData.add(autoPlayCard as AutoPlayCard)
            }
        }

        adapter.clear()
        adapter.set(newData)

        // Move focus to the item that now sits at the removed position
        ViewUtils.requestRecyclerViewByPositionWithRunnableDelay(
                recyclerView2,
                adjustPosition(position),
                200
        )
    }

    fun onLoadSuccess(content: WatchLaterContent?) {
        loading = false

        // Any successful response, even an empty one, ends the refresh state and clears the reload
        // flag.
        needReload = false
        setRefreshComplete()

        val cardList = content?.cardList
        if (cardList.isNullOrEmpty()) {
            // An empty first page shows a tip that depends on the login state. An empty later page
            // leaves the shown cards and hasMore unchanged.
            if (page == 1) {
                setRefreshNothing()
                if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                    showEmptyTips(R.string.no_watch_later_data)
                } else {
                    showEmptyTips(R.string.not_login_watch_later)
                }
            }
            return
        }

        // Example: a total of 70 gives 70 / 32 = 2.1875, which rounds up to 3, so loading page 3
        // stops further paging.
        val maxPage = (content?.watchPage?.total ?: Double.MIN_VALUE) / 32.toDouble()
        if (page >= Math.ceil(maxPage)) {
            hasMore = false
        }

        // Tag the cards with the source page id of this list
        cardList.forEach {
            it.fromPage = 17
        }

        if (cardList.isNullOrEmpty()) {
            return
        }

        // The first page replaces the adapter contents, and later pages are appended after them.
        if (page == 1) {
            adapter.set(cardList)
        } else {
            adapter.add(cardList)
        }
    }

    fun onLoadError(t: Throwable) {
        TvUtils.isLoginCheck(t, activity)
        loading = false
        // Only a first-page failure marks the view for reload and shows the error state. Later
        // failures keep the cards shown and step the page back, so the next scroll asks for it again.
        if (page == 1) {
            needReload = true
            setRefreshError()
        } else {
            page--
        }
    }

    /**
     * A reload is possible only while the fragment is visible and the list shows at least one
     * card.
     */
    override fun canReload(): Boolean = isVisible && this@WatchLaterFragment.adapter.itemCount > 0

    override fun onDestroy() {
        // Clears the callback field created in setupRecyclerView before the fragment is torn down.
        pageCallback = null
        super.onDestroy()
    }
}

/*
 * Shows the cards of one favorites folder in a four-column grid, loads them page by page, and lets
 * the user remove a card after confirming. onRecyclerViewReady reads the folder id, fid and name
 * from the arguments, builds the grid and sends the first request. WatchLaterCallback hands each
 * response to onFavoritesLoaded or onFavoritesError: page 1 replaces the list and later pages are
 * appended. A scroll listener raises page while isRequesting is false and hasMore holds. A long
 * press opens a confirm dialog, and BangumiFollowCallback then reports to onUnsubscribeSuccess,
 * which rebuilds the list without the focused card; both callbacks reach the fragment through weak
 * references.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.favorite.FavVideoContentV2
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseTitleSideRecyclerViewFragment
import com.galrator.tv.yst.ui.favorite.FavoriteActivity
import com.galrator.tv.yst.ui.favorite.helper.itemDecoration
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.widget.TvDialog
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.binder.SmallCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.add
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.galrator.tv.yst.widget.side.SideRightGridLayoutManger
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference

class VideoFavoriteFragmentV3 : BaseTitleSideRecyclerViewFragment(),
    AdapterListener {
    companion object {
        /**
         * The callback is stored in a field rather than in the arguments bundle, so only instances
         * built through this method have it.
         */
        fun newInstance(args: Bundle, callback: VideoFavoriteCallback): VideoFavoriteFragmentV3 {
            val fragment = VideoFavoriteFragmentV3()
            fragment.arguments = args
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * Called from onUnsubscribeSuccess when the last card of the folder has been removed.
     */
    interface VideoFavoriteCallback {
        fun onFavoritesEmpty()
    }

    private var callback: VideoFavoriteCallback? = null
    private var favoriteRecyclerView: RecyclerView? = null
    /**
     * Number of grid columns handed to SideRightGridLayoutManger.
     */
    private var spanCount: Int = 4
    private val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    /**
     * folderId is used for loading and removal, while folderFid and folderName go to the player
     * route and reports; all three keep 0 or "" until onRecyclerViewReady reads the arguments.
     */
    private var folderId: Long = 0
    private var folderFid: Long = 0
    private var folderName: String = ""

    /**
     * Page number of the latest request, starting at 1; raised before a next-page request and
     * lowered again by onFavoritesError when that page fails.
     */
    private var page: Int = 1
    /**
     * Cleared once page reaches the page count of a response; reload sets it back.
     */
    private var hasMore = true
    /**
     * Set by requestFavorites and cleared by both result handlers, so the scroll listener cannot
     * start a second request while one is running.
     */
    private var isRequesting = false
    /**
     * Created in onRecyclerViewReady and dropped in onDestroyView.
     */
    private var watchLaterCallback: WatchLaterCallback? = null

    /**
     * Holds the callback of the latest removal; each call to unsubscribeFavorite replaces it.
     */
    private var followCallback: BangumiFollowCallback? = null

    /**
     * Sends the removal request for aid in the current folder, along with screen width, height and
     * density; each entry is null when there is no activity. The focused view travels in the
     * callback so success can work out which card to drop.
     */
    private fun unsubscribeFavorite(focusView: View?, aid: Long) {
        val metrics = activity?.resources?.displayMetrics
        val filterIndex: List<Int?> =
            listOf(metrics?.widthPixels, metrics?.heightPixels, metrics?.densityDpi)
        followCallback = BangumiFollowCallback(WeakReference(this), focusView)
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        service.favorite(2, aid, BiliAccount.get(context).accessKey, folderId, filterIndex)
            .enqueue(followCallback)
    }

    /**
     * Pulls a position one past the end back to the last index. If the last of 5 cards (position
     * 4) is removed, 4 items remain and focus goes to 3; any other position passes through
     * unchanged.
     */
    private fun adjustPosition(position: Int): Int {
        var pos = position
        if (pos == adapter.getItemCount())
            pos--
        return pos
    }

    /**
     * Forwards the removal result to the fragment only while the weak reference still resolves; if
     * the fragment is gone, both results do nothing.
     */
    class BangumiFollowCallback(
        private val wrf: WeakReference<VideoFavoriteFragmentV3>,
        private val focusView: View?
    ) : BiliApiDataCallback<Void?>() {
        /**
         * The fragment is looked up through the weak reference each time a result arrives.
         */
        private val fragment: VideoFavoriteFragmentV3?
            get() = wrf.get()

        override fun onDataSuccess(v: Void?) {
            fragment?.onUnsubscribeSuccess(focusView)
        }

        /**
         * Only the error message goes on, and it may be null.
         */
        override fun onError(t: Throwable?) {
            fragment?.onUnsubscribeError(t?.message)
        }
    }

    /**
     * Clears the refreshing state and isRequesting before anything else, so later scrolls can
     * request again even if this response is empty. An empty or missing list on page 1 hides the
     * grid and shows the empty tip; on a later page it returns and leaves the list as it is.
     */
    private fun onFavoritesLoaded(response: GeneralResponse<FavVideoContentV2?>?) {
        if (adapter == null) {
            return
        }
        setRefreshComplete()
        isRequesting = false
        val data = response?.data
        if (data == null || data.mDataList == null || data.mDataList.isEmpty()) {
            if (page == 1) {
                setRefreshComplete()
                recyclerView?.visibility = View.GONE
                getMLoadingView()?.justShowEmptyTips(R.string.favorite_empty)
            }
            return
        }

        // The page count falls back to 1 when absent. For example, page 3 with a count of 3 clears
        // hasMore and the scroll listener stops asking.
        val total = data.mPages?.count ?: 1
        // This second empty check applies only while nothing is shown yet, and it uses the
        // response's own isEmpty.
        if (adapter.getItemCount() == 0 && data.isEmpty()) {
            if (page == 1) {
                setRefreshComplete()
                recyclerView?.visibility = View.GONE
                getMLoadingView()?.justShowEmptyTips(R.string.favorite_empty)
            }
            return
        }
        if (page >= total) {
            hasMore = false
        }
        val dataList = data.mDataList
        if (dataList != null) {
            dataList.forEach {
                // Every card is tagged with this fromPage value before it is shown.
                it.fromPage = 14
            }
            recyclerView?.visibility = View.VISIBLE
            // Page 1 replaces the items, so reload discards the old cards; later pages append.
            if (page == 1) {
                adapter.set(dataList)
            } else {
                adapter.add(dataList)
            }
        }
    }

    /**
     * The error goes to the login check first, and that runs even when the fragment has nothing
     * else to do. A failure on page 1 shows the refresh error. A later failure steps page back, so
     * if page 3 fails, page becomes 2 and the next scroll asks for 3 again.
     */
    private fun onFavoritesError(error: Throwable?) {
        TvUtils.isLoginCheck(error, activity)
        if (adapter == null) {
            return
        }

        isRequesting = false
        if (page == 1) {
            setRefreshError()
        } else {
            page--
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it flags needFavoriteRefresh and shows
     * a toast, then finds the removed card from the adapter position of the focused view, using 0
     * when there is no view.
     */
    private fun onUnsubscribeSuccess(focusView: View?) {
        if (!isAdded) {
            return
        }
        RefreshHelper.needFavoriteRefresh = true
        ToastHelper.showToastShort(
            focusView?.context,
            getString(R.string.bangumi_unsubscribe_success)
        )

        val position = focusView?.let {
            favoriteRecyclerView?.getChildAdapterPosition(it)
        } ?: 0

        val items = adapter.items
        if (items.isNotEmpty()) {
            // If the first item is an AutoPlayCard, it is broadcast with false before the list
            // changes.
            if (items[0] is AutoPlayCard) {
                TvUtils.sendBroadcastToTv(items[0] as AutoPlayCard, false)
            }
        }

        // With at most one card left, the removed card was the last one. The list is cleared, the
        // empty tip is shown, the owner is told, and the fake view is hidden.
        if (items.size <= 1) {
            setRefreshNothing()
            recyclerView?.visibility = View.GONE
            showEmptyTips(R.string.nothing_show_adapt)
            callback?.onFavoritesEmpty()
            adapter?.clear()
            setFakeViewVisible(false)
            return
        }
        // rebuild the list without the removed card
        val list = ArrayList<AutoPlayCard>()
        // Every remaining item is cast to AutoPlayCard. A position of -1 (view not bound) matches
        // no index, so no card is dropped.
        for ((index, card) in items.withIndex()) {
            if (index != position) {
                list.add(card as AutoPlayCard)
            }
        }
        adapter?.clear()
        adapter?.set(list)

        // After 200 ms focus moves to the same position, which now holds the next card, or to the
        // new last card through adjustPosition.
        ViewUtils.requestRecyclerViewByPositionWithRunnableDelay(
            favoriteRecyclerView, adjustPosition(position),
            200
        )

    }

    /**
     * Skipped once detached; otherwise focus goes back to the first card after 200 ms and the
     * error message is shown.
     */
    private fun onUnsubscribeError(msg: String?) {
        if (!isAdded) {
            return
        }
        ViewUtils.requestRecyclerViewByPositionWithRunnableDelay(
            favoriteRecyclerView, 0,
            200
        )
        ToastHelper.showToastShort(context, msg)
    }

    /**
     * Positions outside the list are ignored, and only AutoPlayCard items open anything. The
     * continuous route gets the card id and type plus the folder fid and name. The click is then
     * reported to both report helpers.
     */
    private fun onItemOpen(position: Int, view: View) {
        var index = position
        if (index < 0 || index >= adapter.items.size) {
            return
        }
        val card = adapter.items[index]
        if (card is AutoPlayCard) {
            BLRouter.routeTo(
                RouteRequest.Builder(
                    schemeUri("/continuous")
                ).extras {
                    val cardType = card.cardType
                    put("aid", card.cardId.toString())
                    put("card_type", cardType.toString())
                    put("type", "favorite")
                    put("favorite_folder_id", folderFid.toString())
                    put("name", folderName)
                    put("from_spmid", "ott-platform.ott-favorites.0.0")
                }.build(),
                activity
            )
            InfoEyesReportHelper.reportGeneral(
                "tv_favorites_click",
                "2",
                InfoEyesReportHelper.fetchAid(card.cardId.toString())
            )
            // location is 1-based: position 0 is reported as "1" through ++index.
            NeuronReportHelper.reportClick(
                "ott-platform.ott-favorites.favorites-list.all.click",
                mapOf(
                    "tab_name" to folderName,
                    "avid" to card.cardId.toString(),
                    "location" to (++index).toString()
                )
            )
        }
    }

    /**
     * Delivers getFavorites results to the fragment only while the fragment, its adapter and its
     * activity are alive. isCancel returns true if the fragment is collected, has no activity, or
     * the activity is finishing or destroyed.
     */
    class WatchLaterCallback(private val activityRef: WeakReference<VideoFavoriteFragmentV3?>) :
        BiliApiCallback<GeneralResponse<FavVideoContentV2?>?>() {

        override fun isCancel(): Boolean {
            val fragment = activityRef.get()
            val activity = fragment?.activity
            if (fragment?.adapter == null) {
                return true
            }
            return if (activity == null) {
                true
            } else activity.isFinishing || TvUtils.isActivityDestroy(activity)
        }

        /**
         * Failures are dropped for the same reasons isCancel gives, checked again when the result
         * arrives.
         */
        override fun onError(error: Throwable) {
            val fragment = activityRef.get()
            val activity = fragment?.activity ?: return
            if (activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            fragment?.onFavoritesError(error)
        }

        /**
         * Success is passed on only while the activity is neither finishing nor destroyed.
         */
        override fun onSuccess(response: GeneralResponse<FavVideoContentV2?>?) {
            val fragment = activityRef.get()
            val activity = fragment?.activity ?: return
            if (activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
            fragment?.onFavoritesLoaded(response)
        }
    }

    /**
     * Reload is allowed only while the fragment is visible and at least one card is shown.
     */
    override fun canReload(): Boolean {
        return isVisible && (adapter?.getItemCount() ?: 0) > 0
    }

    override fun onDestroyView() {
        watchLaterCallback = null
        super.onDestroyView()
    }

    override fun onItemClick(pos: Int, v: View?) {
        if (v == null)
            return
        onItemOpen(pos, v)
    }

    /**
     * A long press goes to onContentViewCreated, which opens the delete dialog; returning true
     * consumes the event.
     */
    override fun onItemLongClick(pos: Int, v: View?): Boolean {
        onContentViewCreated(v)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
    }

    /**
     * Arguments must be read before requestFavorites, which sends folderId, and the callback must
     * exist before it is enqueued.
     */
    override fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        super.onRecyclerViewReady(recyclerView, savedInstanceState)
        folderId = arguments?.getLong("folder_id", 0) ?: 0
        folderFid = arguments?.getLong("folder_fid", 0) ?: 0
        folderName = arguments?.getString("folder_name", "") ?: ""
        setupRecyclerView(recyclerView)
        setRefreshing()
        watchLaterCallback = WatchLaterCallback(WeakReference(this@VideoFavoriteFragmentV3))
        requestFavorites()
    }

    override fun reload() {
        // Resets paging and asks for page 1, whose result replaces the list.
        page = 1
        hasMore = true
        requestFavorites()
    }

    /**
     * Asks for the current page of folderId with the account access key and marks a request as
     * running.
     */
    private fun requestFavorites() {
        isRequesting = true
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        service.getFavorites(
            folderId,
            page,
            BiliAccount.get(activity).accessKey
        ).enqueue(watchLaterCallback)
    }

    /**
     * Acts only on direct children of the grid. The position comes from the layout manager, or 0
     * without one. Cards whose cardId is 0 get no dialog.
     */
    override fun onContentViewCreated(view: View?) {
        if (view == null || view.parent != favoriteRecyclerView) return
        val position = favoriteRecyclerView?.let { recyclerView ->
            if (recyclerView.layoutManager != null) {
                recyclerView.layoutManager?.getPosition(view) ?: 0
            } else {
                0
            }
        } ?: 0
        if (position < 0 || position >= adapter.items.size)
            return
        val data: Any? = adapter.items[position]
        val card: AutoPlayCard? = if (data is AutoPlayCard) data else null
        if (card != null && 0L == card.cardId)
            return

        // ask for confirmation before removing the card from the folder
        TvDialog.Builder(context!!)
            .setType(1)
            .setTitle(getString(R.string.sure_delete_favorite))
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                setFakeViewVisible(true)
                // The long-pressed view goes along so the success handler can locate and refocus
                // around it.
                unsubscribeFavorite(view, card?.cardId ?: 0L)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.logout_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Acts only inside FavoriteActivity; showing the fake view also gives it focus.
     */
    private fun setFakeViewVisible(visible: Boolean) {
        if (activity !is FavoriteActivity)
            return
        val fakeView: View? = (activity!! as FavoriteActivity).mFakeView
        if (fakeView != null) {
            if (visible) {
                fakeView.visibility = View.VISIBLE
                fakeView.requestFocus()
            } else {
                fakeView.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val aLayoutManager = SideRightGridLayoutManger(activity, spanCount)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = aLayoutManager

        val topOffset = TvUtils.getDimensionPixelSize(R.dimen.px_17)
        val bottomOffset = TvUtils.getDimensionPixelSize(R.dimen.px_30)
        val rightOffset = TvUtils.getDimensionPixelSize(R.dimen.px_76)
        // The right offset is used as both left and right padding.
        recyclerView.setPadding(rightOffset, topOffset, rightOffset, bottomOffset)
        recyclerView.addItemDecoration(itemDecoration)

        // load the next page when the last visible item gets close to the end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isRequesting && hasMore && adapter != null) {
                    val lastVisibleItem = aLayoutManager.findLastVisibleItemPosition()
                    if (aLayoutManager.childCount > 0) {
                        // With 40 items, 12 laid out and the last visible at 29, 29 + 10 >= 39
                        // asks for the next page. The second test needs more items than are laid
                        // out.
                        if (lastVisibleItem + 10 >= aLayoutManager.itemCount - 1 && aLayoutManager.itemCount > aLayoutManager.childCount) {
                            // page is raised before the request; onFavoritesError lowers it back
                            // if this page fails.
                            page++
                            requestFavorites()
                        }
                    }
                }
            }
        })
        (recyclerView as TvRecyclerView).disableHorizontalTouch = true
        // Every ICardInfo item is drawn by SmallCardItemBinder, which holds the fragment only
        // weakly.
        adapter.register(
            ICardInfo::class.java,
            SmallCardItemBinder(WeakReference(this))
        )
        // The adapter starts from an empty list so that the first response's set fills it.
        adapter.items = ArrayList()
        recyclerView.adapter = adapter

        // Kept for the position lookups in onUnsubscribeSuccess and onContentViewCreated.
        favoriteRecyclerView = recyclerView
    }


    /**
     * Sets the title text and its white_70 colour.
     */
    private fun setupTitle() {
        getTitleView()?.setTextColor(resources.getColor(R.color.white_70))
        getTitleView()?.text = getString(R.string.favorite_tips)
    }
}

/*
 * Shows one content area as a paged, focus-driven grid and opens the player when a tile is
 * clicked. continueCreate reads the area id, chooses the column count and tile style, and starts
 * loading page 1. Each later page starts from the scroll listener and lands in ContentCallback,
 * which appends the items to ContentAdapter. The activity and its callback share the loading,
 * page, hasMore and reloadable fields: loading blocks overlapping requests, and hasMore stops
 * paging once the server's page count is reached. onDestroy clears the adapter, callback and
 * loading view, so replies that arrive late are dropped.
 */
package com.galrator.tv.yst.ui.area

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.area.AreaContent
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseReloadActivity
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.widget.FixGridLayoutManager
import com.galrator.tv.yst.widget.ScalableImageView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.schemeUri

class AreaActivity : BaseReloadActivity(), IPvTracker {

    /**
     * Set to null in onDestroy, and the callback checks it before it touches the grid.
     */
    private var adapter: ContentAdapter? = null
    private var callback: ContentCallback? = null
    private var loadingView: LoadingImageView? = null
    private var layoutManager: FixGridLayoutManager? = null
    /**
     * True from loadPage until the callback answers, so scrolling can't queue a second request for
     * the same page.
     */
    private var loading: Boolean = false
    private var areaId: Int = 0
    /**
     * Set only by a failed reply, so reload() does nothing unless the last request failed.
     */
    private var reloadable: Boolean = false
    /**
     * A 1-based page number; it goes up before a request and back down when a later page fails.
     */
    private var page = 1
    /**
     * Cleared once page reaches the server's page count, after which scrolling loads nothing.
     */
    private var hasMore = true
    /**
     * Six columns for vertical covers, four for horizontal ones; it is set again from areaId
     * before the grid is built.
     */
    private var spanCount = 6

    override fun continueCreate(savedInstanceState: Bundle?) {
        val intent = intent ?: return
        // A missing or non-numeric extra gives 0, and the check below then rejects it.
        areaId = BundleUtil.getInteger(intent.extras, "subarea_id", 0).toInt()

        // Zero or negative ids show a short toast and close the activity before any view is set
        // up.
        if (areaId <= 0) {
            ToastHelper.showToastShort(FoundationAlias.getFapp(), "分区id错误！！！")
            finish()
            return
        }

        val title = findViewById<TextView>(R.id.title)!!
        // Ids 1 to 10 each pick a title string; any other positive id keeps the layout's own title
        // text.
        when (areaId) {
            1 -> title.text = getString(R.string.area_bangumi)
            2 -> title.text = getString(R.string.area_movie)
            3 -> title.text = getString(R.string.area_documentary)
            4 -> title.text = getString(R.string.area_bangumi_cn)
            5 -> title.text = getString(R.string.area_tv)
            6 -> title.text = getString(R.string.area_music)
            7 -> title.text = getString(R.string.area_game)
            8 -> title.text = getString(R.string.area_science)
            9 -> title.text = getString(R.string.area_life)
            10 -> title.text = getString(R.string.area_vogue)
        }

        // Areas from 6 on show horizontal covers, so fewer per row
        spanCount = if (areaId >= 6) 4 else 6
        // The loading indicator is attached over this frame and is told the state of every
        // request.
        loadingView = LoadingImageView.attachTo(findViewById<FrameLayout>(R.id.loading_view_content)!!)
        val recyclerView = findViewById<RecyclerView>(LibViewIds.recyclerView)!!
        layoutManager = object : FixGridLayoutManager(this, spanCount) {
            // Keeps focus from leaving the grid at its first and last items
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                // Adapter position of the focused tile in the grid.
                val current = getPosition(focused)
                when (direction) {
                    // At position 0, pressing up keeps focus on the same tile.
                    View.FOCUS_UP -> if (current <= 0) {
                        return focused
                    }

                    View.FOCUS_DOWN -> {
                        if (current >= itemCount - 1) {
                            return focused
                        }
                        // Jumps one row down, e.g. with 4 columns from position 5 to 9. If that
                        // view isn't laid out yet this returns null, and RecyclerView then does
                        // its normal focus search.
                        return findViewByPosition(current + spanCount)
                    }
                }

                // Left, right, and up from any tile after the first use the default focus
                // handling.
                return super.onInterceptFocusSearch(focused, direction)
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        // Spacing comes from dimension resources, so it follows the screen density set in those
        // resources.
        val itemSidePadding = TvUtils.getDimensionPixelSize(R.dimen.px_18)
        val bottomPadding = TvUtils.getDimensionPixelSize(R.dimen.px_60)
        val itemTopPadding = TvUtils.getDimensionPixelSize(R.dimen.px_34)
        val sidePadding = TvUtils.getDimensionPixelSize(R.dimen.px_64)
        recyclerView.setPadding(sidePadding, 0, sidePadding, bottomPadding)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Positions below spanCount form the first row. Those tiles also get bottom
                // padding, and all others get none. The padding is set on the item view itself and
                // outRect is left at zero.
                val position = parent.getChildLayoutPosition(view)
                if (position < spanCount) {
                    view.setPadding(itemSidePadding, itemTopPadding, itemSidePadding, itemSidePadding)
                } else {
                    view.setPadding(itemSidePadding, itemTopPadding, itemSidePadding, 0)
                }
            }
        })
        // The area id decides the tile layout in the adapter and the route extras when a tile is
        // clicked.
        adapter = ContentAdapter(areaId)
        recyclerView.adapter = (adapter)
        // The list itself takes no focus, so focus goes straight to the tiles.
        recyclerView.isFocusable = (false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Skips while a request is in flight, after the last page, or after onDestroy.
                if (loading || !hasMore || adapter == null) {
                    return
                }

                val lastPosition = (layoutManager?.findLastVisibleItemPosition() ?: 0)
                val childCount = layoutManager?.childCount ?: 0
                val itemCount = layoutManager?.itemCount ?: 0

                // Loads when the last visible item is within the final two, e.g. itemCount 24 and
                // lastPosition 22 gives 23 >= 23. itemCount > childCount keeps a grid that fits on
                // screen from paging.
                if (childCount > 0 && lastPosition + 1 >= itemCount - 1 && itemCount > childCount) {
                    page++
                    loadPage()
                }
            }
        })
        // Must exist before loadPage, which passes it to enqueue.
        callback = ContentCallback()
        loadPage()
        // The spinner starts after the first request is queued, and the callback ends it.
        loadingView?.setRefreshing()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_vertical_title_with_recycler_view

    /**
     * Always asks for the current page value, so callers change page before calling this.
     */
    private fun loadPage() {
        loading = true
        reloadable = false
        ServiceGenerator.createService(BiliApiApiService::class.java)
                .getAreaContent(page, areaId).enqueue(callback)
    }

    /**
     * Clearing these makes any reply that arrives late stop at the null checks in ContentCallback.
     */
    override fun onDestroy() {
        adapter = null
        callback = null
        loadingView = null
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The referrer may be null and is passed on as is.
        val referrer: String? = intent.getStringExtra("bundle_from")
        report(referrer)
    }

    private fun report(referrer: String?) {
        // Visit reports use the filter type built with false; click reports in the adapter use
        // true.
        InfoEyesReportHelper.reportVisit(InfoEyesReportHelper.generateFilterType(areaId, false), referrer)
    }

    /**
     * Called by the base class to retry; only a failure sets reloadable.
     */
    override fun reload() {
        if (reloadable) {
            loadPage()
        }
    }

    /**
     * The base context goes through the hook before the framework attaches it.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }

    /**
     * A fixed page-view event id with no extra data.
     */
    override fun getPvEventId(): String {
        return "ott-platform.ott-pv.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return null
    }

    companion object

    /**
     * Handles every page reply. It runs on an activity that may already be destroyed, so each path
     * checks the cleared fields first.
     */
    private inner class ContentCallback : BiliApiDataCallback<AreaContent>() {

        /**
         * Returns early without clearing loading when the adapter or loading view is gone, since
         * the activity is closing then.
         */
        override fun onDataSuccess(content: AreaContent?) {
            reloadable = false
            val adapter = this@AreaActivity.adapter ?: return
            val loadingView = this@AreaActivity.loadingView ?: return
            loading = false
            isNeedReload = false
            loadingView.setRefreshComplete()
            // An empty page 1 shows the empty tips. An empty later page shows nothing and leaves
            // hasMore as it is.
            if (content == null || content.list == null || content.list.isEmpty()) {
                if (page == 1) {
                    loadingView.setRefreshNothing()
                    loadingView.showEmptyTips(R.string.nothing_show)
                }
                return
            }

            // For example, pages = 3 and page = 3 stops paging, so the scroll listener stops
            // loading.
            if (page >= content.pages) {
                hasMore = false
            }

            val items = content.list
            if (items == null || adapter == null) {
                return
            }

            // Page 1 redraws the whole grid; later pages insert only their new range.
            if (page == 1) {
                adapter.addItemsAndRefresh(items)
            } else {
                adapter.appendItems(items)
            }
        }

        /**
         * Reports a cancel once the activity is finishing.
         */
        override fun isCancel(): Boolean {
            return this@AreaActivity.isFinishing
        }

        /**
         * reloadable is set before the null checks, so a retry stays enabled even if the views
         * were already cleared.
         */
        override fun onError(t: Throwable) {
            reloadable = true
            val adapter = this@AreaActivity.adapter ?: return
            val loadingView = this@AreaActivity.loadingView ?: return
            loading = false
            // Only a first-page failure shows the error view and enables reload. A later page
            // failure steps the page back, so the next scroll asks for the failed page again.
            if (page == 1) {
                isNeedReload = true
                loadingView.setRefreshError()
            } else {
                page--
            }
        }
    }

    /**
     * Holds the loaded items in server order and builds one of two tile types depending on the
     * area id.
     */
    private class ContentAdapter(private val areaId: Int) : FocusRecyclerViewAdapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private val items = ArrayList<AreaContent.Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every tile in one adapter has the same type, because areaId is fixed for the
            // adapter.
            return if (areaId >= 6) UgcItemHolder.create(parent) else VerticalItemHolder.create(parent)
        }

        /**
         * The range starts at the old size, e.g. 20 old items plus 20 new ones notify positions 20
         * to 39.
         */
        fun appendItems(newItems: List<AreaContent.Item>) {
            val insertPos = items.size
            items.addAll(newItems)
            notifyItemRangeInserted(insertPos, newItems.size)
        }

        /**
         * Adds to any items already held and then redraws the whole grid.
         */
        fun addItemsAndRefresh(newItems: List<AreaContent.Item>) {
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * The item is stored as the view tag, so the shared click listener can find it without a
         * position lookup.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder is VerticalItemHolder) {
                // Vertical tiles get a vertical cover, the title when it is not null, and the up
                // info as subtitle.
                TvImageLoader.get().displayImage(ImageUrlHelper.forVerticalCover(item.cover), holder.img)
                if (item.title != null) {
                    holder.title.text = item.title
                }
                holder.subTitle.text = item.upinfo
            } else if (holder is UgcItemHolder) {
                TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(item.cover), holder.img)
                if (item.title != null) {
                    holder.title.text = item.title
                }
            }
            holder.itemView.tag = item
            holder.itemView.setOnClickListener(this)
        }

        /**
         * Focus enters the grid at the first tile.
         */
        override fun getFirstFocusPosition(): Int = 0

        /**
         * One listener serves all tiles; it reads the item from the view tag set in
         * onBindViewHolder.
         */
        override fun onClick(view: View) {
            val activity = TvUtils.getWrapperActivity(view.context)
            val tag = view.tag
            // Without an activity behind the view context, the click is ignored and nothing is
            // reported.
            if (activity == null) {
                return
            }
            if (tag is AreaContent.Item) {
                // Both branches go to the same route. Areas 6 and up pass seasonId as bundle_avid,
                // and lower areas pass it as bundle_season_id.
                if (areaId >= 6) {
                    BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                            .extras {
                                put("bundle_avid", tag.seasonId.toString())
                                put("from", buildReportFrom())
                            }
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .build(), activity)
                } else {
                    BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                            .extras {
                                put("bundle_season_id", tag.seasonId.toString())
                                put("from", buildReportFrom())
                            }
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .build(), activity)
                }
                // The click report id is built from the same seasonId, through fetchAid or
                // fetchSid, matching the extra chosen above.
                val infoEyesId = if (areaId >= 6) InfoEyesReportHelper.fetchAid(tag.seasonId.toString()) else InfoEyesReportHelper.fetchSid(tag.seasonId.toString())
                InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateFilterType(areaId, true), "1", infoEyesId)
            }
        }

        /**
         * The from value sent to the player carries the area id as text.
         */
        fun buildReportFrom(): String {
            return InfoEyesReportHelper.generateFrom("all", false, null, areaId.toString())
        }
    }

    /**
     * Vertical cover tile with title and subtitle; the layout must contain all three ids or the !!
     * lookups throw.
     */
    private class VerticalItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
        val img: ScalableImageView = itemView.findViewById(R.id.img)!!
        val title: TextView = itemView.findViewById(R.id.title)!!
        val subTitle: TextView = itemView.findViewById(R.id.sub_title_left)!!

        init {
            img.setUpDrawable(R.drawable.shape_rectangle_with_8corner_top_black)
            itemView.onFocusChangeListener = this
        }

        /**
         * When focus changes, the tile toggles its image overlay, marks the title selected and
         * scales the tile.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            img.setUpEnabled(hasFocus)
            title.isSelected = hasFocus
            ScaleUtils.onScaleViewWithFocus(v, hasFocus)
        }

        companion object {
            fun create(parent: ViewGroup): VerticalItemHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.recycler_view_item_area_content_item,
                        parent, false)
                return VerticalItemHolder(itemView)
            }
        }
    }

    /**
     * Horizontal cover tile with a title only, used for areas 6 and up; its focus handling is the
     * same as the vertical tile's.
     */
    private class UgcItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
        val img: ScalableImageView = itemView.findViewById(R.id.img)!!
        val title: TextView = itemView.findViewById(R.id.title)!!

        init {
            img.setUpDrawable(R.drawable.shape_rectangle_with_8corner_top_black)
            itemView.onFocusChangeListener = this
        }

        /**
         * Focus handling is the same as in VerticalItemHolder.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            img.setUpEnabled(hasFocus)
            title.isSelected = hasFocus
            ScaleUtils.onScaleViewWithFocus(v, hasFocus)
        }

        companion object {
            fun create(parent: ViewGroup): UgcItemHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.recycler_view_item_area_ugc_content_item,
                        parent, false)
                return UgcItemHolder(itemView)
            }
        }
    }
}

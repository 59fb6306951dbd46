/*
 * A ViewHolder for one content line: a title above a horizontal RecyclerView of cards backed by a
 * TopicVideoRvAdapter. create inflates a layout chosen by viewType, and the constructor registers
 * the card binder for that same type. bind passes the group and a 1-based line index down to the
 * card adapter. updatePlayStatus moves the focused or playing state from the previously recorded
 * card to the requested one. The layout manager stops D-pad focus from leaving the line sideways,
 * and an item decoration gives the last card a wide right offset.
 */
package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.foundation.Foundation
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.SetupTimeManager
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

import java.lang.ref.WeakReference

class VideoLineVH(
    viewType: Int,
    itemView: View,
    operateLayer: VideoOperateListener,
    pool: RecyclerView.RecycledViewPool,
    exposureSet: MutableSet<Long>,
) : RecyclerView.ViewHolder(itemView) {

    private val operateLayer: VideoOperateListener = operateLayer
    val tvTitle: TextView = itemView.findViewById(ViewIds.cts_tv_group_title)!!
    val recyclerView: RecyclerView = itemView.findViewById(ViewIds.cst_rv)!!
    /**
     * -1 means no card has been activated yet. Every updatePlayStatus call overwrites it.
     */
    private var lastFocusPosition = -1

    val layoutManager: LinearLayoutManager = object :
        FrontLinearLayoutManagerV2(itemView.context, LinearLayoutManager.HORIZONTAL, false) {
        // Returning the focused view keeps focus in place at the line's edges: LEFT on the first
        // card and RIGHT on the last card. Every other case uses the default search.
        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
            val index = recyclerView.getChildLayoutPosition(focused)
            when (direction) {
                View.FOCUS_LEFT -> {
                    return if (index == 0) {
                        focused
                    } else {
                        super.onInterceptFocusSearch(focused, direction)
                    }
                }

                View.FOCUS_RIGHT -> {
                    return if (index == itemCount - 1) {
                        focused
                    } else {
                        super.onInterceptFocusSearch(focused, direction)
                    }
                }
            }
            return super.onInterceptFocusSearch(focused, direction)
        }

        // The page scrolls the line itself (scrollToPositionWithOffset) and moves its focus hint over the last cards; a
        // card taking focus doesn't scroll it (the last card's tail offset would put it alone at the start).
        override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean) = false
    }

    /**
     * The init block touches this first, so the adapter is in fact built during construction.
     */
    private val adapter: TopicVideoRvAdapter by lazy {

        TopicVideoRvAdapter(operateLayer, exposureSet)

    }

    init {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last card gets a right offset, equal to the screen width minus the tail
                // offset. For example, a 1920 px screen with a 400 px tail offset gives 1520 px.
                // The offset is skipped when the view's context is not an Activity.
                if (parent.getChildAdapterPosition(view) == layoutManager.itemCount - 1) {
                    view.context.let {
                        if(it is Activity){
                            outRect.right =
                                TvUtils.getScreenWidth(WeakReference<Activity>(it)) - TvUtils.getDimensionPixelSize(
                                    DimenRes2.video_line_tail_offset
                                )
                        }
                    }

                }
            }

        })
        // the line's view type selects the binder for its items
        when (viewType) {
            // The linker always returns the one registered binder, so every Data item in the line
            // is drawn by it.
            1 -> adapter.register(MainRecommendV3.Data::class)
                .to(VideoV3ItemBinder(operateLayer, exposureSet))
                .withKotlinClassLinker { _, _ -> VideoV3ItemBinder::class }

            2 -> adapter.register(MainRecommendV3.Data::class)
                .to(VipVideoItemBinder(operateLayer, exposureSet))
                .withKotlinClassLinker { _, _ -> VipVideoItemBinder::class }

            else -> adapter.register(MainRecommendV3.Data::class)
                .to(VideoItemBinder(operateLayer, exposureSet))
                .withKotlinClassLinker { _, _ -> VideoItemBinder::class }
        }
        // A fresh ArrayList makes the MutableList cast in TopicVideoRvAdapter.updateGroup succeed,
        // so its clear and addAll take effect.
        adapter.items = ArrayList<MainRecommendV3.Data>()
        recyclerView.adapter = adapter
    }

    fun bind(
        item: Any?,
        count: Int?,
        isAutoPlayEnabled: Boolean,
        reportInfoProvider: ExposureParamsProvider?
    ) {
        when (item) {
            is MainRecommendV3 -> {
                // Only the first line records the main page cost.
                if (adapterPosition == 0) {
                    SetupTimeManager.recordMainPageCost(itemView)
                }
                // Only the last line gets bottom padding. A null count makes the target -1, which
                // matches only a holder that has no adapter position.
                itemView.setPadding(
                    0, 0, 0,
                    if (adapterPosition == (count ?: 0) - 1) Foundation.instance().app.resources.getDimensionPixelSize(
                        DimenRes2.video_line_bottom_padding
                    ) else 0
                )
                // Example: the line at adapter position 2 is bound with line index 3.
                bindGroup(
                    item,
                    isAutoPlayEnabled,
                    adapterPosition + 1,
                    reportInfoProvider
                )
            }
        }
    }

    /**
     * A negative position activates nothing, but it still deactivates the previous card and is
     * stored. As a result, the next call finds no previous card to switch off.
     */
    fun updatePlayStatus(position: Int, performanceInfoTracer: BusinessPerfParams?) {
        Log.i("debug.t", "refreshPlayStatus")
        if (position >= 0) {
            var holder = recyclerView.findViewHolderForAdapterPosition(position)
            // If the requested card is not laid out, the first card takes focus instead.
            // lastFocusPosition still records the requested position.
            if (holder == null) {
                holder = recyclerView.findViewHolderForAdapterPosition(0)
            }
            // VideoVH and VideoVHV3 are switched through setFocused, and VideoVHVip through
            // onVisibleChanged; each of them also takes view focus.
            if (holder is VideoVH) {
                holder.setFocused(true, performanceInfoTracer)
                holder.itemView.requestFocus()
            }
            if (holder is VideoVHV3) {
                holder.setFocused(true, performanceInfoTracer)
                holder.itemView.requestFocus()
            }
            if (holder is VideoVHVip) {
                holder.onVisibleChanged(true, performanceInfoTracer)
                holder.itemView.requestFocus()
            }
        }
        // Repeating the same position never switches that card off.
        if (lastFocusPosition >= 0 && lastFocusPosition != position) {
            var lastHolder = recyclerView.findViewHolderForAdapterPosition(lastFocusPosition)
            if (lastHolder is VideoVH) {
                lastHolder.setFocused(false, performanceInfoTracer)
            }
            if (lastHolder is VideoVHV3) {
                lastHolder.setFocused(false, performanceInfoTracer)
            }
            if (lastHolder is VideoVHVip) {
                lastHolder.onVisibleChanged(false, performanceInfoTracer)
            }
        }
        lastFocusPosition = position
    }

    fun bindGroup(
        group: MainRecommendV3,
        isAutoPlayEnabled: Boolean,
        lineIndex: Int,
        reportInfoProvider: ExposureParamsProvider?
    ) {
        tvTitle.text = group.title
        adapter.updateGroup(group, isAutoPlayEnabled, lineIndex, reportInfoProvider)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            operateLayer: VideoOperateListener,
            pool: RecyclerView.RecycledViewPool,
            exposureSet: MutableSet<Long>,
            viewType: Int
        ): VideoLineVH {
            // Types 1 and 2 use the alternate layout and every other type the default. Only type 0
            // gets a fixed width, equal to the card width plus the extra line width, and only when
            // the parent produced RecyclerView.LayoutParams.
            val view =
                LayoutInflater.from(parent.context).inflate(if (viewType == 2 || viewType == 1) LayoutIds.video_line_alt else LayoutIds.video_line_default, parent, false).apply {
                    if (viewType == 0) {
                        layoutParams.let {
                            if (it is RecyclerView.LayoutParams) {
                                it.width =
                                    TvUtils.getDimensionPixelSize(DimenRes2.video_card_width) + TvUtils.getDimensionPixelSize(DimenRes2.video_line_extra_width)
                            }
                        }
                    }
                }

            return VideoLineVH(viewType, view, operateLayer, pool, exposureSet)
        }
    }

}

/*
 * Shows one topic group as a titled horizontal row of videos inside an outer list. The row's
 * RecyclerView gets its layout manager, item decoration, adapter and the given RecycledViewPool
 * once in init, so bindGroup only has to swap the title and the adapter's group.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.topic.TopicContent
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.continuous.uitl.FrontLinearLayoutManager
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import java.lang.ref.WeakReference

class VideoLineVH(
    itemView: View,
    private val operateLayer: OperateLayer,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(CtsIds.cts_tv_group_title)!!
    val recyclerView: RecyclerView = itemView.findViewById(CtsIds.cst_rv)!!
    // 焦点更新使用的 Layout Manager
    val layoutManager: LinearLayoutManager
    private val adapter: TopicVideoRvAdapter

    init {
        // Stops this inner list from taking part in nested scrolling with the outer list.
        recyclerView.setNestedScrollingEnabled(false)
        layoutManager = object : FrontLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false) {
            // Returning the focused view at the row's ends keeps focus from leaving sideways: LEFT
            // on position 0 or RIGHT on the last position stays put, and every other move goes to
            // the default search.
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val position = recyclerView.getChildLayoutPosition(focused)
                if (direction == View.FOCUS_LEFT && position == 0) {
                    return focused
                } else if (direction == View.FOCUS_RIGHT && position == (itemCount - 1)) {
                    return focused
                }
                return super.onInterceptFocusSearch(focused, direction)
            }
        }
        recyclerView.setLayoutManager(layoutManager)
        // Returns this row's children to the pool when the list is detached, so other rows using
        // the same pool can reuse them.
        layoutManager.recycleChildrenOnDetach = true
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last item gets an offset: screen width minus last_item_offset on its
                // right, leaving room after it so the row can scroll the last video away from the
                // right edge. A non-Activity context adds no offset.
                val position = parent.getChildAdapterPosition(view)
                if (position == layoutManager.itemCount - 1) {
                    val context = view.context
                    if (context is Activity) {
                        outRect.right = TvUtils.getScreenWidth(WeakReference(context))
                        outRect.right -= TvUtils.getDimensionPixelSize(CtsDimens.last_item_offset)
                    }
                }
            }
        })
        adapter = TopicVideoRvAdapter(operateLayer)
        recyclerView.setAdapter(adapter)
        // Any row given the same pool can share recycled item views with this one.
        recyclerView.setRecycledViewPool(pool)
    }

    fun bindGroup(group: TopicContent.TopicGroup) {
        // 更新话题分组标题
        titleView.text = group.title
        // 更新子项视频列表
        adapter.setGroup(group)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            operateLayer: OperateLayer,
            pool: RecyclerView.RecycledViewPool
        ): VideoLineVH {
            val itemView =
                LayoutInflater.from(parent.context).inflate(CtsLayouts.video_line_item, parent, false)
            // 动态设置条目宽度
            val lp = itemView.layoutParams
            // The width is set only when the inflated params are RecyclerView.LayoutParams; the
            // sum of line_width and line_extra_width then fixes the row's width.
            if (lp is RecyclerView.LayoutParams) {
                lp.width = (TvUtils.getDimensionPixelSize(CtsDimens.line_width)
                        + TvUtils.getDimensionPixelSize(CtsDimens.line_extra_width))
            }
            return VideoLineVH(itemView, operateLayer, pool)
        }
    }
}

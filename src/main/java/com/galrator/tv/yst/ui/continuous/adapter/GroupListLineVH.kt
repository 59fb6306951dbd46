/*
 * Builds each row of the outer list: a title and a horizontal TvRecyclerView backed by its own
 * GroupListAdapter, which gets the listener and the outer adapter. create inflates the row and
 * widens it, the constructor sets up the inner list once, and bind later swaps in the title and
 * the season's items. Inner lists on every row share the pool passed in, so item views can move
 * between rows. A key intercept listener scrolls the inner list forward when DPAD right moves
 * focus past the last visible item.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.facade.data.LineUgcSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import tv.danmaku.android.log.BLog

class GroupListLineVH(
    itemView: View,
    private val operateLayer: AutoPlayPositionListener,
    pool: RecyclerView.RecycledViewPool,
    outAdapter: GroupListLineAdapter
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(
            parent: ViewGroup,
            operateLayer: AutoPlayPositionListener,
            pool: RecyclerView.RecycledViewPool,
            outAdapter: GroupListLineAdapter
        ): GroupListLineVH {
            // attachToRoot is false so the parent's layout params are produced, but RecyclerView
            // attaches the view itself.
            val v = LayoutInflater.from(parent.context).inflate(CtsLayouts.recycler_item_group_list_line, parent, false)
            val layoutParams = v.layoutParams
            // Width becomes line width plus offset only when inflation produced
            // RecyclerView.LayoutParams; otherwise the layout's own width stays.
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.width = TvUtils.getDimensionPixelSize(
                    CtsDimens.group_line_width
                ) + TvUtils.getDimensionPixelSize(
                    CtsDimens.group_line_offset
                )
            }
            return GroupListLineVH(v, operateLayer, pool, outAdapter)
        }
    }

    private val titleView: TextView = itemView.findViewById(CtsIds.cts_tv_group_title)!!
    private val listView: TvRecyclerView = itemView.findViewById(CtsIds.cst_rv)!!
    private var layoutManager: LinearLayoutManager =
        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Assigned in init before listView.setAdapter, so it is set for the whole life of the holder.
     */
    private var adapter: GroupListAdapter

    init {
        listView.setNestedScrollingEnabled(false)
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, and
        // a null animator applies item changes without animation.
        listView.setHasFixedSize(true)
        listView.setItemAnimator(null)
        listView.setLayoutManager(layoutManager)
        adapter = GroupListAdapter(operateLayer, outAdapter)
        // Must run before the adapter is attached, since RecyclerView rejects setHasStableIds once
        // the adapter has observers.
        adapter.setHasStableIds(true)
        listView.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
            override fun onIntercept(
                event: KeyEvent,
                recyclerView: TvRecyclerView,
                focused: View
            ): Int {
                val itemCount = this@GroupListLineVH.getAdapter().itemCount
                // Worked example: 10 items, last visible 4, focus on 4; DPAD right makes 5, which
                // is in range and past 4, so the list scrolls to 5. At 9, right makes 10, out of
                // range, so nothing scrolls.
                var itemPosition = recyclerView.getChildAdapterPosition(focused)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        itemPosition -= 1
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        itemPosition += 1
                    }
                }
                // Other keys leave the position unchanged, and a position at or before the last
                // visible one needs no scroll.
                if (itemPosition in 0..<itemCount) {
                    if (itemPosition > lastVisibleItemPosition) {
                        val lm = recyclerView.layoutManager as LinearLayoutManager?
                        lm!!.scrollToPosition(itemPosition)
                    }
                }
                // 3 is returned for every key, whether or not a scroll happened.
                return 3
            }
        }
        listView.setAdapter(adapter)
        // Shared with every other row's inner list, so views recycled on one row can be reused on
        // another.
        listView.setRecycledViewPool(pool)
    }

    fun getAdapter(): GroupListAdapter {
        return adapter
    }

    fun bind(group: LineUgcSeason) {
        titleView.text = group.title
        BLog.e("GroupListLineVH", "group.title=" + group.title)
        // The inner adapter receives the new season on every bind; the holder and its list are
        // reused across rows.
        adapter.setGroup(group)
    }
}

/*
 * Hosts a vertical list of filter rows, one per IndexLabel, with its own D-pad handling and
 * per-row focus highlighting. init wires a KeyInterceptor for up/down moves between rows, a
 * spacing decoration, and a FilterRvAdapter whose callback is a RowFocusListener wrapping the
 * outer ZoneIndexCallback. RowFocusListener reads the holder's adapter only when it is called, so
 * creating it before the adapter field is assigned works. updateLabels supplies new rows, and
 * clearItems asks the adapter to collapse.
 */
package com.galrator.tv.yst.ui.index.v2.holder

import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.api.zone.Label
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback
import com.galrator.tv.yst.ui.index.v2.ZoneIndexUtil
import com.galrator.tv.yst.ui.index.v2.adapter.FilterRvAdapter
import com.galrator.tv.yst.widget.TvRecyclerView

internal class FilterVH(itemView: View, mSelectListener: ZoneIndexCallback) :
    RecyclerView.ViewHolder(itemView) {
    val recyclerView: TvRecyclerView = itemView.findViewById(R.id.filter_rv)!!
    private var adapter: FilterRvAdapter? = null

    class KeyInterceptor : TvRecyclerView.OnInterceptListener {
        override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
            // Moves focus to the row at newPosition, restoring that row's selected item
            fun handleDirection(
                newPosition: Int,
            ): Int {
                val nextView = recyclerView.layoutManager?.findViewByPosition(newPosition)
                if (nextView is RecyclerView) {
                    // The row's selected item index is read from its R.id.selected tag and
                    // defaults to 0 when the tag is absent.
                    val selectedPosition = nextView.getTag(R.id.selected)?.toString()?.toInt() ?: 0
                    return if (ZoneIndexUtil.scrollAndRequestFocus(nextView, selectedPosition)) {
                        1
                    } else {
                        3
                    }
                }
                // A target that is not a RecyclerView only gets requestFocus. If the row is not
                // laid out, nextView is null and the method still returns 1.
                nextView?.requestFocus()
                return 1
            }

            return when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // With 3 rows, DOWN from layout position 2 gives 3, which equals itemCount, so
                    // 3 is returned without moving focus.
                    val newPosition = recyclerView.getChildLayoutPosition(focused) + 1
                    if (newPosition == recyclerView.layoutManager?.itemCount) return 3
                    return handleDirection(newPosition)
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    val newPosition = recyclerView.getChildLayoutPosition(focused) - 1
                    // UP from the first row gives -1 and returns 3 in the same way.
                    if (newPosition < 0) return 3
                    return handleDirection(newPosition)
                }

                else -> return 2
            }
        }
    }

    class RowFocusListener(private val selectListener: ZoneIndexCallback, private val vh: FilterVH) :
        ZoneIndexCallback {
        /**
         * Every value of the label at position gets currentRowHasFocus true and all other labels'
         * values get false. Each row's inner list is then redrawn over its full range with payload
         * true. The index argument is not used.
         */
        override fun onSelectionChanged(position: Int, index: Int) {
            vh.adapter?.displayedLabels?.forEachIndexed { i, label ->
                if (position == i) {
                    label.values?.forEach { it ->
                        it.currentRowHasFocus = true
                    }
                } else {
                    label.values?.forEach { it ->
                        it.currentRowHasFocus = false
                    }
                }
                (vh.recyclerView.getChildAt(i) as? RecyclerView)?.apply {
                    adapter?.notifyItemRangeChanged(
                        0,
                        adapter?.itemCount ?: 0,
                        true
                    )//刷新改变颜色背景
                }
            }
        }

        /**
         * Clicks pass straight through to the wrapped outer callback unchanged.
         */
        override fun onLabelClicked(select: Label, index: Int) {
            selectListener.onLabelClicked(select, index)
        }


    }

    init {
        val manager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.onInterceptListener = (KeyInterceptor())
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row except adapter position 0 gets px_10 of top spacing, so gaps appear
                // only between rows.
                if (recyclerView.getChildAdapterPosition(view) != 0) {
                    outRect.top = itemView.resources.getDimensionPixelSize(R.dimen.px_10)
                } else {
                    outRect.top = 0
                }
            }
        })
        recyclerView.layoutManager = manager
        adapter = FilterRvAdapter(
            RowFocusListener(
                mSelectListener,
                this
            )
        )
        recyclerView.adapter = adapter
        itemView.tag = "right"
    }

    fun clearItems() {
        adapter?.enableCollapse()
    }

    companion object {
        fun create(parent: ViewGroup, mSelectListener: ZoneIndexCallback): FilterVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_zone_filter, parent, false)

            return FilterVH(
                itemView,
                mSelectListener
            )
        }
    }

    fun updateLabels(list: MutableList<IndexLabel>?) {
        // Null or empty input returns early and leaves the current rows and adapter untouched.
        if (list.isNullOrEmpty()) {
            return
        }
        adapter?.updateData(list)
        adapter?.notifyDataSetChanged()
    }
}

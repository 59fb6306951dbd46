/*
 * Shows one row of filter labels as a horizontal list, binding each Label into a TextVH with the
 * shared selectedLabel and selectedPosition. Once attached, it tags its RecyclerView with tabIndex
 * under R.id.selected, the same tag key FilterRvAdapter reads back to refocus a row after
 * expanding. It also posts a scroll that brings the tabIndex item into view and centers it.
 * resetFocus saves the scroll position to the ZoneIndexViewModel, clears every label's row-focus
 * flag and then restyles holders through the payload path.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.api.zone.Label
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback
import com.galrator.tv.yst.ui.index.v2.ZoneIndexViewModel
import com.galrator.tv.yst.ui.index.v2.holder.TextVH
import app.core.ActivityResolver

class FilterHorizontalRvAdapter(
    private val selectListener: ZoneIndexCallback,
    private val tabIndex: Int,
) : RecyclerView.Adapter<TextVH>() {
    /**
     * A null list gives an item count of 0, and binds then do nothing.
     */
    var labels: List<Label>? = null
    var selectedLabel: IndexLabel? = null
    /**
     * Passed to every bind and, in resetFocus, saved as the view model's scroll position.
     */
    var selectedPosition = 0

    private var recyclerView: RecyclerView? = null

    override fun onBindViewHolder(holder: TextVH, position: Int) {
        labels?.let {
            holder.bind(it[position], selectedLabel, selectedPosition, position)
        }
    }

    /**
     * Any non-empty payload, such as the true sent by resetFocus, skips the full bind and only
     * calls refreshStyle.
     */
    override fun onBindViewHolder(holder: TextVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.refreshStyle()
        }
    }

    override fun getItemCount(): Int {
        return labels?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextVH = TextVH.create(parent, selectListener)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The list must already have a LinearLayoutManager; a different one or none makes this
        // cast throw.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Posted so the check runs after the list has laid out and visible positions are known.
        recyclerView.post { scrollToSelected(this, linearLayoutManager, recyclerView) }
        recyclerView.setTag(R.id.selected, tabIndex)
    }

    private fun scrollToSelected(
        filterHorizontalRvAdapter: FilterHorizontalRvAdapter,
        linearLayoutManager: LinearLayoutManager,
        recyclerView: RecyclerView,
    ) {
        // Together the two tests pass whenever tabIndex differs from the first completely visible
        // position, including when that lookup finds no fully visible item.
        if (tabIndex < linearLayoutManager.findFirstCompletelyVisibleItemPosition() ||
            tabIndex > linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        ) {
            filterHorizontalRvAdapter.ensureVisible(recyclerView, tabIndex)
        }
    }


    private fun ensureVisible(view: RecyclerView, position: Int) {
        val linearLayoutManager = view.layoutManager as? LinearLayoutManager
        // Only an item with no laid-out view is scrolled to; one already on screen stays where it
        // is.
        if (linearLayoutManager?.findViewByPosition(position) == null) {
            linearLayoutManager?.scrollToPositionWithOffset(position, 0)
            // The jump to the start takes effect on the next layout, so centering waits briefly
            // until the item's view can be found.
            view.postDelayed({ centerOnPosition(linearLayoutManager, position, view) }, 1)
        }
    }

    // Scrolls horizontally so that the item's center lines up with the list's center
    private fun centerOnPosition(linearLayoutManager: LinearLayoutManager?, position: Int, view: RecyclerView) {
        linearLayoutManager?.findViewByPosition(position)?.let {
            // For example, with list width 400 and item width 100 the offset is 150; an item at
            // left 20 then scrolls by 20 - 150 = -130.
            val offset = view.width / 2 - it.width / 2
            val itemOffset = it.left
            view.scrollBy(itemOffset - offset, 0)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun resetFocus() {
        recyclerView?.let {
            val activity = ActivityResolver.findActivity(it)
            if (activity != null) {
                ZoneIndexViewModel.obtain(activity).setScrollPosition(selectedPosition)
            }
        }

        labels?.let {
            for (label in it) {
                label.currentRowHasFocus = false
            }
        }
        // The payload restyles the holders in place: a full bind would swap in new holders, and the
        // one taking over the focus would mark the row as focused again. With no labels, itemCount
        // is 0 and nothing is notified.
        notifyItemRangeChanged(0, itemCount, true)
    }
}

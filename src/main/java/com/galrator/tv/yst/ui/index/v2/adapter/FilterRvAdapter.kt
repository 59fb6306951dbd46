/*
 * Lists the filter rows of the index page, drawing each row with a FilterHorizontalVH and a label
 * of type 1 as an expand button with a ButtonVH. updateData splits long input into a short
 * displayedLabels list plus fullLabels. Clicking the button calls expand, which swaps the full
 * list in, redraws, reports the click and then refocuses the first newly shown row through the
 * R.id.selected tag set by FilterHorizontalRvAdapter. The collapsible flag carries across calls:
 * once a list is shown in full, later updates stay uncollapsed until enableCollapse is called.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.base.BiliContext
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback
import com.galrator.tv.yst.ui.index.v2.ZoneIndexUtil
import com.galrator.tv.yst.ui.index.v2.holder.ButtonVH
import com.galrator.tv.yst.ui.index.v2.holder.FilterHorizontalVH

class FilterRvAdapter(private val selectListener: ZoneIndexCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var displayedLabels: ArrayList<IndexLabel>? = null
        private set

    var fullLabels: ArrayList<IndexLabel>? = null
        private set
    private var recyclerView: RecyclerView? = null
    private var collapsible: Boolean = true

    override fun getItemCount(): Int {
        return displayedLabels?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        displayedLabels?.let {
            return if (it[position]?.type == 1) {
                TYPE_BUTTON
            } else {
                TYPE_FILTER_HORIZONTAL
            }
        }
        return TYPE_FILTER_HORIZONTAL
    }

    /**
     * Builds the lists but does not notify the adapter. For example, 7 labels while collapsible
     * give displayedLabels of the first 4 plus a type-1 button label, and fullLabels of all 7.
     * Five labels or fewer are all displayed and clear collapsible.
     */
    fun updateData(data: List<IndexLabel>) {
        // Long lists show only the first rows plus an expand button until expanded
        if (collapsible && data.size > 5) {
            displayedLabels = arrayListOf()
            fullLabels = arrayListOf()
            data.forEachIndexed { index, label ->
                if (index < 4) {
                    displayedLabels?.add(label)
                }
                fullLabels?.add(label)
            }

            if (data.size > 4) {
                displayedLabels?.add(IndexLabel(type = 1))
            }
            collapsible = true
        } else {
            displayedLabels = arrayListOf()
            data.forEach { displayedLabels?.add(it) }
            collapsible = false
        }
    }

    fun expand() {
        if (!fullLabels.isNullOrEmpty()) {
            // displayedLabels now refers to the same list object as fullLabels.
            displayedLabels = fullLabels
            this.notifyDataSetChanged()
            // Posted to run after the current main-thread work, so the rebound rows can be looked
            // up.
            BiliContext.mainHandler.post { restoreSelectedRow(this) }
            collapsible = false
        }
    }

    public fun enableCollapse() {
        collapsible = true
    }

    private fun restoreSelectedRow(adapter: FilterRvAdapter) {
        val layoutManager = adapter.recyclerView?.layoutManager
        // Position 4 held the expand button before expanding, so it is now the first newly shown
        // row; nothing happens unless its item view is itself a RecyclerView.
        val rowView = layoutManager?.findViewByPosition(4)
        if (rowView is RecyclerView) {
            // The tag holds an Int tabIndex, so toString then toInt reads it back; a missing tag
            // gives 0.
            val targetPosition = rowView.getTag(R.id.selected)?.toString()?.toInt() ?: 0
            ZoneIndexUtil.scrollAndRequestFocus(rowView, targetPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_FILTER_HORIZONTAL -> {
                displayedLabels?.let {
                    if (it.isEmpty()) return
                    if (holder is FilterHorizontalVH) {
                        holder.bind(position, it[position])
                    }
                }
            }

            TYPE_BUTTON -> displayedLabels?.let {
                if (it.isEmpty()) return
                if (holder is ButtonVH) {
                    holder.bind(it[position], position)
                    // Set on each bind, replacing any earlier listener on this recycled holder.
                    holder.buttonLayout.setOnClickListener { view ->
                        expand()
                        reportOpenClick()
                    }
                }
            }
        }
    }

    private fun reportOpenClick() {
        val properties = mapOf("is_open" to "1")
        NeuronReportHelper.reportClick("ott-platform.ott-index.screening-condition.open.click", properties)
    }

    /**
     * Any view type other than TYPE_FILTER_HORIZONTAL gets a ButtonVH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FILTER_HORIZONTAL) {
            FilterHorizontalVH.create(parent, selectListener)
        } else {
            ButtonVH.create(parent, selectListener)
        }
    }

    companion object {
        private const val TYPE_FILTER_HORIZONTAL = 1
        private const val TYPE_BUTTON = 2
    }
}

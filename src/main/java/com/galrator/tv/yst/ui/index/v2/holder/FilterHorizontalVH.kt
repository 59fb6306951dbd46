/*
 * Shows one IndexLabel's values as a horizontal filter strip, whose events go to the given
 * ZoneIndexCallback through a FilterHorizontalRvAdapter. The horizontal layout manager and the
 * "right" tag are set once in init. Each bind replaces the adapter with a fresh one.
 */
package com.galrator.tv.yst.ui.index.v2.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback
import com.galrator.tv.yst.ui.index.v2.adapter.FilterHorizontalRvAdapter
import com.galrator.tv.yst.widget.TvRecyclerView

internal class FilterHorizontalVH(itemView: View, private val listener: ZoneIndexCallback) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: TvRecyclerView = itemView.findViewById(R.id.filter_rv)!!
    private var adapter: FilterHorizontalRvAdapter? = null

    init {
        val manager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(manager)
        // The tag is placed on the inner list rather than on itemView.
        recyclerView.setTag("right")
    }

    fun bind(position: Int, indexLabel: IndexLabel) {
        // A new adapter is built on each bind and seeded with the label's stored selectedPosition.
        // It then receives the values, the label and the bind position before a single full
        // refresh.
        val adapter = FilterHorizontalRvAdapter(listener, indexLabel.selectedPosition)
        this.adapter = adapter
        recyclerView.setAdapter(adapter)
        adapter.labels = indexLabel.values
        adapter.selectedLabel = indexLabel
        adapter.selectedPosition = position // 设置选中的位置
        adapter.notifyDataSetChanged()
    }


    companion object {
        fun create(group: ViewGroup?, mSelectListener: ZoneIndexCallback): FilterHorizontalVH {
            return FilterHorizontalVH(
                LayoutInflater.from(group?.context)
                    .inflate(R.layout.layout_filter_zone_category, group, false),
                mSelectListener
            )
        }
    }
}

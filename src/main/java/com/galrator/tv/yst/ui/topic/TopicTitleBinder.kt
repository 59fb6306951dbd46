/*
 * Binds a section title row. Binding only stores the item on the view under the item_data tag.
 * When the view is attached to the window, that tag is read back to report an exposure event with
 * the layout and the group name, so every attach of the view sends another report.
 */
package com.galrator.tv.yst.ui.topic

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.search.results.ResultTitleVH

class TopicTitleBinder : ItemViewBinder<TopicDisplayItem, ResultTitleVH>() {
    override fun onBindViewHolder(holder: ResultTitleVH, item: TopicDisplayItem) {
        // onViewAttachedToWindow has no item parameter, so the item is stored on the view here.
        holder.itemView.setTag(R.id.item_data, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ResultTitleVH {
        return ResultTitleVH.create(parent)
    }

    override fun onViewAttachedToWindow(holder: ResultTitleVH) {
        super.onViewAttachedToWindow(holder)
        // A missing tag, or a tag that is not a TopicDisplayItem, sends no report.
        holder.itemView.getTag(R.id.item_data)?.let {
            if(it is TopicDisplayItem) {
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-layout.layoutlist.0.show",
                    mapOf(
                        "layoutid" to "${it.layoutId}",
                        "layout" to "${it.layout}",
                        "group_name" to "${it.groupName}",
                    )
                )
            }
        }
    }
}

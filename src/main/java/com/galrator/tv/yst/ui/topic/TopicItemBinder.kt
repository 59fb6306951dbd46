/*
 * Binds TopicDisplayItem rows by handing view creation and title binding to one lazily built
 * TitleVHItemBinder, and sends an exposure report each time a bound row is attached to the window.
 */
package com.galrator.tv.yst.ui.topic

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.widget.itembinder.binder.TitleVH
import com.galrator.tv.yst.widget.itembinder.binder.TitleVHItemBinder

class TopicItemBinder :
    ItemViewBinder<TopicDisplayItem, TitleVH>() {
    private val binder: TitleVHItemBinder by lazy {
        TitleVHItemBinder()
    }

    override fun onBindViewHolder(holder: TitleVH, item: TopicDisplayItem) {
        // The item is stored on the view so onViewAttachedToWindow can read it back for the
        // exposure report.
        holder.itemView.setTag(R.id.item_data, item)
        binder.onBindViewHolder(holder, item.title ?: "")
    }

    override fun onViewAttachedToWindow(holder: TitleVH) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.getTag(R.id.item_data) as? TopicDisplayItem)?.also {
            // String templates turn a null field into the text "null" instead of dropping the key.
            val map = mapOf<String, String>(
                "layoutid" to "${it.layoutId}",
                "layout" to "${it.layout}",
                "group_name" to "${it.groupName}"
            )
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-layout.layoutlist.0.show",
                map
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleVH {
        return binder.onCreateViewHolder(inflater, parent)
    }
}

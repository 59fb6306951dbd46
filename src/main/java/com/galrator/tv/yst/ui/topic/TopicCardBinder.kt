/*
 * Shows topic cards by handing view creation and binding to a large-card binder, and handles
 * clicks on those cards. The large-card binder gets this class as its AdapterListener through a
 * weak reference, so clicks come back to onItemClick. A click reads the item back from the clicked
 * view's tag. If the item has a card, it starts that card's autoplay navigation, then reports a
 * click event with the layout, the group and a one-based position.
 */
package com.galrator.tv.yst.ui.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.binder.BaseVideoInfoItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.LargeCardItemBinder
import java.lang.ref.WeakReference

class TopicCardBinder(wrf: WeakReference<VodTopicActivity>) :
    ItemViewBinder<TopicDisplayItem, BaseVideoInfoItemBinder.CardHolder>(), AdapterListener {
    /**
     * Lazy, so the delegate is built on first use and one shared instance serves both
     * onCreateViewHolder and onBindViewHolder.
     */
    private val largeCardBinder by lazy {
        LargeCardItemBinder(WeakReference(this))
    }

    override fun onBindViewHolder(holder: BaseVideoInfoItemBinder.CardHolder, item: TopicDisplayItem) {
        largeCardBinder.onBindViewHolder(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseVideoInfoItemBinder.CardHolder {
        return largeCardBinder.onCreateViewHolder(inflater, parent)
    }

    override fun onItemClick(position: Int, view: View?) {
        // The item comes from the view's item_data tag, not from the adapter, so a null view or a
        // missing tag ends the click with no navigation and no report.
        val item = view?.getTag(R.id.item_data) ?: return
        if (item is TopicDisplayItem) {
            item.card?.let {
                // goto runs with AutoPlayUtils as the receiver scope, so its extension applies to
                // the card; a null card skips navigation, but the click is still reported.
                with(AutoPlayUtils) { it.goto(view.context) }
            }
            // Position is sent one-based, so index 0 is reported as "1". Null fields become the
            // text "null" through the string templates.
            NeuronReportHelper.reportClick(
                "ott-platform.ott-layout.layoutlist.0.click",
                mapOf(
                    "layoutid" to "${item.layoutId}",
                    "layout" to "${item.layout}",
                    "position" to "${item.position + 1}",
                    "resources_id" to "${item.card?.cardId}",
                    "group_name" to "${item.groupName}"
                )
            )
        }
    }

}

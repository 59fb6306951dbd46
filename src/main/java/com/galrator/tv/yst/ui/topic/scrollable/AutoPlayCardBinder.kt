/*
 * Adapts AutoPlayCard items to a large-card layout in a multitype list. Creating and binding views
 * is delegated to a lazily built LargeCardItemBinder. Clicks come back through the AdapterListener
 * callback, which opens the card and sends a click report carrying the topic group's layout
 * fields.
 */
package com.galrator.tv.yst.ui.topic.scrollable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.topic.TopicDisplayItem
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.binder.BaseVideoInfoItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.LargeCardItemBinder
import java.lang.ref.WeakReference

class AutoPlayCardBinder(
    private val group: TopicDisplayItem
) : ItemViewBinder<AutoPlayCard, BaseVideoInfoItemBinder.CardHolder>(), AdapterListener {

    /**
     * Built on first use and handed this binder behind a WeakReference, so the delegate holds no
     * strong reference back to it.
     */
    private val largeCardBinder: LargeCardItemBinder by lazy { LargeCardItemBinder(WeakReference(this)) }

    override fun onBindViewHolder(holder: BaseVideoInfoItemBinder.CardHolder, item: AutoPlayCard) {
        largeCardBinder.onBindViewHolder(holder, item)
    }

    /**
     * Does nothing unless the clicked view's item_data tag holds an AutoPlayCard. Inside the let,
     * view is non-null because the tag was read from it.
     */
    override fun onItemClick(position: Int, view: View?) {
        (view?.getTag(R.id.item_data) as? AutoPlayCard)?.let { card ->
            with(AutoPlayUtils) { card.goto(view!!.context) }

            // The position is reported 1-based, so adapter position 0 is sent as "1".
            NeuronReportHelper.reportClick(
                "ott-platform.ott-layout.layoutlist.0.click",
                mapOf(
                    "layoutid" to group.layoutId.toString(),
                    "layout" to group.layout.toString(),
                    "position" to (position + 1).toString(),
                    "resources_id" to card.cardId.toString(),
                    "group_name" to group.groupName.toString()
                )
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseVideoInfoItemBinder.CardHolder {
        return largeCardBinder.onCreateViewHolder(inflater, parent)
    }
}

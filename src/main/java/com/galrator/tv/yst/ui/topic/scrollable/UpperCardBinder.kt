/*
 * Binds AutoPlayCard items to UpperVH holders. On click, it opens the continuous-play page for the
 * card's uploader and sends a click report with the topic group's layout fields and the item's
 * position.
 */
package com.galrator.tv.yst.ui.topic.scrollable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.topic.TopicDisplayItem
import com.vallevan.lib.route.schemeUri

class UpperCardBinder(val group: TopicDisplayItem) : ItemViewBinder<AutoPlayCard, UpperVH>() {

    override fun onBindViewHolder(holder: UpperVH, item: AutoPlayCard) {
        holder.bind(item)
        // The listener is replaced on every bind, so it captures the item currently shown in this
        // holder.
        holder.itemView.setOnClickListener {
            handleCardClick(item, holder, it)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UpperVH {
        return UpperVH.create(parent)
    }

    private fun handleCardClick(item: AutoPlayCard, holder: UpperVH, view: View) {
        // Routing happens only when the card has an uploader; the click report below is sent
        // either way.
        item.uploader?.let {
            val upMid = it.upMid
            val uri = schemeUri("/continuous")
            // The extras pass the uploader mid as a string, type "up" and a fixed from_spmid to
            // the /continuous route.
            BLRouter.routeTo(RouteRequest.Builder(uri)
                .extras {
                    put("mid", upMid.toString())
                    put("type", "up")
                    put("from_spmid", "ott-platform.ott-layout.0.0")
                }.build(), holder.itemView.context)
        }
        // The position comes from holder.adapterPosition + 1, so the third row reports "3".
        NeuronReportHelper.reportClick(
            "ott-platform.ott-layout.layoutlist.0.click",
            mapOf(
                "layoutid" to group.layoutId.toString(),
                "layout" to group.layout.toString(),
                "position" to (holder.adapterPosition + 1).toString(),
                "resources_id" to item.cardId.toString(),
                "group_name" to group.groupName.toString()
            )
        )
    }
}

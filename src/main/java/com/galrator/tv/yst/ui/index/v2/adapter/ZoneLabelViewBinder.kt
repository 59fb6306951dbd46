/*
 * Binds ZoneLabel items in a MultiType list to ZoneCategoryAdapterHolder rows inflated from
 * item_zone_category. A full bind passes the holder's current adapter position along with the
 * label. A partial bind looks only at the first payload: a Bundle with key_refresh_layout
 * refreshes the layout, any other Bundle shows the selected state, and a payload that is not a
 * Bundle is ignored.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.ZoneLabel

class ZoneLabelViewBinder : ItemViewBinder<ZoneLabel, ZoneCategoryAdapterHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ZoneCategoryAdapterHolder {
        val view = inflater.inflate(R.layout.item_zone_category, parent, false)
        return ZoneCategoryAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: ZoneCategoryAdapterHolder, item: ZoneLabel) {
        holder.bind(item, holder.adapterPosition)
    }

    override fun onBindViewHolder(
        holder: ZoneCategoryAdapterHolder,
        item: ZoneLabel,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            // With no payloads the whole row is rebound.
            onBindViewHolder(holder, item)
        } else {
            val bundle = payloads[0] as? Bundle ?: return
            if (bundle.containsKey("key_refresh_layout")) {
                holder.refreshLayout()
            } else {
                holder.showSelected()
            }
        }
    }
}

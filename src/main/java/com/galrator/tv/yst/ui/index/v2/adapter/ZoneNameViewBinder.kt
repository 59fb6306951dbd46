/*
 * Binds ZoneName items in a MultiType list to ZoneChannelAdapterHolder rows inflated from
 * item_zone_channel. Each bind hands the zone to the holder, which shows its name and handles
 * focus on the row.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.ZoneName

class ZoneNameViewBinder : ItemViewBinder<ZoneName, ZoneChannelAdapterHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ZoneChannelAdapterHolder {
        val view = inflater.inflate(R.layout.item_zone_channel, parent, false)
        return ZoneChannelAdapterHolder(view)
    }

    override fun onBindViewHolder(holder: ZoneChannelAdapterHolder, item: ZoneName) {
        holder.bind(item)
    }
}

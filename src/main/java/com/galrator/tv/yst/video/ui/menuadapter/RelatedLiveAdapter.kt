/*
 * Lists related live episodes as PlayerListItemHolder rows, binding each EpItem with the menu data
 * only when external_type is 15.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.core.EpItem

import com.galrator.tv.yst.video.ui.menudata.RelatedLiveMenuData

/**
 * RelatedLiveAdapter: 相关直播adapter
 */
class RelatedLiveAdapter(menuData: RelatedLiveMenuData) :
    BaseAdapter<EpItem, RelatedLiveMenuData>(menuData) {

    override fun getItemCount(): Int = this.getItems()?.size ?: 0

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches build the same holder, so every external_type gets a PlayerListItemHolder
        // row.
        return when (getMenuData().external_type) {
            15 -> PlayerListItemHolder.create(parent)
            else -> PlayerListItemHolder.create(parent)
        }
    }

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        val epItem = this.getItems()?.get(position) ?: return
        // For any other external_type the row stays as inflated, with no data bound.
        when (getMenuData().external_type) {
            15 -> (recyclerHolder as? PlayerListItemHolder)
                ?.bind(epItem, getMenuData(), position)
        }
    }
}

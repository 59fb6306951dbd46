/*
 * Lists playback speed submenu entries as SpeedItemHolder rows. The row layout is chosen from the
 * player config's decoupling flag each time a holder is created.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.video.ui.menudata.SpeedMenuData

/**
 * SpeedAdapter: 倍速adapter
 */
class SpeedAdapter(menuData: SpeedMenuData) : BaseAdapter<SubMenu, SpeedMenuData>(menuData) {

    override fun getItemCount(): Int = this.getItems()?.size ?: 0

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isDecouplingPlayer = this.getMenuData().mPlayerContainer.playerParams.config.isDecouplingPlayer
        return SpeedItemHolder.create(parent, isDecouplingPlayer)
    }

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        // A null item list, or a holder of another type caught by the safe cast, leaves the row
        // unbound.
        val speedItem = this.getItems()?.get(position) ?: return
        (recyclerHolder as? SpeedItemHolder)?.bindSpeed(speedItem, getMenuData(), position)
    }
}

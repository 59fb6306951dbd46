/*
 * Adapter for a LiveLineMenuData menu of MenuItemText rows. Each row is shown through a
 * QualityItemHolder whose layout follows the player's decoupling flag, and rows are bound only
 * when the menu's external_type is 14.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.video.ui.menudata.LiveLineMenuData
import com.galrator.tv.yst.video.ui.menudata.MenuItemText

class LiveLineAdapter(menuData: LiveLineMenuData) : BaseAdapter<MenuItemText, LiveLineMenuData>(menuData) {

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        // If either the list or the entry at this position is null, binding is skipped.
        getItems()?.get(position)?.let {
            // only menus of external type 14 bind their items here
            if (this.getMenuData().external_type == 14 && recyclerHolder is QualityItemHolder)
                recyclerHolder.bindItem(it, getMenuData(), position)
        }
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The decoupling flag is read from the player config each time a holder is created, and it
        // picks the holder's layout variant.
        val isDecouplingPlayer = this.getMenuData().mPlayerContainer.playerParams.config.isDecouplingPlayer
        val holder = QualityItemHolder.create(viewGroup, isDecouplingPlayer)
        return when (this.getMenuData().external_type) {
            14 -> holder
            else -> holder
        }
    }

    /**
     * A null list counts as zero rows, so the RecyclerView shows nothing and never asks to bind.
     */
    override fun getItemCount(): Int {
        return getItems()?.size ?: 0
    }
}

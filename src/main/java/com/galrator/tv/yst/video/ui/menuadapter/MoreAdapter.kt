/*
 * Adapter for the MoreMenuData menu of SubMenu rows. It creates a MoreItemHolder for every row,
 * with the layout chosen by the player's decoupling flag, and binds rows only when external_type
 * is 9.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.video.ui.menudata.MoreMenuData

class MoreAdapter(menuData: MoreMenuData) : BaseAdapter<SubMenu, MoreMenuData>(menuData) {

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        // get fails for a position outside the list, but a null list or a null entry only skips
        // binding.
        val item: SubMenu? = getItems()?.get(position)
        if (item != null) {
            // only menus of external type 9 bind their items here
            if (this.getMenuData().external_type == 9 && recyclerHolder is MoreItemHolder) {
                recyclerHolder.bind(item, getMenuData(), position)
            }
        }
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The flag is read from the player config each time a holder is created, and it picks
        // between the two row layouts.
        val isDecouplingPlayer = this.getMenuData().mPlayerContainer.playerParams.config.isDecouplingPlayer
        return when (this.getMenuData().external_type) {
            9 -> {
                MoreItemHolder.create(viewGroup, isDecouplingPlayer)
            }
            else -> {
                MoreItemHolder.create(viewGroup, isDecouplingPlayer)
            }
        }
    }

    /**
     * A null item list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return getItems()?.size ?: 0
    }

}

/*
 * Adapter for a PlayModeMenuData menu of SubMenu rows. Every row gets a PlayModeItemHolder whose
 * layout follows the player's decoupling flag, and rows are bound through bindPlayMode only when
 * the menu's external_type is 25.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.video.ui.menudata.PlayModeMenuData

class PlayModeAdapter(menuData: PlayModeMenuData) : BaseAdapter<SubMenu, PlayModeMenuData>(menuData) {

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        // A null list or a null entry at this position leaves the holder unbound.
        val item: SubMenu? = getItems()?.get(position)
        if (item != null) {
            // only menus of external type 25 bind their items here
            if (this.getMenuData().external_type == 25 && recyclerHolder is PlayModeItemHolder) {
                recyclerHolder.bindPlayMode(item, getMenuData(), position)
            }
        }
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isDecouplingPlayer = this.getMenuData().mPlayerContainer.playerParams.config.isDecouplingPlayer
        // The flag is read from the player config each time a holder is created.
        return PlayModeItemHolder.create(viewGroup, isDecouplingPlayer)
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return getItems()?.size ?: 0
    }

}

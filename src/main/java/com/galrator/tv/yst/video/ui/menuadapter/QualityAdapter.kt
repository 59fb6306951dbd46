/*
 * Lists quality menu items as QualityMenuItemHolder rows for every external_type, but binds them
 * only when the menu data's external_type is 8. Items come from the base adapter's list, and a
 * null list counts as zero rows.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.video.ui.menudata.MenuItemData
import com.galrator.tv.yst.video.ui.menudata.QualityMenuData

/**
 * QualityAdapter: 画质adapter
 */
class QualityAdapter(menuData: QualityMenuData) : BaseAdapter<MenuItemData, QualityMenuData>(menuData) {

    override fun getItemCount(): Int = this.getItems()?.size ?: 0


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isDecouplingPlayer = this.getMenuData().mPlayerContainer.playerParams.config.isDecouplingPlayer
        return when (this.getMenuData().external_type) {
            // For external_type 10, the new holder is also passed to the adapter's
            // setItemFocusChangedListener so it receives focus callbacks. Other types skip this
            // step.
            10 -> with(QualityMenuItemHolder.create(parent, isDecouplingPlayer)) {
                setItemFocusChangedListener(this)
                this
            }
            else -> QualityMenuItemHolder.create(parent, isDecouplingPlayer)
        }
    }

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        // A null item list leaves the row unbound.
        val qualityItem = this.getItems()?.get(position) ?: return
        when (getMenuData().external_type) {
            8 -> {
                (recyclerHolder as? QualityMenuItemHolder)?.bindQuality(qualityItem, getMenuData(), position)
            }
        }
    }
}

/*
 * Binds one speed option into a second-level menu row and marks it selected from the menu data's
 * selectedPos rather than a focus position.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV3
import com.galrator.tv.yst.video.ui.menudata.SpeedMenuData

/**
 * SpeedItemHolder:倍速itemholder
 */
internal class SpeedItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * bindSpeed: 数据绑定
     */
    fun bindSpeed(qItem: SubMenu, menuData: SpeedMenuData, position: Int) {
        // There is no fallback to row 0 here: selectedPos 1 selects row 1, and a selectedPos that
        // matches no row selects none.
        itemView.isSelected = (position == menuData.selectedPos)
        (itemView as PlayerMenuSecondViewV3).setDotBg(false)
        val speedTextView = itemView.findViewById<View>(ViewIds.menuItemText) as TextView
        speedTextView.text = qItem.name
    }

    companion object {
        fun create(parent: ViewGroup, isDecouplingPlayer: Boolean): SpeedItemHolder {
            val layoutId = if (isDecouplingPlayer) LayoutIds.menuSecondItemDecoupling else LayoutIds.menuSecondItem
            // Inflated with a null root, so the view comes back unattached for the RecyclerView to
            // add.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(layoutId, null)
            return SpeedItemHolder(itemView)
        }
    }
}

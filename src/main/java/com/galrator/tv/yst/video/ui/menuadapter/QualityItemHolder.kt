/*
 * Binds a plain text menu item into a second-level menu row and marks it selected from an optional
 * menu tab's focus position. create inflates the decoupling or standard layout. bindItem then sets
 * the text, clears the dot background and sets the selected state, with no tag and no focus
 * scaling.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV3
import com.galrator.tv.yst.video.ui.menudata.MenuItemText

/**
 * QualityItemHolder:画质itemholder
 */
internal class QualityItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * bindItem: 数据绑定
     */
    fun bindItem(item: MenuItemText, menuData: MenuTab<*>?, position: Int) {
        val itemView = this.itemView as PlayerMenuSecondViewV3
        val itemTV = itemView.findViewById<TextView>(ViewIds.menuItemText)!!
        itemTV.text = item.text
        itemView.setDotBg(false)
        // A null menuData is treated as focusPos 0, so row 0 is selected. With focusPos -1, row 0
        // is also selected; with focusPos 3, only row 3 is.
        itemView.isSelected = (menuData != null && position == menuData.focusPos)
                || ((menuData?.focusPos ?: 0) <= 0 && position == 0)
    }

    companion object {
        fun create(parent: ViewGroup, isDecouplingPlayer: Boolean): QualityItemHolder {
            val layoutId = if (isDecouplingPlayer) LayoutIds.menuSecondItemDecoupling else LayoutIds.menuSecondItem
            val itemView = LayoutInflater.from(parent.context)
                .inflate(layoutId, null)
            return QualityItemHolder(itemView)
        }
    }
}

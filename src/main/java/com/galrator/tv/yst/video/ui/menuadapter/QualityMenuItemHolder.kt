/*
 * Binds one quality option into a second-level menu row, logs each bind, and shows the option's
 * badge in a style that follows the row's selected state. QualityAdapter creates it through create
 * and may register it for focus callbacks that scale the row. The adapter calls bindQuality only
 * for external_type 8.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV3
import com.galrator.tv.yst.video.ui.menudata.MenuItemData
import com.galrator.tv.yst.video.ui.menudata.QualityMenuData

import tv.danmaku.android.log.BLog

/**
 * QualityMenuItemHolder:画质itemholder
 */
internal class QualityMenuItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    BaseAdapter.OnItemFocusChangedListener {

    override fun onItemFocusChanged(view: View?, position: Int, hasFocus: Boolean) {
        ScaleUtils.onScaleViewWithFocusInMenu(view, hasFocus)
    }

    /**
     * bindQuality: 数据绑定
     */
    fun bindQuality(qItem: MenuItemData, menuData: QualityMenuData, position: Int) {
        val itemView = this.itemView as PlayerMenuSecondViewV3
        val itemTV = itemView.findViewById<TextView>(ViewIds.menuItemText)!!
        // Logs the position and text under the tag QualityMenuData on every bind, including
        // rebinds of recycled rows.
        BLog.i("QualityMenuData", "item[$position]:${qItem.itemText}")
        itemTV.text = qItem.itemText
        itemView.setDotBg(false)
        // Keeps the bound item on the view as its tag so it can be read back from the view.
        itemView.tag = qItem
        // focusPos 2 selects only row 2, while focusPos 0 or -1 selects row 0. The second argument
        // to updateBadge matches the selected state.
        if (position == menuData.focusPos || (position == 0 && menuData.focusPos <= 0)) {
            itemView.isSelected = true
            itemView.updateBadge(qItem.badgeContent, true)
        } else {
            itemView.isSelected = false
            itemView.updateBadge(qItem.badgeContent, false)
        }
    }

    companion object {
        fun create(parent: ViewGroup, isDecouplingPlayer: Boolean): QualityMenuItemHolder {
            val layoutId = if (isDecouplingPlayer) LayoutIds.menuSecondItemDecoupling else LayoutIds.menuSecondItem
            val itemView = LayoutInflater.from(parent.context)
                .inflate(layoutId, null)
            return QualityMenuItemHolder(itemView)
        }
    }
}

/*
 * Binds one play-mode submenu entry into a second-level player menu row, and scales the row when
 * the adapter reports a focus change. create inflates the layout chosen by the decoupling flag.
 * bindPlayMode then fills in the text, tag and selected state from the item and the menu data's
 * focus position.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV3
import com.galrator.tv.yst.video.ui.menudata.PlayModeMenuData

internal class PlayModeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        BaseAdapter.OnItemFocusChangedListener {

    /**
     * Delegates to ScaleUtils, which scales the view passed in by the callback when it gains or
     * loses focus.
     */
    override fun onItemFocusChanged(view: View?, position: Int, hasFocus: Boolean) {
        ScaleUtils.onScaleViewWithFocusInMenu(view, hasFocus)
    }

    /**
     * bindPlayMode: 数据绑定
     */
    fun bindPlayMode(qItem: SubMenu, menuData: PlayModeMenuData, position: Int) {
        val itemView = this.itemView as PlayerMenuSecondViewV3
        val itemTV = itemView.findViewById<TextView>(ViewIds.menuItemText)!!
        itemTV.text = qItem.name
        itemView.setDotBg(false)
        itemView.tag = qItem
        // The row is selected when its position matches focusPos, or when it is row 0 and focusPos
        // is 0 or negative. For example, focusPos -1 selects row 0, and focusPos 2 selects only
        // row 2.
        itemView.isSelected = (position == menuData.focusPos) || (menuData.focusPos <= 0 && position == 0)
    }

    companion object {
        fun create(parent: ViewGroup, isDecouplingPlayer: Boolean): PlayModeItemHolder {
            val layoutId = if (isDecouplingPlayer) LayoutIds.menuSecondItemDecoupling else LayoutIds.menuSecondItem
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(layoutId, null)
            return PlayModeItemHolder(itemView)
        }
    }
}

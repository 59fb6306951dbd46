/*
 * Binds MenuPanel items to menu row holders for a multitype list. Each row is inflated from the
 * menu item layout without being attached, and every row shares the one click listener given to
 * the binder. Binding stores the item and the holder's layout position as view tags, so whoever
 * handles a click can read them back, and sets the row title.
 */
package com.galrator.tv.yst.player.menu.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds

class MenuItemViewBinder(private val clickListener: View.OnClickListener) :
    ItemViewBinder<MenuPanel, MenuItemViewHolder>() {
    override fun onBindViewHolder(holder: MenuItemViewHolder, item: MenuPanel) {
        holder.itemView.setTag(ViewIds.tag_item, item)
        holder.itemView.setTag(ViewIds.tag_position, holder.layoutPosition)
        holder.titleView.text = item.title
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MenuItemViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(LayoutIds.player_menu_item, parent, false)
        return MenuItemViewHolder(inflate, clickListener)
    }
}

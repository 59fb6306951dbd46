/*
 * Shows recommendation submenu entries, always as RecommandItemHolder rows whatever the viewType,
 * and binds each entry with the adapter's menu data.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.video.ui.menudata.RecommandMenuData

/**
 * RecommandAdapter: 推荐adapter
 */
class RecommandAdapter(menuData: RecommandMenuData) :
    BaseAdapter<SubMenu, RecommandMenuData>(menuData) {

    override fun getItemCount(): Int = this.getItems()?.size ?: 0

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // todo:根据viewType创建不同的viewholder
        return RecommandItemHolder.create(parent)
    }

    override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
        // A null list binds nothing. The hard cast below holds because createItemViewHolder only
        // ever returns RecommandItemHolder.
        val recommandItem = this.getItems()?.get(position) ?: return
        (recyclerHolder as RecommandItemHolder)
            .bindRecommend(recommandItem, getMenuData(), position)
    }
}

/*
 * Binds RankTabItem rows and keeps their look in step with TV focus. State lives in the focused,
 * selected and showDivider flags of the adapter's items. Binding draws from these flags. On a
 * focus change, the listener rewrites the flags across the list and restyles every attached row at
 * once.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.ColorRes
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.databinding.YsttabChoicenessRankTabItemLayoutBinding

/**
 * 榜单顶部tab的delegate
 */
class RankTabDelegate: ItemViewDelegate<RankTabItem, BaseViewHolder<*>>() {

    /**
     * Runs on every bind, so the focus listener is replaced each time and always closes over the
     * current item. Holders with another binding type are skipped.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, item: RankTabItem) {
        val itemBinding = holder.binding as? YsttabChoicenessRankTabItemLayoutBinding ?: return
        itemBinding.tvRankTabItemTitle.text = item.name ?: ""
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(holder, item, v, hasFocus)
        }
        // Restores focus after a rebind such as selectTab's notifyDataSetChanged. The isFocused
        // check stops an already focused row from asking again.
        if (item.focused && !holder.itemView.isFocused) {
            holder.itemView.requestFocus()
        }
        bindTabStyle(itemBinding, item.focused, item.selected)
        // The last row never shows a divider, whatever showDivider says. With three tabs, position
        // 2 hides it even after showAllDividers.
        if(holder.bindingAdapterPosition == adapterItems.size - 1) {
            itemBinding.viewDivider.setVisible(false)
        } else if(item.showDivider) {
            itemBinding.viewDivider.setVisible(true)
        } else {
            itemBinding.viewDivider.setVisible(false)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(LayoutIds.ysttab_choiceness_rank_tab_item_layout, parent, false)
        return BaseViewHolder<YsttabChoicenessRankTabItemLayoutBinding>(
            view,
            YsttabChoicenessRankTabItemLayoutBinding::class.java
        )
    }

    private fun onFocusChanged(
        holder: BaseViewHolder<*>,
        item: RankTabItem,
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            // Marks this tab as the only selected and focused one, then restyles the tabs on screen;
            // other rows take the new style when they are next bound.
            updateSelectedItem(holder.bindingAdapterPosition)
            updateFocusedItem(holder.bindingAdapterPosition)
        } else {
            // Losing focus clears only focused and leaves selected set. When focus leaves the tab
            // row, the last tab keeps the selected colour and its underline.
            item.focused = false
        }
        restyleTabs(holder, item, view)
    }

    private fun restyleTabs(holder: BaseViewHolder<*>, item: RankTabItem, view: View?) {
        bindTabStyle(holder.binding as? YsttabChoicenessRankTabItemLayoutBinding, item.focused, item.selected)
        // Without a RecyclerView parent, only this row is restyled. getOrNull skips children at an
        // unknown or out-of-range position.
        val parent = view?.parent as? RecyclerView ?: return
        for (i in 0 until parent.childCount) {
            val childHolder = parent.getChildViewHolder(parent.getChildAt(i)) as? BaseViewHolder<*> ?: continue
            val childItem = adapter.items.getOrNull(childHolder.bindingAdapterPosition) as? RankTabItem ?: continue
            bindTabStyle(childHolder.binding as? YsttabChoicenessRankTabItemLayoutBinding, childItem.focused, childItem.selected)
        }
    }

    private fun updateFocusedItem(position: Int) {
        // Changes nothing unless the list is mutable. A position of -1 clears the flag on every
        // item.
        val list = adapter.items as? MutableList<*> ?: return
        list.forEachIndexed { currentIdx, element ->
            val item = element as? RankTabItem ?: return@forEachIndexed
            item.focused = currentIdx == position
        }
    }

    private fun updateSelectedItem(position: Int) {
        val list = adapter.items as? MutableList<*> ?: return
        list.forEachIndexed { currentIdx, element ->
            val item = element as? RankTabItem ?: return@forEachIndexed
            item.selected = currentIdx == position
        }
    }

    private fun bindTabStyle(binding: YsttabChoicenessRankTabItemLayoutBinding?, focused: Boolean, selected: Boolean) {
        binding ?: return
        // Focus wins over selection: a focused tab gets the focused colour and no underline even
        // when selected. The underline therefore shows selection only while focus is elsewhere.
        if (focused) {
            binding.tvRankTabItemTitle.setTextColor(res2Color(ColorRes.tabTitleFocused))
            binding.viewRankTabItemLineSelected.setVisible(false)
        } else if (selected) {
            binding.tvRankTabItemTitle.setTextColor(res2Color(ColorRes.tabTitleSelected))
            binding.viewRankTabItemLineSelected.setVisible(true)
        } else {
            binding.tvRankTabItemTitle.setTextColor(res2Color(ColorRes.tabTitleNormal))
            binding.viewRankTabItemLineSelected.setVisible(false)
        }
    }
}

/*
 * Holds the rank tabs in an ArrayList drawn by RankTabDelegate. selectTab moves focus and
 * selection from code and ignores indices outside the list.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.rank

import com.drakeet.multitype.MultiTypeAdapter

/**
 * 顶部分类tab的adapter
 */
class TitleTabAdapter: MultiTypeAdapter() {

    init {
        items = ArrayList()
        register(RankTabItem::class.java, RankTabDelegate())
    }

    fun selectTab(index: Int) {
        if (index !in 0..(items.size - 1)) return
        val list = items as? MutableList<*>
        list?.forEachIndexed { currentIdx, element ->
            val item = element as? RankTabItem ?: return@forEachIndexed
            item.focused = currentIdx == index
            item.selected = currentIdx == index
            // Clears showDivider on the chosen tab and on the one before it. For index 2 of five
            // tabs, only tabs 0, 3 and 4 keep it.
            item.showDivider = currentIdx != index && currentIdx != index - 1
        }
        notifyDataSetChanged()
    }

    fun showAllDividers() {
        val list = items as? MutableList<*>
        list?.forEach { (it as? RankTabItem)?.showDivider = true }
        notifyDataSetChanged()
    }
}

/*
 * Adapter for a row of rank tabs that sends every RankTabItem to RankTabItemDelegate and exposes a
 * focus callback the delegate invokes. updateSelection moves the single focused and selected flag
 * to one index and rebinds all tabs.
 */
package com.galrator.tv.yst.ui.rank.tab

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter

class RankTabAdapter : MultiTypeAdapter() {
    var onFocusListener: ((view: View, hasFocus: Boolean, position: Int) -> Unit)? = null


    init {
        register(RankTabItem::class.java, RankTabItemDelegate())
    }

    fun updateSelection(position: Int) {
        // The valid range is 0..size-1; on an empty list size-1 is -1, so every position returns
        // early.
        if (position < 0 || position > items.size - 1) {
            return
        }

        // Flags are only updated when the backing list is mutable
        val mutableItems = items as? MutableList<*>
        if (mutableItems != null) {
            for (index in mutableItems.withIndex()) {
                (index.value as? RankTabItem)?.focused = index.index == position
                (index.value as? RankTabItem)?.selected = index.index == position
            }
        }
        notifyDataSetChanged()
    }

}

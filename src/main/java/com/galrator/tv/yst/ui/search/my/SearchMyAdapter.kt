package com.galrator.tv.yst.ui.search.my

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 搜索结果适配器
 */
class SearchMyAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Assign a new list to update it; changing the old list in place leaves itemIds stale.
     */
    var fragments: List<Fragment> = ArrayList()
        set(value) {
            field = value
            // Ids must match getItemId so containsItem can tell which fragments are still present.
            itemIds = value.map { it.hashCode().toLong() }.toMutableList()
        }
    private var itemIds: List<Long> = ArrayList()

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }
}

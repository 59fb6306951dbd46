/*
 * Builds one HistoryFragment per Business entry at construction and serves them as pager pages.
 * Page titles come from the same entries, matched by position.
 */
package com.galrator.tv.yst.ui.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galrator.tv.yst.api.history.Business

class HistoryFragmentAdapter(
    fm: FragmentManager,
    private val data: List<Business>?
) : FragmentPagerAdapter(fm) {
    private val fragmentList: MutableList<HistoryFragment> = mutableListOf()

    /**
     * Null data yields zero pages; the list changes later only if callers mutate fragments().
     */
    init {
        data?.forEach { business ->
            fragments().add(HistoryFragment.newInstance(business.name, business.business))
        }
    }

    fun fragments(): MutableList<HistoryFragment> {
        return fragmentList
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Ids come from each fragment instance's hashCode rather than its position.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Null data or a missing name gives an empty title.
        return data?.get(position)?.name ?: ""
    }
}

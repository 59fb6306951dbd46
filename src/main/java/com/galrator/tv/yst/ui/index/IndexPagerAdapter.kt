/*
 * Fragment switcher for the index tabs. setData stores a style label whose labels give one tab
 * each, along with the shared label list and item sizes. createFragment builds an IndexFragment
 * for each tab from them. Until setData has run, getCount is zero and createFragment returns null.
 */
package com.galrator.tv.yst.ui.index

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.api.index.IndexLabel
import com.galrator.tv.yst.ui.base.FragmentSwitcher

class IndexPagerAdapter constructor(activity: FragmentActivity, @IdRes containerViewId: Int) : FragmentSwitcher(activity.supportFragmentManager, containerViewId) {
    private var style: IndexLabel? = null
    private var itemWidth = 0
    private var itemSpacing = 0
    private var labels: List<IndexLabel>? = null

    private fun clearSelections() {
        labels?.forEach {
            it.selectedPosition = 0
        }
    }

    override fun getCount(): Int {
        return style?.labels?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment? {
        // Every shared label's selectedPosition is reset to 0 before each new fragment, so each
        // page starts from the first option of every label.
        clearSelections()
        style?.let { style ->
            labels?.let { labels ->
                return IndexFragment.newInstance(style.labels[position].param, style.labels[position].value, labels, itemWidth, itemSpacing)
            }
        }
        return null
    }

    override fun select(position: Int) {
        super.select(position)
    }

    fun getPageTitle(position: Int): CharSequence {
        return style?.let { it.labels[position].name } ?: ""
    }

    fun setData(style: IndexLabel, data: List<IndexLabel>, itemWidth: Int, itemSpacing: Int) {
        // Empty data leaves all earlier state, style included, in place.
        if (data.isEmpty()) {
            return
        }
        this.labels = data
        this.style = style
        this.itemWidth = itemWidth
        this.itemSpacing = itemSpacing
    }
}

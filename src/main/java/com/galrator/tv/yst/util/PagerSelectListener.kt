/*
 * Reacts to the pager's primary item changing by refreshing the fragment's tab text colours and
 * logging the selected zone's name and tid.
 */
package com.galrator.tv.yst.util

import android.view.ViewGroup
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.ui.main.MainFragment
import com.galrator.tv.yst.ui.main.MainFragmentAdapter
import tv.danmaku.android.log.BLog

class PagerSelectListener(
    private val mainFragment: MainFragment,
    private val zones: ArrayList<CategoryMeta>
) : MainFragmentAdapter.OnPrimaryItemChangedListener {
    
    override fun onPrimaryItemChanged(container: ViewGroup, position: Int, data: Any) {
        mainFragment.updateTabTextColors(false)
        
        // The bounds check only skips logging, for example for position 5 with 5 zones; the colour
        // refresh above still runs.
        if (position < zones.size) {
            val zone = zones[position]
            BLog.i("MainFragment", "onPagerSelected $position name=${zone.name} tid=${zone.tid}")
        }
    }
}

package com.galrator.tv.yst.ui.personal.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils

/** The personal centre's list layouts: the gap between history cards and the grid of setting tiles. */
class PersonalAssistant {

    fun historyItemDecoration(): RecyclerView.ItemDecoration = gapDecoration(TvUtils.getDimensionPixelSize(R.dimen.px_20), 0)

    fun settingLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(FoundationAlias.getFapp(), SETTING_COLUMNS)

    fun settingItemDecoration(): RecyclerView.ItemDecoration {
        val gap = TvUtils.getDimensionPixelSize(R.dimen.px_20)
        return gapDecoration(gap, gap)
    }

    private fun gapDecoration(right: Int, bottom: Int) = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, right, bottom)
        }
    }

    companion object {
        private const val SETTING_COLUMNS = 6
    }
}

package com.galrator.tv.yst.ui.setting.config

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

/**
 * Spacing between the options of a setting grid: a gap left of every column but the first and
 * above every row but the first.
 */
class SettingsGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val gap = parent.resources.getDimensionPixelSize(R.dimen.px_24)
        if (position % spanCount > 0) outRect.left = gap
        if (position >= spanCount) outRect.top = gap
    }
}

package com.galrator.tv.yst.ui.rank

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.vallevan.lib.util.res2Dimension

/**
 * Spaces the rank screen's tabs apart: every tab after the first keeps a gap on its left.
 */
class TabItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = res2Dimension(R.dimen.px_20)
        }
    }
}

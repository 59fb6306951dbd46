package com.galrator.tv.yst.ui.favorite

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils

/** The gap between the titles of the favourites page's left list. */
class DealFragmentsDecoration : RecyclerView.ItemDecoration() {
    private val gap = TvUtils.getDimensionPixelSize(R.dimen.px_8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, gap)
    }
}

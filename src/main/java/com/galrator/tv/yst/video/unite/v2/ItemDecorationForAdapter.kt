package com.galrator.tv.yst.video.unite.v2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cards of one row of the adapter apart; the last card gets none after it.
 */
class ItemDecorationForAdapter(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spacing = (SPACING_DP * view.resources.displayMetrics.density).toInt()
        outRect.set(0, 0, if (position in 0 until adapter.itemCount - 1) spacing else 0, 0)
    }

    private companion object {
        const val SPACING_DP = 16
    }
}

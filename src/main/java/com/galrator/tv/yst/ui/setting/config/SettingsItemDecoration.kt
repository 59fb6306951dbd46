package com.galrator.tv.yst.ui.setting.config

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

/**
 * Spacing between the options of a horizontal setting row: every option but the first keeps a gap
 * to its left.
 */
class SettingsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = parent.resources.getDimensionPixelSize(R.dimen.px_24)
        }
    }
}

package com.galrator.tv.yst.ui.continuous.assistant

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.ui.continuous.fragment.UpCtsFragment2
import java.lang.ref.WeakReference

/**
 * Spaces the uploader page's card list: the given spacing (px) below every card, none below the
 * last one while the selected season has no next page to load.
 */
class LeftItemSpacingDecoration(fragment: UpCtsFragment2, private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val fragmentRef = WeakReference(fragment)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (last && fragmentRef.get()?.currentSeason?.hasUpNextPage != true) 0 else spacing
    }
}

package com.galrator.tv.yst.ui.continuous.smartchannel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallevan.cts.CtsDimens

/**
 * Spaces the smart channel's video cards as the tag list beside them is spaced: the item spacing
 * below every card and above all but the first.
 */
class VideoListItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = view.resources.getDimension(CtsDimens.tag_item_spacing).toInt()
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = outRect.bottom
        }
    }
}

/*
 * Shows a focusable "more" item in a timeline row. When it gains focus, the view is scaled up, its
 * parent is redrawn and, if showHighlight is set, a highlight is shown. When it loses focus, the
 * scale is reset and the highlight is hidden.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.vallevan.lib.LayoutIds

class SubContentTimeLineMoreVH(itemView: View, private val showHighlight: Boolean) :
    RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    companion object {

        fun create(parent: ViewGroup, showHighlight: Boolean = false): SubContentTimeLineMoreVH {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_sub_content_time_line_more, parent, false)
            return SubContentTimeLineMoreVH(view, showHighlight)
        }
    }

    init {
        // The holder registers itself as the item view's focus listener, so every focus change of
        // the whole item reaches onFocusChange. showHighlight is fixed for the holder's lifetime.
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        ScaleUtils.onScaleViewWithFocus(v, hasFocus)
        if (hasFocus) {
            // Invalidating the parent makes it redraw around the rescaled item.
            v.parent?.let { (it as? ViewGroup)?.invalidate() }
            if (showHighlight) {
                HighlightUtils.showHighlight(v)
            }
        } else {
            if (showHighlight) {
                HighlightUtils.hideHighlight(v)
            }
        }
    }
}

/*
 * Shows a vertical bangumi card that scales to 1.1 while focused, redraws its parent, and shows or
 * hides a highlight in step with focus when showHighlight is set. create inflates the layout and
 * passes the view to a debug helper before building the holder.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.vallevan.lib.LayoutIds

class SubContentVerticalBangumiVH(itemView: View, private val showHighlight: Boolean = false,isTwo:Boolean = false) :
    RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
    /**
     * Starts from the isTwo argument and stays mutable, so callers can read or change it after the
     * holder is created.
     */
    var twoSpan = isTwo
    companion object {

        fun create(parent: ViewGroup, showHighlight: Boolean = false, isTwo:Boolean = false): SubContentVerticalBangumiVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_sub_content_vertical_bangumi, parent, false)
            ViewDebugHelper.debugVH(view, "SubContentVerticalBangumiVH")
            return SubContentVerticalBangumiVH(view, showHighlight,isTwo)
        }
    }

    init {
        // The holder receives focus changes of its whole item view.
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The explicit 1.1f sets the focused size; hasFocus chooses between that size and the
        // normal one.
        ScaleUtils.onScaleViewWithFocus(v, 1.1f, hasFocus)
        if (hasFocus) {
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

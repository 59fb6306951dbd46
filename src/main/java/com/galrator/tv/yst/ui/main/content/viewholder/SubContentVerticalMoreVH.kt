/*
 * A focusable "more" tile for the vertical content row. On focus it scales the tile by 1.1 and
 * asks its parent to redraw, and it shows or hides a highlight when showHighlight is set. create()
 * inflates the layout and hands showHighlight to the constructor.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class SubContentVerticalMoreVH(itemView: View,private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    val img: ImageView = itemView.findViewById(LibViewIds.img)!!
    val txt: TextView = itemView.findViewById(LibViewIds.text)!!

    init {
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        ScaleUtils.onScaleViewWithFocus(v, 1.1f, hasFocus)
        if (hasFocus){
            (v.parent as? ViewGroup)?.invalidate()
            // The highlight is drawn on the tile view itself, not on a child.
            if (showHighlight) HighlightUtils.showHighlight(v)
        } else{
            if (showHighlight) HighlightUtils.hideHighlight(v)
        }
    }

    companion object {

        fun create(parent: ViewGroup,showHighlight: Boolean = false): SubContentVerticalMoreVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_sub_content_vertical_more, parent, false)
            ViewDebugHelper.debugVH(itemView, "SubContentVerticalMoreVH")
            return SubContentVerticalMoreVH(itemView,showHighlight)
        }

    }
}

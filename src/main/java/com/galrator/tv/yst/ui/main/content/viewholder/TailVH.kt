/*
 * A list footer holding a go_top button. Its only behaviour is to show a highlight on that button
 * while it has focus, and only when the holder was built with showHighlight. create() inflates the
 * layout and passes that flag in.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

/**
 * 描述：通用尾部
 */
class TailVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView) {

    private val goTop: LinearLayout = itemView.findViewById(LibViewIds.go_top)!!

    init {
        // The listener sits on the go_top child, not on itemView, so only that button reacts to
        // focus.
        goTop.setOnFocusChangeListener { v, hasFocus ->
            if (showHighlight) {
                if (hasFocus) HighlightUtils.showHighlight(v) else HighlightUtils.hideHighlight(v)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup,showHighlight: Boolean = false): TailVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_tail, parent, false)
            ViewDebugHelper.debugVH(itemView, "TailVH")
            return TailVH(itemView,showHighlight)
        }
    }
}

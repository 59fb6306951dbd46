/*
 * Holds a bangumi "more" card and exposes its title and subtitle views for the caller to fill,
 * since it has no bind method of its own. The holder registers itself as the item's focus listener
 * in init, and create inflates the layout without attaching it to the parent.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class SubContentBangumiMoreVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {


    val tvTitle: TextView = itemView.findViewById(LibViewIds.bangumi_tv_title)!!
    val tvSubTitle: TextView = itemView.findViewById(LibViewIds.bangumi_subtitle)!!

    init {
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // On gaining focus, the parent is asked to redraw. When enabled, the highlight goes on the
        // item view itself rather than on its first child.
        if (hasFocus) {
            (v.parent as? ViewGroup)?.invalidate()
            if (showHighlight) {
                HighlightUtils.showHighlight(v)
            }
        } else {
            if (showHighlight) {
                HighlightUtils.hideHighlight(v)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false): SubContentBangumiMoreVH {
            val rootView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_sub_content_bangumi_more, parent, false)
            ViewDebugHelper.debugVH(rootView, "SubContentBangumiMoreVH")
            return SubContentBangumiMoreVH(rootView, showHighlight)
        }
    }
}

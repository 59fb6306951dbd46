/*
 * Holds the landscape "more" card, which two layouts share through separate factories. Focus
 * scales the item by 1.07 and invalidates the parent on gain, then restores it on loss. Only
 * holders built by create with showHighlight set also toggle the item's highlight.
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

class SubContentLandscapeMoreVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false): SubContentLandscapeMoreVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.sub_content_landscape_more, parent, false)
            ViewDebugHelper.debugVH(itemView, "SubContentLandscapeMoreVH")
            return SubContentLandscapeMoreVH(itemView, showHighlight)
        }

        /**
         * Inflates the v2 layout and relies on the default showHighlight of false, so cards made
         * here never show a highlight.
         */
        fun createV2(parent: ViewGroup): SubContentLandscapeMoreVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.sub_content_landscape_more_v2, parent, false)
            ViewDebugHelper.debugVH(itemView, "SubContentLandscapeMoreVH2")
            return SubContentLandscapeMoreVH(itemView)
        }
    }

    init {
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The same scale factor as the bangumi card; passing hasFocus lets one call both grow and
        // shrink the view.
        ScaleUtils.onScaleViewWithFocus(v, 1.07f, hasFocus)
        if (hasFocus) {
            (v.parent as? ViewGroup)?.invalidate()
            if (showHighlight) {
                // The highlight is drawn on v itself, so it covers the whole scaled item view.
                HighlightUtils.showHighlight(v)
            }
        } else {
            if (showHighlight) {
                HighlightUtils.hideHighlight(v)
            }
        }
    }
}

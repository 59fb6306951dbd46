/*
 * Holds a landscape bangumi card whose only behaviour is reacting to focus. It scales the item by
 * 1.07 while focused and restores it on loss. When created with showHighlight it also shows or
 * hides a highlight on the item view itself.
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

class SubContentLandscapeBangumiVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false): SubContentLandscapeBangumiVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.sub_content_landscape_bangumi, parent, false)
            ViewDebugHelper.debugVH(itemView, "SubContentLandscapeBangumiVH")
            return SubContentLandscapeBangumiVH(itemView, showHighlight)
        }
    }

    init {
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The same call handles both directions, scaling up when hasFocus is true and back down
        // otherwise.
        ScaleUtils.onScaleViewWithFocus(v, 1.07f, hasFocus)
        if (hasFocus) {
            (v.parent as? ViewGroup)?.invalidate()
            if (showHighlight) {
                // The highlight targets v itself rather than a child, unlike the horizontal and
                // hot cards.
                HighlightUtils.showHighlight(v)
            }
        } else {
            if (showHighlight) {
                HighlightUtils.hideHighlight(v)
            }
        }
    }
}

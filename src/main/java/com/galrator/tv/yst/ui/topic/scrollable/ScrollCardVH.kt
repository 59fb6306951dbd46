/*
 * Wraps an inflated row as a RecyclerView holder and exposes its nested sub_content list, which
 * ScrollCardVHBinder fills with cards.
 */
package com.galrator.tv.yst.ui.topic.scrollable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class ScrollCardVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The non-null assertion makes construction throw if the inflated layout has no sub_content
     * view.
     */
    val subContent: SubContentRecyclerView = itemView.findViewById(LibViewIds.sub_content)!!

    companion object {
        fun create(parent: ViewGroup): ScrollCardVH {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_scroll_sub_content, parent, false)
            return ScrollCardVH(view)
        }
    }
}

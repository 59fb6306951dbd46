/*
 * Wraps the same scrollable row layout as ScrollCardVH in a separate holder type and exposes its
 * sub_content list.
 */
package com.galrator.tv.yst.ui.topic.scrollable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class ScrollUpperVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val subContent: SubContentRecyclerView = itemView.findViewById(LibViewIds.sub_content)!!

    companion object {
        fun create(parent: ViewGroup): ScrollUpperVH {
            // The parent supplies layout params, but attachment is left to RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_scroll_sub_content, parent, false)
            return ScrollUpperVH(view)
        }
    }
}

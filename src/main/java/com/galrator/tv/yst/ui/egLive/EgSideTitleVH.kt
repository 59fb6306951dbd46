package com.galrator.tv.yst.ui.egLive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

/**
 * A game in the e-sports list's side bar: a [TabItemView] with the game's title and the tag that
 * marks the page shown on the right.
 */
class EgSideTitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.title)!!
    val tagView: View = itemView.findViewById(R.id.tag_view)!!

    companion object {
        fun create(parent: ViewGroup): EgSideTitleVH =
            EgSideTitleVH(LayoutInflater.from(parent.context).inflate(R.layout.item_eg_side_title, parent, false))
    }
}

/*
 * Holds one lab section row inflated from setting_player_lab_item: a title, a description and a
 * TvRecyclerView for the section's options. The views are looked up once, at construction.
 */
package com.galrator.tv.yst.ui.setting.lab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.widget.TvRecyclerView

internal class LabViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The !! makes construction throw at once if the layout lacks any of these ids.
     */
    val title: TextView = itemView.findViewById<TextView>(R.id.setting_player_lab_title)!!
    val selectorView: TvRecyclerView =
        itemView.findViewById<TvRecyclerView>(R.id.setting_player_lab_selector)!!
    val descView: TextView = itemView.findViewById<TextView>(R.id.setting_player_lab_desc)!!

    companion object {
        fun create(parent: ViewGroup): LabViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflating against the parent without attaching it lets RecyclerView do the
            // attaching.
            val view = inflater.inflate(
                R.layout.setting_player_lab_item,
                parent,
                false
            )
            return LabViewHolder(view)
        }
    }
}

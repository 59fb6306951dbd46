/*
 * Inflates one settings row and looks up the icon, title and prompt views that SettingAdapter
 * fills on bind.
 */
package com.galrator.tv.yst.ui.personal.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

internal class SettingViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The !! makes a layout missing any of these ids fail with a NullPointerException when the
     * holder is created.
     */
    val iconView: ImageView = itemView.findViewById(R.id.img)!!
    val titleView: TextView = itemView.findViewById(R.id.text)!!
    val promptView: TextView = itemView.findViewById(R.id.tv_prompt)!!

    companion object {
        fun createViewHolder(parent: ViewGroup): SettingViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_item_personal_setting, parent, false)
            return SettingViewHolder(itemView)
        }
    }
}

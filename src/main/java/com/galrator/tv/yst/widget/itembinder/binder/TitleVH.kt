/*
 * Builds and fills a group title row for a RecyclerView. create inflates the title layout against
 * the parent without attaching it, and bind writes the title into that layout's text view.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class TitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle: TextView = itemView.findViewById<TextView>(LibViewIds.group_title)!!

    fun bind(title: String?) {
        val text: String = title ?: ""
        // Titles longer than 20 chars are cut and end with "..."
        tvTitle.text = if (text.length > 20) text.substring(0, 20) + "..." else text
    }

    companion object {
        fun create(parent: ViewGroup): TitleVH {
            val view: View = LayoutInflater.from(parent.context).inflate(LayoutIds.item_group_title, parent, false)
            return TitleVH(view)
        }
    }
}

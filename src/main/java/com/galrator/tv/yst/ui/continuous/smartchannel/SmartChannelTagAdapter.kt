/*
 * Binds tag names into a RecyclerView, building a RadioTagView for each row and writing the tag
 * name into its tv_name text. updateTags only swaps the list reference, so the RecyclerView shows
 * the new list only after one of its notify methods is called.
 */
package com.galrator.tv.yst.ui.continuous.smartchannel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.ui.continuous.widget.RadioTagView
import com.vallevan.cts.R

class SmartChannelTagAdapter(
    private val listener: OnTagSelectedListener
) : RecyclerView.Adapter<SmartChannelTagAdapter.MyViewHolder>() {
    private var tags: List<SmartChannelTag.Tag>? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (tags != null) {
            holder.nameView.text = tags!![position].name
        }
        // This fires on every bind, not on a click, so the listener hears about each row as it is
        // bound. It gets null when no list is set.
        listener.onTagSelected(position, tags?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(RadioTagView(parent.context))
    }

    fun updateTags(tags: List<SmartChannelTag.Tag>?) {
        this.tags = tags
    }

    override fun getItemCount(): Int {
        // With no list set the count is 0, so no row is bound.
        return tags?.size ?: 0
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the holder is created if the row view has no child with id tv_name.
         */
        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
    }

    interface OnTagSelectedListener {
        fun onTagSelected(position: Int, tag: SmartChannelTag.Tag?)
    }
}

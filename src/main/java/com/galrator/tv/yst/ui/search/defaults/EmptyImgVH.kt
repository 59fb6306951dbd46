/*
 * Holds the empty-suggestion layout and binds no views; create inflates it against the parent
 * without attaching it, so RecyclerView adds it later.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

class EmptyImgVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): EmptyImgVH {
            return EmptyImgVH(LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_search_suggest_empty, parent, false))
        }
    }
}

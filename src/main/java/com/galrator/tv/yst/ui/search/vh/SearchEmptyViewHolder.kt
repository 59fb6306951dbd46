/*
 * Creates a view holder whose view is the platform layout android.R.layout.test_list_item,
 * inflated against the parent with attachToRoot false so RecyclerView attaches it.
 */
package com.galrator.tv.yst.ui.search.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SearchEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {

        fun create(parent: ViewGroup): SearchEmptyViewHolder {
            return SearchEmptyViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.test_list_item, parent, false))
        }
    }
}

/*
 * Holds a search-result title row. create inflates the title layout with the parent's context and
 * passes false, so the RecyclerView attaches the view instead of the inflater.
 */
package com.galrator.tv.yst.ui.search.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

class ResultTitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup): ResultTitleVH {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_search_result_title, parent, false)
            return ResultTitleVH(view)
        }
    }
}

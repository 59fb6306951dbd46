/*
 * Holds a section title row with a clear-history button and its label. History rows span the full
 * width and other rows wrap their content. The label turns bold while the button has focus.
 * applyTopMargin removes the top gap only for the first row, and focusClearHistoryBtn moves focus
 * onto the button.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils

class TitleHolder(
    itemView: View,
    val isHistory: Boolean
) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.suggest_title)!!
    val clearHistoryBtn: FrameLayout = itemView.findViewById(R.id.clear_history_btn)!!
    val searchText: TextView = itemView.findViewById(R.id.search_text)!!
    private val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams

    fun applyTopMargin(position: Int) {
        // Position 0 gets no top margin, and any other position, for example 4, gets px_54.
        if (position == 0) {
            layoutParams.topMargin = 0
        } else {
            layoutParams.topMargin = TvUtils.getDimensionPixelSize(R.dimen.px_54)
        }
    }

    fun focusClearHistoryBtn() {
        clearHistoryBtn.requestFocus()
    }

    /**
     * This block runs after the property initializers above, so layoutParams and clearHistoryBtn
     * are already set when it uses them.
     */
    init {
        layoutParams.width = if (isHistory) RecyclerView.LayoutParams.MATCH_PARENT else RecyclerView.LayoutParams.WRAP_CONTENT
        clearHistoryBtn.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchText?.typeface = Typeface.DEFAULT_BOLD
            } else {
                searchText?.typeface = Typeface.DEFAULT
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, isHistory: Boolean): TitleHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_search_suggestion_title, parent, false)
            return TitleHolder(view, isHistory)
        }
    }


}

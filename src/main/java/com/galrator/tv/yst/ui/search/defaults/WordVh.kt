/*
 * View holder for a search word cell: it inflates the word layout, fixes the width at px_340, and
 * gives suggestion words a pink focus color list. applyColumnMargins places the cell by its column
 * and row. Gaining focus schedules a marquee on the title after a delay; losing focus cancels it
 * and restores the end ellipsis.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.thread.HandlerThreads
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils

class WordVh(itemView: View, wordColumns: Int, isSugWord: Boolean) : RecyclerView.ViewHolder(itemView),
    View.OnFocusChangeListener {

    companion object {
        fun create(parent: ViewGroup, columns: Int, isSugWord: Boolean): WordVh {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_search_word, parent, false)
            return WordVh(view, columns, isSugWord)
        }
    }

    private val columns: Int = wordColumns
    val titleView: TextView = itemView.findViewById(R.id.text_view)!!
    val cornerMark: SimpleDraweeView = itemView.findViewById(R.id.word_cornermark)!!
    /**
     * The cast relies on the view having been inflated with a RecyclerView parent. These params
     * are changed in place, and the original top margin is kept so first-row cells can be
     * restored.
     */
    private val layoutParams: RecyclerView.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
    private val initialTopMargin: Int = layoutParams.topMargin
    private val marqueeRunnable = Runnable { titleView.ellipsize = TextUtils.TruncateAt.MARQUEE }
    val delayMarquee: Runnable
        get() = marqueeRunnable

    init {
        if(isSugWord){
            itemView.layoutParams.width = TvUtils.getDimensionPixelSize(R.dimen.px_340)
            titleView.setTextColor(TvUtils.getColorStateList(R.color.focus_text_color_pink_select_default_white))
        }else{
            itemView.layoutParams.width = TvUtils.getDimensionPixelSize(R.dimen.px_340)
        }

        itemView.setOnFocusChangeListener(this)

    }

    /**
     * The column is position mod columns, and zero columns leaves the margins untouched. Column 1
     * gets a negative px_65 left margin when there are two columns and px_40 otherwise. Columns
     * beyond 2 keep whatever left margin they already had.
     */
    fun applyColumnMargins(position: Int) {
        if(columns==0){
            return
        }
        val columnIndex = position % columns
        when (columnIndex) {
            0 -> {
                layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_70)
            }
            1 -> {
                if(columns == 2){
                    layoutParams.leftMargin = -TvUtils.getDimensionPixelSize(R.dimen.px_65)
                }else{
                    layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_40)
                }
            }
            2 -> {
                layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_10)
            }
        }

        // Rows are counted as position / 3 whatever the column count; for example, position 3 gets
        // the px_10 top margin even in a two-column grid.
        if (position / 3 >= 1) {
            layoutParams.topMargin = TvUtils.getDimensionPixelSize(R.dimen.px_10)
        } else {
            layoutParams.topMargin = initialTopMargin
        }

        // Setting the params again makes the view request a layout pass with the new margins.
        itemView.layoutParams = layoutParams
    }


    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // start the marquee once the item has kept focus for a second
            HandlerThreads.postDelayed(0, marqueeRunnable, 1000L)
        } else {
            // The pending marquee is cancelled here so it cannot switch the title back to marquee
            // after the end ellipsis is set.
            HandlerThreads.remove(0, marqueeRunnable)
            titleView.ellipsize = TextUtils.TruncateAt.END
        }
        // A TextView marquee scrolls only while the text is selected, so selection follows focus.
        titleView.isSelected = hasFocus
        titleView.paint?.isFakeBoldText = hasFocus
    }
}

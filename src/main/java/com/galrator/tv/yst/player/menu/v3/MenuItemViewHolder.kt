/*
 * Holds one menu row. It finds the title view, routes clicks to the listener it is given, and
 * bolds the title while the row has focus, going back to the default typeface when focus leaves.
 */
package com.galrator.tv.yst.player.menu.v3

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.video.ViewIds

class MenuItemViewHolder(itemView: View, onClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
    val titleView: TextView

    init {
        // The !! makes a row layout that lacks either id fail at construction rather than on a
        // later bind.
        titleView = itemView.findViewById(ViewIds.textview)!!
        val iconView: ImageView = itemView.findViewById(ViewIds.iv_icon)!!
        itemView.onFocusChangeListener = this
        itemView.setOnClickListener(onClickListener)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        titleView.typeface = if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}

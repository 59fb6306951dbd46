/*
 * Holds a section title row with an icon, a title and a play-all entry, and names that entry as
 * the view that should take focus.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.support.ViewDebugHelper
import com.vallevan.tab.R

/**
 * 带全部播放入口的title holder
 */
class TitleAutoPlayVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object Factory {
        fun create(parent: ViewGroup): TitleAutoPlayVH {
            return TitleAutoPlayVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_auto_play, parent, false)
                .also {
                    // Each inflated row is passed to ViewDebugHelper under this holder's name.
                    ViewDebugHelper.debugVH(it, "TitleAutoPlayVH")
                })
        }
    }

    val icon: ImageView = itemView.findViewById(R.id.icon)!!
    val title: TextView = itemView.findViewById(R.id.title)!!
    val playAllLayout: LinearLayout = itemView.findViewById(R.id.ll_auto_play_play_all)!!
    /**
     * Returns the play-all layout, so focus requests for this row go to the play-all entry rather
     * than to the title.
     */
    fun requestFocusView(): View {
        return playAllLayout
    }
}

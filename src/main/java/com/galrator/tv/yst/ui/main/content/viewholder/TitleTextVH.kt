/*
 * Inflates title_text_item into a holder that exposes its icon and title for an adapter to fill.
 * create also passes the view to ViewDebugHelper.debugVH under the name "TitleTextVH".
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.support.ViewDebugHelper
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

/**
 * 带左侧图标和文字标题的 ViewHolder。
 */
class TitleTextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction throw if the inflated layout lacks this id, so the layout and
     * LibViewIds must stay in step.
     */
    val icon: BiliImageView = itemView.findViewById(LibViewIds.icon)!!
    val title: TextView = itemView.findViewById(LibViewIds.title)!!

    companion object {
        fun create(parent: ViewGroup): TitleTextVH {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.title_text_item, parent, false)
            ViewDebugHelper.debugVH(view, "TitleTextVH")
            return TitleTextVH(view)
        }
    }

}

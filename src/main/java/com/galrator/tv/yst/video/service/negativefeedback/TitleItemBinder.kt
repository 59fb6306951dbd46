/*
 * Binds TitleData into a header row with a title and a subtitle text view. The holder looks up
 * both views once, when it is created; binding sets both texts and hides the subtitle when it is
 * empty.
 */
package com.galrator.tv.yst.video.service.negativefeedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds

class TitleItemBinder : ItemViewBinder<TitleData, TitleItemBinder.TitleHolder>() {
    override fun onBindViewHolder(holder: TitleHolder, item: TitleData) {
        holder.tvTitle.text = item.title
        holder.tvSubTitle.text = item.subTitle
        // GONE rather than INVISIBLE, so an empty subtitle takes no space; the VISIBLE branch is
        // needed because a recycled holder may have been hidden before.
        holder.tvSubTitle.visibility =
            if (item.subTitle.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_feedback_title, parent, false)
        return TitleHolder(view)
    }

    open inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fails at holder creation with a NullPointerException if the layout lacks either id.
         */
        val tvTitle: TextView = itemView.findViewById(ViewIds.tv_title)!!
        val tvSubTitle: TextView = itemView.findViewById(ViewIds.tv_sub_title)!!
    }
}

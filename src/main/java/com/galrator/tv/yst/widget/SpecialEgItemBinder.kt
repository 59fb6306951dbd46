/*
 * Binds EgDetail items into a list row and picks one of three view groups from contestStatus.
 * onCreateViewHolder inflates the row layout and gives each SpecialEgHolder the binder's listener.
 * onBindViewHolder tags the row with its item, runs the holder's shared binding, then sets
 * visibilities and fills the group that matches the status. Status 2 shows elapsed time, which
 * generateTime formats.
 */
package com.galrator.tv.yst.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import java.lang.ref.WeakReference

class SpecialEgItemBinder(val listener: WeakReference<AdapterListener>? = null) : ItemViewBinder<EgDetail, SpecialEgItemBinder.SpecialEgHolder>() {

    /**
     * Inner holder that looks up the status-specific views once per row; each lookup uses !!, so a
     * layout missing any of these ids throws when the holder is built.
     */
    open inner class SpecialEgHolder(itemView: View, override val listener: WeakReference<AdapterListener>? = null) : EgItemViewHolder(itemView, listener) {
        val tvStarted: TextView = itemView.findViewById(LibViewIds.tv_started)!!
        val tvStartedTime: TextView = itemView.findViewById(LibViewIds.tv_started_time)!!
        val ivGameVictory: ScalableImageView = itemView.findViewById(LibViewIds.iv_game_victory)!!
        val tvVictoryName: TextView = itemView.findViewById(LibViewIds.tv_victory_name)!!
        val tvVictory: TextView = itemView.findViewById(LibViewIds.tv_victory)!!
        val ivNotStarted: ScalableImageView = itemView.findViewById(LibViewIds.iv_not_started)!!
        val tvNotStarted: TextView = itemView.findViewById(LibViewIds.tv_not_started)!!

    }

    /**
     * Formats a count of seconds as hours, minutes and seconds and leaves out zero parts: 3725
     * gives 1时2分5秒, 3600 gives 1时, and 0 gives an empty string.
     */
    private fun generateTime(time: Long): String {
        val second = time % 60
        val min = time / 60 % 60
        val hours = time / 3600
        var result = ""
        if (hours != 0L) {
            result += "$hours" + "时";
        }
        if (min != 0L) {
            result += "$min" + "分";
        }
        if (second != 0L) {
            result += "$second" + "秒";
        }
        return result
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpecialEgHolder {
        val view = inflater.inflate(LayoutIds.item_special_eg, parent, false)
        return SpecialEgHolder(view, listener)
    }

    override fun onBindViewHolder(holder: SpecialEgHolder, item: EgDetail) {
        // The item is stored as the row's tag, so code that holds only the view can read back the
        // bound EgDetail.
        holder.itemView.setTag(item)
        holder.bindCommonData(item);
        // Each branch sets all seven views because a recycled holder keeps the visibilities of its
        // last item; a status other than 1, 2 or 3 changes none of them.
        when (item.contestStatus) {
            1 -> {
                holder.tvStarted.visibility = View.GONE
                holder.tvStartedTime.visibility = View.GONE
                holder.ivGameVictory.visibility = View.GONE
                holder.tvVictoryName.visibility = View.GONE
                holder.tvVictory.visibility = View.GONE
                holder.ivNotStarted.visibility = View.VISIBLE
                holder.tvNotStarted.visibility = View.VISIBLE

                TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(item.seasonLogo ?: ""), holder.ivNotStarted)
                holder.tvNotStarted.text = item.gameTitle ?: ""
            }
            2 -> {
                holder.tvStarted.visibility = View.VISIBLE
                holder.tvStartedTime.visibility = View.VISIBLE
                holder.ivGameVictory.visibility = View.GONE
                holder.tvVictoryName.visibility = View.GONE
                holder.tvVictory.visibility = View.GONE
                holder.ivNotStarted.visibility = View.GONE
                holder.tvNotStarted.visibility = View.GONE
                // Elapsed time is the current epoch seconds minus stime, so stime is read as epoch
                // seconds; the text is computed once per bind and does not update afterwards.
                holder.tvStartedTime.text = generateTime(System.currentTimeMillis() / 1000 - item.stime)
            }
            3 -> {
                holder.tvStarted.visibility = View.GONE
                holder.tvStartedTime.visibility = View.GONE
                holder.ivGameVictory.visibility = View.VISIBLE
                holder.tvVictoryName.visibility = View.VISIBLE
                holder.tvVictory.visibility = View.VISIBLE
                holder.ivNotStarted.visibility = View.GONE
                holder.tvNotStarted.visibility = View.GONE

                // With no successTeam, the logo URL is built from an empty string, the name text
                // is set to null, and the label reads 已结束 instead of 胜出.
                TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(item.successTeam?.logo ?: ""), holder.ivGameVictory)
                holder.tvVictoryName.text = item.successTeam?.title
                holder.tvVictory.text = if (item.successTeam == null) "已结束" else "胜出"
            }
        }

    }
}

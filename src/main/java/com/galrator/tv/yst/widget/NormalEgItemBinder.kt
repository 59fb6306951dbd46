/*
 * Binds one match entry from an `EgDetail` into a list row that shows two team logos, two team
 * names, and either a "vs" marker or the score. `onCreateViewHolder` inflates the row and passes
 * the optional weak listener to `NormalEgHolder`. `NormalEgHolder` looks up its views once.
 * `onBindViewHolder` then fills them on every bind, after handing shared fields to
 * `bindCommonData`.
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
import com.vallevan.lib.StringIds
import java.lang.ref.WeakReference

class NormalEgItemBinder(val listener: WeakReference<AdapterListener>? = null) : ItemViewBinder<EgDetail, NormalEgItemBinder.NormalEgHolder>() {

    override fun onBindViewHolder(holder: NormalEgItemBinder.NormalEgHolder, item: EgDetail) {
        // The bound entry is stored on the row view's tag, so anything holding only the view can
        // reach the entry it currently shows.
        holder.itemView.tag = item

        holder.bindCommonData(item)

        // The logo is requested even when the team is missing or undecided.
        TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(item.homeTeam?.logo), holder.ivGameHome)
        // A null team, a null tid and a tid of 0 all count as no team. For example, tid = 0 makes
        // `takeIf` return null, so the row shows the "待定" placeholder instead of the title.
        if (item.homeTeam?.tid?.takeIf { it != 0 } != null) {
            holder.tvHomeName.text = item.homeTeam?.title
        } else {
            holder.tvHomeName.text = "待定"
        }

        TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(item.awayTeam?.logo), holder.ivGameVisiting)
        if (item.awayTeam?.tid?.takeIf { it != 0 } != null) {
            holder.tvVisitingName.text = item.awayTeam?.title
        } else {
            holder.tvVisitingName.text = "待定"
        }

        // If resources are null, binding stops here, and the vs/score visibility left over from
        // this holder's previous item stays as it was.
        val res = holder.itemView.resources ?: return

        // Only an explicit `isStarted == false` shows "vs". A null `modConStat` or a started match
        // shows the score instead.
        if (item.modConStat?.isStarted == false) {
            holder.tvVs.visibility = View.VISIBLE
            holder.tvScore.visibility = View.GONE
        } else {
            holder.tvVs.visibility = View.GONE
            holder.tvScore.visibility = View.VISIBLE

            // A missing team or score is formatted as 0. For example, a null `awayTeam` with home
            // score 2 fills the string with 2 and 0.
            holder.tvScore.text = String.format(res.getString(StringIds.egtab_score, item.homeTeam?.score?:0, item.awayTeam?.score?:0))
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NormalEgHolder {
        val itemView = inflater.inflate(LayoutIds.item_normal_eg, parent, false)
        // The binder's listener is passed to every holder it creates.
        return NormalEgHolder(itemView, listener)
    }

    /**
     * Each `findViewById(...)!!` throws at creation if the inflated row lacks that id, so the
     * layout must contain all six views.
     */
    inner class NormalEgHolder(itemView:View, override val listener: WeakReference<AdapterListener>? = null) : EgItemViewHolder(itemView, listener){
        val ivGameHome:ScalableImageView  = itemView.findViewById(LibViewIds.iv_game_home)!!
        val ivGameVisiting: ScalableImageView = itemView.findViewById(LibViewIds.iv_game_visiting)!!
        val tvHomeName:TextView  = itemView.findViewById(LibViewIds.tv_home_name)!!
        val tvVisitingName:TextView  = itemView.findViewById(LibViewIds.tv_visiting_name)!!
        val tvScore:TextView  = itemView.findViewById(LibViewIds.tv_score)!!
        val tvVs:TextView  = itemView.findViewById(LibViewIds.tv_vs)!!
    }
}

/*
 * Shows the videos of one season group as cover-and-title rows built by UpVideoVH. setGroup swaps
 * in the group's autoPlayList and rebinds everything, and a null list gives zero rows. During
 * binding, if the season's current group index is 0 and the row's position equals
 * groupInnerCurrentIndex, the row requests focus unless it already has it.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.player.facade.data.LineUgcSeason
import com.galrator.tv.yst.support.ImageUrlHelper

class GroupListAdapter(private val operateLayer: AutoPlayPositionListener, outAdapter: GroupListLineAdapter) :
        RecyclerView.Adapter<UpVideoVH>() {

    private var items: List<AutoPlayDisplay>? = null
    private var season: LineUgcSeason? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpVideoVH {
        return UpVideoVH.create(parent, operateLayer)
    }

    override fun onBindViewHolder(holder: UpVideoVH, position: Int) {
        items?.get(position)?.let {
            TvImageLoader.get()
                .displayImage(
                    ImageUrlHelper.forMainRecommendCover(it.cover),
                    holder.coverView
                )
            holder.getTvTitle().text = it.title

            holder.itemView.tag = it
        }

        season?.let {
            if (it.currentGroupIndex == 0) {
                if (it.groupInnerCurrentIndex == position) {
                    if (!holder.itemView.hasFocus()) {
                        holder.itemView.requestFocus()

                        // A row that is not attached to a parent is also marked selected, so it
                        // still shows as the current one.
                        if (holder.itemView.parent == null) {
                            holder.itemView.isSelected = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids equal positions, so an id names a slot rather than a particular video.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    internal fun setGroup(group: LineUgcSeason) {
        season = group

        items = group.autoPlayList
        notifyDataSetChanged()
    }
}

/*
 * Supplies one row per LineUgcSeason to an outer RecyclerView. Each row's holder receives the
 * shared listener, the shared view pool and this adapter itself, and binding hands that row's
 * season to its holder.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.facade.data.LineUgcSeason

class GroupListLineAdapter(
    private var operateLayer: AutoPlayPositionListener,
    private var lineGroups: List<LineUgcSeason>,
    private var recycledPool: RecyclerView.RecycledViewPool
) : RecyclerView.Adapter<GroupListLineVH>() {
    /**
     * The season is looked up by the holder's adapter position, not by the position argument.
     */
    override fun onBindViewHolder(holder: GroupListLineVH, position: Int) {
        val group = lineGroups[holder.adapterPosition]
        holder.bind(group)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupListLineVH {
        return GroupListLineVH.create(parent, operateLayer, recycledPool, this)
    }

    override fun getItemCount(): Int {
        return lineGroups.size
    }

    /**
     * Ids equal positions, so an id stays with a slot, not with a season, when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

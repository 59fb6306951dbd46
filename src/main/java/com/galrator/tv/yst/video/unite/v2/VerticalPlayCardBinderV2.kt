/*
 * Binds each HorizontalPlayData row of a vertical list by inflating a layout that holds a
 * NewHorizontalModuleView. The holder's view is then bound with the shared module data, play-card
 * pair and tab provider plus the row's own Play. The index property only stores a number for
 * IndexHolder, and binding never reads it.
 */
package com.galrator.tv.yst.video.unite.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.ui.HorizontalPlayData
import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.TabModuleView
import com.galrator.tv.yst.video.unite.ui.item.IndexHolder

/**
 * Nests a NewHorizontalModuleView in each vertical row. All rows share one ModuleData and
 * play-card pair; only the Play from each item differs.
 */
class VerticalPlayCardBinderV2(
    private val playCardItem: ModuleData?,
    private val playCardPair: Pair<Boolean, AutoPlayCard?>,
    private val tabAccess: TabModuleView.TabInfoProvider?
) : ItemViewBinder<HorizontalPlayData, VerticalPlayCardBinderV2.VerticalRecyclerViewHolder>(), IndexHolder {

    /**
     * Backing value for index, 0 until it is set.
     */
    private var position: Int = 0

    override var index: Int
        get() = position
        set(position) {
            this.position = position
        }

    override fun onBindViewHolder(
        holder: VerticalRecyclerViewHolder,
        item: HorizontalPlayData
    ) {
        // A null playCardItem fails bind's ModuleData check, so the row still records the tab
        // provider but its lists are left untouched.
        holder.getModuleView().bind(playCardItem, playCardPair, tabAccess, item.listData)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VerticalRecyclerViewHolder {
        // Inflates with attachToRoot false, since RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.verticalPlayCardItem, parent, false)
        return VerticalRecyclerViewHolder(view)
    }

    class VerticalRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without this view id fail when the holder is created, not later at
         * bind time.
         */
        private val moduleView: NewHorizontalModuleView = itemView.findViewById(ViewIds.playerDetailHorizontalView)!!
        fun getModuleView() = moduleView
    }
}

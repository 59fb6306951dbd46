/*
 * Shows season titles in a list and styles each row as focused, selected or normal. Selection
 * lives on the BiliUgcSeason objects in seasons: onBindViewHolder reads it, and updateSelection
 * restyles the two affected holders directly and rewrites every season's flag so later binds
 * agree. Focus styling comes from each holder's own focus listener, which falls back to the
 * selected or normal style using the holder's copy of the selection and then forwards every focus
 * change to the shared ControlListener.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.auth.BiliSpaceSeasons.BiliUgcSeason
import com.galrator.tv.yst.ui.continuous.assistant.UpCtsAssistant
import com.vallevan.cts.CtsColors
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts

class UpCtsLeftRegionAdapter(private val focusListener: UpCtsAssistant.ControlListener) :
    RecyclerView.Adapter<UpCtsLeftRegionAdapter.LeftRegionViewHolder>() {
    /**
     * Holds the list passed to updateSeasons as is, so flag changes made by updateSelection are
     * visible to whoever else holds that list.
     */
    var seasons: MutableList<BiliUgcSeason> = mutableListOf()
        private set

    override fun onBindViewHolder(holder: LeftRegionViewHolder, position: Int) {
        holder.titleView.text = seasons[position].title
        val selected = seasons[position].isSelected
        // Keeps the holder's copy in step with the data, so losing focus later restores the right
        // style.
        holder.setSelectedState(selected)
        val tfTitle: Typeface
        val color: Int
        if (selected) {
            tfTitle = Typeface.DEFAULT_BOLD
            color = CtsColors.title_selected
            holder.setTagVisibility(View.VISIBLE)
        } else {
            tfTitle = Typeface.DEFAULT
            color = CtsColors.title_normal
            holder.setTagVisibility(View.INVISIBLE)
        }
        holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, color))
        holder.titleView.typeface = tfTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftRegionViewHolder {
        return LeftRegionViewHolder.create(parent, focusListener)
    }

    /**
     * Replaces the whole list and rebinds every row, with no diffing.
     */
    fun updateSeasons(dataList: MutableList<BiliUgcSeason>) {
        this.seasons = dataList
        notifyDataSetChanged()
    }

    /**
     * Restyles only the given holders, which may be null when a row is not shown; the final loop
     * still sets the data flags for all seasons, so a later rebind shows the right style.
     */
    fun updateSelection(
        holderToSelect: LeftRegionViewHolder?,
        holderToDeselect: LeftRegionViewHolder?,
        positionToSelect: Int,
        positionToDeselect: Int
    ) {
        if (holderToDeselect != null) {
            holderToDeselect.setTagVisibility(View.INVISIBLE)
            val tfUnselected: Typeface = Typeface.DEFAULT
            holderToDeselect.titleView.setTypeface(tfUnselected)
            val colorUnselected: Int = CtsColors.title_normal
            holderToDeselect.titleView.setTextColor(
                ContextCompat.getColor(
                    holderToDeselect.itemView.context,
                    colorUnselected
                )
            )
            // Indexes seasons, so positionToDeselect must be in range whenever holderToDeselect is
            // non-null.
            seasons[positionToDeselect].isSelected = false

            holderToDeselect.setSelectedState(false)
        }
        if (holderToSelect != null) {
            holderToSelect.setTagVisibility(View.VISIBLE)
            val tfSelected: Typeface = Typeface.DEFAULT_BOLD
            holderToSelect.titleView.setTypeface(tfSelected)
            val colorSelected: Int = CtsColors.title_selected
            holderToSelect.titleView.setTextColor(
                ContextCompat.getColor(
                    holderToSelect.itemView.context,
                    colorSelected
                )
            )
            seasons[positionToSelect].isSelected = true

            holderToSelect.setSelectedState(true)
        }

        // Leaves at most one season selected, the one at positionToSelect; for example, with three
        // seasons and positionToSelect 1 the flags become false, true, false, and a value outside
        // 0..2 clears all of them.
        var index = 0
        for (season in seasons) {
            season.isSelected = index++ == positionToSelect
        }
    }

    override fun getItemCount(): Int = seasons.size

    class LeftRegionViewHolder(itemView: View, private val focusListener: UpCtsAssistant.ControlListener) :
        RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {
        val tagView: View = itemView.findViewById(CtsIds.item_tag)!!
        val titleView: TextView = itemView.findViewById(CtsIds.item_title)!!
        private var isSelectedStyle = false

        init {
            // Each holder listens to its own item's focus, so focus styling needs no call from the
            // adapter.
            itemView.onFocusChangeListener = this
        }

        fun setSelectedState(isSelected: Boolean) {
            this.isSelectedStyle = isSelected
        }

        fun setTagVisibility(visibility: Int) {
            tagView.visibility = visibility
        }

        /**
         * Focus wins over selection: gaining focus shows the focused color in bold, and losing it
         * returns to bold selected or plain normal style according to isSelectedStyle.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            titleView.isSelected = hasFocus
            val tf: Typeface
            val colorResId: Int
            if (hasFocus) {
                tf = Typeface.DEFAULT_BOLD
                titleView.typeface = tf
                colorResId = CtsColors.title_focused
                titleView.setTextColor(
                    ContextCompat.getColor(
                        v!!.context,
                        colorResId
                    )
                )
            } else {
                if (isSelectedStyle) {
                    tf = Typeface.DEFAULT_BOLD
                    colorResId = CtsColors.title_selected
                } else {
                    tf = Typeface.DEFAULT
                    colorResId = CtsColors.title_normal
                }
                titleView.typeface = tf
                titleView.setTextColor(
                    ContextCompat.getColor(
                        v!!.context,
                        colorResId
                    )
                )
            }
            // Called on both gain and loss, after the style is applied.
            focusListener.onPanelVisibilityChanged(hasFocus, v)
        }

        companion object {
            fun create(parent: ViewGroup, listener: UpCtsAssistant.ControlListener): LeftRegionViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(CtsLayouts.left_region_item, parent, false)
                return LeftRegionViewHolder(itemView, listener)
            }
        }
    }
}

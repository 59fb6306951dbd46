/*
 * Renders strings as TextView rows for a multitype adapter, marking the row at selectedPosition as
 * selected. Focusing a row reports its position to the listener and bolds its text. The selection
 * moves only through setSelectedPosition, which rebinds the old and new rows.
 */
package com.galrator.tv.yst.video.unite.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds

class ListGroupBinder(
    private var selectedPosition: Int,
    private val listener: OnIndexSelectedListener,
    private val useLargeHeight: Boolean,
) : ItemViewBinder<String, ListGroupBinder.TextGroupVh>() {
    /**
     * Both heights are read once per binder, and useLargeHeight picks one for every row.
     */
    private val largeHeight = TvUtils.getDimensionPixelSize(DimenRes.list_group_large_height)
    private val smallHeight = TvUtils.getDimensionPixelSize(DimenRes.list_group_small_height)
    override fun onBindViewHolder(
        holder: TextGroupVh,
        item: String,
    ) {
        // Assigning the params back through the setter requests a new layout with the chosen
        // height.
        holder.itemView.layoutParams =
            holder.itemView.layoutParams?.apply {
                height = if (useLargeHeight) largeHeight else smallHeight
            }
        (holder.itemView as? TextView)?.text = item
        holder.itemView.isSelected = holder.adapterPosition == selectedPosition
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): TextGroupVh = TextGroupVh(LayoutInflater.from(inflater.context).inflate(LayoutIds.item_list_group, parent, false), listener)

    /**
     * A negative position means no row. Moving from 2 to 5 rebinds rows 2 and 5, and
     * onBindViewHolder updates isSelected on both.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition)
        }
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }

    class TextGroupVh(
        itemView: View,
        private val listener: OnIndexSelectedListener,
    ) :
        RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {
        init {
            itemView.onFocusChangeListener = this
        }

        override fun onFocusChange(
            v: View?,
            hasFocus: Boolean,
        ) {
            if (hasFocus) {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder's position
                // is unknown, and the listener receives it as is.
                listener.onSelect(adapterPosition)
            }
            (v as? TextView)?.paint?.isFakeBoldText = hasFocus
        }
    }
}

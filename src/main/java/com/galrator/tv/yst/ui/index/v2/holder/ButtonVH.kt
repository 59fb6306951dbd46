/*
 * Shows a filter-bar button that reports focus changes to a ZoneIndexCallback and restyles its
 * label and arrow icon as focus comes and goes. create inflates the layout and marks the root view
 * with a left-edge tag. The constructor registers the holder as the root's focus listener. bind
 * stores the position that each later focus change reports, always with index 0.
 */
package com.galrator.tv.yst.ui.index.v2.holder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback

internal class ButtonVH(itemView: View, private val selectListener: ZoneIndexCallback) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    val buttonLayout: ConstraintLayout = itemView.findViewById(R.id.layout_zone_filter_button)!!
    private val unfoldText: TextView = itemView.findViewById(R.id.filter_unfold_bt)!!
    private val unfoldImage: ImageView = itemView.findViewById(R.id.filter_unfold_img)!!
    /**
     * Reported by onFocusChange; it stays 0 until bind runs, so a focus change before binding
     * reports position 0.
     */
    private var position: Int = 0

    init {
        itemView.onFocusChangeListener = this
    }

    fun bind(indexLabel: IndexLabel, position: Int) {
        this.position = position
    }

    /**
     * Notifies the listener on both gaining and losing focus, before the style swap. Focused uses
     * zone_text_black, bold text and the focus arrow. Unfocused uses white_text_70, normal text
     * and the plain arrow.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        selectListener.onSelectionChanged(position, 0)
        if (hasFocus) {
            unfoldText.setTextColor(ContextCompat.getColor(itemView.context, R.color.zone_text_black))
            unfoldImage.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.filter_unfold_img_focus
                )
            )
            //获取焦点后加粗
            unfoldText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            unfoldText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text_70))
            unfoldImage.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.filter_unfold_img
                )
            )
            //取消焦点取消加粗
            unfoldText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    companion object {
        fun create(parent: ViewGroup, mSelectListener: ZoneIndexCallback): ButtonVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_zone_filter_button, parent, false)
            // Stores the string "left_edge" under the tag_index_left_edge key, which leaves the
            // view's plain tag free for other use.
            itemView.setTag(R.id.tag_index_left_edge, "left_edge")
            return ButtonVH(
                itemView,
                mSelectListener
            )
        }

    }
}

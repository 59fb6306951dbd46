/*
 * Shows one filter label as a focusable, clickable text chip inside a RecyclerView row of zone
 * filters and keeps its look in step with focus and selection. bind stores the Label and its row's
 * IndexLabel, writes position and label tags onto the item view, and derives the selected flag
 * before calling refreshStyle. Clicks send a screening-condition click report, notify the
 * ZoneIndexCallback and move the selection within the parent list. Focus changes either paint the
 * focused style directly or fall back to refreshStyle.
 */
package com.galrator.tv.yst.ui.index.v2.holder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.IndexLabel
import com.galrator.tv.yst.api.zone.Label
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.index.v2.ZoneIndexCallback

class TextVH(
    itemView: View,
    private val selectListener: ZoneIndexCallback
) : RecyclerView.ViewHolder(itemView),
    View.OnFocusChangeListener, View.OnClickListener {

    companion object {
        /**
         * The group may be null, in which case the view is inflated from a null context and
         * without a parent.
         */
        fun create(group: ViewGroup?, selectListener: ZoneIndexCallback): TextVH {
            val context = group?.context
            val inflater = LayoutInflater.from(context)
            val v =
                inflater.inflate(R.layout.layout_item_zone_filter_text, group, false)
            return TextVH(v, selectListener)
        }
    }

    /**
     * The row's IndexLabel, whose field names the report key and whose selectedPosition decides
     * which chip is selected.
     */
    private var indexLabel: IndexLabel? = null

    private var label: Label? = null

    private val textView: TextView = itemView.findViewById(R.id.tx_filter)!!

    /**
     * The item view, not the text view, receives focus callbacks, so styling follows the whole
     * chip's focus.
     */
    init {
        itemView.onFocusChangeListener = this
    }

    /**
     * Must run before refreshStyle does anything, because refreshStyle returns early while label
     * is still null.
     */
    fun bind(label: Label, indexLabel: IndexLabel?, rowIndex: Int, position: Int) {
        textView.isFocusable = true
        this.indexLabel = indexLabel
        this.label = label
        // Records the row on the shared Label so onClick and onFocusChange can report which row
        // changed.
        label.currentRowIndex = rowIndex
        textView.text = label.name
        itemView.setOnClickListener(this)
        itemView.setTag(R.id.tag_index_view, 111)
        itemView.tag = label
        itemView.setTag(R.id.tag_position, position)
        // Selected only when an IndexLabel exists and its selectedPosition matches, e.g.
        // selectedPosition 2 marks just the chip bound at position 2.
        itemView.isSelected =
            indexLabel != null && position == indexLabel.selectedPosition

        // The left-edge tag is cleared for every other position because recycled holders would
        // otherwise keep a tag from an earlier position 0.
        if (position == 0) {
            itemView.setTag(R.id.tag_index_left_edge, "left_edge")
        } else {
            itemView.setTag(R.id.tag_index_left_edge, null)
        }
        refreshStyle()
    }


    /**
     * Picks one of six looks from the row's focus, the selected flag and the item's own focus; a
     * focused, selected chip gets black bold text on the white rounded shape, while a selected
     * chip in an unfocused row shows pink bold text.
     */
    fun refreshStyle() {
        label ?: return
        if (label!!.currentRowHasFocus) {
            if (itemView.isSelected) {
                if (itemView.hasFocus()) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    textView.setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.zone_text_black))
                    textView.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.shape_rectangle_with_30corner_white
                        )
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.pink))
                    textView.background =
                        ContextCompat.getDrawable(itemView.context, R.color.transparent)
                }
            } else {
                //current row has focus, but itemView is not selected
                if (itemView.hasFocus()) {
                    // The background is left untouched in this case.
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    textView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.zone_text_black
                        )
                    )

                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    textView.background =
                        ContextCompat.getDrawable(itemView.context, R.color.transparent)
                    textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text))
                }
            }
        } else {
            if (itemView.isSelected) {
                textView.background =
                    ContextCompat.getDrawable(itemView.context, R.color.transparent)
                textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.pink))
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                textView.invalidate()
            } else {
                textView.background =
                    ContextCompat.getDrawable(itemView.context, R.color.transparent)
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text_70))
            }
        }
    }

    override fun onClick(v: View?) {
        if (v is TextView) {
            val tag = v.getTag()
            if (tag is Label) {
                // Any failure while building or sending the report is swallowed so the selection
                // callbacks below still run.
                try {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty(
                        indexLabel?.field ?: "",
                        tag.keyword ?: ""
                    )
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-index.screening-condition.all.click",
                        hashMapOf("screening-condition" to jsonObject.toString())
                    )
                } catch (ignore: Exception) {
                }

                // The click is passed on first, then the selection change for the label's recorded
                // row.
                selectListener.onLabelClicked(tag, adapterPosition)
                selectListener.onSelectionChanged(tag.currentRowIndex, adapterPosition)
            }
        }
        // This runs even when the view is not a TextView; the clicked position is read from the
        // tag set in bind and defaults to 0 when the tag is missing.
        val parent = v?.parent
        if (parent is RecyclerView) {
            val position = v?.getTag(R.id.tag_position)?.toString()?.toInt() ?: 0
            // Saving the position on the IndexLabel lets later binds mark the same chip selected
            // after recycling.
            indexLabel?.selectedPosition = position
            ViewUtils.selectViewByPositionExcludeOther(parent, position)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Applies the focused style directly; on blur the label takes its row's style again.
        if (hasFocus) {
            textView.setBackground(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rectangle_with_30corner_white
                )
            )
            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.zone_text_black))
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            // Focus also counts as a selection change, using row 0 when no label is bound.
            selectListener.onSelectionChanged(label?.currentRowIndex ?: 0, adapterPosition)
        } else {
            refreshStyle()
        }
    }

}

/*
 * Draws one entry of the zone category list and acts as its own focus listener. bind sets the
 * divider, icon, title and selected styling from the ZoneLabel. refreshLayout then adjusts the
 * title margin, and on the first row the divider margin, depending on the label's focusChild flag.
 * Gaining focus bolds and darkens the title, hides the red indicator, passes the label's id to the
 * ZoneIndexViewModel as the channel, reports a click and marks the label selected. Losing focus
 * restores normal styling and clears selected, leaving showSelected to bring the indicator back.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.foundation.FoundationAlias
import com.google.gson.JsonObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.ZoneLabel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.index.v2.ZoneIndexViewModel
import app.core.ActivityResolver

class ZoneCategoryAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    private val titleView: TextView = itemView.findViewById(R.id.text)!!
    private val iconView: ImageView = itemView.findViewById(R.id.img)!!
    private val redIndicator: View = itemView.findViewById(R.id.red_indicator)!!
    private val divider: View = itemView.findViewById(R.id.divider)!!

    /**
     * Until the first bind this is null, and a focus change then sends an empty channel and
     * reports the label id as all.
     */
    private var label: ZoneLabel? = null

    init {
        itemView.onFocusChangeListener = this
    }

    fun bind(label: ZoneLabel, position: Int) {
        this.label = label
        divider.visibility = if (position == 0) View.VISIBLE else View.GONE
        // refreshLayout at the end of bind overwrites this icon visibility.
        iconView.visibility = if (position == 0 && label.focusChild) View.VISIBLE else View.INVISIBLE
        titleView.text = label.customLabelName ?: ""

        // Only a selected value of 1 counts as selected; any other value gets the dimmed style.
        if (label.selected == 1) {
            titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text))
            redIndicator.visibility = View.VISIBLE
        } else {
            redIndicator.visibility = View.INVISIBLE
            titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text_70))
        }

        refreshLayout()
    }

    fun refreshLayout() {
        // For example, a focusChild label at adapter position 0 gets a px_20 title margin, a
        // visible icon and a px_150 divider margin; without focusChild the same row gets px_10, a
        // gone icon and px_110.
        if (label?.focusChild == true) {
            iconView.visibility = if (adapterPosition == 0) View.VISIBLE else View.INVISIBLE
            val titleLp = titleView.layoutParams as? ViewGroup.MarginLayoutParams
            titleLp?.let {
                it.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.px_20)
                it.leftMargin = itemView.resources.getDimensionPixelSize(R.dimen.px_20)
            }
            updateMargins(false)
        } else {
            val titleLp = titleView.layoutParams as? ViewGroup.MarginLayoutParams
            titleLp?.let {
                it.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.px_10)
                it.leftMargin = itemView.resources.getDimensionPixelSize(R.dimen.px_10)
            }
            updateMargins(true)
            iconView.visibility = View.GONE
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            redIndicator.visibility = View.INVISIBLE
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            titleView.setTextColor(ContextCompat.getColor(FoundationAlias.getFapp().baseContext, R.color.zone_text_black))

            v?.let {
                val activity = ActivityResolver.findActivity(it)
                if (activity != null) {
                    val viewModel = ZoneIndexViewModel.obtain(activity)
                    viewModel.setChannel(label?.customLabelId ?: "")
                    reportAllClick()
                }
            }
            // Writes into the shared ZoneLabel, so the next bind of this label shows it as
            // selected.
            label?.selected = 1
            updateMargins(false)
        } else {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text_70))
            label?.selected = 0
        }
    }

    fun showSelected() {
        redIndicator.visibility = View.VISIBLE
        titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_text))
    }

    private fun updateMargins(isPoint: Boolean) {
        // Only the first row shows a divider, so only it has margins to adjust; requestLayout
        // makes the new margins take effect.
        if (adapterPosition == 0) {
            (divider.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = itemView.resources.getDimensionPixelSize(if (isPoint) R.dimen.px_110 else R.dimen.px_150)
                leftMargin = itemView.resources.getDimensionPixelSize(if (isPoint) R.dimen.px_110 else R.dimen.px_150)
                itemView.requestLayout()
            }
        }
    }

    private fun reportAllClick() {
        // Any exception while building or sending the report is dropped, so the focus change still
        // completes.
        try {
            val extraJson = JsonObject()
            extraJson.addProperty("label_id", label?.customLabelId ?: "all")
            val properties = hashMapOf("screening-condition" to extraJson.toString())
            NeuronReportHelper.reportClick("ott-platform.ott-index.screening-condition.all.click", properties)
        } catch (e: Exception) {
        }
    }
}

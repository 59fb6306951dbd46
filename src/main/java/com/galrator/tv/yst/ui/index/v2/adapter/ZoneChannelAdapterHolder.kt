/*
 * Shows one zone name in a list row and reacts to the row's focus. On focus the title turns bold,
 * a screening click report carrying the zone id is sent, and the activity's ZoneIndexViewModel is
 * told which zone is selected. Losing focus sets the title back to normal weight. bind should run
 * before the row can take focus, because the report and the selection read the zone it stores.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.zone.ZoneName
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.index.v2.ZoneIndexViewModel
import app.core.ActivityResolver

class ZoneChannelAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {

    private val titleView = itemView.findViewById<TextView>(R.id.text)!!
    private var boundZone: ZoneName? = null

    init {
        // The holder listens to focus on the whole row, so moving focus onto it drives the bold
        // style, the report and the selection.
        itemView.onFocusChangeListener = this
    }

    private fun reportScreeningClick() {
        try {
            val payload = JsonObject().apply {
                // A holder with no bound zone, or a zone with no id, reports an empty category id.
                addProperty("category_id", boundZone?.pgcZoneId ?: "")
            }
            NeuronReportHelper.reportClick(
                "ott-platform.ott-index.screening-condition.all.click",
                hashMapOf("screening-condition" to payload.toString())
            )
        } catch (e: Exception) {
        }
    }

    fun bind(zoneName: ZoneName) {
        boundZone = zoneName
        titleView.isFocusable = true
        titleView.text = zoneName.pgcZoneName ?: ""
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            v?.let { view ->
                ActivityResolver.findActivity(view)?.also { activity ->
                    reportScreeningClick()
                    // Falls back to index 0 when no zone is bound or it has no id.
                    ZoneIndexViewModel.obtain(activity).setSelectedIndex(boundZone?.pgcZoneId?.toInt() ?: 0)
                }
            }
        } else {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}

/*
 * Binds the search-history title row in a MultiType list and wires its clear button to wiping
 * history. The title comes from the item's result, and the clear button shows only for holders
 * flagged as history. A click is handled only for items whose viewType is 2. That click sends a
 * local "search_history_changed" broadcast when the fragment has an activity, reports the click,
 * and then asks the fragment to clear the history.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.search.SearchDefaultFragment

abstract class SearchHistoryTitleBinder(private val fragment: SearchDefaultFragment) : ItemViewBinder<TvSuggestResult, TitleHolder>(), View.OnClickListener {
    abstract fun isDeletable(): Boolean

    override fun onBindViewHolder(holder: TitleHolder, item: TvSuggestResult) {
        holder.title.text = item.result
        holder.clearHistoryBtn.visibility = if (holder.isHistory) View.VISIBLE else View.INVISIBLE
        holder.applyTopMargin(holder.adapterPosition)
        // Keeping the bound item on the button lets the click path reach it from the view alone.
        holder.clearHistoryBtn.tag = item
        // Rows with any other viewType get no listener attached here.
        if (item.viewType == 2) {
            holder.clearHistoryBtn.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleHolder {
        return TitleHolder.create(parent, isDeletable())
    }

    override fun onClick(v: View?) {
        // The broadcast is skipped when the fragment is detached, but reporting and clearing still
        // run.
        fragment.activity?.let { sendHistoryChangedBroadcast(it) }
        NeuronReportHelper.reportClick("ott-platform.ott-search.search-history.delete.click")
        fragment.clearHistory2()
    }

    private fun sendHistoryChangedBroadcast(context: Context) {
        val localIntent = Intent()
        localIntent.action = "search_history_changed"
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent)
    }
}

/*
 * Shows search result tabs in a RecyclerView, one TabLayoutVH per entry in the private tab list.
 * setData replaces the whole list by clearing it first and then appending the new tabs, so the
 * view receives a removal notice followed by an insertion notice.
 */
package com.galrator.tv.yst.ui.search.results

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.ui.search.vh.TabLayoutVH

class ResultTabLayoutAdapter : RecyclerView.Adapter<TabLayoutVH>() {

    private val tabs: ArrayList<BiliTvSearchResult.TabInfo> = ArrayList()

    /**
     * Returns early on an empty list, so no notice is sent. Otherwise the old size is saved before
     * clearing because the removal notice needs it; for example, 5 tabs gives removal of positions
     * 0 to 4.
     */
    fun clear() {
        if (tabs.size <= 0) return
        val size = tabs.size
        tabs.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabLayoutVH {
        return TabLayoutVH.create(parent, this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(vh: TabLayoutVH, position: Int) {
        vh.bind(tabs[position])
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setType(type: String) {

    }

    /**
     * Clearing first means the insertion always starts at position 0.
     */
    fun setData(list: List<BiliTvSearchResult.TabInfo>){
        clear()
        tabs.addAll(list)
        notifyItemRangeInserted(0, tabs.size)
    }

}

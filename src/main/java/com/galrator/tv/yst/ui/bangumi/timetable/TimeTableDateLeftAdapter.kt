/*
 * Lists timetable episodes as date titles and reports the chosen one once focus rests briefly.
 * setData replaces the list and the selected index, then scrolls there. Focusing an item records
 * its index; if the index differs from the previous selection, the adapter posts itself to run
 * after 200 ms. run() passes the episode at selectedIndex, read when it fires, to the
 * EpisodeCallback if one is set. A refocus within 500 ms of the last one removes the pending run,
 * so quickly crossing several dates notifies only the last.
 */
package com.galrator.tv.yst.ui.bangumi.timetable

import com.galrator.tv.yst.R

/**
 * 时间表：左侧日期列表
 */
class TimeTableDateLeftAdapter(private val recyclerView: com.galrator.tv.yst.widget.TvRecyclerView) : androidx.recyclerview.widget.RecyclerView.Adapter<com.galrator.tv.yst.widget.side.IconTitleVH>(),
    java.lang.Runnable {

    /**
     * Changed by setData and on each focus gain; read by run() and getSelectedEpisode.
     */
    public var selectedIndex: kotlin.Int = 0
        private set
    private var focusListener: com.galrator.tv.yst.ui.bangumi.timetable.EpisodeCallback? = null
    private var useUnFocusBackground = false
    private var lastFocusTime: kotlin.Long = 0
    private var episodes: kotlin.collections.List<com.galrator.tv.yst.api.bangumi.TimeTableBean.Episode> = java.util.ArrayList()

    companion object {
        private fun onItemFocusChanged(
            adapter: TimeTableDateLeftAdapter,
            position: kotlin.Int,
            holder: com.galrator.tv.yst.widget.side.IconTitleVH,
            itemView: android.view.View,
            hasFocus: kotlin.Boolean
        ) {
            if (hasFocus) {
                val timeInterval = java.lang.System.currentTimeMillis() - adapter.lastFocusTime
                // Focus moved again quickly: drop the pending notification
                if (timeInterval < 500) {
                    itemView.removeCallbacks(adapter)
                }
                // Example: the selection is 2 and focus lands on 3, so a run is posted and
                // selectedIndex becomes 3. If focus reaches 4 within 500 ms, that run is removed
                // and a new one is posted for 4. Refocusing the already selected item posts
                // nothing.
                if (adapter.selectedIndex != position) {
                    itemView.postDelayed(adapter, 200)
                }
                adapter.setSelectedIndex(position)
                adapter.lastFocusTime = java.lang.System.currentTimeMillis()
                holder.itemView.setSelected(true)
            } else {
                // Losing focus first clears the background, then either shows the
                // unfocused-selected look or deselects, per useUnFocusBackground.
                holder.itemView.setBackgroundResource(0)
                if (adapter.useUnFocusBackground) {
                    (holder.itemView as? com.galrator.tv.yst.widget.side.SideLeftRedSelectLinearLayout)?.setSelectUnFocusBackground()
                } else {
                    holder.itemView.setSelected(false)
                }
            }
        }
    }


    private fun formatTitle(episode: com.galrator.tv.yst.api.bangumi.TimeTableBean.Episode): kotlin.String {
        // mWeek 1 to 7 picks the monday to sunday strings; any other value uses the generic
        // weekday string.
        val week = when (episode.mWeek) {
            1 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.monday)
            2 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.tuesday)
            3 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.wednesday)
            4 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.thursday)
            5 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.friday)
            6 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.saturday)
            7 -> com.galrator.tv.yst.support.TvUtils.getString(R.string.sunday)
            else -> com.galrator.tv.yst.support.TvUtils.getString(R.string.weekday)
        }
        // Dashes in mDate become slashes inside full-width parentheses, placed after the week name
        // or, for today's date, after a fixed today label.
        return if (episode.isTodayDate()) "今天（" + episode.mDate.replace("-", "/") + "）" else week + "（" + episode.mDate.replace("-", "/") + "）"
    }

    override fun onBindViewHolder(holder: com.galrator.tv.yst.widget.side.IconTitleVH, position: kotlin.Int) {
        holder.tvTitle.setText(formatTitle(episodes.get(position)))
        // On rebind, the selected unfocused row keeps its mark and recycled rows lose stale
        // selection; a focused selected row is left as it is.
        if (position == selectedIndex && !holder.itemView.hasFocus()) {
            (holder.itemView as? com.galrator.tv.yst.widget.side.SideLeftRedSelectLinearLayout)?.setSelectUnFocusBackground()
        } else if (position != selectedIndex) {
            holder.itemView.setBackgroundResource(0)
            holder.itemView.setSelected(false)
        }
        // The listener keeps the position passed to this bind, not the holder's current position.
        holder.itemView.setOnFocusChangeListener(
            android.view.View.OnFocusChangeListener { itemView, hasFocus ->
                onItemFocusChanged(
                    this,
                    position,
                    holder,
                    itemView,
                    hasFocus
                )
            })
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: kotlin.Int
    ): com.galrator.tv.yst.widget.side.IconTitleVH {
        return com.galrator.tv.yst.widget.side.IconTitleVH.create(parent)
    }

    override fun getItemCount(): kotlin.Int {
        return episodes.size
    }

    public fun clearFocusListener() {
        focusListener = null
    }

    public fun getSelectedEpisode(): com.galrator.tv.yst.api.bangumi.TimeTableBean.Episode? {
        // Null for an empty list or for an index past the end.
        return (if (episodes.isNotEmpty() && selectedIndex <= episodes.size - 1 ) episodes.get(selectedIndex) else null )
    }

    public fun setData(
        mDataList: kotlin.collections.List<com.galrator.tv.yst.api.bangumi.TimeTableBean.Episode>,
        index: kotlin.Int
    ) {
        selectedIndex = index
        episodes = mDataList
        notifyDataSetChanged()
        // Scrolls so the preselected index is on screen after the reload.
        recyclerView?.scrollToPosition(index)
    }

    public fun setFocusListener(focusListener: com.galrator.tv.yst.ui.bangumi.timetable.EpisodeCallback) {
        this.focusListener = focusListener
    }

    public fun setSelectedIndex(selectedIndex: kotlin.Int) {
        this.selectedIndex = selectedIndex
    }

    public fun setUseUnFocusBackground(useUnFocusBackground: kotlin.Boolean) {
        this.useUnFocusBackground = useUnFocusBackground
    }

    override fun run() {
        if (focusListener != null) focusListener!!.onEpisodeSelected(episodes.get(selectedIndex))
    }
}

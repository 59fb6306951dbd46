/*
 * Shows the page titles as a focusable side list and turns focus into a delayed page switch. When
 * an item gains focus, its position is stored and the adapter posts itself as a Runnable for 500
 * ms. When that fires, run() asks the activity's pager switcher to select that page and reports a
 * click. If focus lands again within 500 ms of the previous focus, the pending run is removed
 * first, so fast scrolling switches only where focus settles. The activity is held weakly, and
 * both paths stop when it is gone or finishing.
 */
package com.galrator.tv.yst.ui.bangumi.timetable

class TimeLeftRvAdapter(
    activity: com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity,
    firstFocusPos: Int,
    private val titles: androidx.collection.SparseArrayCompat<kotlin.String?>?
) : com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter<com.galrator.tv.yst.widget.side.SideTitleTimeVH>(), java.lang.Runnable {

    companion object {
        /**
         * On focus gain the holder's current adapter position becomes focusPosition. On focus loss
         * the item either keeps a selected-but-unfocused look or is plainly deselected, depending
         * on useUnFocusBackground.
         */
        private fun onItemFocusChanged(
            adapter: com.galrator.tv.yst.ui.bangumi.timetable.TimeLeftRvAdapter,
            holder: com.galrator.tv.yst.widget.side.SideTitleTimeVH,
            itemView: android.view.View,
            hasFocus: kotlin.Boolean
        ) {
            val activityRef = adapter.activityRef
            val activity = activityRef.get()
            if (hasFocus) {
                if (activity == null || activity.isFinishing) {
                    return
                }
                val fragmentSwitcher = activity.getFragmentSwitcher()
                if (fragmentSwitcher == null) {
                    return
                }
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager == null) {
                    return
                }
                val adapterPosition = holder.adapterPosition
                val timeInterval = java.lang.System.currentTimeMillis() - adapter.lastClickTime
                // Focus moved again quickly: drop the pending page switch
                if (timeInterval < 500) {
                    itemView.removeCallbacks(adapter)
                }
                adapter.setFocusPosition(adapterPosition)
                // The posted Runnable is this adapter instance, so removeCallbacks above can drop
                // it by identity. Since run() reads focusPosition only when it fires, the latest
                // focus wins.
                itemView.postDelayed(adapter, 500)
                adapter.lastClickTime = java.lang.System.currentTimeMillis()
                holder.itemView.setSelected(true)
            } else {
                if (adapter.useUnFocusBackground) {
                    (holder.itemView as? com.galrator.tv.yst.widget.side.SideLeftRedSelectLinearLayout)?.setSelectUnFocusBackground()
                } else {
                    holder.itemView.setSelected(false)
                }
            }
        }
    }

    /**
     * Weak, so a pending posted run does not keep the activity reachable; once the reference is
     * cleared, run() does nothing.
     */
    private val activityRef: java.lang.ref.WeakReference<com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity> =
        java.lang.ref.WeakReference(activity)
    private var focusPosition: kotlin.Int = firstFocusPos

    private var lastClickTime: kotlin.Long = 0

    /**
     * While true, the left item stays marked when focus moves away. The activity sets it false
     * just before moving focus back here from the right side.
     */
    private var useUnFocusBackground: kotlin.Boolean =
        true

    public fun getCurrentFocusPosition(): kotlin.Int {
        return focusPosition
    }

    override fun onBindViewHolder(holder: com.galrator.tv.yst.widget.side.SideTitleTimeVH, position: kotlin.Int) {
        super.onBindViewHolder(holder, position)
        // A missing title, or a null titles map, leaves the text null; getItemCount gives 0 in the
        // latter case.
        holder.tvTitle.text = titles?.get(position)
        holder.itemView.setOnFocusChangeListener(
            android.view.View.OnFocusChangeListener { itemView, hasFocus ->
                onItemFocusChanged(
                    this,
                    holder,
                    itemView,
                    hasFocus
                )
            })
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: kotlin.Int
    ): com.galrator.tv.yst.widget.side.SideTitleTimeVH {
        return com.galrator.tv.yst.widget.side.SideTitleTimeVH.create(parent)
    }

    override fun getFirstFocusPosition(): kotlin.Int {
        return focusPosition
    }

    override fun getItemCount(): kotlin.Int {
        return titles?.size() ?: 0
    }

    public fun setFocusPosition(focusPosition: kotlin.Int) {
        this.focusPosition = focusPosition
    }

    public fun setUseUnFocusBackground(useUnFocusBackground: kotlin.Boolean) {
        this.useUnFocusBackground = useUnFocusBackground
    }

    override fun run() {
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing) {
            val fragmentSwitcher = activity.getFragmentSwitcher()
            if (fragmentSwitcher == null) {
                return
            }
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager == null) {
                return
            }
            activity.getFragmentSwitcher()?.select(focusPosition)
            val params = java.util.HashMap<kotlin.String, kotlin.String>()
            // Position 0 reports first_tab "1"; any other position, for example 2, reports "2".
            params["first_tab"] = if (focusPosition == 0) "1" else "2"
            com.galrator.tv.yst.report.NeuronReportHelper.reportClick(
                "ott-platform.broadcast.broadcast-list.screening-condition.click",
                params
            )
        }
    }
}

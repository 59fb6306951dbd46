/*
 * Binds favorite folder titles into the side list and turns focus on a row into a delayed page
 * switch. Each focus gain highlights the row, reports it to the ChildFocusListener, stores its
 * position in pendingPosition and posts this adapter as a Runnable 500 ms later. run then asks the
 * activity's pagerAdapter to select that page. The activity is read through a weak reference, and
 * both the focus listener and run stop early if it is gone, finishing or has no pagerAdapter.
 */
package com.galrator.tv.yst.ui.favorite

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import com.galrator.tv.yst.widget.side.SideLeftSelectLinearLayout
import com.galrator.tv.yst.widget.side.SideTitleVH
import java.lang.ref.WeakReference

/**
 * 我的收藏左侧标题adapter
 * */
class LeftListRvAdapter(
    private val activity: FavoriteActivity,
    private val titles: SparseArrayCompat<String>?,
    val listener: ChildFocusListener
) :
        FocusRecyclerViewAdapter<RecyclerView.ViewHolder>(), Runnable {
    /**
     * Returned by getFirstFocusPosition and changed only through setFirstFocusPosition.
     */
    private var firstFocusIndex = 0
    var pendingPosition = 0
        private set
    var lastFocusTime: Long = 0
        private set
    /**
     * While true, a row that loses focus keeps its selected state, so the last chosen title stays
     * highlighted.
     */
    var focusLocked: Boolean = false
    private val activityRef: WeakReference<FavoriteActivity>

    init {
        activityRef = WeakReference(activity)
    }

    fun setFirstFocusPosition(position: Int) {
        firstFocusIndex = position
    }

    override fun getFirstFocusPosition(): Int {
        return firstFocusIndex
    }

    /**
     * A null titles array gives an empty list.
     */
    override fun getItemCount() = titles?.size() ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SideTitleVH) {
            // Titles are looked up by key equal to the adapter position, so keys are expected to
            // run from 0 to size minus 1.
            titles?.let { holder.tvTitle.setText(it.get(position)) }
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                val activity = activityRef.get()
                if (hasFocus) {
                    if (activity == null || activity.isFinishing) {
                        return@setOnFocusChangeListener
                    }
                    if (activity.pagerAdapter == null || activity.supportFragmentManager == null) {
                        return@setOnFocusChangeListener
                    }
                    val currentPosition = holder.adapterPosition
                    // Example: row 1 gains focus at t=0 and row 2 at t=300. The second gain is
                    // under 500 ms later, so it removes pending posts of this runnable and posts a
                    // new one, and row 2's page is selected at t=800.
                    if (System.currentTimeMillis() - lastFocusTime < 500) {
                        v.removeCallbacks(this)
                    }
                    // Set before posting, so whichever run fires selects the most recently focused
                    // row.
                    pendingPosition = currentPosition
                    v.postDelayed(this, 500)
                    lastFocusTime = System.currentTimeMillis()
                    holder.itemView.isSelected = true
                    (holder.itemView as SideLeftSelectLinearLayout).onSelectedBackgroundChange()
                    (holder.itemView as SideLeftSelectLinearLayout).setPinkLine(8)
                    listener.onChildFocusChange(v)
                } else {
                    if (focusLocked) return@setOnFocusChangeListener
                    holder.itemView.isSelected = false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SideTitleVH.create(parent)
    }

    /**
     * Repeats the activity checks because it runs 500 ms after posting, and by then the activity
     * may have finished.
     */
    override fun run() {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            return
        }
        val adapter = activity.pagerAdapter
        if (adapter == null || activity.supportFragmentManager == null) {
            return
        }
        adapter.select(pendingPosition)
    }
}

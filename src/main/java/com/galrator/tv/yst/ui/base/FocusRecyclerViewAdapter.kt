/*
 * Adapter base that gives default focus to the item at getFirstFocusPosition. When attached to a
 * list, it asks ViewUtils to select that position with a 200 ms delay. The first time that item's
 * holder attaches, it posts a focus request. Both steps are skipped when requestDefaultFocus is
 * false.
 */
package com.galrator.tv.yst.ui.base

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.utils.ViewUtils

/**
 * 带有选中焦点的RecyclerView条目的Adapter
 */
abstract class FocusRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var focusPending = true
    protected var requestDefaultFocus = true

    override fun getItemCount(): Int {
        return 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (requestDefaultFocus) {
            ViewUtils.selectRvPosOffsetWithRunnableDelay(recyclerView, getFirstFocusPosition(), 200)
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        if (focusPending && holder.adapterPosition == getFirstFocusPosition() && requestDefaultFocus) {
            holder.itemView.post { holder.itemView.requestFocus() }
            // One-shot: later reattachments of that position do not take focus again.
            focusPending = false
        }
    }

    abstract fun getFirstFocusPosition(): Int

    fun setMainUpViewVisible(mainUpViewVisibility: Boolean) {}

}

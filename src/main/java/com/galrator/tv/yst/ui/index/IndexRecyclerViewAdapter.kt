/*
 * Base adapter that is built with its RecyclerView and keeps it in boundRecyclerView; it binds
 * nothing and reports zero items until overridden. On attach it passes the list,
 * getFirstFocusPosition() and a 200L delay argument to
 * ViewUtils.selectRvPosOffsetWithRunnableDelay.
 */
package com.galrator.tv.yst.ui.index

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import java.lang.ref.WeakReference

abstract class IndexRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(recyclerView: RecyclerView) : FocusRecyclerViewAdapter<VH>() {
    private val boundRecyclerView: RecyclerView
    override fun onBindViewHolder(holder: VH, position: Int) {}
    override fun getItemCount(): Int {
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        ViewUtils.selectRvPosOffsetWithRunnableDelay(recyclerView, getFirstFocusPosition(), 200L)
    }

    init {
        boundRecyclerView = recyclerView
        WeakReference(recyclerView)
    }
}

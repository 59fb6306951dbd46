/*
 * Base for focus-aware list adapters that bind nothing and report zero items until subclasses
 * override them; on attach it passes the list, getFirstFocusPosition() and a 200L delay argument
 * to ViewUtils.selectRvByPositionWithoutScroll.
 */
package com.galrator.tv.yst.ui.index

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter

abstract class BangumiIndexRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : FocusRecyclerViewAdapter<VH>() {

    override fun onBindViewHolder(holder: VH, position: Int) {
    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        ViewUtils.selectRvByPositionWithoutScroll(recyclerView, getFirstFocusPosition(), 200L)
    }
}

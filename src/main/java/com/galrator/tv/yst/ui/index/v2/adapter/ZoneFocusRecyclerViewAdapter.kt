/*
 * Base adapter that moves focus onto one chosen item the first time that item's view is attached.
 * onAttachedToRecyclerView keeps the list, and onViewAttachedToWindow watches for the holder at
 * getFirstFocusPosition. It then posts twice before restoreFocus runs. If a CardImageVH sits at
 * that position, the view is scrolled toward the middle and focused; otherwise the Reloadable
 * callback's reload2 is called. Subclasses supply the position and the callback, and must override
 * getItemCount and onBindViewHolder, whose base versions report nothing.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.ui.index.v2.Reloadable
import com.galrator.tv.yst.ui.index.v2.holder.CardImageVH

abstract class ZoneFocusRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var recyclerView: RecyclerView? = null
    private var focusCallback: Reloadable? = null
    /**
     * Stays true until the first-focus holder attaches, so later reattachments of that row never
     * take focus again.
     */
    private var needsInitialFocus = true

    abstract fun getFirstFocusPosition(): Int

    private fun hasFirstFocusCard(): Boolean {
        if (itemCount <= 0) {
            return false
        }
        // Looks up whatever holder is at the first-focus position now, not the holder that started
        // the restore.
        return this.recyclerView?.findViewHolderForAdapterPosition(getFirstFocusPosition()) is CardImageVH
    }

    private fun scrollViewToCenter(view: View) {
        val layoutManager = this.recyclerView?.layoutManager as? GridLayoutManager ?: return
        // Scrolls only while the last visible position is below 5, so only when the list is still
        // near its top.
        if (layoutManager.findLastVisibleItemPosition() < 5) {
            val iArr = IntArray(2)
            view.getLocationOnScreen(iArr)
            val recyclerView = this.recyclerView!!
            // Example: item top at 300 px on screen, with the item 200 px tall and the list 800
            // px tall, gives 300 + 100 − 400 = 0 px down.
            recyclerView.smoothScrollBy(0, ((iArr[1] + (view.height / 2)) - (recyclerView.height / 2)))
        }
    }

    protected fun getFocusCallback(): Reloadable? = this.focusCallback

    protected fun setFocusCallback(callback: Reloadable?) {
        this.focusCallback = callback
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int = 0

    override fun onBindViewHolder(holder: VH, position: Int) {
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        if (this.needsInitialFocus && holder.adapterPosition == getFirstFocusPosition()) {
            // postFocusRestore posts once more, so the restore runs two message-loop passes later,
            // after layout has settled. The flag is cleared at once, even if the restore later
            // ends up reloading instead.
            holder.itemView.post { postFocusRestore(holder, this) }
            this.needsInitialFocus = false
        }
    }

    companion object {
        private fun postFocusRestore(holder: RecyclerView.ViewHolder, adapter: ZoneFocusRecyclerViewAdapter<*>) {
            holder.itemView.post { restoreFocus(adapter, holder) }
        }

        private fun restoreFocus(
            adapter: ZoneFocusRecyclerViewAdapter<*>,
            holder: RecyclerView.ViewHolder
        ) {
            // Without a card at that position the view is neither scrolled nor focused, and the
            // callback is asked to reload; with no callback set, nothing happens.
            if (adapter.hasFirstFocusCard()) {
                val view = holder.itemView
                adapter.scrollViewToCenter(view)
                view.requestFocus()
                return
            }
            val focusCallback = adapter.getFocusCallback()
            if (focusCallback != null) {
                focusCallback.reload2()
            }
        }
    }
}

/*
 * Scrolls a list so that a position is shown and focuses the item there: at once if its view
 * exists, otherwise on the next scroll callback. It returns true only when focus was requested on
 * an existing view and that request succeeded.
 */
package com.galrator.tv.yst.ui.index.v2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ZoneIndexUtil {

    companion object {

        fun scrollAndRequestFocus(rv: RecyclerView?, position: Int): Boolean {
            if (rv == null) return false

            val layoutManager = rv.layoutManager
            when (layoutManager) {
                is LinearLayoutManager -> {
                    // Linear lists scroll only when the target is not fully visible, and then put
                    // it at the top edge. With items 3 to 7 fully visible, target 9 scrolls 9 to
                    // offset 0, while target 5 does nothing.
                    if (position < layoutManager.findFirstCompletelyVisibleItemPosition() || position > layoutManager.findLastCompletelyVisibleItemPosition()) {
                        layoutManager.scrollToPositionWithOffset(position, 0)
                    }
                }

                is StaggeredGridLayoutManager -> {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }

                else -> {
                    // A list with no layout manager ends up here and throws.
                    layoutManager!!.scrollToPosition(position)
                }
            }

            val foreview = layoutManager.findViewByPosition(position)
            if (foreview != null) return foreview.requestFocus()

            // The target view is not laid out yet; focus it once the list has scrolled.
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Negative positions fall back to 0 only in this deferred path. The listener
                    // removes itself after the first scroll event, whether or not a view was
                    // found.
                    var index = if (position < 0) 0 else position
                    val view = layoutManager.findViewByPosition(index)
                    view?.requestFocus()
                    recyclerView.removeOnScrollListener(this)
                }
            })

            // false means focus is pending or was not granted.
            return false
        }
    }
}

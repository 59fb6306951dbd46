package com.galrator.tv.yst.util

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each item of a list once when at least half of it is on screen: after a scroll comes
 * to rest, and whenever handleCurrentVisibleItems is called. Items are remembered by key prefix
 * and position until clean().
 */
class RecyclerViewItemExposeHelper {
    private var recyclerView: RecyclerView? = null
    private var listener: OnItemExposeListener? = null
    private var keyPrefix = ""
    private val exposed = HashSet<String>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleCurrentVisibleItems()
            }
        }
    }

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView?, listener: OnItemExposeListener) {
        removeScrollListener()
        this.recyclerView = recyclerView
        this.listener = listener
        recyclerView?.addOnScrollListener(scrollListener)
    }

    fun setKeyPrefix(prefix: String) {
        keyPrefix = prefix
    }

    fun removeScrollListener() {
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    fun clean() {
        exposed.clear()
    }

    fun handleCurrentVisibleItems() {
        val list = recyclerView ?: return
        val rect = Rect()
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            val position = list.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !child.isShown || !child.getLocalVisibleRect(rect)) {
                continue
            }
            val visibleArea = rect.width().toLong() * rect.height()
            val area = child.width.toLong() * child.height
            if (area > 0 && visibleArea * 2 >= area && exposed.add(keyPrefix + position)) {
                listener?.onItemViewRealVisible(position)
            }
        }
    }
}

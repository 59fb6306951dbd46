/*
 * Extension helpers that change a MultiTypeAdapter's item list in place and send the matching
 * change notifications, plus one that removes every item decoration from a RecyclerView. Each list
 * helper acts only when items is a MutableList; with a read-only list, clear, set, add and addOne
 * all do nothing.
 */
package com.galrator.tv.yst.widget.itembinder.utils

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * RecyclerView 的一些扩展函数
 */
fun MultiTypeAdapter.clear(): Unit {
    if (this.items is MutableList<*>) {
        // Size is read before clearing so the removal range covers all of the old items.
        val size = this.items.size
        (this.items as MutableList<*>).clear()
        notifyItemRangeRemoved(0, size)
    }
}

fun MultiTypeAdapter.set(data: List<Any>): Unit {
    clear()
    if (this.items is MutableList<*>) {
        (this.items as MutableList<Any>).addAll(data)
        notifyDataSetChanged()
    }
}

fun MultiTypeAdapter.add(data: List<Any>): Unit {
    // An empty list falls back to set, which swaps in the data with a full refresh instead of a
    // range insert.
    if (this.items.isNullOrEmpty()) {
        set(data)
        return
    }
    if (this.items is MutableList<*>) {
        val size = this.items.size
        (this.items as MutableList<Any>).addAll(data)
        // The insert range starts at the old size; for example, 3 items plus 2 new ones notifies
        // (3, 2).
        notifyItemRangeInserted(size, this.items.size - size)
    }
}

fun MultiTypeAdapter.addOne(data: Any): Unit {
    if (this.items.isNullOrEmpty()) {
        set(listOf(data))
        return
    }
    if (this.items is MutableList<*>) {
        val size = this.items.size
        (this.items as MutableList<Any>).add(data)
        notifyItemRangeInserted(size, this.items.size - size)
    }
}

fun RecyclerView.removeAllDecoration(): Unit {
    // 从后往前移除，避免下标移位
    for (i in itemDecorationCount - 1 downTo 0) {
        this.removeItemDecorationAt(i)
    }
}

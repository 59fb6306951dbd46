package com.galrator.tv.yst.ui.base

import androidx.recyclerview.widget.RecyclerView

/** @suppress */
interface ItemBinder<T> {
    /** @suppress */
    fun bind(holder: RecyclerView.ViewHolder, position: Int, items: List<T>)
}

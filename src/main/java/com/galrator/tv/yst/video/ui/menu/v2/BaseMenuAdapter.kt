/*
 * Generic RecyclerView adapter that inflates the layout chosen by getLayoutId for every row and
 * passes each non-null entry of items to its holder's bind. Rows whose entry is null are not bound
 * at all.
 */
package com.galrator.tv.yst.video.ui.menu.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseMenuAdapter<T> : RecyclerView.Adapter<BaseMenuAdapter.BaseMenuHolder<T>>() {
    /**
     * Assigning a new list calls no notify method here, so callers must refresh the RecyclerView
     * themselves.
     */
    var items: List<T?> = emptyList()

    override fun onBindViewHolder(
        holder: BaseMenuHolder<T>,
        position: Int,
    ) {
        items[position]?.let { item ->
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseMenuHolder<T> = BaseMenuHolder(parent, getLayoutId())

    override fun getItemCount(): Int = items.size

    abstract fun getLayoutId(): Int

    class BaseMenuHolder<T>(
        parent: ViewGroup,
        layoutId: Int,
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
        fun bind(item: T) {}
    }
}

package com.galrator.tv.yst.player.widget.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Rows inflated from one layout; a click on a row goes to the click listener with its position.
 */
abstract class BaseTVAdapter<T>(private val context: Context?, private val layoutId: Int) : BaseAdapter<T>() {

    abstract fun onBindItemView(holder: RecyclerHolder, position: Int, t: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(context ?: parent.context).inflate(layoutId, parent, false)
        val holder = RecyclerHolder(view)
        view.setOnClickListener { onItemClickListener?.onItemClick(parent, it, holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        onBindItemView(holder, position, datas[position])
    }
}

package com.galrator.tv.yst.player.widget.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over the given data, telling one listener which row was clicked.
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerHolder>() {

    interface OnItemClickListener {
        fun onItemClick(parent: ViewGroup?, view: View?, position: Int)
    }

    protected var datas: List<T> = emptyList()
        private set
    protected var onItemClickListener: OnItemClickListener? = null
        private set

    /** Keeps the given list itself, so later changes to it show after the next notify. */
    fun setDatas(list: List<T>?) {
        datas = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = datas.size
}

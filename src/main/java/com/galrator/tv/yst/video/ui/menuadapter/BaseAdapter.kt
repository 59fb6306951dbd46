/*
 * Base adapter for player menu lists that loads its rows from a MenuTab when it is built and
 * routes click, long-click and focus events from row views to optional listeners.
 * onCreateViewHolder gets a holder from the subclass through createItemViewHolder and attaches the
 * three view listeners to it once. Each listener reads the holder's adapter position when the
 * event fires. Subclasses read rows through getItems and the menu through getMenuData, and they
 * supply onBindViewHolder and getItemCount themselves.
 */
package com.galrator.tv.yst.video.ui.menuadapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.facade.menu.MenuTab

abstract class BaseAdapter<T, D : MenuTab<*>>(
    private val menuData: D
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<T>? = null
    private var itemClickListener: OnItemClickListener<T, D>? = null
    private var itemLongClickListener: OnItemLongClickListener? = null
    private var itemFocusChangedListener: OnItemFocusChangedListener? = null

    init {
        // The cast checks only that the result is a List, because the element type is erased. A
        // result that is not a List gives null, and the adapter then starts with no rows.
        items = menuData.loadSecondaryList(false) as? List<T>
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val recyclerHolder = this.createItemViewHolder(viewGroup, viewType)
        val itemView = recyclerHolder.itemView
        // Listeners are attached when the holder is created, not when it is bound. A recycled
        // holder keeps them, so the position is looked up when the event fires instead of being
        // captured here.
        itemView.setOnClickListener { this.onItemClick(this, recyclerHolder, viewGroup, itemView, it) }
        itemView.setOnLongClickListener { this.onItemLongClick(this, viewGroup, itemView, recyclerHolder, it) }
        itemView.setOnFocusChangeListener { view, hasFocus ->
            this.onItemFocusChanged(this, recyclerHolder, view, hasFocus)
        }
        return recyclerHolder
    }

    abstract fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    private fun onItemClick(adapter: BaseAdapter<T, D>, recyclerHolder: RecyclerView.ViewHolder, viewGroup: ViewGroup, itemView: View, view: View) {
        val listener = adapter.getItemClickListener()
        if (listener != null) {
            val position = recyclerHolder.adapterPosition
            val list = adapter.getItems()
            if (list != null) {
                val item = list[position]
                // Null elements are skipped, so no click is reported for them.
                if (item != null) {
                    // The listener gets both the item and this adapter's menu tab, so one listener
                    // can serve several menus.
                    listener.onItemClick(viewGroup, itemView, position, item, adapter.getMenuData())
                }
            }
        }
    }

    private fun onItemLongClick(adapter: BaseAdapter<T, D>, viewGroup: ViewGroup, itemView: View, recyclerHolder: RecyclerView.ViewHolder, view: View): Boolean {
        val listener = adapter.getItemLongClickListener()
        if (listener != null) {
            val position = recyclerHolder.adapterPosition
            listener.onItemLongClick(viewGroup, itemView, position)
        }
        // Returns true whether or not a listener is set, so the long press is always consumed and
        // a click does not follow it.
        return true
    }

    private fun onItemFocusChanged(adapter: BaseAdapter<T, D>, recyclerHolder: RecyclerView.ViewHolder, view: View?, hasFocus: Boolean) {
        val listener = adapter.getItemFocusChangedListener()
        if (listener != null) {
            val position = recyclerHolder.adapterPosition
            listener.onItemFocusChanged(view, position, hasFocus)
        }
    }


    fun getMenuData(): D {
        return menuData
    }

    fun getItems(): List<T>? {
        return items
    }

    /**
     * Replaces the row source without notifying the RecyclerView. getItemCount and binding use the
     * new list only after the caller triggers a refresh.
     */
    fun setItems(items: List<T>?) {
        this.items = items
    }

    protected fun getItemClickListener(): OnItemClickListener<T, D>? {
        return itemClickListener
    }

    protected fun getItemFocusChangedListener(): OnItemFocusChangedListener? {
        return itemFocusChangedListener
    }

    protected fun getItemLongClickListener(): OnItemLongClickListener? {
        return itemLongClickListener
    }

    /**
     * Replaces any earlier focus listener. The holder class that implements
     * OnItemFocusChangedListener can be passed here.
     */
    fun setItemFocusChangedListener(onItemFocusChangedListener: OnItemFocusChangedListener) {
        this.itemFocusChangedListener = onItemFocusChangedListener
    }

    interface OnItemClickListener<T, D : MenuTab<*>> {
        fun onItemClick(parent: ViewGroup?, view: View?, position: Int, item: T, menuData: D)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(parent: ViewGroup?, view: View?, position: Int)
    }

    interface OnItemFocusChangedListener {
        fun onItemFocusChanged(view: View?, position: Int, hasFocus: Boolean)
    }
}

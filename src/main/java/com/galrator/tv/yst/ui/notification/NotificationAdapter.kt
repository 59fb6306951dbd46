package com.galrator.tv.yst.ui.notification

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter

/**
 * Notification Adapter
 */

class NotificationAdapter : MultiTypeAdapter() {

    /**
     * A single delegate instance is registered, so listeners set later reach the bound items.
     */
    private val notificationBinder by lazy {
        NotificationItemDelegate()
    }

    private var itemClickListener: ((View, Int, Any?) -> Unit)? = null

    private var itemActionListener: ((View, Boolean, Int, Any?) -> Unit)? = null

    init {
        register(NotificationItemModel::class.java, notificationBinder)
    }

    /**
     * Entries that are not NotificationItemModel keep their state, but the whole list is rebound.
     */
    fun markAllRead() {
        items.forEach {
            if (it is NotificationItemModel) {
                it.read = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions are ignored. An in-range item of another type is still rebound, just
     * not marked read. The row is rebound in its own holder (a payload), which keeps the focus.
     */
    fun refreshItem(position: Int) {
        if (position in items.indices) {
            val item = items.getOrNull(position)
            if (item is NotificationItemModel) {
                item.read = true
            }
            notifyItemChanged(position, item)
        }
    }

    fun setItemClickListener(listener: ((View, Int, Any?) -> Unit)?) {
        itemClickListener = listener
        // Passing null clears the delegate's listener.
        notificationBinder.setClickListener(listener)
    }

    fun setItemActionListener(listener: ((View, Boolean, Int, Any?) -> Unit)?) {
        itemActionListener = listener
        notificationBinder.setFocusListener(listener)
    }
}

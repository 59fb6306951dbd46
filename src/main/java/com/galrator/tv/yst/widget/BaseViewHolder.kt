/*
 * RecyclerView holder that creates a view binding of type T for its item view through
 * ViewBindingHelper. The binding is nullable, and bindingClass defaults to null.
 */
package com.galrator.tv.yst.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.vallevan.lib.binding.ViewBindingHelper

open class BaseViewHolder<T : ViewBinding>(
    itemView: View,
    bindingClass: Class<T>? = null
) : RecyclerView.ViewHolder(itemView) {

    val binding: T? = ViewBindingHelper.bindView(itemView, bindingClass)
}

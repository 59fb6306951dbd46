/*
 * Functional interface, so a lambda can receive a RecyclerView view holder.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import androidx.recyclerview.widget.RecyclerView

fun interface ViewHolderCallback {
    fun handleHolder(holder: RecyclerView.ViewHolder)
}

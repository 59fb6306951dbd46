package com.galrator.tv.yst.ui.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/** A row of the account list; the list's adapter is held weakly. */
open class BaseAccountViewHolder(
    itemView: View,
    private val adapterRef: WeakReference<AccountChooseAdapter>?
) : RecyclerView.ViewHolder(itemView) {

    fun adapterReference(): WeakReference<AccountChooseAdapter>? = adapterRef
}

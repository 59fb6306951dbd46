package com.galrator.tv.yst.ui.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base View Holder
 */

class BaseViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)

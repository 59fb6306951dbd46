package com.galrator.tv.yst.widget.itembinder.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder

/**
 * A group title row (TitleVH) for a plain title string; other binders hand their titles to it.
 */
class TitleVHItemBinder : ItemViewBinder<String, TitleVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleVH {
        return TitleVH.create(parent)
    }

    override fun onBindViewHolder(holder: TitleVH, item: String) {
        holder.bind(item)
    }
}

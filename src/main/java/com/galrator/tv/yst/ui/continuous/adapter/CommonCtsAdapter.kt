/*
 * Binds each play-list item to a BaseCtsVh, taking the cover and title from either an
 * AutoPlayDisplay or an AutoPlayCard. Any other item type gets an empty cover URL and an empty
 * title. The item is stored as the row's tag so the holder's focus handler can report it.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.cts.CtsLayouts

internal class CommonCtsAdapter : BaseCtsAdapter() {

    /**
     * Must be assigned before the first holder is created, because onCreateViewHolder passes it
     * into every holder. Reading it earlier throws.
     */
    lateinit var listener: AutoPlayDisplayListener

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (vh is BaseCtsVh) {
            val item = items[position]

            val isDisplay = item is AutoPlayDisplay
            val cover = when {
                isDisplay -> (item as AutoPlayDisplay).cover
                item is AutoPlayCard -> AutoPlayUtils.getCover(item)
                else -> ""
            }
            TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(cover), vh.coverView)

            vh.tvTitle.text = when {
                isDisplay -> (item as AutoPlayDisplay).title
                item is AutoPlayCard -> item.title
                else -> ""
            }

            vh.itemView.tag = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            LayoutInflater.from(parent.context).inflate(CtsLayouts.cts_common_item, parent, false).let {
                BaseCtsVh(it, listener)
            }
}

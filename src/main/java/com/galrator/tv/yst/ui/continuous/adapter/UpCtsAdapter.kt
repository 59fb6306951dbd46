/*
 * Single-layout adapter: every view type creates an UpCtsVh. Binding sets the cover and title and
 * stores the item in itemView.tag, but only for AutoPlayDisplay items bound into an UpCtsVh. Any
 * other entry or holder is left unfilled.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.support.ImageUrlHelper
import com.vallevan.cts.CtsLayouts

internal class UpCtsAdapter(private var listener: AutoPlayDisplayListener) : BaseCtsAdapter() {

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        if (items[position] !is AutoPlayDisplay) return
        if (vh is UpCtsVh) {
            val item = items[position] as AutoPlayDisplay
            TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(item.cover), vh.coverView)
            item.hot?.let { hot ->
                TextUtils.isEmpty(hot.archive_view)
                TextUtils.isEmpty(hot.pub_data)
            }
            vh.tvTitle.text = item.title
            // The tag is set only inside the UpCtsVh branch, so other holders keep their previous
            // tag.
            vh.itemView.tag = item
        }
    }

    /**
     * The second parameter receives the view type; it is ignored, so every type shares one layout.
     */
    override fun onCreateViewHolder(rv: ViewGroup, posiiton: Int): RecyclerView.ViewHolder {
        return UpCtsVh(LayoutInflater.from(rv.context).inflate(CtsLayouts.recycler_item_up_cts, rv, false), listener)
    }
}

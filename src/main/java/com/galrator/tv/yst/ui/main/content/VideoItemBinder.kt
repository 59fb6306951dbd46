/*
 * Binds MainRecommendV3.Data items to VideoVH holders for a MultiType adapter. Every holder it
 * creates gets the same operate listener and the same shared exposure set.
 */
package com.galrator.tv.yst.ui.main.content

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.main.MainRecommendV3

class VideoItemBinder(
    private val operateLayer: VideoOperateListener,
    private val exposureSet: MutableSet<Long>
) : ItemViewBinder<MainRecommendV3.Data, VideoVH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VideoVH {
        return VideoVH.create(parent, operateLayer,exposureSet)
    }

    override fun onBindViewHolder(holder: VideoVH, item: MainRecommendV3.Data) {
        // If the adapter is not a TopicVideoRvAdapter, autoplay falls back to false and lineIndex
        // to 0. Both are set before bind(item) runs.
        holder.onVisibleChanged((adapter as? TopicVideoRvAdapter)?.isAutoPlayEnabled ?: false)
        holder.lineIndex = (adapter as? TopicVideoRvAdapter)?.lineIndex ?: 0
        holder.bind(item)
    }
}

/*
 * Binds MainRecommendV3.Data items to VideoVHVip holders for a MultiType adapter. Every holder it
 * creates gets the same operate listener and the same shared exposure set.
 */
package com.galrator.tv.yst.ui.main.content

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.main.MainRecommendV3

class VipVideoItemBinder(
    private val operateLayer: VideoOperateListener,
    private val exposureSet: MutableSet<Long>
) : ItemViewBinder<MainRecommendV3.Data, VideoVHVip>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VideoVHVip {
        return VideoVHVip.create(parent, operateLayer,exposureSet)
    }

    override fun onBindViewHolder(holder: VideoVHVip, item: MainRecommendV3.Data) {
        // The adapter's autoplay flag goes to onFocusChanged, and its lineIndex goes to itemIndex.
        // Without a TopicVideoRvAdapter these fall back to false and 0, and both are set before
        // bindData.
        holder.onFocusChanged((adapter as? TopicVideoRvAdapter)?.isAutoPlayEnabled ?: false)
        holder.itemIndex = (adapter as? TopicVideoRvAdapter)?.lineIndex ?: 0
        holder.bindData(item)
    }
}

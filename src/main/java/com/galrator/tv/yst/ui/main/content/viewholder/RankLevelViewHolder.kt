/*
 * Binds a ranking card: a cover image sized to the card container, a sequence badge image and the
 * title. The title scrolls as a marquee while the card has focus and is cut off with an ellipsis
 * at the end otherwise.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.databinding.YstlibRankCoverVipItemLayoutBinding
import com.vallevan.lib.util.getSize

/**
 * 用于排行榜的 Level/Vip 卡片样式
 */
class RankLevelViewHolder(
    private val parent: ViewGroup,
    itemView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.ystlib_rank_cover_vip_item_layout, parent, false)
) : BaseViewHolder<YstlibRankCoverVipItemLayoutBinding>(itemView, YstlibRankCoverVipItemLayoutBinding::class.java) {

    /**
     * 绑定卡片显示数据
     * @param data 卡片显示数据
     */
    fun bind(data: MainRecommendV3.Data?) {
        // Set again on every bind; setting a new focus listener replaces the old one, so the view
        // keeps only one.
        itemView.setOnFocusChangeListener(::onTitleFocusChange)

        // 封面
        binding?.ivRankCardCover?.apply {
            // The cover URL is built for the container's size, so the image is requested at the
            // size it is shown.
            val (showWidth, showHeight) = getSize(binding.cvCardContainer)
            val customUrl = ImageUrlHelper.forCustom(data?.cover ?: "", showWidth, showHeight)
            TvImageLoader.get().displayImage(customUrl, this)
        }

        binding?.ivCardSequence?.apply {
            TvImageLoader.get().displayImage(data?.seqCover, this)
        }

        binding?.tvRankCardTitle?.text = data?.title
    }

    /**
     * On focus, the title is set to start its marquee after the delay of 500 passed to
     * setMarqueeDelay. On losing focus, the pending delayed start is removed and the title goes
     * back to an end ellipsis, so a card that loses focus quickly does not start scrolling.
     */
    private fun onTitleFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.tvRankCardTitle?.setMarqueeDelay(500)
            binding?.tvRankCardTitle?.setEllipsizeStyle(TextUtils.TruncateAt.MARQUEE)
        } else {
            binding?.tvRankCardTitle?.removeDelayRunnable()
            binding?.tvRankCardTitle?.setEllipsizeStyle(TextUtils.TruncateAt.END)
        }
    }
}

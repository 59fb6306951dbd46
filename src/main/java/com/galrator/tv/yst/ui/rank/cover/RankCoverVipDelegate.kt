/*
 * Binds a vertical ranking cover card in a multitype list by inflating its layout, loading a cover
 * image sized to the card container, and loading a corner badge and a sequence image. Click and
 * focus events go through private helpers to the optional listener, which gets the adapter
 * position as it stands when the event fires. Focus also dims cards that are not focused.
 */
package com.galrator.tv.yst.ui.rank.cover

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.RankCardUrlHelper
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.rank.RankCardData
import com.galrator.tv.yst.databinding.YstuiRankCoverVipItemLayoutBinding
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.getSize
import com.vallevan.lib.util.setVisible

class RankCoverVipDelegate(
    private val listener: ItemEventListener?
) : ItemViewDelegate<CoverItemViewData, BaseViewHolder<*>>() {
    override fun onBindViewHolder(holder: BaseViewHolder<*>, item: CoverItemViewData) {
        // Both casts are safe casts: if the binding is of another type, every view update is
        // skipped, but the click and focus listeners are still set.
        val binding = holder.binding as? YstuiRankCoverVipItemLayoutBinding
        val data = item.data as? RankCardData
        holder.itemView.setOnFocusChangeListener { view, b ->
            onItemFocusChanged(b, view, item, holder, binding)
        }

        binding?.ivRankCardCover?.run {
            val (width, height) = binding.cvCardContainer.getSize()
            val coverUrl = data?.let { RankCardUrlHelper.pickVerticalUrl(it) }.orEmpty()
            val url = ImageUrlHelper.forCustom(coverUrl, width, height)
            TvImageLoader.get().displayImage(url, this)
        }

        binding?.ivRankCardCorner?.run {
            val corner = data?.cornerMark
            val cover = corner?.cover
            // Visibility is set in both branches so a recycled holder never keeps the badge of an
            // earlier item.
            if (cover.isNullOrEmpty()) {
                setVisible(false)
            } else {
                TvImageLoader.get().displayImage(cover, this)
                setVisible(true)
            }
        }
        binding?.ivCardSequence?.run { TvImageLoader.get().displayImage(data?.cornerMark?.seqCover, this) }

        holder.itemView.setOnClickListener { view ->
            onItemClicked(view, item, holder)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflating with a null parent means the layout params from the XML root are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.ystui_rank_cover_vip_item_layout, null)
        return BaseViewHolder(view, YstuiRankCoverVipItemLayoutBinding::class.java)
    }

    private fun onItemClicked(
        view: View?,
        item: CoverItemViewData,
        holder: BaseViewHolder<*>
    ) {
        // The position is read at click time, so it reflects any moves made after binding.
        listener?.onItemClicked(view, holder.bindingAdapterPosition, item)
    }

    private fun onItemFocusChanged(
        hasFocus: Boolean,
        view: View?,
        item: CoverItemViewData,
        holder: BaseViewHolder<*>,
        binding: YstuiRankCoverVipItemLayoutBinding?
    ) {
        // A focused card is shown at full opacity (1), and a card that loses focus is dimmed to
        // 0.6.
        binding?.cvCardContainer?.alpha = if (hasFocus) 1f else 0.6f
        listener?.onItemFocusChanged(view, hasFocus, holder.bindingAdapterPosition, item)
    }
}

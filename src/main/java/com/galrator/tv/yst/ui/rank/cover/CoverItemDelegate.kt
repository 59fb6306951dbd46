/*
 * Binds a rank cover card: it loads a resized horizontal cover image, shows a corner-mark image
 * only when one exists, and dims unfocused cards. Focus and click events are not handled here.
 * They are forwarded to the listeners on the owning RankCoverItemAdapter, together with the
 * holder's current adapter position and the item. Both listeners are set again on every bind, so a
 * recycled view always reports the item it currently shows.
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
import com.galrator.tv.yst.databinding.YstuiRankCoverItemLayoutBinding
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible

class CoverItemDelegate : ItemViewDelegate<CoverItemViewData, BaseViewHolder<YstuiRankCoverItemLayoutBinding>>() {
    override fun onBindViewHolder(
        holder: BaseViewHolder<YstuiRankCoverItemLayoutBinding>,
        item: CoverItemViewData
    ) {
        val rankCardData = item.data as? RankCardData
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            handleFocusChange(
                holder,
                item,
                view,
                hasFocus
            )
        }

        holder.binding?.ivCover?.let { cover ->
            val coverUrl = rankCardData?.let {
                RankCardUrlHelper.pickHorizontalUrl(it)
            }.orEmpty()
            val resizedUrl = ImageUrlHelper.forCustom(
                coverUrl,
                R.dimen.px_408.res2Dimension(),
                R.dimen.px_230.res2Dimension(),
            )
            TvImageLoader.get().displayImage(resizedUrl, cover)
        }
        holder.binding?.ivCorner?.let { iv ->
            val coverUrl = rankCardData?.cornerMark?.cover
            // Hiding the corner view when the URL is null or empty keeps a recycled view from
            // showing the previous card's mark.
            if (coverUrl.isNullOrEmpty()) {
                iv.setVisible(false)
            } else {
                TvImageLoader.get().displayImage(coverUrl, iv)
                iv.setVisible(true)
            }
        }
        holder.itemView.setOnClickListener {
            handleItemClick(
                holder,
                item,
                it
            )
        }
    }

    private fun handleItemClick(
        holder: BaseViewHolder<YstuiRankCoverItemLayoutBinding>,
        item: CoverItemViewData,
        view: View?
    ) {
        // If this delegate is attached to a different adapter type, the cast gives null and the
        // click is dropped.
        val coverItemAdapter = adapter as? RankCoverItemAdapter
        coverItemAdapter?.clickListener?.invoke(
            holder.itemView,
            holder.bindingAdapterPosition,
            item
        )
    }

    private fun handleFocusChange(
        holder: BaseViewHolder<YstuiRankCoverItemLayoutBinding>,
        item: CoverItemViewData,
        view: View?,
        hasFocus: Boolean
    ) {
        // Unfocused cards are drawn at 60% opacity and focused ones fully opaque.
        view?.alpha = if (hasFocus) 1f else 0.6f
        val coverItemAdapter = adapter as? RankCoverItemAdapter
        coverItemAdapter?.focusListener?.invoke(
            view,
            hasFocus,
            holder.bindingAdapterPosition,
            item
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<YstuiRankCoverItemLayoutBinding> {
        // The layout is inflated with no parent, so the layout params of the XML root are not
        // applied against the RecyclerView.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.ystui_rank_cover_item_layout, null)
        return BaseViewHolder(
            inflate,
            YstuiRankCoverItemLayoutBinding::class.java
        )
    }
}

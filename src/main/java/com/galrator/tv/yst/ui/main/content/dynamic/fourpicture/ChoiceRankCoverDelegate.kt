/*
 * Binds a ranking cover card in a multitype list. onCreateViewHolder inflates the card layout into
 * a BaseViewHolder, and onBindViewHolder fills it from a MainRecommendV3.Data item. Binding loads
 * a sized cover image and an optional corner image, sets the title and subtitle, and installs
 * focus and click listeners on the item view. A focus change restyles the title, and a click is
 * passed to the optional ItemClickListener with the holder's adapter position.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.util.getSize
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.databinding.YsttabChoiceRankCoverItemLayoutBinding

class ChoiceRankCoverDelegate(
    private val clickListener: ItemClickListener? = null
) : ItemViewDelegate<MainRecommendV3.Data, BaseViewHolder<*>>() { 
    override fun onBindViewHolder(holder: BaseViewHolder<*>, item: MainRecommendV3.Data) {
        // The cast gives null for a holder built with another binding. Every later access is
        // null-safe, so such a holder only gets its listeners set.
        val itemBinding = holder.binding as? YsttabChoiceRankCoverItemLayoutBinding
        // Measures the cover's parent view. When the binding or that parent is missing, the
        // default cover width and height are used instead.
        val pairSize = (itemBinding?.ivRankCardCover?.parent as? View)?.getSize() ?: (res2Dimension( DimenRes2.default_cover_width) to res2Dimension( DimenRes2.default_cover_height))
        val (width, height) = pairSize
        // Uses item.cover first, then the newest episode's cover, then an empty string.
        var normalCover = item.cover.takeUnless { it.isNullOrEmpty() } ?: kotlin.run { item.newEp?.cover ?: ""}
        // takeUnless only rejects a null or empty cover, so a cover of "  " gets through it. This
        // check then swaps in the episode cover.
        if (normalCover.isBlank()) {
            normalCover = item.newEp?.cover ?: ""
        }
        val cover = ImageUrlHelper.forCustom(
            normalCover,
            width,
            height
        )
        TvImageLoader.get().displayImage(cover, itemBinding?.ivRankCardCover)
        // Hides the corner image for a blank seqCover and shows it only after loading one, so a
        // reused holder never keeps the previous item's corner.
        itemBinding?.ivRankCardCorner?.apply {
            if (item.seqCover.isNullOrBlank()) {
                setVisible(false)
                return@apply
            }
            TvImageLoader.get().displayImage(item.seqCover, this)
            setVisible(true)
        }
        itemBinding?.ivRankCardRightCorcer?.loadUrlWithWrapContent(item.cornerMarkUrl)

        // Set again on each bind, so the listener captures this holder's current binding.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            onTitleFocusChanged(itemBinding, view, hasFocus)
        }
        itemBinding?.tvRankTitle?.text = item.title
        // Hidden when blank and made visible again otherwise, because holders are reused across
        // items.
        if (item.subTitle.isNullOrBlank()) {
            itemBinding?.tvRankSubtitle?.setVisible(false)
        } else {
            itemBinding?.tvRankSubtitle?.text = item.subTitle
            itemBinding?.tvRankSubtitle?.setVisible(true)
        }
        holder.itemView.setOnClickListener {
            onItemClick(item, holder, it)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(LayoutIds.ysttab_choice_rank_cover_item_layout, null)
        return BaseViewHolder(view, YsttabChoiceRankCoverItemLayoutBinding::class.java)
    }

    /**
     * On focus the title turns bold, fully opaque, and scrolls as a marquee after a delay of 500.
     * On losing focus it goes back to the normal typeface and 0.7 alpha, its delayed runnable is
     * removed, and the ellipsis returns to the end.
     */
    private fun onTitleFocusChanged(itemBinding: YsttabChoiceRankCoverItemLayoutBinding?, view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            itemBinding?.tvRankTitle?.typeface = Typeface.DEFAULT_BOLD
            itemBinding?.tvRankTitle?.alpha = 1F
            itemBinding?.tvRankTitle?.setMarqueeDelay(500)
            itemBinding?.tvRankTitle?.setEllipsizeStyle(TextUtils.TruncateAt.MARQUEE)
        } else {
            itemBinding?.tvRankTitle?.typeface = Typeface.DEFAULT
            itemBinding?.tvRankTitle?.alpha = 0.7F
            itemBinding?.tvRankTitle?.removeDelayRunnable()
            itemBinding?.tvRankTitle?.setEllipsizeStyle(TextUtils.TruncateAt.END)
        }
    }

    /**
     * Does nothing when there is no listener. The position is read at click time, so it reflects
     * the adapter's current state rather than the position at bind time.
     */
    private fun onItemClick(item: MainRecommendV3.Data, holder: BaseViewHolder<*>, view: View?) {
        clickListener?.run {
            onItemClicked(item, holder.bindingAdapterPosition)
        }
    }
}

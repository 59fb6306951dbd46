/*
 * Binds banner cards in a multitype list. A view holder is inflated with a generated binding. Each
 * bind sizes the container, loads the cover, sets the title, and shows either a corner-mark image
 * or a badge. Focus and click listeners are reattached on every bind so they capture the current
 * item. Both forward to the optional BannerItemListener along with the holder's current adapter
 * position. Focus also switches the title between marquee scrolling and end ellipsis.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.util.setSize
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.databinding.YsttabEsportBannerCardItemLayoutBinding

class BannerCardItemDelegate(private val listener: BannerItemListener?) : ItemViewDelegate<BannerSingleViewData, BaseViewHolder<YsttabEsportBannerCardItemLayoutBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<YsttabEsportBannerCardItemLayoutBinding> {
        val layoutRes = LayoutIds.ysttab_esport_banner_card_item_layout
        // The view is inflated with a null parent, so no parent layout params are applied here;
        // the container is sized at bind time instead.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        return BaseViewHolder(view, YsttabEsportBannerCardItemLayoutBinding::class.java)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<YsttabEsportBannerCardItemLayoutBinding>,
        item: BannerSingleViewData
    ) {
        holder.binding?.flContent?.setSize(item.size)
        TvImageLoader.get().displayImage(
            ImageUrlHelper.forCustom(item.coverUrl ?: "", item.expectSize.first, item.expectSize.second),
            holder.binding?.ivCardCover
        )
        holder.binding?.tvCardTitle?.text = item.title
        // Without a corner mark image, the badge view is shown instead
        if (item.data?.cornerMarkUrl.isNullOrEmpty()) {
            holder.binding?.ivCardLabel?.setVisible(false)
            holder.binding?.badgeView?.setVisible(true)
            holder.binding?.badgeView?.let {
                // A missing data type falls back to 0.
                val type = item.data?.dataType ?: 0
                it.setBadge(type, item.data?.badge)
            }
        } else {
            holder.binding?.ivCardLabel?.setVisible(true)
            holder.binding?.badgeView?.setVisible(false)
            holder.binding?.ivCardLabel?.loadUrlWithWrapContent(item.data?.cornerMarkUrl)
        }
        // Listeners are replaced on each bind, so a recycled view reports the newly bound item
        // rather than the old one.
        holder.itemView.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(holder, this, item, v, hasFocus) }
        holder.itemView.setOnClickListener { v -> onItemClick(this, holder, item, v) }
    }

    private fun onFocusChanged(
        holder: BaseViewHolder<YsttabEsportBannerCardItemLayoutBinding>,
        adapter: BannerCardItemDelegate,
        item: BannerSingleViewData,
        v: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            // While focused, the marquee starts after a 500 ms delay.
            holder.binding?.tvCardTitle?.setMarqueeDelay(500L)
            holder.binding?.tvCardTitle?.setEllipsizeStyle(TextUtils.TruncateAt.MARQUEE)
        } else {
            // On focus loss, any pending delayed marquee start is cancelled before the title goes
            // back to end ellipsis.
            holder.binding?.tvCardTitle?.removeDelayRunnable()
            holder.binding?.tvCardTitle?.setEllipsizeStyle(TextUtils.TruncateAt.END)
        }
        // The position is read when the event fires, so it reflects any moves since binding.
        adapter.listener?.onItemFocusChange(v, holder.bindingAdapterPosition, hasFocus, item)
    }

    private fun onItemClick(
        adapter: BannerCardItemDelegate,
        holder: BaseViewHolder<YsttabEsportBannerCardItemLayoutBinding>,
        item: BannerSingleViewData,
        v: View?
    ) {
        adapter.listener?.onItemClick(v, holder.bindingAdapterPosition, item)
    }

}

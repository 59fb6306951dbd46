/*
 * Binds a ranking entrance card. onCreateViewHolder inflates the entrance layout into a typed
 * BaseViewHolder. onBindViewHolder sets the title and subtitle, loads a sized cover through
 * bindImageWithColors together with two gradient views, and installs focus and click listeners.
 * The title is bolded and scrolled as a marquee while focused and reverted when focus leaves.
 * Clicks reach the optional ItemClickListener with the adapter position.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.ui.main.content.dynamic.bindImageWithColors
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.getSize
import com.vallevan.lib.util.res2Dimension
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.databinding.YsttabChoiceRankEntraceItemLayoutBinding

class ChoiceRankEntranceDelegate(
    private val clickListener: ItemClickListener? = null
) : ItemViewDelegate<MainRecommendV3.Data, BaseViewHolder<YsttabChoiceRankEntraceItemLayoutBinding>>() {
    override fun onBindViewHolder(
        holder: BaseViewHolder<YsttabChoiceRankEntraceItemLayoutBinding>,
        item: MainRecommendV3.Data
    ) {
        holder.binding?.tvRankTitle?.text = item.title
        holder.binding?.tvRankSubtitle?.text = item.subTitle
        // The size comes from the cover view itself. The default cover width and height are used
        // when the binding or the view is missing.
        val size = holder.binding?.ivRankEntranceCardCover?.getSize() ?: (res2Dimension(DimenRes2.default_cover_width) to res2Dimension(DimenRes2.default_cover_height))

        holder.binding?.ivRankEntranceCardCover?.apply {
            // item.cover is used as it is, with no fallback to another image.
            val url = ImageUrlHelper.forCustom(item.cover, size.first, size.second)
            // Passes both gradient views along with the sized url. They arrive as null when the
            // binding is missing.
            bindImageWithColors(
                this, url, holder.binding?.viewGradient, holder.binding?.viewGradientBtm
            )
        }
        holder.itemView.setOnFocusChangeListener{ view, hasFocus ->
            onTitleFocusChanged(holder, view, hasFocus)
        }
        holder.itemView.setOnClickListener {
            onItemClick(item, holder, it)
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<YsttabChoiceRankEntraceItemLayoutBinding> {
        // Inflated against parent without attaching, so the root's layout params come from the
        // parent while the list does the attaching.
        val view = LayoutInflater.from(context).inflate(LayoutIds.ysttab_choice_rank_entrace_item_layout, parent, false)
        return BaseViewHolder(view, YsttabChoiceRankEntraceItemLayoutBinding::class.java)
    }

    /**
     * With focus, the title becomes bold and fully opaque and scrolls as a marquee after a delay
     * of 500. Without focus, it uses the normal typeface and 0.7 alpha, its delayed runnable is
     * removed, and the ellipsis goes back to the end.
     */
    private fun onTitleFocusChanged(holder: BaseViewHolder<YsttabChoiceRankEntraceItemLayoutBinding>, view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            holder.binding?.tvRankTitle?.typeface = Typeface.DEFAULT_BOLD
            holder.binding?.tvRankTitle?.alpha = 1F
            holder.binding?.tvRankTitle?.setMarqueeDelay(500)
            holder.binding?.tvRankTitle?.setEllipsizeStyle(TextUtils.TruncateAt.MARQUEE)
        } else {
            holder.binding?.tvRankTitle?.typeface = Typeface.DEFAULT
            holder.binding?.tvRankTitle?.alpha = 0.7F
            holder.binding?.tvRankTitle?.removeDelayRunnable()
            holder.binding?.tvRankTitle?.setEllipsizeStyle(TextUtils.TruncateAt.END)
        }
    }

    /**
     * Ignored when there is no listener. bindingAdapterPosition is read at click time, so a holder
     * whose position changed since binding reports its current position.
     */
    private fun onItemClick(
        item: MainRecommendV3.Data,
        holder: BaseViewHolder<YsttabChoiceRankEntraceItemLayoutBinding>,
        view: View?
    ) {
        clickListener?.run {
            onItemClicked(item, holder.bindingAdapterPosition)
        }
    }
}

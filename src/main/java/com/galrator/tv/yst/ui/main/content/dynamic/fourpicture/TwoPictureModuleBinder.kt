/*
 * Binds a MainRecommendV3 into a card with a header and two picture slots, each filled from one
 * entry of item.data. onCreateViewHolder inflates the layout. onBindViewHolder resets the views,
 * sizes both containers from moduleStyle, and loads the cover and corner images for the first two
 * entries. It also stores each entry as its container's tag and binds that slot's texts. The focus
 * listeners read the entry back from the tag and rebind the texts, so text styling and the
 * title/cover overlay swap follow focus; clicks go to the inherited onClick. The only state kept
 * across binds is regionSceneModule, which the title property reports, and the most recent bind
 * sets it.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.CardTextKeys
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.dynamic.BaseItemViewBinder
import com.galrator.tv.yst.widget.BoldTextView
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.util.res2Dimension
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

class TwoPictureModuleBinder() : BaseItemViewBinder<MainRecommendV3, TwoPictureModuleBinder.TwoPictureViewHolder>() {

    /**
     * This is read once per binder instance; every cover request uses this width, while the height
     * is chosen per item in onBindViewHolder.
     */
    private val coverWidth = TvUtils.getDimensionPixelSize(DimenRes2.cover_width)

    /**
     * Each bind overwrites this, so it holds the most recently bound item's value for all holders
     * of this binder; the title property turns null into an empty string.
     */
    private var regionSceneModule: String? = ""

    override val title: String
        get() = regionSceneModule ?: ""

    /**
     * This is a constant, the same no matter which item was bound.
     */
    override val subtitle: String
        get() = "ott-platform.ott-region.card.all.click"

    /**
     * Views fetched with !! throw when the holder is created if the inflated layout lacks them;
     * tvTitle and the four image views are not asserted here.
     */
    class TwoPictureViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
        val tvTitle = itemView.findViewById<BoldTextView>(ViewIds.tv_title)

        // first item
        val firstContainer = itemView.findViewById<ConstraintLayout>(ViewIds.cl_item1)!!
        val firstCoverTitle = itemView.findViewById<BoldTextView>(ViewIds.tv_cover_title)!!
        val firstDesc = itemView.findViewById<BoldTextView>(ViewIds.tv_desc)!!
        val firstLabel = itemView.findViewById<BoldTextView>(ViewIds.tv_label)!!
        val firstTotal = itemView.findViewById<BoldTextView>(ViewIds.tv_total)!!
        val firstImage = itemView.findViewById<ScalableImageView>(ViewIds.iv_cover)
        val firstCornerImage = itemView.findViewById<ScalableImageView>(ViewIds.iv_corner_mark)
        val firstCover = itemView.findViewById<View>(ViewIds.view_cover)!!
        val firstTitleView = itemView.findViewById<View>(ViewIds.view_title)!!

        // second item
        val secondContainer = itemView.findViewById<ConstraintLayout>(ViewIds.cl_item2)!!
        val secondCoverTitle = itemView.findViewById<BoldTextView>(ViewIds.tv_cover_title2)!!
        val secondDesc = itemView.findViewById<BoldTextView>(ViewIds.tv_desc2)!!
        val secondLabel = itemView.findViewById<BoldTextView>(ViewIds.tv_label2)!!
        val secondTotal = itemView.findViewById<BoldTextView>(ViewIds.tv_total2)!!
        val secondImage = itemView.findViewById<ScalableImageView>(ViewIds.iv_cover2)
        val secondCover = itemView.findViewById<View>(ViewIds.view_cover2)!!
        val secondCornerImage = itemView.findViewById<ScalableImageView>(ViewIds.iv_corner_mark2)
        val secondTitleView = itemView.findViewById<View>(ViewIds.view_title2)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TwoPictureViewHolder {
        // attachToRoot is false, so the parent only supplies layout params and the view is
        // returned unattached.
        return TwoPictureViewHolder(inflater.inflate(LayoutIds.layout_two_picture_module, parent, false))
    }

    override fun onBindViewHolder(holder: TwoPictureViewHolder, item: MainRecommendV3) {
        // The base binding runs first; then regionSceneModule is overwritten with this item's
        // value, which the title property reports.
        super.bindData(holder, item)
        regionSceneModule = item.regionSceneModule
        // 初始化所有文本为隐藏状态，后续根据焦点状态显示
        hideAllTexts(holder)

        // A null or empty title hides the header; otherwise the header is shown and its text set,
        // so a reused holder never keeps an earlier header.
        if (item.title.isNullOrEmpty()) {
            holder.tvTitle?.visibility = View.GONE
        } else {
            holder.tvTitle!!.showView()
            holder.tvTitle!!.text = item.title
        }

        // 根据 serial_large_banner 加载下发样式调整封面及容器高度
        val coverHeight = if (item.moduleStyle == "serial_large_banner") {
            // Only the exact moduleStyle "serial_large_banner" selects the large height; any other
            // value, including null, uses the normal cover height.
            res2Dimension(DimenRes2.cover_height_large)
        } else {
            res2Dimension(DimenRes2.cover_height)
        }
        // For example, a 300 px cover plus a 40 px extra caps both containers at 340 px; the same
        // coverHeight is also the image height requested below.
        val containerHeight = coverHeight + res2Dimension(DimenRes2.container_extra_height)
        listOf(holder.firstContainer, holder.secondContainer).forEach {
            it?.maxHeight = containerHeight
        }

        // Holders are reused, so earlier tags and drawables are cleared first. If item.data has
        // fewer than two entries, the unused slot keeps a null tag and no image, and its focus
        // handler binds no text.
        listOf(holder.firstContainer, holder.secondContainer).forEach { it.setTag(ViewIds.tag_item_data, null) }
        listOf(holder.firstImage, holder.firstCornerImage, holder.secondImage, holder.secondCornerImage).forEach {
            it?.setImageDrawable(null)
        }
        // Only indices 0 and 1 are bound; further entries are ignored, and a null data list leaves
        // both slots empty.
        item.data?.forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    // The cover is requested at coverWidth × coverHeight, and the entry is stored
                    // as the container's tag so the focus and click handlers can read it later.
                    TvImageLoader.get().displayImage(
                        ImageUrlHelper.forCustom(data.cover, coverWidth, coverHeight),
                        holder.firstImage
                    )
                    holder.firstCornerImage.loadUrlWithWrapContent(data?.cornerMarkUrl)
                    holder.firstContainer.setTag(ViewIds.tag_item_data, data)
                    bindFirstItemTexts(data, holder)
                }

                1 -> {
                    TvImageLoader.get().displayImage(
                        ImageUrlHelper.forCustom(data.cover, coverWidth, coverHeight),
                        holder.secondImage
                    )
                    holder.secondContainer.setTag(ViewIds.tag_item_data, data)
                    holder.secondCornerImage.loadUrlWithWrapContent(data?.cornerMarkUrl)
                    bindSecondItemTexts(data, holder)
                }
            }
        }

        // The listeners are replaced on every bind and read the slot's entry from the tag instead
        // of capturing item, so they see whatever entry the tag holds when focus moves.
        holder.firstContainer.setOnFocusChangeListener { view, hasFocus ->
            onFirstItemFocusChange(this, holder, view, hasFocus)
        }

        holder.secondContainer.setOnFocusChangeListener { view, hasFocus ->
            onSecondItemFocusChange(this, holder, view, hasFocus)
        }

        // Both slots delegate to the inherited onClick with the container view, which carries the
        // slot's entry in its tag.
        holder.firstContainer.setOnClickListener { view ->
            onFirstItemClick(this, view)
        }

        holder.secondContainer.setOnClickListener { view ->
            onSecondItemClick(this, view)
        }
    }

    /**
     * Rebinding the texts on each focus change hands setTextStyle the new focus state and swaps
     * the title view and the cover overlay; focus is read from the container's isFocused.
     */
    private fun onFirstItemFocusChange(
        binder: TwoPictureModuleBinder,
        holder: TwoPictureViewHolder,
        view: View,
        hasFocus: Boolean
    ) {
        val data = (view.getTag(ViewIds.tag_item_data) as? MainRecommendV3.Data)
        binder.bindFirstItemTexts(data, holder)
    }

    /**
     * This works the same as onFirstItemFocusChange, but for the second slot's container and
     * views.
     */
    private fun onSecondItemFocusChange(
        binder: TwoPictureModuleBinder,
        holder: TwoPictureViewHolder,
        view: View,
        hasFocus: Boolean
    ) {
        val data = (view.getTag(ViewIds.tag_item_data) as? MainRecommendV3.Data)
        binder.bindSecondItemTexts(data, holder)
    }

    private fun onFirstItemClick(binder: TwoPictureModuleBinder, view: View) {
        binder.onClick(view)
    }

    private fun onSecondItemClick(binder: TwoPictureModuleBinder, view: View) {
        binder.onClick(view)
    }

    /**
     * Each text entry is mapped to a view by its type and passed to setTextStyle with the slot's
     * current focus, and unknown types are skipped. With null data or texts nothing is bound, but
     * the focus-dependent swap below still runs. This is called from onBindViewHolder and on every
     * focus change of the first container.
     */
    private fun bindFirstItemTexts(data: MainRecommendV3.Data?, holder: TwoPictureViewHolder) {
        // 先绑定所有文本
        data?.dynamicExt?.texts?.forEach { text ->
            when (text.type) {
                CardTextKeys.titleKey -> setTextStyle(holder.firstContainer.isFocused, holder.firstCoverTitle, text)
                CardTextKeys.descKey -> setTextStyle(holder.firstContainer.isFocused, holder.firstDesc, text)
                CardTextKeys.rcmdReasonKey -> setTextStyle(holder.firstContainer.isFocused, holder.firstLabel, text)
                CardTextKeys.totalDescKey -> setTextStyle(holder.firstContainer.isFocused, holder.firstTotal, text)
            }
        }
        
        // 然后根据焦点状态显示/隐藏文本
        if (holder.firstContainer.isFocused) {
            holder.firstTitleView.hideView()
            holder.firstCover.showView()
        } else {
            holder.firstTitleView.showView()
            holder.firstCover.hideView()
        }
        
        // label 可见而 total 为 GONE 时，清空 total 并设为 INVISIBLE 以保留占位
        if (holder.firstLabel.visibility == View.VISIBLE && holder.firstTotal.visibility == View.GONE) {
            holder.firstTotal.text = ""
            holder.firstTotal.visibility = View.INVISIBLE
        }
    }

    /**
     * This mirrors bindFirstItemTexts for the second slot's views and container, so a change to
     * one usually needs the same change in the other.
     */
    private fun bindSecondItemTexts(data: MainRecommendV3.Data?, holder: TwoPictureViewHolder) {
        // 先绑定所有文本
        data?.dynamicExt?.texts?.forEach { text ->
            when (text.type) {
                CardTextKeys.titleKey -> setTextStyle(holder.secondContainer.isFocused, holder.secondCoverTitle, text)
                CardTextKeys.descKey -> setTextStyle(holder.secondContainer.isFocused, holder.secondDesc, text)
                CardTextKeys.rcmdReasonKey -> setTextStyle(holder.secondContainer.isFocused, holder.secondLabel, text)
                CardTextKeys.totalDescKey -> setTextStyle(holder.secondContainer.isFocused, holder.secondTotal, text)
            }
        }
        
        // 然后根据焦点状态显示/隐藏文本
        if (holder.secondContainer.isFocused) {
            holder.secondTitleView.hideView()
            holder.secondCover.showView()
        } else {
            holder.secondTitleView.showView()
            holder.secondCover.hideView()
        }
        
        // label 可见而 total 为 GONE 时，清空 total 并设为 INVISIBLE 以保留占位
        if (holder.secondLabel.visibility == View.VISIBLE && holder.secondTotal.visibility == View.GONE) {
            holder.secondTotal.text = ""
            holder.secondTotal.visibility = View.INVISIBLE
        }
    }

    /**
     * This is called at the start of every bind, so a reused holder starts with all slot texts and
     * both overlay pairs hidden; the header tvTitle is handled separately in onBindViewHolder.
     */
    private fun hideAllTexts(holder: TwoPictureViewHolder) {
        holder.firstCoverTitle.hideView()
        holder.firstDesc.hideView()
        holder.firstLabel.hideView()
        holder.firstTotal.hideView()
        holder.firstCover.hideView()
        holder.firstTitleView.hideView()

        holder.secondCoverTitle.hideView()
        holder.secondDesc.hideView()
        holder.secondLabel.hideView()
        holder.secondTotal.hideView()
        holder.secondCover.hideView()
        holder.secondTitleView.hideView()

    }
}

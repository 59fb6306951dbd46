/*
 * Base binder for the four-picture cards; subclasses supply only the layout through getLayoutId.
 * onCreateViewHolder inflates that layout into a FourPictureViewHolder, which looks up its views
 * once. The payload overload of onBindViewHolder loads the cover only on a full bind, then calls
 * the two-argument overload. That overload resets the four text views, then applies the corner
 * marker, the texts listed in dynamicExt and the focus or shadow state. The scene fields are
 * handed to the base class through overrides that turn null into "".
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.CardTextKeys
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.dynamic.BaseItemViewBinder
import com.galrator.tv.yst.widget.BoldTextView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.ViewIds

/**
 * @description: 四图集样式封装基类
 */
abstract class FourPictureItemBinder(
    scmid: String?,
    scenePage: String?,
    sceneModule: String?,
    categoryMeta: CategoryMeta?,
) : BaseItemViewBinder<MainRecommendV3.Data, FourPictureItemBinder.FourPictureViewHolder>() {
    private var scmid: String? = scmid
    private var scenePage: String? = scenePage
    private var sceneModule: String? = sceneModule
    private var categoryMeta: CategoryMeta? = categoryMeta

    /**
     * Read once per binder instance and passed to ImageUrlHelper.forCustom, so the cover URL is
     * requested at the card's pixel size.
     */
    private val coverWidth: Int = TvUtils.getDimensionPixelSize(DimenRes2.four_picture_cover_width)
    private val coverHeight: Int = TvUtils.getDimensionPixelSize(DimenRes2.four_picture_cover_height)

    abstract fun getLayoutId(): Int

    override fun scmid(): String {
        return scmid ?: ""
    }

    override fun scenePage(): String {
        return scenePage ?: ""
    }

    override fun sceneModule(): String {
        return sceneModule ?: ""
    }

    override fun categoryMeta(): CategoryMeta? {
        return categoryMeta
    }

    override fun clickEventId(): String {
        return "ott-platform.ott-region.card.all.click"
    }

    public override fun onBindViewHolder(holder: FourPictureViewHolder, item: MainRecommendV3.Data) {
        super.bindData(holder, item)
        // Hiding all four text views first keeps text from a reused holder's previous item from
        // lingering when this item does not style that view.
        resetTextViews(holder)
        holder.ivMarker.loadUrlWithWrapContent(item.cornerMarkUrl)

        // If dynamicExt or texts is null, nothing is styled and all four views stay reset. Entries
        // whose type matches none of the four keys are skipped. Two entries of the same type both
        // apply, and the later one overwrites the earlier one.
        item.dynamicExt?.texts?.forEach { textStyle ->
            val textView =
                when (textStyle.type) {
                    CardTextKeys.titleKey -> holder.tvTitle
                    CardTextKeys.descKey -> holder.tvSubtitle
                    CardTextKeys.rcmdReasonKey -> holder.tvLabel
                    CardTextKeys.totalDescKey -> holder.tvInfo
                    else -> null
                }

            textView?.let { tv ->
                setTextStyle(holder.itemView.isFocused, tv, textStyle)
            }
        }

        // 初始状态下，根据焦点状态设置可见性
        if (holder.itemView.isFocused) {
            holder.focusFrame?.showView()
            holder.shadowView?.hideView()
        } else {
            holder.focusFrame?.hideView()
            holder.shadowView?.showView()
        }
        // An INVISIBLE view still takes up its layout space, unlike GONE. So when only the label
        // is shown, the empty info view keeps its slot.
        if (holder.tvLabel.visibility == View.VISIBLE && holder.tvInfo.visibility == View.GONE) {
            holder.tvInfo.text = ""
            holder.tvInfo.visibility = View.INVISIBLE
        }
    }

    public override fun onBindViewHolder(
        holder: FourPictureViewHolder,
        item: MainRecommendV3.Data,
        payloads: List<Any>,
    ) {
        // An empty payload list means a full rebind. A partial update, such as notifyItemChanged
        // with a payload, skips reloading the cover but still rebinds the texts and the focus
        // state below.
        if (payloads.isEmpty()) {
            TvImageLoader
                .get()
                .displayImage(
                    ImageUrlHelper.forCustom(item.cover, coverWidth, coverHeight),
                    holder.ivCover,
                )
        }
        // This calls this class's two-argument overload, not the superclass method.
        onBindViewHolder(holder, item)
    }

    public override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): FourPictureViewHolder {
        // The view is not attached here (attachToRoot false) because RecyclerView adds the
        // holder's view to the parent itself.
        val view = inflater.inflate(getLayoutId(), parent, false)
        return FourPictureViewHolder(view, this)
    }

    override fun onViewRecycled(holder: FourPictureViewHolder) {
        super.onViewRecycled(holder)
    }

    private fun resetTextViews(holder: FourPictureViewHolder) {
        holder.tvTitle.hideView()
        holder.tvSubtitle.hideView()
        holder.tvLabel.hideView()
        holder.tvInfo.hideView()
    }

    class FourPictureViewHolder(
        itemView: View,
        itemBinder: BaseItemViewBinder<*, *>?,
    ) : BaseItemViewBinder.BaseItemViewHolder(itemView, itemBinder) {
        /**
         * The !! makes holder creation throw unless the subclass layout contains all six of these
         * ids. focusFrame and shadowView may be missing, and binding null-checks them.
         */
        val ivCover: SimpleDraweeView = itemView.findViewById(ViewIds.iv_cover)!!
        val ivMarker: SimpleDraweeView = itemView.findViewById(ViewIds.iv_marker)!!
        val tvTitle: BoldTextView = itemView.findViewById(ViewIds.tv_title)!!
        val tvSubtitle: BoldTextView = itemView.findViewById(ViewIds.tv_subtitle)!!
        val tvLabel: BoldTextView = itemView.findViewById(ViewIds.tv_label)!!
        val tvInfo: BoldTextView = itemView.findViewById(ViewIds.tv_info)!!
        val focusFrame: View? = itemView.findViewById(ViewIds.focus_frame)
        val shadowView: View? = itemView.findViewById(ViewIds.shadow_view)
    }
}

/*
 * Binds the six-picture index card, which inflates a fixed layout and loads two resized images per
 * item: a cover and an overlay. The three scene fields start as "" and are replaced by
 * setSceneParams. The getters turn a null back into "". After the images are loaded, the bound
 * Data object is stored as a tag on the cover view.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.dynamic.BaseItemViewBinder
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

/**
 * @description: 六图集索引模块
 */
class SixPictureIndexModuleBinder : BaseItemViewBinder<MainRecommendV3.Data, SixPictureIndexModuleBinder.SixPictureIndexViewHolder>() {
    private var sceneModule: String? = ""
    private var scenePage: String? = ""
    private var scmid: String? = ""

    /**
     * The overlay is requested at the cover's width but at its own height, overlayHeight.
     */
    private val coverWidth = TvUtils.getDimensionPixelSize(DimenRes2.six_picture_cover_width)
    private val coverHeight = TvUtils.getDimensionPixelSize(DimenRes2.six_picture_cover_height)
    private val overlayHeight = TvUtils.getDimensionPixelSize(DimenRes2.six_picture_overlay_height)

    override fun sceneModule(): String = sceneModule ?: ""

    override fun scenePage(): String = scenePage ?: ""

    override fun scmid(): String = scmid ?: ""

    override fun clickEventId(): String = "ott-platform.ott-region.card.all.click"

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): SixPictureIndexViewHolder {
        val view = inflater.inflate(LayoutIds.six_picture_index_item, parent, false)
        return SixPictureIndexViewHolder(view, this)
    }

    override fun onBindViewHolder(
        holder: SixPictureIndexViewHolder,
        item: MainRecommendV3.Data,
    ) {
        // This runs before any images load, so the base class sees the item first.
        super.bindData(holder, item)

        val coverUrl = ImageUrlHelper.forCustom(item.cover, coverWidth, coverHeight)
        TvImageLoader.get().displayImage(coverUrl, holder.ivIndexCover)

        val coverUrlOver = ImageUrlHelper.forCustom(item.overImg, coverWidth, overlayHeight)
        TvImageLoader.get().displayImage(coverUrlOver, holder.ivIndexOverlay)
        // The tag is overwritten on every bind, so code that reads index_item_tag from the cover
        // view gets the item currently bound, even on a reused holder.
        holder.ivIndexCover.setTag(ViewIds.index_item_tag, item)
    }

    /**
     * This overwrites all three scene fields, and any of them may be null.
     */
    fun setSceneParams(
        scmid: String?,
        scenePage: String?,
        sceneModule: String?,
        categoryMeta: CategoryMeta?,
    ) {
        this.scmid = scmid
        this.scenePage = scenePage
        this.sceneModule = sceneModule
    }

    class SixPictureIndexViewHolder(itemView: View, itemBinder: BaseItemViewBinder<*, *>?) :
        BaseItemViewBinder.BaseItemViewHolder(itemView, itemBinder) {
        /**
         * The !! makes holder creation throw if six_picture_index_item lacks either id.
         */
        val ivIndexCover: SimpleDraweeView = itemView.findViewById(ViewIds.index_cover)!!
        val ivIndexOverlay: SimpleDraweeView = itemView.findViewById(ViewIds.index_overlay)!!
    }
}

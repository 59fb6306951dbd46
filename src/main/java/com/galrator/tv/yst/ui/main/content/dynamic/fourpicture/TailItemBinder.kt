package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.ui.main.content.dynamic.BaseItemViewBinder
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.databinding.ItemTailBinding

/**
 * The tail card of a dynamic module (data type 19): its title, subtitle and picture; a click
 * opens it as any other card of the module does.
 */
class TailItemBinder : BaseItemViewBinder<MainRecommendV3.Data, TailItemBinder.TailViewHolder>() {
    private var sceneModule: String? = ""
    private var scenePage: String? = ""
    private var scmid: String? = ""
    private var categoryMeta: CategoryMeta? = null

    override fun sceneModule(): String = sceneModule ?: ""

    override fun scenePage(): String = scenePage ?: ""

    override fun scmid(): String = scmid ?: ""

    override fun categoryMeta(): CategoryMeta? = categoryMeta

    override fun clickEventId(): String = "ott-platform.ott-region.card.all.click"

    fun setSceneParams(scmid: String?, scenePage: String?, sceneModule: String?, categoryMeta: CategoryMeta?) {
        this.scmid = scmid
        this.scenePage = scenePage
        this.sceneModule = sceneModule
        this.categoryMeta = categoryMeta
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TailViewHolder {
        return TailViewHolder(inflater.inflate(LayoutIds.item_tail, parent, false), this)
    }

    override fun onBindViewHolder(holder: TailViewHolder, item: MainRecommendV3.Data) {
        super.bindData(holder, item)
        holder.binding.tvTitle.text = item.title
        holder.binding.tvSubtitle.text = item.subTitle
        holder.binding.llHistoryRecordContainer.visibility = View.GONE
        TvImageLoader.get().displayImage(item.cover, holder.binding.ivBg)
    }

    class TailViewHolder(itemView: View, binder: BaseItemViewBinder<*, *>) :
        BaseItemViewBinder.BaseItemViewHolder(itemView, binder) {
        val binding: ItemTailBinding = ItemTailBinding.bind(itemView)
    }
}

package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.main.content.dynamic.BaseModuleViewBinder
import com.galrator.tv.yst.ui.main.content.dynamic.DynamicAdapter
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.vallevan.tab.LayoutIds
import java.lang.ref.WeakReference

/**
 * A module row of the dynamic tab: the shared title (and rank tabs) above one horizontal list of
 * the module's cards, each card drawn by the delegate ChoicenessModuleAdapter picks for it. Rank
 * cards report their clicks to the DynamicAdapter's listener with the row and card positions.
 */
class FourPictureModuleBinder(
    private val actRef: WeakReference<Activity>,
    private val pool: RecyclerView.RecycledViewPool
) : BaseModuleViewBinder<MainRecommendV3, BaseModuleViewBinder.DynamicViewHolder>() {

    override fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DynamicViewHolder {
        val holder = DynamicViewHolder(inflater.inflate(LayoutIds.item_title_recyclerview, parent, false), pool)
        holder.recyclerView?.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        return holder
    }

    override fun onBindViewHolder(holder: DynamicViewHolder, item: MainRecommendV3) {
        super.onBindViewHolder(holder, item)
        val dynamicAdapter = adapter as? DynamicAdapter
        val listener = object : ItemClickListener {
            override fun onItemClicked(data: MainRecommendV3.Data, position: Int) {
                dynamicAdapter?.callback?.onItemEvent(data, item, holder.bindingAdapterPosition, position)
            }
        }
        val cards = ChoicenessModuleAdapter(
            dynamicAdapter?.regionName,
            dynamicAdapter?.pageName,
            item.regionSceneModule,
            dynamicAdapter?.categoryMeta,
            item,
            listener
        )
        val shown = item.data?.filterNotNull() ?: listOf()
        cards.items = shown
        holder.recyclerView?.adapter = cards
        // Each card is reported once when it is really on screen; the dynamic tab asks the row's
        // helper again after a scroll or a reload.
        holder.exposeHelper?.removeScrollListener()
        holder.exposeHelper = RecyclerViewItemExposeHelper().apply {
            setRecyclerItemExposeListener(holder.recyclerView) { position ->
                val card = shown.getOrNull(position) ?: return@setRecyclerItemExposeListener
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-region.card.all.show",
                    mapOf(
                        "region_scene_card" to card.regionSceneCard.orEmpty(),
                        "region_scene_page" to dynamicAdapter?.pageName.orEmpty(),
                        "region_scene_module" to item.regionSceneModule.orEmpty(),
                        "scmid" to dynamicAdapter?.regionName.orEmpty()
                    )
                )
            }
        }
    }
}

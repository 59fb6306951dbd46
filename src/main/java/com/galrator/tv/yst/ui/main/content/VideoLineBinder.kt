/*
 * A MultiType binder for one row of recommendations. Each bind swaps the inner list's exposure
 * helper for a new one that reports card exposures for the new item and tracks it in a weak list.
 * It then hands the item, the adapter's item count, the loaded flag and the fragment to the
 * holder. recommendScene and scmid are read when an exposure fires, not at bind time, so later
 * changes affect later reports.
 */
package com.galrator.tv.yst.ui.main.content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.OnItemExposeListener
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.vallevan.tab.ViewIds

import java.lang.ref.WeakReference

/**
 * @Description 单行的binder
 */
class VideoLineBinder(
    fragment: WeakReference<OGVV2Fragment>,
    private val operateLayer: VideoOperateListener,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val exposureSet: MutableSet<Long>,
    var scmid: String?
) :
    ItemViewBinder<MainRecommendV3, VideoLineVH>() {
    /**
     * Weak references let detached helpers be collected. Each bind adds one entry and drops
     * cleared entries and the helper it replaces.
     */
    val exposeHelpers: ArrayList<WeakReference<RecyclerViewItemExposeHelper>> = arrayListOf()
    var recommendScene: String? = null

    /**
     * Reports one exposure per card shown. Positions outside the item's data, or null entries,
     * report nothing, and a null scene or scmid is sent as an empty string.
     */
    private class ItemExposeReporter(
        private val item: MainRecommendV3,
        private val binder: VideoLineBinder
    ) : OnItemExposeListener {
        override fun onItemViewRealVisible(position: Int) {
            val count = item.data?.size ?: 0
            if (count <= 0) return
            if (position < 0 || position >= count) return
            val data = item.data?.get(position) ?: return

            val sceneValue = binder.recommendScene
            val scmidValue = binder.scmid
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-region.card.all.show",
                mapOf(
                    "recommend_scene_page" to (sceneValue ?: ""),
                    "scmid" to (scmidValue ?: ""),
                    "region_scene_module" to item.regionSceneModule,
                    "recommend_scene_card" to data.regionSceneCard
                )
            )
        }
    }

    override fun onBindViewHolder(holder: VideoLineVH, item: MainRecommendV3) {
        // The helper is stored as a tag on the inner RecyclerView. A recycled holder can then find
        // the previous helper and detach its scroll listener before attaching a new one. Without
        // this, old listeners would keep reporting cards of the previous item.
        val tagId = ViewIds.expose_helper_tag
        val oldHelper = holder.recyclerView.getTag(tagId)
        if (oldHelper is RecyclerViewItemExposeHelper) {
            oldHelper.removeScrollListener()
        }

        val newHelper = RecyclerViewItemExposeHelper().apply {
            setRecyclerItemExposeListener(holder.recyclerView, ItemExposeReporter(item, this@VideoLineBinder))
        }
        holder.recyclerView.setTag(tagId, newHelper)
        // Drops references that are already cleared or that point to the helper just replaced.
        exposeHelpers.removeAll { ref -> ref.get().let { it == null || it === oldHelper } }
        exposeHelpers.add(WeakReference(newHelper))
        // rows is null when the binder has no adapter. isLoaded is false, and the fragment is
        // null, when the adapter is not a VideoLineAdapterV3.
        val rows: Int? = adapter?.itemCount
        val isLoaded = (adapter as? VideoLineAdapterV3)?.isLoaded ?: false
        holder.bind(item, rows, isLoaded,(adapter as? VideoLineAdapterV3)?.fragmentRef?.get())
    }


    /**
     * Every holder shares the same viewPool and exposureSet passed to this binder.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VideoLineVH {
        return VideoLineVH.create(parent, operateLayer, viewPool, exposureSet, 1)
    }
}

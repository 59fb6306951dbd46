/*
 * Shows a list of MainRecommendV3 entries, each drawn by a DynamicViewHolder through a
 * DynamicContext that is created once per DynamicModel and then reused. Each new context gets an
 * event processor that turns clicks into jumps through DynamicNativeBridge. The processor also
 * reports clicks and exposures with the scmId and scenePage from setPageInfo. Each context also
 * gets a JS bridge that shows or hides loading on the fragment. The first bind of an item with a
 * model posts a ready flag to the fragment's statsTracker. Each stop of scrolling tells the cached
 * contexts of current items that the visible area moved.
 */
package com.galrator.tv.yst.ui.main.content.dynamicview

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.core.DynamicNativeBridge
import com.alibaba.fastjson.JSON
import com.bilibili.app.comm.dynamicview.ClickEvent
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.DynamicModel
import com.bilibili.app.comm.dynamicview.DynamicViewEventProcessor
import com.bilibili.app.comm.dynamicview.ExposureEvent
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.google.gson.JsonObject
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.ui.main.content.dynamicview.page.DynamicViewHolder
import tv.danmaku.android.log.BLog

internal class NewDynamicAdapter(
    val fragment: NewDynamicFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val lifecycle: Lifecycle = fragment.lifecycle
    var categoryMeta: CategoryMeta? = null
        private set

    /**
     * Declared read-only but created mutable. setData, appendData and clearData cast it back and
     * change it in place, and it is never replaced.
     */
    var items: List<MainRecommendV3> = mutableListOf()
        private set
    /**
     * Keyed by DynamicModel, so a model bound again, even after setData, reuses its context and
     * gets no second event processor or JS bridge.
     */
    private val dynamicContexts = mutableMapOf<DynamicModel, DynamicContext>()
    /**
     * One-shot guard for markReady. Items without a dynamicModel return before reaching it.
     */
    private var initScheduled = false
    private var scmId: String = ""
    private var scenePage: String = ""

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Acts only when scrolling stops, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) notifyVisibleAreaChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The type only splits recycling pools, because onCreateViewHolder ignores viewType and
        // makes a DynamicViewHolder for every type.
        return items[position].type
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DynamicViewHolder.create(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val dynamicModel = item.dynamicModel ?: return
        (holder as? DynamicViewHolder)?.let {
            val context = holder.itemView.context
            it.bind(getOrCreateContext(context, dynamicModel))
        }
        if (!initScheduled) {
            initScheduled = true
            // Posted, so markReady runs later from the handler's queue rather than inside the
            // bind.
            HandlerThreads.getHandler(0).post { markReady() }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    fun setData(newItems: List<Any>) {
        // newItems is typed as Any, yet every read treats its elements as MainRecommendV3, so only
        // those may be passed. Old rows are removed through clearData first.
        clearData()
        if (items is MutableList<*>) {
            (items as MutableList<Any>).addAll(newItems)
            notifyDataSetChanged()
        }
    }

    fun setPageInfo(scmId: String?, scenePage: String?, categoryMeta: CategoryMeta?) {
        // Nulls become empty strings, which are also what the report params carry until this is
        // called.
        this.scmId = scmId.orEmpty()
        this.scenePage = scenePage.orEmpty()
        this.categoryMeta = categoryMeta
    }

    fun appendData(newItems: List<Any>) {
        // An empty list is filled through setData. Otherwise, with 10 items and 5 new ones, this
        // notifies an insert of 5 at position 10.
        if (items.isEmpty()) {
            setData(newItems)
            return
        }
        if (items is MutableList<*>) {
            val start = items.size
            (items as MutableList<Any>).addAll(newItems)
            notifyItemRangeInserted(start, items.size - start)
        }
    }

    fun clearData() {
        if (items is MutableList<*>) {
            // The count is read before clear so the removal notice covers the old rows, for
            // example positions 0 to 7 for eight items.
            val count = items.size
            (items as MutableList<Any>).clear()
            notifyItemRangeRemoved(0, count)
        }
    }

    private fun getOrCreateContext(context: Context, model: DynamicModel): DynamicContext {
        return dynamicContexts.getOrPut(model) {
            DynamicViewHelper.createDynamicContext(context, lifecycle, model).apply {
                addViewEventProcessor(object : DynamicViewEventProcessor {
                    override fun onClick(dynamicContext: DynamicContext, clickEvent: ClickEvent) {
                        BLog.i("onClick", "tag:  "+clickEvent.clickTag+"    nodedata:   "+clickEvent.nodeData+"   clickReportData:   "+clickEvent.clickReportData)
                        // A uri takes precedence. Without one, a missing itemData means the item
                        // is found by module id and index; otherwise itemData is parsed.
                        if (clickEvent.nodeData["uri"] != null) {
                            DynamicNativeBridge.jumpToUri(clickEvent.nodeData["uri"].toString())
                        } else {
                            if (clickEvent.nodeData["itemData"] == null) {
                                val dynamicModuleId = clickEvent.nodeData["dynamicModuleId"]
                                val index = clickEvent.nodeData["index"]
                                // A missing index returns here, before reportClick, so such a
                                // click is neither followed nor reported.
                                if (index == null)
                                    return
                                // Uses the first item whose dynamicModuleId equals the node's
                                // value read as an Int. For module 12 and index 3, that item's
                                // data[3] is opened.
                                val mainRecommendV3 = items.firstOrNull { it.dynamicModuleId==dynamicModuleId?.toString()?.toIntOrNull() }
                                mainRecommendV3?.data?.get(index.toString().toInt())?.let {
                                    DynamicNativeBridge.jumpToSection(context, it, categoryMeta)
                                }

                            } else {
                                // itemData must be a String of JSON for MainRecommendV3.Data. Any
                                // other value opens nothing, but the click is still reported.
                                val data = clickEvent.nodeData["itemData"] as? String
                                data?.let{
                                    JSON.parseObject(data, MainRecommendV3.Data::class.java)?.let {
                                        DynamicNativeBridge.jumpToSection(context, it, categoryMeta)
                                    }
                                }
                            }
                        }
                        DynamicNativeBridge.reportClick(
                            clickEvent.clickReportId,
                            buildReportParams(
                                clickEvent.nodeData["region_scene_card"] as? String,
                                clickEvent.nodeData["region_scene_module"] as? String
                            )
                        )
                    }

                    override fun onExpose(dynamicContext: DynamicContext, exposureEvent: ExposureEvent) {
                        BLog.i("onExpose", "    nodedata:   "+exposureEvent.nodeData+"   exposureReportData:   "+exposureEvent.exposureReportData)
                        DynamicNativeBridge.reportExposure(
                            exposureEvent.exposureReportId,
                            buildReportParams(
                                exposureEvent.nodeData["region_scene_card"] as? String,
                                exposureEvent.nodeData["region_scene_module"] as? String
                            )
                        )
                    }
                })
                jsRunner.registerJsBridgeDelegate("new_dynamic") { module, method, params, callbackId ->
                    handleJsBridgeCall(module, method, params, callbackId)
                }
            }
        }
    }

    private fun handleJsBridgeCall(module: String, method: String, params: JsonObject, callbackId: String) {
        // Handles only new_dynamic calls, and only showLoading and hideLoading. Both are posted to
        // BiliContext.mainHandler instead of running inside the bridge callback.
        if (module != "new_dynamic") return
        when (method) {
            "showLoading" -> BiliContext.mainHandler.post { showLoading() }
            "hideLoading" -> BiliContext.mainHandler.post { hideLoading() }
            else -> return
        }
    }

    private fun showLoading() {
        DynamicNativeBridge.showLoading(fragment)
    }

    private fun hideLoading() {
        DynamicNativeBridge.dismissLoading()
    }

    private fun buildReportParams(sceneCard: String?, sceneModule: String?): Map<String, String> {
        // Missing card or module values become empty strings, so every report carries all four
        // keys.
        return mapOf(
            "region_scene_card" to (sceneCard ?: ""),
            "region_scene_page" to scenePage,
            "region_scene_module" to (sceneModule ?: ""),
            "scmid" to scmId
        )
    }

    private fun markReady() {
        fragment.statsTracker.setReady(true)
    }

    // Only contexts of the current items are told about the visible area change.
    private fun notifyVisibleAreaChanged() {
        items.mapNotNull { item -> item.dynamicModel?.let { dynamicContexts[it] } }
            .forEach { it.onVisibleAreaChanged() }
    }
}

/*
 * Flattens a list of recommendation modules into one list of NewSection rows and shows them in a
 * RecyclerView. bindData stores a weak fragment reference and the page parameter, then calls
 * buildSections. buildSections trims each module's item count, then emits a title row plus one row
 * per item or one row holding all items. onCreateViewHolder maps each row's viewType to a holder,
 * and onBindViewHolder dispatches on the holder's class. Horizontal item rows route clicks back
 * through onClick, which reports the click and then jumps; tail rows scroll the list back to the
 * top.
 */
package com.galrator.tv.yst.ui.main.content.vip

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image2.BiliImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModBottom
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.VipTabFragment
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.ui.main.content.other.VipHeaderVH
import com.galrator.tv.yst.ui.main.content.viewholder.MultiTailVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentHorizontalVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVH
import com.galrator.tv.yst.ui.main.content.viewholder.TailVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleTextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TopicContentV2VH
import com.galrator.tv.yst.ui.main.content.viewholder.bindSubContentHorizontalVHNew
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TailLayout
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.R
import java.lang.ref.WeakReference

/**
 * Vip Tab 页面的RV适配器
 *
 */
class VipTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    //列表
    private val sections = ArrayList<NewSection>()
    /**
     * Returns the adapter's own backing list, not a copy, so changes made through it alter what
     * the adapter shows without any notify call.
     */
    val sectionsList:ArrayList<NewSection>
        get() = sections

    /**
     * Read by bindMultiTailVH at bind time; assigning it does not refresh rows that are already
     * bound.
     */
    var modBottoms:List<ModBottom>? = null

    //分类元数据结构
    var categoryMeta: CategoryMeta? = null

    /**
     * Set by bindData. When it is null or its fragment has been collected, scmid becomes "" in
     * reportCardEvent and null in the holders' bind calls.
     */
    private var fragmentRef: WeakReference<VipTabFragment>? = null

    //页面页面参数
    var regionScenePage:String? = null
        /**
         * Only bindData writes this, and it does so before buildSections, which copies the value
         * into every section it creates.
         */
        private set

    /**
     * Filled from the type-36 module during buildSections, and set to "" when that module has no
     * link id. buildSections never resets it, so a new list without a type-36 module keeps the
     * previous value.
     */
    var internalLinkId:String? = null

    /** 当前项目 **/
    override fun getItemCount(): Int {
        return sections.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end get view type 0, which onCreateViewHolder resolves like any other
        // view type.
        if (position >= itemCount) {
            return 0
        }

        // Header rows carry the raw module type here; every other row carries a NewSection
        // constant chosen in buildSections.
        return sections[position].viewType
    }

    /**
     * Puts the new header into whatever section sits at index 0 and rebinds only that row. A null
     * module, an empty list or a module type other than 36 changes nothing.
     */
    fun updateHeader(v: MainRecommendV3?){
        if (v == null){
            return
        }
        if (sections.isNotEmpty() && v.type == 36){
            val section = sections[0]
            section.header = v
            notifyItemChanged(0)
        }
    }

    /**
     * Does nothing unless both the module and the item are present. A null regionScenePage is sent
     * as the text "null", because Kotlin's toString on a null String gives that. show = true sends
     * an exposure event; false sends a click event, which is what onClick passes.
     */
    fun reportCardEvent(v: MainRecommendV3?, data: MainRecommendV3.Data?, show: Boolean){
        v?:return
        data ?:return
        val regionSceneCard = data.regionSceneCard
        val scmid = fragmentRef?.get()?.getRandomId()?:""
        val paramsMap = mapOf<String, String>(
            "region_scene_page" to this.regionScenePage.toString(),
            "region_scene_module" to v.regionSceneModule,
            "region_scene_card" to (regionSceneCard?:""),
            "scmid" to scmid
        )
        if(show){
            NeuronReportHelper.reportExposure("ott-platform.ott-region.card.all.show", paramsMap)
        }
        else{
            NeuronReportHelper.reportClick("ott-platform.ott-region.card.all.click", paramsMap)
        }
    }

    /** 数据绑定 **/
    fun bindData(fragment: VipTabFragment, list: List<MainRecommendV3?>?, page: String?){
        // The page must be stored before buildSections runs, since every new section copies
        // regionScenePage.
        this.fragmentRef = WeakReference<VipTabFragment>(fragment)
        this.regionScenePage = page
        buildSections(list)
    }

    /** 构建区域 **/
    fun buildSections(data: List<MainRecommendV3?>?){
        // The list is cleared first, so null input yields an empty adapter once
        // notifyDataSetChanged runs.
        sections.clear()

        data?.forEach { v ->
            if (v == null){
                return@forEach
            }
            // 头部模块
            if (v.type == 36) {
                val section = NewSection()
                section.viewType = v.type
                section.type = v.type
                section.regionScenePage = this.regionScenePage
                section.header = v
                // The header row is added without any trimming, and the loop moves on to the next
                // module.
                this.internalLinkId = section.header?.vipInfo?.internalLinkId?.toString()?:""
                sections.add(section)
                return@forEach
            }

            //处理其他数据
            val list = v.data
            // size starts as the module's item count, or 0 when it has no data list. Positive
            // sizes therefore come only from a non-null list, which the later data!! reads depend
            // on.
            var size = list?.size ?: 0

            // Multi-row types become a single CONTENT_TOPIC_V2 row holding the items. Type 10
            // rounds down to an even count and caps it at 2: 5 → 4 → 2, and 1 → 0, so the module
            // is dropped. Type 11 rounds down to a multiple of 3 and caps it at 3: 7 → 6 → 3. Type
            // 9 keeps at most 1 item.
            if (isMultiRowType(v.type)) {
                if (v.type == 10) {
                    size -= size % 2
                    if (size > 2) {
                        size = 2
                    }
                } else if (v.type == 11) {
                    size -= size % 3
                    if (size > 3) {
                        size = 3
                    }
                } else if (v.type == 9) {
                    if (size > 1) {
                        size = 1
                    }
                }
                if (size <= 0) {
                    return@forEach
                }

                val section = NewSection()
                if (size > 0) {
                    for(i in 0 until size){
                        val subContent = NewSection.NewSubContent()
                        subContent.content = v.data!![i]
                        section.subContent.add(subContent)
                    }
                }
                section.type = v.type
                section.regionScenePage = this.regionScenePage
                section.viewType = NewSection.CONTENT_TOPIC_V2

                section.firstItemOfModule = true
                section.title = v
                section.hasMore = v.hasMore()
                section.size = size
                sections.add(section)
                return@forEach
            } else if (v.type == 15) {

                var itemCount = 5
                size -= size % 5
                if (size <= 0) {
                    return@forEach
                }
                if (size <= 5) {
                    itemCount = size
                }

                // The title row is skipped when this module would be the first row of the list.
                if (!v.title.isNullOrBlank() && sections.isNotEmpty()) {
                    val section = NewSection()
                    section.viewType = NewSection.CONTENT_TITLE
                    section.title = v
                    sections.add(section)
                }

                // Each item gets its own row, marked inMultiModule and carrying its index and the
                // shared count. Only index 0 is flagged as the first item of the module.
                if (itemCount > 0) {
                    (0 until itemCount).forEach { i ->
                        val section = NewSection()
                        section.type = v.type
                        section.content = v.data!![i]
                        section.title = v
                        section.position = i
                        section.regionScenePage = this.regionScenePage
                        section.hasMore = v.hasMore()
                        section.size = itemCount
                        section.inMultiModule = true
                        if (i == 0) {
                            section.firstItemOfModule = true
                        }
                        sections.add(section)
                    }
                }
                return@forEach
            }

            // A module is laid out horizontally when flexible is 1, when the device is low-end, or
            // when its type is 16.
            var horizontal = v.flexible == 1
            if (TvUtils.isDeviceLevelLow()) {
                horizontal = true
            }
            if (v.type == 16) {
                horizontal = true
            }
            if (v.type == 16) {
                // This clears more on the caller's module object, before hasMore() is read below,
                // and the change stays on that object for later rebuilds.
                v.more = 0
            }
            if (v.type == 16) {
                // 有更多时多留一个位置
                if (v.hasMore()) {
                    size++
                }
            }

            // Horizontal types 4, 5, 14 and 16 are rounded down to whole groups of 6, and type 6
            // to whole groups of 4; other types keep their count. For example, 14 items of type 4
            // become 12, and 5 become 0, so the module is dropped.
            if (horizontal) {
                if (v.type == 4 || v.type == 5 || v.type == 14 || v.type == 16) {
                    size -= size % 6
                } else if (v.type == 6) {
                    size -= size % 4
                }
            }

            if (size <= 0) {
                return@forEach
            }

            // Unlike type 15, this title row is added even when the module is the first in the
            // list.
            if (!v.title.isNullOrBlank()) {
                val section = NewSection()
                section.viewType = NewSection.CONTENT_TITLE
                section.title = v
                sections.add(section)
            }

            // Type 40 is shown vertically whatever flexible or the device level says. This runs
            // after trimming, and type 40 is not in either trimming group.
            if (v.type == 40) {
                horizontal = false
            }


            // Horizontal layout makes one row per item. Type 16 uses CONTENT_TEXT and all others
            // use CONTENT_HORIZONTAL_V2; each row keeps its index and the trimmed size.
            if (horizontal) {
                if (size > 0) {
                    for(index in 0 until size){

                        val section = NewSection()
                        section.type = v.type

                        if (v.type == 16) {
                            section.viewType = NewSection.CONTENT_TEXT
                        } else {
                            section.viewType = NewSection.CONTENT_HORIZONTAL_V2
                        }
                        section.content = v.data!![index]

                        section.regionScenePage = this.regionScenePage

                        section.title = v
                        section.position = index
                        section.hasMore = v.hasMore()
                        section.size = size
                        if (index == 0) {
                            section.firstItemOfModule = true
                        }
                        sections.add(section)

                    }
                }
            } else {
                // Vertical layout packs all items into one CONTENT_CONTENT row. Type 40 items get
                // sub view type 31 and all others get 27.
                var section = NewSection()
                section.type = v.type
                section.viewType = NewSection.CONTENT_CONTENT
                section.regionScenePage = this.regionScenePage
                if (size > 0) {
                    for(index in 0 until size){
                        val subContent = NewSection.NewSubContent()
                        subContent.subViewType = if (v.type == 40) {
                            31
                        } else {
                            27
                        }
                        if (v.type == 16) {
                            section.viewType = NewSection.CONTENT_TEXT
                        }
                        subContent.content= v.data!![index]

                        subContent.subTitle= v
                        subContent.position = index
                        section.subContent.add(subContent)
                    }
                }
                section.title = v
                section.firstItemOfModule = true
                sections.add(section)
            }
        }
        // A full refresh, because the section list was rebuilt from scratch.
        notifyDataSetChanged()
    }


    /** 绑定事件 **/
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // 首页启动耗时
        if (position == 0) {
            // Recorded each time the row at position 0 is bound, using that row's view.
            SetupTimeManager.recordMainPageCost(viewHolder.itemView)
        }

        val section = sections[position]
        // The content's reportTitle is overwritten on the shared object. It uses the module's
        // report name when that is non-blank, otherwise the module title, or the literal "NULL"
        // when the title is blank.
        val `object` = section.content
        val more = section.more

        if (more != null) {
            // The more type is stored on the view under R.id.moreType whenever the section has a
            // more entry.
            viewHolder.itemView.setTag(R.id.moreType, more.moreType)
        }
        if (`object` != null) {
            if (section.title != null && (section.title?.reportName?.isNotBlank() == true)) {
                `object`.reportTitle = section.title?.reportName
            } else {
                //兜底
                `object`.reportTitle =
                    if (section.title?.title.isNullOrBlank()) "NULL" else section.title?.title
            }
        }

        // The branches are tested in order, so a holder matching several classes is bound only by
        // the first one that matches.
        if (viewHolder is VipHeaderVH){
            viewHolder.bindSection(fragmentRef, section, categoryMeta)
        }else if (viewHolder is SubContentVH){
            viewHolder.setData(section, categoryMeta, false, fragmentRef?.get()?.getRandomId())
        }else if (viewHolder is TitleTextVH){
            val iconUrl = section.title?.icon
            // The icon view is hidden when there is no URL, so a reused holder does not keep
            // showing an earlier icon.
            if (iconUrl.isNullOrEmpty()) {
                viewHolder.icon.visibility = View.GONE
            } else {
                viewHolder.icon.visibility = View.VISIBLE
                BiliImageLoader.with(viewHolder.icon.context)
                    .url(section.title?.icon)
                    .into(viewHolder.icon)
            }
            viewHolder.title.text = section.title?.title
        }else if (viewHolder is MultiTailVH){
            bindMultiTailVH(viewHolder as MultiTailVH, position)
        }else if (viewHolder is TailVH){
            bindTailVH(viewHolder as TailVH, position)
        }else if (viewHolder is TopicContentV2VH){
            val fragment = this@VipTabAdapter.fragmentRef
            val scmid = fragment?.get()?.getRandomId()
            viewHolder.bindData(section, categoryMeta, scmid, true)
        }
        else if (viewHolder is SubContentHorizontalVH){
            // The section is stored as the view tag, and the adapter becomes the click listener;
            // onClick reads the section back from that tag.
            bindSubContentHorizontalVHNew(viewHolder, section.content, section.position, true)
            viewHolder.itemView.setTag(section)
            viewHolder.itemView.setOnClickListener(this)
        }
        else if (viewHolder is TextVH){
            // TextVH receives the section, page parameter and scmid, but no click listener is set
            // here.
            viewHolder.itemView.setTag(section)
            viewHolder.bindData(section.content, categoryMeta?.tid?:0)
            viewHolder.content = section
            viewHolder.pageParams = regionScenePage
            viewHolder.scmid = fragmentRef?.get()?.getRandomId()
        }
    }


    /**
     * Handles taps on the tail bar's items. An item with a non-zero jump_type opens the /index
     * route with that item's category extras, and does nothing if no wrapper activity is found. A
     * null item, or one with jump_type 0, scrolls the holder's RecyclerView to the top and asks
     * the IMain host to go to the title. If the host's current fragment is a VipTabFragment, it
     * also scrolls that fragment to the top and shows the tab.
     */
    class TailItemClickListener(private val holder: RecyclerView.ViewHolder): TailLayout.OnItemClickListener{
        override fun onItemClick(item: ModBottom?) {
            if (item != null && item.jump_type != 0){
                val activity = TvUtils.getWrapperActivity(holder.itemView.context)?:return
                val request = RouteRequest.Builder(schemeUri( "/index"))
                    .extras {
                        put("bundle_cat_type", item.jump_type.toString())
                        put("bundle_category", item.jump_tid.toString())
                        put("bundle_from", InfoEyesReportHelper.generateFrom(item.jump_tid))
                    }.build()
                BLRouter.routeTo(request, activity)
            }else{
                if (holder.itemView.parent is RecyclerView){
                    (holder.itemView.parent as RecyclerView).scrollToPosition(0)
                    val main = if (holder.itemView.context is IMain) (holder.itemView.context as IMain) else null
                    main?.go2Title()

                    (((holder.itemView.context as? IMain)?.getCurrentFragment()) as? VipTabFragment)
                        ?.scrollToTopAndShowTab()
                }
            }
        }
    }

    /**
     * Acts only on views tagged with a NewSection. It reports a click when both content and title
     * exist, then jumps using the category spmid or a fixed default. Nothing jumps if the view has
     * no wrapper activity.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag

        if (tag is NewSection){
            val section = tag
            if (section.content != null &&
                    section.title != null){
                reportCardEvent(section.title, section.content, false)
            }
            val activity = TvUtils.getWrapperActivity(v.context)?:return
            section.content?.let {
                it.jump(activity, 0, false, categoryMeta?.spmid?:"ott-platform.ott-region.0.0")
            }
        }
    }



    /** 创建视图 **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to a TailVH.
        val viewHolder: RecyclerView.ViewHolder = when (viewType){
            //标题
            NewSection.CONTENT_TITLE ->{
                TitleTextVH.create(parent)
            }
            NewSection.CONTENT_CONTENT ->{
                SubContentVH.create(parent, true, categoryMeta?.spmid?:"ott-platform.ott-region.0.0", true)
            }
            NewSection.CONTENT_TAIL ->{
                TailVH.create(parent)
            }
            NewSection.CONTENT_TEXT ->{
                TextVH.create(parent)
            }
            NewSection.CONTENT_MULTI_TAIL ->{
                MultiTailVH.create(parent)
            }
            // 头部
            NewSection.VIP_TAB_HEADER ->{
                val template = categoryMeta?.tid ?: 0
                // When realId is null this yields "", and otherwise the integer as text.
                val regionId = (categoryMeta?.realId?.toInt() ?: "").toString()
                VipHeaderVH.createViewHolder(parent, template, regionId, true)
            }
            NewSection.CONTENT_HORIZONTAL_V2 ->{
                SubContentHorizontalVH.create(parent, true)
            }
            NewSection.CONTENT_TOPIC_V2 ->{
                TopicContentV2VH.create(parent, true,  categoryMeta?.spmid?:"ott-platform.ott-region.0.0")
            }
            else ->{
                TailVH.create(parent)
            }

        }
        return viewHolder
    }

    companion object{
        /**
         * Only acts when the view's direct parent is a RecyclerView. It scrolls that list to the
         * top and calls go2Title if the view's context is an IMain.
         */
        private fun scrollToTopAndGoTitle(view: View) {
            if (view.parent is RecyclerView) {
                (view.parent as RecyclerView).scrollToPosition(0)
                ((view.context as? IMain)?.apply {
                    this.go2Title()
                }
                    ?: null)
            }
        }
    }

    /**
     * Passes the current modBottoms to the row each time it is bound. Both calls are skipped if
     * the item view is not a TailLayout.
     */
    private fun bindMultiTailVH(viewHolder: MultiTailVH, position: Int) {
        (viewHolder.itemView as? TailLayout)?.setData(modBottoms)
        (viewHolder.itemView as? TailLayout)?.onItemClickListener = TailItemClickListener(viewHolder)
    }
    /**
     * Tapping a plain tail row scrolls the list back to the top and moves focus to the title.
     */
    private fun bindTailVH(viewHolder: TailVH, position: Int) {
        viewHolder.itemView.setOnClickListener { scrollToTopAndGoTitle(it) }
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position.toLong()
    }

    /**
     * Types 9, 10 and 11 are built as one grouped CONTENT_TOPIC_V2 row instead of one row per
     * item.
     */
    private fun isMultiRowType(type: Int): Boolean {
        return type == 9
                || type == 10
                || type == 11
    }

}

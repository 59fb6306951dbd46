/*
 * Flattens a category page's header, recommendation modules and bottom links into one list of
 * NewSection rows, and binds each row to a view holder chosen by its viewType. Callers set header,
 * recommendList and bottom, then call rebuildSections. That call refills contents, sets the
 * fragment's top bar from the first row and notifies a full change. Binding, clicks and exposure
 * reports all read the same contents, category, regionScenePage and scmid. The fragment is held
 * weakly, so each fragment call is skipped once it is gone.
 */
package com.galrator.tv.yst.ui.main.content.other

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
import com.galrator.tv.yst.ui.main.content.MainOtherFragment
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.viewholder.MultiTailVH
import com.galrator.tv.yst.ui.main.content.viewholder.RecommendMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SeeEverydayVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentBangumiMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentHorizontalVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.TailVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleTextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TopicContentV2VH
import com.galrator.tv.yst.ui.main.content.viewholder.bangumiTableClick
import com.galrator.tv.yst.ui.main.content.viewholder.bindSubContentHorizontalVHNew
import com.galrator.tv.yst.ui.main.content.viewholder.contentJump
import com.galrator.tv.yst.ui.main.content.viewholder.moreLandscapeClick
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TailLayout
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.R
import java.lang.ref.WeakReference

/**
 * category supplies tid, name and spmid to reports, jumps and holders, and defaults to 0 or empty
 * text when null. type is passed to the focus header holder and gates refreshHeader.
 */
class MainOtherRvAdapter(
    val category: CategoryMeta?,
    val fragment: WeakReference<MainOtherFragment>,
    val type: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener {

    /**
     * Source of the focus-picture row; rebuildSections only turns it into a row when its type is
     * 18.
     */
    var header: MainRecommendV3? = null
    /**
     * Each non-null entry is one module; null entries are skipped by rebuildSections.
     */
    var recommendList: MutableList<MainRecommendV3?>? = null
    /**
     * Stored by reference in the trailing tail row and handed to TailLayout on bind.
     */
    var bottom: MutableList<ModBottom>? = null
    /**
     * Backs getItemCount and every position lookup; it is rebuilt wholesale, so positions only
     * hold until the next rebuildSections.
     */
    val contents = ArrayList<NewSection>()
    /**
     * Copied onto SubContentVH sections at bind time and sent with horizontal item click reports;
     * empty until the caller sets it.
     */
    var regionScenePage = ""
    /**
     * Sent with click reports and to topic holders; TextVH instead takes the fragment's
     * requestTag.
     */
    var scmid = ""

    /**
     * The first row decides the top bar: view types 3, 4, 6, 10 and 101 mean full screen, any
     * other means not; with no rows the bar is left as it was.
     */
    private fun updateTopBar() {
        if (contents.isEmpty()) {
            return
        }

        val sectionStyle = contents[0].viewType
        val isFullScreen = sectionStyle == 3 || sectionStyle == 4 ||
                sectionStyle == 6 || sectionStyle == 10 ||
                sectionStyle == 101

        fragment.get()?.fixTopBar(isFullScreen)
    }

    /**
     * Empties the header's data list and the recommend list in place before dropping them, so
     * anyone else holding those lists sees them emptied. bottom is kept, and nothing is notified,
     * so the caller must rebuild or notify.
     */
    fun clearData() {
        contents.clear()
        header?.data?.clear()
        header = null
        recommendList?.clear()
        recommendList = null
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    /**
     * Positions outside contents, or any exception from the lookup, give 0, which
     * onCreateViewHolder maps like any other view type.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            if (position < 0 || position >= contents.size) {
                return VIEW_TYPE_DEFAULT
            }
            return contents[position].viewType
        } catch (e: Exception) {
            return VIEW_TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only the first row's bind is timed, to record main page setup cost.
        if (position == 0) {
            SetupTimeManager.recordMainPageCost(viewHolder.itemView)
        }

        val section = contents[position]
        val data = section.content
        // The report title is reportName if not blank, else title if not blank, else the literal
        // "NULL". For example, a blank reportName and title "Movies" give "Movies". It is written
        // onto the content object, which onClick later reads.
        data?.reportTitle = if (section.title?.reportName.isNullOrBlank()) {
            if (section.title?.title.isNullOrBlank()) "NULL" else section.title?.title
        } else {
            section.title?.reportName
        }
        val more = section.more
        // Holder class, not viewType, picks the bind branch; the first matching class wins, and
        // holders matching none are left as created.
        if (viewHolder is FocusPictureHeaderVH) {
            viewHolder.bind(fragment, section, category)
        } else if (viewHolder is SubContentVH) {
            section.regionScenePage = regionScenePage
            viewHolder.setData(section, category)
        } else if (viewHolder is SubContentHorizontalVH) {
            // The section is tagged so the adapter's own onClick can recover it and so the attach
            // hook can report exposure.
            bindSubContentHorizontalVHNew(viewHolder, data, section.position)
            viewHolder.itemView.tag = section
            viewHolder.itemView.setOnClickListener(this)
        } else if (viewHolder is TitleTextVH) {
            // A null or empty icon URL hides the icon instead of loading an image.
            if (section.title?.icon.isNullOrEmpty()) {
                viewHolder.icon.visibility = View.GONE
            } else {
                viewHolder.icon.visibility = View.VISIBLE
                BiliImageLoader.with(viewHolder.itemView.context).url(section.title?.icon)
                    .into(viewHolder.icon)
            }
            viewHolder.title.text = section.title?.title
            // This tag is the module, not a NewSection, so the attach hook falls back to the keyed
            // tag for these rows.
            viewHolder.itemView.tag = section.title
        } else if (viewHolder is MultiTailVH) {
            (viewHolder.itemView as? TailLayout)?.setData(bottom)
            (viewHolder.itemView as? TailLayout)?.onItemClickListener = (object :
                TailLayout.OnItemClickListener {
                // Items with a non-zero jump_type report zone event "5" and route to /index,
                // passing jump type, jump tid and a from value built from that tid. A null item or
                // jump_type 0 scrolls to top and reports "3".
                override fun onItemClick(item: ModBottom?) {
                    if (item != null && item.jump_type != 0) {
                        InfoEyesReportHelper.reportGeneral(
                            InfoEyesReportHelper.generateZoneType(
                                category?.tid ?: 0,
                                true
                            ), "5"
                        )
                        // With no activity behind the context this returns after the "5" report,
                        // without routing and without scrolling.
                        val activity = TvUtils.getWrapperActivity(viewHolder.itemView.context)
                                ?: return
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/index")).extras {
                                put("bundle_cat_type", item.jump_type.toString())
                                put("bundle_category", item.jump_tid.toString())
                                put("bundle_from", InfoEyesReportHelper.generateFrom(item.jump_tid))
                            }.build(),
                            activity
                        )
                        // This return keeps a routed click from also scrolling to top.
                        return
                    }
                    fragment.get()?.go2Top()
                    InfoEyesReportHelper.reportGeneral(
                        InfoEyesReportHelper.generateZoneType(
                            category?.tid ?: 0,
                            true
                        ), "3"
                    )
                }
            })
        } else if (viewHolder is TailVH) {
            // Same scroll to top and "3" report as the multi-tail fallback, and the listener is
            // replaced on every bind.
            viewHolder.itemView.setOnClickListener {
                fragment.get()?.go2Top()
                InfoEyesReportHelper.reportGeneral(
                    InfoEyesReportHelper.generateZoneType(
                        category?.tid ?: 0,
                        true
                    ), "3"
                )
            }
        } else if (viewHolder is SubContentBangumiMoreVH) {
            // moreType 5 selects one pair of title and subtitle strings; any other value, or a
            // null more, selects the other pair.
            if (section.more?.moreType == 5) {
                viewHolder.tvTitle.text = TvUtils.getString(R.string.u)
                viewHolder.tvSubTitle.text = TvUtils.getString(R.string.s)
            } else {
                viewHolder.tvTitle.text = TvUtils.getString(R.string.t)
                viewHolder.tvSubTitle.text = TvUtils.getString(R.string.r)
            }
            // The click is handled by bangumiTableClick with the holder and category.
            viewHolder.itemView.setOnClickListener {
                bangumiTableClick(viewHolder, category)
            }
        } else if (viewHolder is RecommendMoreVH) {
            section.content?.let { viewHolder.bindData(it, category) }
            viewHolder.itemView.setOnClickListener {
                // more is captured at bind time; when it is null the click does nothing.
                if (more != null) {
                    moreLandscapeClick(viewHolder, more, section.title, 0)
                }
            }
        } else if (viewHolder is SubContentVerticalBangumiVH) {
            // The tag lets onViewAttachedToWindow report the module's exposure for this row.
            viewHolder.itemView.tag = section
            viewHolder.itemView.setOnClickListener {
                bangumiTableClick(viewHolder, category)
            }
        } else if (viewHolder is SubContentLandscapeBangumiVH) {
            viewHolder.itemView.tag = section
            viewHolder.itemView.setOnClickListener {
                bangumiTableClick(viewHolder, category)
            }
        } else if (viewHolder is TopicContentV2VH) {
            // Unlike SubContentVH, this takes regionScenePage from the fragment's page response,
            // which is null once the fragment is gone.
            section.regionScenePage = fragment.get()?.modPageResponse?.regionScenePage
            viewHolder.bindData(section, category, scmid)
        } else if (viewHolder is TextVH) {
            // Page params and scmid come from the fragment here, so both become null once the
            // fragment is gone; tid falls back to 0.
            viewHolder.itemView.tag = section
            viewHolder.bindData(section.content, category?.tid ?: 0)
            viewHolder.content = section
            viewHolder.pageParams = fragment.get()?.modPageResponse?.regionScenePage
            viewHolder.scmid = fragment.get()?.requestTag
        }

    }

    /**
     * Handles clicks only for views tagged with a NewSection that has content, as set up for
     * horizontal items. It sends a neuron click, then a region scene click, then jumps. A null
     * category makes regionid and zoneTitle the text "null" and uses the default spmid for the
     * jump.
     */
    override fun onClick(v: View) {
        val activity = TvUtils.getWrapperActivity(v.context)
                ?: return
        when (val tag = v.tag) {
            is NewSection -> {
                val data = tag.content
                data
                    ?.let {
                        NeuronReportHelper.reportClick(
                            "ott-platform.ott-region.edition.all.click",
                            mapOf(
                                "regionid" to (category?.tid).toString(),
                                "title" to (it.reportTitle ?: ""),
                                "zoneTitle" to category?.name.toString()
                            )
                        )
                        NewSection.reportClick(
                            regionScenePage,
                            tag.title?.regionSceneModule,
                            it.regionSceneCard,
                            scmid
                        )
                        contentJump(
                            activity,
                            it,
                            category?.tid ?: 0,
                            category?.spmid ?: "ott-platform.ott-region.0.0"
                        )
                    }
            }
        }
    }

    /**
     * Maps each view type to a new holder; any type not listed falls back to a SubContentVH with
     * the category spmid, or an empty spmid when there is no category.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            NewSection.CONTENT_FOCUS_PICTURE -> FocusPictureHeaderVH.createViewHolder(parent, type)
            NewSection.CONTENT_TITLE -> TitleTextVH.create(parent)
            NewSection.CONTENT_CONTENT -> SubContentVH.create(
                parent,
                true,
                category?.spmid ?: ""
            )

            NewSection.CONTENT_BANGUMI_TABLE -> SubContentVerticalBangumiVH.create(parent)
            NewSection.CONTENT_MULTI_TAIL -> MultiTailVH.create(parent)
            NewSection.CONTENT_TAIL -> TailVH.create(parent)
            NewSection.CONTENT_LANDSCAPE_HOT -> SubContentHorizontalVH.create(parent, true)
            NewSection.CONTENT_LANDSCAPE_MORE -> RecommendMoreVH.create(parent)
            // This holder is built by its constructor, unlike the others, which use create.
            NewSection.CONTENT_BANGUMI_MORE -> SubContentBangumiMoreVH(parent)
            NewSection.CONTENT_TOPIC_V2 -> TopicContentV2VH.create(parent)
            NewSection.CONTENT_TEXT -> TextVH.create(parent)
            // Same holder class as the single bangumi table, built with the extra flags for this
            // variant.
            NewSection.CONTENT_BANGUMI_TABLE_TWO -> SubContentVerticalBangumiVH.create(parent, false, true)
            NewSection.CONTENT_LANDSCAPE_BANGUMI -> SubContentLandscapeBangumiVH.create(parent)
            NewSection.CONTENT_SEE_EVERYDAY -> SeeEverydayVH.create(parent, true)

            else -> SubContentVH.create(parent, true, category?.spmid ?: "")
        }
        return holder
    }


    /**
     * Exposure is reported only for the first row of a module. The section is read from the view
     * tag, or else from the tag keyed by R.id.m2. This runs on every attach, so scrolling a row
     * back in reports it again, and a missing reportName is sent as "null".
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val tag = holder.itemView.tag
        if (tag is NewSection) {
            if (tag.firstItemOfModule) {
                NeuronReportHelper.reportExposure(
                    "ott-platform.ott-region.edition.all.show",
                    mapOf("title" to tag.title?.reportName.toString())
                )
            }
        } else {
            val viewTag = holder.itemView.getTag(R.id.m2)
            if (viewTag is NewSection) {
                val section = viewTag
                if (section.firstItemOfModule) {
                    NeuronReportHelper.reportExposure(
                        "ott-platform.ott-region.edition.all.show",
                        mapOf("title" to section.title?.reportName.toString())
                    )
                }
            }
        }
    }

    /**
     * Dropping the inner adapter and child views keeps a reused SubContentVH from holding its old
     * nested list.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is SubContentVH) {
            holder.mRecommendRv.adapter = null
            holder.mRecommendRv.removeAllViews()
        }
    }

    /**
     * 是否为支持在同一ViewHolder内显示多个Item的类型
     */
    private fun isMultiColumnType(type: Int): Boolean {
        // Types 9, 10 and 11 take the single topic-row path in rebuildSections.
        return type == 9 || type == 10 || type == 11
    }

    /**
     * Builds contents in this order: an optional focus row, then each module's rows, then one tail
     * row. After that it updates the top bar and notifies. Callers must set header, recommendList
     * and bottom first.
     */
    fun rebuildSections() {
        contents.clear()

        // A header whose type is not 18 adds nothing, including no row for its title.
        header?.let {
            val section = NewSection()
            section.title = header
            section.firstItemOfModule = true
            if (it.type == 18) {
                section.viewType = NewSection.CONTENT_FOCUS_PICTURE
                section.header = header
                contents.add(section)
            }
        }
        recommendList?.forEach { recommend ->
            if (recommend == null) return@forEach
            // The count starts at the item count, or 0 when data is null.
            var count = recommend.data?.size ?: 0

            // 处理多列样式类型
            if (isMultiColumnType(recommend.type)) {
                // 根据类型确定列数
                count = when (recommend.type) {
                    10 -> { // 2列
                        // Two columns: the count is rounded down to even and capped at 2. For
                        // example, 5 items become 4, then 2, while 1 item becomes 0 and drops the
                        // module.
                        val maxItems = count - (count % 2)
                        if (maxItems > 2) 2 else maxItems
                    }
                    11 -> { // 3列
                        // Three columns: the count is rounded down to a multiple of 3 and capped
                        // at 3. For example, 7 items become 6, then 3, while 2 items drop the
                        // module.
                        val maxItems = count - (count % 3)
                        if (maxItems > 3) 3 else maxItems
                    }
                    // Type 9 keeps at most one item.
                    9 -> if (count > 1) 1 else count
                    else -> count
                }

                if (count <= 0) return@forEach

                val section = NewSection()
                for (j in 0 until count) {
                    val newSubContent = NewSection.NewSubContent()
                    // The count is positive here only when data is non-null, and it never exceeds
                    // data's size, so each index is in range.
                    newSubContent.content = recommend.data!![j]
                    section.subContent.add(newSubContent)
                }

                section.type = recommend.type
                // The whole module becomes one topic row that holds count sub-items and no more
                // tile.
                section.viewType = NewSection.CONTENT_TOPIC_V2
                section.firstItemOfModule = true
                section.title = recommend
                if (contents.isNotEmpty()) {
                    section.title = recommend
                }
                section.hasMore = recommend.hasMore()
                section.size = count
                contents.add(section)
                return@forEach
            }

            // Flexible modules, low-end devices and type 16 get one row per item; all other
            // modules get a single CONTENT_CONTENT row holding every item as a sub-item.
            var showLowSection = recommend.flexible == 1
            if (TvUtils.isDeviceLevelLow()) {
                showLowSection = true
            }
            if (recommend.type == 16) {
                showLowSection = true
            }
            // This clears more on the shared module object itself, so types 14 and 16 never get a
            // more tile, here or later.
            if (recommend.type == 14 || recommend.type == 16) {
                recommend.more = 0
            }
            // One extra slot is added for the more tile, which always takes the last index.
            if (recommend.hasMore()) {
                count += 1
            }

            if (showLowSection) {
                // Per-item layouts are trimmed to full rows of 6 for types 4, 14 and 16, or 4 for
                // type 6, with the more slot counted. For example, type 6 with 9 items and more
                // gives 10, then 8: seven items plus the more tile at index 7.
                count = when (recommend.type) {
                    4, 14, 16 -> {
                        count - (count % 6)
                    }

                    6 -> {
                        count - (count % 4)
                    }

                    else -> {
                        count
                    }
                }
            }
            // A module left with nothing to show is skipped entirely, title row included.
            if (count <= 0) {
                return@forEach
            }
            // A title row is added only when the title is not blank and some row already exists,
            // so a module that opens the list gets no title row.
            if (!recommend.title.isNullOrBlank() && contents.isNotEmpty()) {
                val section = NewSection()
                section.viewType = NewSection.CONTENT_TITLE
                section.title = recommend
                contents.add(section)
            }

            // One row per slot; only the first is flagged, so exposure is reported once per
            // module.
            if (showLowSection) {
                for (index in 0 until count) {
                    val section = NewSection()
                    section.type = recommend.type
                    // The last slot becomes a more tile; type 4 gets the vertical variant and
                    // other types the landscape one.
                    if (recommend.hasMore() && index == count - 1) {
                        if (recommend.type == 4) {
                            section.viewType = NewSection.CONTENT_VERTICAL_MORE
                        } else {
                            section.viewType = NewSection.CONTENT_LANDSCAPE_MORE
                        }
                        section.more = recommend
                    } else {
                        when (recommend.type) {
                            // Type 14 rows keep NewSection's default viewType.
                            14 -> {
                                // 不设置 viewType
                            }

                            16 -> {
                                section.viewType = NewSection.CONTENT_TEXT
                            }

                            4 -> {
                                // Items with dataType 13 use the bangumi table holder; other items
                                // use the vertical hot row.
                                if (recommend.data!![index].dataType == 13) {
                                    section.viewType = NewSection.CONTENT_BANGUMI_TABLE
                                } else {
                                    section.viewType = NewSection.CONTENT_VERTICAL_HOT
                                }
                            }

                            else -> {
                                if (recommend.data!![index].dataType == 13) {
                                    section.viewType = NewSection.CONTENT_LANDSCAPE_BANGUMI
                                } else {
                                    section.viewType = NewSection.CONTENT_LANDSCAPE_HOT
                                }
                            }
                        }
                        section.content = recommend.data!![index]
                    }
                    // Every row carries its module, its slot index and the trimmed count, which
                    // the holders read when binding.
                    section.title = recommend
                    section.position = index
                    section.hasMore = recommend.hasMore()
                    section.size = count
                    if (index == 0) {
                        section.firstItemOfModule = true
                    }
                    contents.add(section)
                }
            } else {
                // The nested path sets subViewType codes that mirror the per-item path: 5 or 7 for
                // the more tile, 13 for text, 110 or 4 for vertical items, and 112 or 6 for
                // landscape items.
                val section = NewSection()
                section.type = recommend.type
                section.viewType = NewSection.CONTENT_CONTENT
                section.title = recommend
                for (index in 0 until count) {
                    val newSubContent = NewSection.NewSubContent()
                    if (recommend.hasMore() && index == count - 1) {
                        if (recommend.type == 4) {
                            newSubContent.subViewType = 5
                        } else {
                            newSubContent.subViewType = 7
                        }
                        newSubContent.more = recommend
                    } else {
                        when (recommend.type) {
                            14 -> {
                                // 不设置 subViewType
                            }

                            16 -> {
                                newSubContent.subViewType = 13
                            }

                            4 -> {
                                if (recommend.data!![index].dataType == 13) {
                                    newSubContent.subViewType = 110
                                } else {
                                    newSubContent.subViewType = 4
                                }
                            }

                            else -> {
                                if (recommend.data!![index].dataType == 13) {
                                    newSubContent.subViewType = 112
                                } else {
                                    newSubContent.subViewType = 6
                                }
                            }
                        }
                        newSubContent.content = recommend.data!![index]
                    }
                    newSubContent.subTitle = recommend
                    newSubContent.position = index
                    section.subContent.add(newSubContent)
                }
                section.title = recommend
                section.firstItemOfModule = true
                contents.add(section)
            }
        }
        // The tail row is always appended, so contents is never empty after a rebuild.
        val topicsection = NewSection()
        topicsection.viewType = NewSection.CONTENT_MULTI_TAIL
        topicsection.bottom = bottom
        contents.add(topicsection)

        // The top bar follows whatever row ended up first. A full refresh is used because row
        // count and types may all have changed.
        updateTopBar()
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Returned by getItemViewType for out-of-range positions or failed lookups.
         */
        private const val VIEW_TYPE_DEFAULT = 0
    }

    /**
     * Only adapters created with type 8 redraw row 0, which holds the focus row when the header
     * had type 18.
     */
    fun refreshHeader() {
        if (type == 8) {
            notifyItemChanged(0)
        }
    }
}

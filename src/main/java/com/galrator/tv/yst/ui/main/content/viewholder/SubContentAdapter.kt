/*
 * Adapter for the sub-items of one content section, built on RecyclerView. bindSection stores the
 * section, its category and its sub-content list. onCreateViewHolder turns each item's subViewType
 * into a holder class. onBindViewHolder sets each item's width or margins, stores the item's data,
 * position and region-module values as view tags, and sets up clicks. Some clicks go to the
 * adapter's own onClick, which reads those tags back to send reports and jump. Other clicks go to
 * companion helpers that forward to the shared "more", timeline and bangumi click functions, using
 * the category stored by bindSection.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.commons.StringUtils
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.res2Dimension
import tv.danmaku.android.log.BLog

/**
 * showHighlight and showVipFocus are only passed on to holder factories. fromSpmid may be filled
 * in on the first click and then kept for later clicks. scmid is added to every region-card
 * report, and a null scmid becomes an empty string.
 */
class SubContentAdapter(
    private val showHighlight: Boolean = false,
    private var fromSpmid: String = "",
    private var scmid: String? = "",
    private var showVipFocus: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    // subtitle + subContent
    private var subContents: ArrayList<NewSection.NewSubContent>? = null
    /**
     * Set only by bindSection. Supplies the tid, name and spmid used in reports and jumps, and is
     * handed to several holders.
     */
    private var category: CategoryMeta? = null
    /**
     * Set by bindSection. onClick reads its regionScenePage, type and subContent.
     */
    private var currentSection: NewSection? = null

    /**
     * Fixed width given to the more, timeline, text and vertical bangumi cards. secondaryItemWidth
     * below is used for any holder the width and margin chain in onBindViewHolder does not list.
     */
    private val itemWidth =
        TvUtils.getDimensionPixelSize(Dimens.U)
    //二级列表宽度
    private val secondaryItemWidth =
        TvUtils.getDimensionPixelSize(Dimens.s0)
    /**
     * Right margin between cards in a row. The last card gets none.
     */
    private val itemSpacing =
        TvUtils.getDimensionPixelSize(Dimens.u)

    /**
     * Safe lookup: returns null when no list is bound or the position is out of range.
     * getItemViewType and onBindViewHolder use get instead, which throws on an out-of-range
     * position.
     */
    fun getContentAt(position: Int): NewSection.NewSubContent? {
        return subContents?.getOrNull(position)
    }

    init {
        // Stable ids require getItemId to give the same id for the same item. Here the id depends
        // on the view type and the position.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // Zero until bindSection has supplied a section with a sub-content list.
        return subContents?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The view type goes in the high 32 bits and the position in the low bits. For example,
        // type 4 at position 3 gives (4 shl 32) + 3 = 17179869187. Moving an item to another
        // position therefore gives it a new id.
        val type = getItemViewType(position).toLong()
        return (type shl 32) + position
    }

    override fun getItemViewType(position: Int): Int {
        // Returns 0 when no list is bound or subViewType is null. Type 0 falls to the else branch
        // of onCreateViewHolder.
        return subContents?.get(position)?.subViewType ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val newSubContent = subContents?.get(position)
        val data = newSubContent?.content

        newSubContent?.more?.let {
            // Stores the more tab's moreType under Q2. onClick reads it back as the "moreType"
            // extra for the timetable route.
            holder.itemView.setTag(LibViewIds.Q2, it.moreType)
        }

        data?.let {
            // Picks the report title in this order: a non-blank reportName, then the literal
            // "NULL" when the title is blank, otherwise the title. Example: a reportName of "" and
            // a title of "Hot" give "Hot".
            data.reportTitle = if (!newSubContent?.subTitle?.reportName.isNullOrBlank()) {
                newSubContent?.subTitle?.reportName
            } else if (newSubContent?.subTitle?.title.isNullOrBlank()) {
                "NULL"
            } else {
                newSubContent?.subTitle?.title
            }
        }

        // The params are changed in place per holder type and then assigned back at the end, so
        // the view sees the change. Margins are only set after the RecyclerView.LayoutParams
        // check, because plain ViewGroup.LayoutParams have a width but no margins.
        val layoutParams = holder.itemView.layoutParams
        if (holder is SubContentVerticalMoreVH || holder is TimeLineVH
            || holder is SubContentTimeLineMoreVH || holder is TextVH || holder is SubContentVerticalBangumiVH
        ) {
            layoutParams.width = itemWidth
        } else if (holder is SubContentVerticalHotVH) {
            if (layoutParams is RecyclerView.LayoutParams) {
                // Holders are reused across positions, so the margin must be reset both ways. With
                // itemCount 5, positions 0 to 3 get itemSpacing and position 4 gets 0.
                if (position != itemCount - 1) {
                    layoutParams.rightMargin = itemSpacing
                } else {
                    layoutParams.rightMargin = 0
                }
            }
        } else if (holder is SubContentLandscapeHotVH) {
            if (layoutParams is RecyclerView.LayoutParams) {
                if (position != itemCount - 1) {
                    layoutParams.rightMargin = itemSpacing
                } else {
                    layoutParams.rightMargin = 0
                }
            }
        } else if (holder is SubContentHorizontalVH) {
            if (layoutParams is RecyclerView.LayoutParams) {
                if (position != itemCount - 1) {
                    layoutParams.rightMargin = itemSpacing
                } else {
                    layoutParams.rightMargin = 0
                }
            }
        } else if (holder is SubContentBangumiMoreVH || holder is RecommendMoreVH) {
            if (layoutParams is RecyclerView.LayoutParams) {
                // "More" cards get a fixed left margin and no right margin, whatever their
                // position.
                layoutParams.leftMargin = TvUtils.getDimensionPixelSize(Dimens.j)
                layoutParams.rightMargin = 0
            }
        } else if (holder is SeeEverydayVH) {
            if (layoutParams is RecyclerView.LayoutParams) {
                if (position != itemCount - 1) {
                    layoutParams.rightMargin = itemSpacing
                } else {
                    layoutParams.rightMargin = 0
                }
            }
        } else if (holder is UpperV2VH) {
            // do nothing
        } else if (holder is RankLevelViewHolder) {
            if (layoutParams is RecyclerView.LayoutParams) {
                // Rank cards use their own spacing dimension between items, and each one also gets
                // a fixed left margin.
                layoutParams.rightMargin = if (position != itemCount - 1) {
                    res2Dimension(Dimens.E)
                } else {
                    0
                }
                layoutParams.leftMargin = res2Dimension(Dimens.X0)
            }
        } else {
            // Any holder type not matched above gets the narrower secondary width.
            layoutParams.width = secondaryItemWidth
        }

        holder.itemView.layoutParams = layoutParams

        // Defaults to 0 when the sub-content has no subtitle or type. It is passed to the vertical
        // hot binder and to onVerticalMoreClick.
        val moreType = newSubContent?.subTitle?.type ?: 0

        when (holder) {
            is SubContentVerticalHotVH -> {
                // The card holders handled by onClick all set the same tags: the data as the plain
                // tag, the region scene module under u3, and the position under j. onClick relies
                // on all three.
                bindSubContentVerticalHotVHNew(holder, moreType, data, -1)
                holder.itemView.tag = data
                holder.itemView.setTag(
                    LibViewIds.u3,
                    newSubContent?.subTitle?.regionSceneModule
                )
                holder.itemView.setTag(LibViewIds.j, position)
                holder.itemView.setOnClickListener(this)
            }

            is SubContentVerticalMoreVH -> {
                // The lambda captures newSubContent at bind time. A recycled holder's listener is
                // replaced on every bind.
                holder.itemView.setOnClickListener {
                    onVerticalMoreClick(newSubContent, holder, moreType, this@SubContentAdapter, it)
                }
            }

            is SubContentLandscapeHotVH -> {
                bindSubContentLandscapeHotVHNew(holder, data, -1)
                holder.itemView.tag = data
                holder.itemView.setTag(LibViewIds.j, position)
                holder.itemView.setOnClickListener(this)
            }

            is SubContentHorizontalVH -> {
                bindSubContentHorizontalVHNew(holder, data, -1)
                holder.itemView.tag = data
                holder.itemView.setTag(
                    LibViewIds.u3,
                    newSubContent?.subTitle?.regionSceneModule
                )

                holder.itemView.setTag(LibViewIds.j, position)
                holder.itemView.setOnClickListener(this)
            }

            is SeeEverydayVH -> {
                // Not bound through a helper here. Only the tags and the adapter's click listener
                // are set.
                holder.itemView.tag = data
                holder.itemView.setTag(LibViewIds.j, position)
                holder.itemView.setOnClickListener(this)
            }

            is RecommendMoreV2VH -> {
                holder.itemView.setOnClickListener {
                    onRecommendMoreV2Click(newSubContent, holder, this@SubContentAdapter, it)
                }
            }

            is SubContentLandscapeMoreVH -> {
                holder.itemView.setOnClickListener {
                    onLandscapeMoreClick(newSubContent, holder, this@SubContentAdapter, it)
                }
            }

            is RecommendMoreVH -> {
                // Binds only when the item has content. The click still goes to the recommend
                // "more" handler.
                data?.let { holder.bindData(it, category) }
                holder.itemView.setOnClickListener {
                    onRecommendMoreClick(newSubContent, holder, this@SubContentAdapter, it)
                }
            }

            is TimeLineVH -> {
                // No click listener is set for timeline cards.
                holder.bind(data)
                holder.itemView.tag = data
            }

            is SubContentTimeLineMoreVH -> {
                holder.itemView.setOnClickListener {
                    onTimelineMoreClick(newSubContent, holder, this@SubContentAdapter, it)
                }
            }

            is SubContentVerticalBangumiVH -> {
                holder.itemView.tag = data
                holder.itemView.setOnClickListener {
                    // Both bangumi holder types open the bangumi table with the current category.
                    onVerticalBangumiClick(holder, this@SubContentAdapter, it)
                }
            }

            is SubContentLandscapeBangumiVH -> {
                holder.itemView.tag = data
                holder.itemView.setOnClickListener {
                    onLandscapeBangumiClick(holder, this@SubContentAdapter, it)
                }
            }

            is UpperV2VH -> {
                holder.itemView.tag = data
                holder.bindData(data, category)
            }

            is TextVH -> {
                holder.itemView.tag = data
                // The tid defaults to 0 when no category is bound.
                holder.bindData(data, category?.tid ?: 0)
            }

            is RankLevelViewHolder -> {
                holder.itemView.tag = data
                holder.bind(data)
                holder.itemView.setTag(
                    LibViewIds.u3,
                    newSubContent?.subTitle?.regionSceneModule ?: ""
                )
                holder.itemView.setOnClickListener(this)
            }
        }
    }

    override fun onClick(v: View) {

        // Clicks are ignored when no Activity can be found from the view's context.
        val context = TvUtils.getWrapperActivity(v.context)
        if (context == null) {
            return
        }
        val tag = v.tag
        val regionSceneModuleTag = v.getTag(LibViewIds.u3)
        // Only MainRecommendV3.Data tags lead to a report or a jump. Views with any other tag do
        // nothing.
        if (tag is MainRecommendV3.Data) {
            when (tag.dataType) {
                // dataType 13 with a blank cover opens the bangumi timetable. Only the region-card
                // click may be reported, and then the method returns without the normal jump.
                13 -> {
                    if (tag.cover.isNullOrBlank()) {
                        //番剧-时间表
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/bangumi/timetable")).extras {
                                put("moreType", v.getTag(LibViewIds.Q2)?.toString() ?: "")
                            }.build(), context
                        )
                        if (!StringUtils.isEmpty(currentSection?.regionScenePage) && regionSceneModuleTag != null) {
                            reportRegionCard(
                                currentSection?.regionScenePage.orEmpty(),
                                regionSceneModuleTag.toString(),
                                tag.regionSceneCard.orEmpty(),
                                false
                            )
                        }
                        return
                    }
                }
            }

            // A region-card click is reported when the section has a scene page and the view
            // carries a module tag. Otherwise an edition click is reported with the category name,
            // title and tid. With no category, regionid becomes the string "null".
            if (!StringUtils.isEmpty(currentSection?.regionScenePage) && regionSceneModuleTag != null) {
                reportRegionCard(
                    currentSection?.regionScenePage.orEmpty(), regionSceneModuleTag.toString(),
                    tag.regionSceneCard.orEmpty(), false
                )
            } else {
                val region = category?.name.orEmpty()
                val paramsMap = mapOf(
                    "region" to region,
                    "title" to tag.reportTitle.orEmpty(),
                    "regionid" to (category?.tid.toString())
                )
                // Recommend categories report under the home event name, and all other categories
                // under the region event name.
                if (category?.isRecommend() == true) {
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-home.edition.all.click",
                        paramsMap
                    )
                } else {
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-region.edition.all.click",
                        paramsMap
                    )
                }
            }
            if (TextUtils.isEmpty(fromSpmid)) {
                // The category spmid is filled in only once. Because fromSpmid is a field, the
                // value stays for later clicks.
                fromSpmid = category?.spmid.orEmpty()
            }
            currentSection?.let {
                // Sections of type 20 jump with the clicked position and the id of the subtitle at
                // that position. This needs an Int position tag. Rank cards set no j tag, so they
                // fall through to the plain jump below.
                if (it.type == 20) {
                    if (TextUtils.isEmpty(fromSpmid)) {
                        fromSpmid = "ott-platform.ott-home.edition.all"
                    }
                    val position = v.getTag(LibViewIds.j)
                    if (position is Int) {
                        contentJump(
                            context,
                            tag,
                            category?.tid ?: 0,
                            fromSpmid,
                            position,
                            currentSection?.subContent?.get(position)?.subTitle?.id ?: 0,
                            currentSection?.type
                        )
                        return
                    }
                }
            }

            // The plain jump, used for every other section type or when no position tag is
            // present.
            contentJump(context, tag, category?.tid ?: 0, fromSpmid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Logs the current fromSpmid each time a holder is created.
        BLog.e("fromSpmid", fromSpmid)
        // Types 6 and 27 share the horizontal holder. Types 110 and 113 both create the vertical
        // bangumi holder, 113 with extra flags. Any unknown type gets the vertical "more" holder.
        return when (viewType) {
            4 -> {
                SubContentVerticalHotVH.create(parent, 0, showHighlight)
            }

            5 -> {
                SubContentVerticalMoreVH.create(parent)
            }

            6, 27 -> {
                SubContentHorizontalVH.create(parent, showHighlight, showVipFocus)
            }

            25 -> {
                SeeEverydayVH.create(parent, showHighlight)
            }

            26 -> {
                UpperV2VH.create(parent, showHighlight)
            }

            112 -> {
                SubContentLandscapeBangumiVH.create(parent)
            }

            29 -> {
                SubContentBangumiMoreVH.create(parent, showHighlight)
            }

            30 -> {
                RecommendMoreVH.create(parent, showHighlight)
            }

            7 -> {
                RecommendMoreV2VH.create(parent)
            }

            10 -> {
                TimeLineVH.create(parent, category, showHighlight)
            }

            11 -> {
                SubContentTimeLineMoreVH.create(parent)
            }

            110 -> {
                SubContentVerticalBangumiVH.create(parent)
            }

            113 -> {
                SubContentVerticalBangumiVH.create(parent, false, true)
            }

            13 -> {
                //普通文本
                TextVH.create(parent, showVipFocus)
            }

            31 -> {
                RankLevelViewHolder(parent)
            }

            else -> {
                SubContentVerticalMoreVH.create(parent)
            }
        }
    }

    /**
     * isExposure selects the card "show" event; otherwise the "click" event is sent with the same
     * four parameters. onClick always passes false.
     */
    fun reportRegionCard(
        regionScenePage: String,
        regionSceneModule: String,
        regionSceneCard: String,
        isExposure: Boolean
    ) {
        val paramsMap = mapOf(
            "region_scene_page" to regionScenePage,
            "region_scene_module" to regionSceneModule,
            "region_scene_card" to regionSceneCard,
            "scmid" to scmid.orEmpty()
        )
        if (isExposure) {
            NeuronReportHelper.reportExposure(
                "ott-platform.ott-region.card.all.show",
                paramsMap
            )
        } else {
            NeuronReportHelper.reportClick(
                "ott-platform.ott-region.card.all.click",
                paramsMap
            )
        }

    }

    /**
     * Replaces the section, the category and the item list together. The list is the section's own
     * list object, not a copy. This method does not notify the RecyclerView itself.
     */
    fun bindSection(section: NewSection?, category: CategoryMeta?) {
        this.currentSection = section
        this.category = category
        subContents = section?.subContent
    }

    /**
     * These helpers are in the companion object, so each receives the adapter explicitly in order
     * to read its category.
     */
    companion object {

        /**
         * Does nothing when the sub-content or its more tab is null. The tid defaults to 0.
         */
        private fun onRecommendMoreClick(
            newSubContent: NewSection.NewSubContent?,
            holder: RecyclerView.ViewHolder,
            adapter: SubContentAdapter,
            v: View?
        ) {
            newSubContent?.let { newSub ->
                newSub.more?.let { moreTab ->
                    moreLandscapeClick(
                        holder,
                        moreTab,
                        newSub.subTitle,
                        adapter.category?.tid ?: 0
                    )
                    // Clears focus only after a click on a more tab with moreType 1.
                    if (moreTab.moreType == 1) {
                        // 点击后清除焦点
                        holder.itemView.clearFocus()
                    }
                }
            }
        }

        /**
         * Passes the whole category, not just its tid, to the timeline "more" handler.
         */
        private fun onTimelineMoreClick(
            newSubContent: NewSection.NewSubContent?,
            holder: RecyclerView.ViewHolder,
            adapter: SubContentAdapter,
            v: View?
        ) {
            newSubContent?.let { newSub ->
                newSub.more?.let {
                    moreTimelineClick(holder, it, newSub.subTitle, adapter.category)
                }
            }
        }

        /**
         * Uses only the holder and the category. The clicked view is not read.
         */
        private fun onVerticalBangumiClick(
            holder: RecyclerView.ViewHolder,
            adapter: SubContentAdapter,
            v: View?
        ) {
            bangumiTableClick(holder, adapter.category)
        }

        private fun onLandscapeBangumiClick(
            holder: RecyclerView.ViewHolder,
            adapter: SubContentAdapter,
            v: View?
        ) {
            bangumiTableClick(holder, adapter.category)
        }

        /**
         * The position argument receives the subtitle type that onBindViewHolder computed as
         * moreType.
         */
        private fun onVerticalMoreClick(
            newSubContent: NewSection.NewSubContent?,
            holder: RecyclerView.ViewHolder,
            position: Int,
            adapter: SubContentAdapter,
            v: View?
        ) {
            newSubContent?.let { newSub ->
                newSub.more?.let { moreTab ->
                    moreVerticalClick(
                        holder,
                        moreTab,
                        newSub.subTitle,
                        position,
                        adapter.category?.tid ?: 0
                    )
                }
            }
        }

        /**
         * Follows the same path as onRecommendMoreClick, except that focus is never cleared.
         */
        private fun onRecommendMoreV2Click(
            newSubContent: NewSection.NewSubContent?,
            holder: RecyclerView.ViewHolder,
            adapter: SubContentAdapter,
            v: View?
        ) {
            newSubContent?.let { newSub ->
                newSub.more?.let { moreTab ->
                    moreLandscapeClick(
                        holder,
                        moreTab,
                        newSub.subTitle,
                        adapter.category?.tid ?: 0
                    )
                }
            }
        }

        /**
         * Follows the same landscape "more" path, with the tid falling back to 0.
         */
        private fun onLandscapeMoreClick(
            newSubContent: NewSection.NewSubContent?,
            holder: RecyclerView.ViewHolder,
            adapter: SubContentAdapter,
            v: View?
        ) {
            newSubContent?.let { newSub ->
                newSub.more?.let { moreTab ->
                    moreLandscapeClick(
                        holder,
                        moreTab,
                        newSub.subTitle,
                        adapter.category?.tid ?: 0
                    )
                }
            }
        }
    }
}

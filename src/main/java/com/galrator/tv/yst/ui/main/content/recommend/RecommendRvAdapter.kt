/*
 * Turns the home page's recommendation modules into rows of a TV RecyclerView and binds, clicks
 * and reports each row. Callers first stage input through setModules, setHistoryList, headerData
 * and setCategoryMeta. setData2 then rebuilds the shared sections list: a header row comes first,
 * then each module becomes one or more NewSection rows whose view type depends on the module type,
 * its flexible flag, each item's dataType and whether the module has a "more" entry.
 * getItemViewType and onCreateViewHolder turn those view types into holders, and onBindViewHolder
 * fills them. Most rows are tagged with their section, so the adapter's own onClick and
 * onViewAttachedToWindow can route clicks and report exposure from the tag alone.
 */
package com.galrator.tv.yst.ui.main.content.recommend

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.BiliImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModBottom
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.MainRecommendFragment
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.ui.main.content.viewholder.MultiTailVH
import com.galrator.tv.yst.ui.main.content.viewholder.RecommendMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SeeEverydayVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentBangumiMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentHorizontalVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeHotVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalHotVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.TailVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextForRecommendVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleAutoPlayVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleTextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TopicContentV2VH
import com.galrator.tv.yst.ui.main.content.viewholder.UpperV2VH
import com.galrator.tv.yst.ui.main.content.viewholder.bangumiTableClick
import com.galrator.tv.yst.ui.main.content.viewholder.bindSubContentHorizontalVHNew
import com.galrator.tv.yst.ui.main.content.viewholder.bindSubContentLandscapeHotVHNew
import com.galrator.tv.yst.ui.main.content.viewholder.bindSubContentVerticalHotVHNew
import com.galrator.tv.yst.ui.main.content.viewholder.contentJump
import com.galrator.tv.yst.ui.main.content.viewholder.moreLandscapeClick
import com.galrator.tv.yst.ui.main.content.viewholder.moreVerticalClick
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TailLayout
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.StringRes
import com.vallevan.tab.ViewIds
import org.json.JSONObject
import tv.danmaku.android.log.BLog
import java.lang.ref.WeakReference

/**
 * One adapter instance is also the shared click listener for several row kinds; onClick tells rows
 * apart only through the NewSection stored as the clicked view's tag.
 */
class RecommendRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Becomes the header row's history on the next setData2, and updateHistory also patches it
     * into an existing header row.
     */
    private var history: PlayHistoryList? = null

    /**
     * Read directly during header binding: only entries 0 to 4 fill slots, while
     * onViewAttachedToWindow reports up to seven of them.
     */
    var headerData: MutableList<MainRecommendV3.Data>? = null

    /**
     * Raw module list that setData2 flattens. Null entries are skipped.
     */
    private var modules: MutableList<MainRecommendV3?>? = null

    /**
     * Handed to the TailLayout each time a MultiTailVH is bound.
     */
    private var modBottomList: List<ModBottom>? = null

    /**
     * Backing list for the adapter: the index is the adapter position, and after setData2 index 0
     * is always the header row.
     */
    val sections: ArrayList<NewSection> = ArrayList()

    /**
     * Passed to SubContentVH.setData and cleared straight after, so a true value reaches only the
     * next SubContentVH that is bound.
     */
    private var pendingBind: Boolean = false
    /**
     * Held weakly so the adapter does not keep the fragment alive; get() returns null once the
     * fragment has been collected, and callers use ?. on it.
     */
    private var fragmentRef: WeakReference<MainRecommendFragment>? = null
    /**
     * Guard that makes a nested setData2 call return at once while a build is running.
     */
    private var settingData: Boolean = false

    /**
     * Supplies spmid and tid; wherever it is null, "ott-platform.ott-region.0.0" and tid 0 are
     * used instead.
     */
    private var categoryMeta: CategoryMeta? = null
    /**
     * When true, the header holder also reports title exposure on attach.
     */
    var isExposureEnabled: Boolean = false
    /**
     * Copied onto SubContentVH and TopicContentV2VH sections at bind time and passed to
     * NewSection.reportClick in onClick.
     */
    var regionScenePage: String = ""
    var regionSceneSource: String = ""

    /**
     * Maps each view type produced by setData2 to its holder class. A view type with no match
     * falls back to TailVH, so an unexpected value still yields a holder instead of failing.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Logs every holder creation together with its view type.
        BLog.i("Adapter", "recommend type$viewType")
        return when (viewType) {
            NewSection.CONTENT_TITLE -> TitleTextVH.create(viewGroup)
            NewSection.CONTENT_CONTENT -> SubContentVH.create(viewGroup, true, categoryMeta?.spmid ?: "ott-platform.ott-region.0.0")
            // Both vertical types share one holder class and differ only in the second argument, 0
            // versus 1. setData2 gives CONTENT_VERTICAL_TWO only to the first item of a type 15
            // module.
            NewSection.CONTENT_VERTICAL_HOT -> SubContentVerticalHotVH.create(viewGroup, 0, true)
            NewSection.CONTENT_VERTICAL_TWO -> SubContentVerticalHotVH.create(viewGroup, 1, true)
            NewSection.CONTENT_BANGUMI_TABLE -> SubContentVerticalBangumiVH.create(viewGroup)
            NewSection.CONTENT_LANDSCAPE_BANGUMI -> SubContentLandscapeBangumiVH.create(viewGroup)
            // Used only for the first item of a type 15 module when that item's dataType is 13.
            NewSection.CONTENT_BANGUMI_TABLE_TWO -> SubContentVerticalBangumiVH.create(viewGroup, false, true)
            NewSection.CONTENT_LANDSCAPE_HOT -> SubContentLandscapeHotVH.create(viewGroup, true)
            NewSection.CONTENT_SEE_EVERYDAY -> SeeEverydayVH.create(viewGroup, true)
            NewSection.RECOMMEND_CONTENT_HEADER -> FirstRecommendVH.create(viewGroup, true)
            NewSection.CONTENT_TAIL -> TailVH.create(viewGroup)
            NewSection.CONTENT_VERTICAL_MORE -> SubContentVerticalMoreVH.create(viewGroup)
            NewSection.CONTENT_LANDSCAPE_MORE -> SubContentLandscapeMoreVH.create(viewGroup)
            NewSection.CONTENT_TEXT -> TextForRecommendVH.create(viewGroup)
            NewSection.CONTENT_RECOMMEND_HORIZONTAL_MORE -> RecommendMoreVH.create(viewGroup, true)
            NewSection.CONTENT_MULTI_TAIL -> MultiTailVH.create(viewGroup)
            NewSection.CONTENT_AUTOPLAY_TITLE -> TitleAutoPlayVH.create(viewGroup)
            NewSection.CONTENT_HORIZONTAL_V2 -> SubContentHorizontalVH.create(viewGroup, true)
            NewSection.CONTENT_TOPIC_V2 -> TopicContentV2VH.create(viewGroup, true, categoryMeta?.spmid ?: "ott-platform.ott-region.0.0")
            NewSection.CONTENT_UPPER_V2 -> UpperV2VH.create(viewGroup, true)
            NewSection.CONTENT_BANGUMI_MORE -> SubContentBangumiMoreVH.create(viewGroup, true)
            else -> TailVH.create(viewGroup)
        }
    }

    /**
     * Only stores the list. The header row picks it up on the next setData2, or through
     * updateHistory for a row that already exists.
     */
    fun setHistoryList(historyList: PlayHistoryList) {
        history = historyList
    }

    /**
     * Rebuilds sections from headerData, history and modules. Each module passes through one
     * branch: type 12 (single timeline row), types 9, 10 and 11 (one topic row), type 15 (up to
     * five rows) or all other types (one row per item when flexible, otherwise one row of
     * sub-contents). A module whose count drops to zero adds no rows, not even its title. If
     * notify is false, the caller must notify the RecyclerView itself.
     */
    fun setData2(fragment: MainRecommendFragment, notify: Boolean) {
        SetupTimeManager.trace("RecommendRvAdapter setData")
        // Blocks re-entry, for example from a callback that fires during the build.
        if (settingData) return
        settingData = true

        // Kept so the header holder gets the fragment through setFragmentRef, and for fixTopBar at
        // the end.
        fragmentRef = WeakReference(fragment)
        // The list is cleared in place, so the RecyclerView sees an inconsistent state until
        // notify is called.
        sections.clear()

        // The header row is added on every build, even when headerData is null or modules is
        // empty.
        val headerSection = NewSection().apply {
            viewType = NewSection.RECOMMEND_CONTENT_HEADER
            recommendHeader = headerData
            history = this@RecommendRvAdapter.history
            // type 1 is how updateHistory recognises the header row at index 0.
            type = 1
        }
        sections.add(headerSection)

        // With modules null, only the header row is built.
        modules?.forEach { module ->
            if (module == null) return@forEach
            // Starts as the number of data entries; each branch below narrows it to the number of
            // items or rows it will emit.
            var leftCount = module.data?.size ?: 0
            when {
                // Type 12 takes its items from the timeline contents of the first data entry
                // rather than from the data list itself.
                isSingleTypeModule(module.type) -> {
                    if ((module.data?.size ?: 0) > 0) {
                        val timeline = module.data?.get(0)?.timeline
                        val contents = timeline?.contents
                        leftCount = contents?.size ?: 0

                        // An empty timeline drops the whole module, including its title.
                        if (leftCount > 0) {
                            if (module.title.isNullOrBlank().not()) {
                                val titleSection = NewSection().apply {
                                    viewType = NewSection.CONTENT_TITLE
                                    title = module
                                }
                                sections.add(titleSection)
                            }

                            // The whole module becomes one CONTENT_CONTENT row holding a
                            // horizontal list of sub-contents.
                            val section = NewSection()
                            section.type = module.type
                            section.viewType = NewSection.CONTENT_CONTENT
                            section.firstItemOfModule = true
                            section.title = module

                            // one extra slot for the "more" entry
                            val itemCount = if (module.hasMore()) leftCount + 1 else leftCount
                            // Example: 4 timeline contents plus a "more" entry give itemCount 5;
                            // positions 0 to 3 hold contents and position 4 holds the "more" slot.
                            for (i in 0 until itemCount) {
                                val subContent = NewSection.NewSubContent()

                                if (module.hasMore() && i == itemCount - 1) {
                                    // Sub view type 11 marks the "more" slot and 10 an ordinary
                                    // card.
                                    subContent.subViewType = 11
                                    subContent.more = module
                                } else {
                                    subContent.subViewType = 10
                                    // Each timeline content is wrapped in a new Data and stamped
                                    // with the timeline's type and the module title, so later code
                                    // sees them on the content itself.
                                    subContent.content = MainRecommendV3.Data().apply {
                                        // i stays below the contents size here because the extra
                                        // "more" index takes the other branch.
                                        timelineContent = contents?.get(i)
                                        timelineContent?.moduleType = timeline?.type
                                        timelineContent?.moduleTitle = module.title
                                    }
                                }

                                // Every sub-content points back to its module for titles and
                                // reporting.
                                subContent.subTitle = module
                                subContent.position = i
                                section.subContent.add(subContent)
                            }

                            sections.add(section)
                        }
                    }
                }
                // Types 9, 10 and 11 become a single CONTENT_TOPIC_V2 row, with no separate title
                // row.
                isMultiModuleType(module.type) -> {
                    leftCount = when (module.type) {
                        // Type 10 rounds down to an even count capped at 2. Example: 5 items give
                        // 5 - 1 = 4, which is above 2, so 2; 1 item gives 0 and the module is
                        // dropped.
                        10 -> {
                            val left = leftCount % 2
                            if (leftCount - left > 2) 2 else leftCount - left
                        }
                        // Type 11 rounds down to a multiple of 3 capped at 3. Example: 2 items
                        // give 0, while 7 items give 6 and then 3.
                        11 -> {
                            val left = leftCount % 3
                            if (leftCount - left > 3) 3 else leftCount - left
                        }
                        // Type 9 keeps at most one item.
                        9 -> {
                            if (leftCount > 1) 1 else leftCount
                        }
                        else -> leftCount
                    }

                    if (leftCount > 0) {
                        val section = NewSection()
                        for (i in 0 until leftCount) {
                            val subContent = NewSection.NewSubContent()
                            // i is below leftCount, which never exceeds the data size, so the
                            // index stays in range.
                            subContent.content = module.data[i]
                            section.subContent.add(subContent)
                        }

                        section.type = module.type
                        section.viewType = NewSection.CONTENT_TOPIC_V2
                        section.firstItemOfModule = true
                        section.title = module
                        section.hasMore = module.hasMore()
                        // size records how many items the topic holder received after capping.
                        section.size = leftCount
                        sections.add(section)
                    }
                }
                // Type 15 emits one adapter row per item, up to five, and the count is first
                // rounded down to a multiple of 5. Example: 7 items give 5 rows and 4 items give
                // none.
                module.type == 15 -> {
                    val rightCount = 5

                    leftCount -= leftCount % rightCount

                    if (leftCount > 0) {
                        // After rounding, leftCount is a positive multiple of 5, so maxCount here
                        // is always 5.
                        val maxCount = if (leftCount > rightCount) rightCount else leftCount

                        // sections already holds the header row at this point, so in practice only
                        // the title decides whether a title row is added.
                        if (!module.title.isNullOrBlank() && !sections.isNullOrEmpty()) {
                            val sectionTitle = NewSection().apply {
                                viewType = NewSection.CONTENT_TITLE
                                title = module
                            }
                            sections.add(sectionTitle)
                        }

                        if (maxCount > 0) {
                            for (i in 0 until maxCount) {
                                val sectionItem = NewSection().apply {
                                    type = module.type
                                    // The first item uses the "two" variants and later items use
                                    // the plain ones; dataType 13 selects the bangumi table
                                    // holders in both cases.
                                    if (i == 0) {
                                        viewType = if (module.data[i].dataType == 13) {
                                            NewSection.CONTENT_BANGUMI_TABLE_TWO
                                        } else {
                                            NewSection.CONTENT_VERTICAL_TWO
                                        }
                                    } else {
                                        viewType = if (module.data[i].dataType == 13) {
                                            NewSection.CONTENT_BANGUMI_TABLE
                                        } else {
                                            NewSection.CONTENT_VERTICAL_HOT
                                        }
                                    }
                                    content = module.data[i]
                                    title = module
                                    position = i
                                    hasMore = module.hasMore()
                                    size = maxCount
                                    // Read during binding to shift the displayed index of the
                                    // non-first vertical items.
                                    inMultiModule = true
                                    if (i == 0) {
                                        firstItemOfModule = true
                                    }
                                }
                                sections.add(sectionItem)
                            }
                        }
                    }
                }
                else -> {
                    // Every other module type. A flexible module becomes one adapter row per item;
                    // a non-flexible one becomes a single CONTENT_CONTENT row of sub-contents.
                    var flexible = module.flexible == 1

                    // Low-end devices always use the flexible layout, whatever the module's flag
                    // says.
                    if (TvUtils.isDeviceLevelLow()) {
                        flexible = true
                    }

                    if (module.type == 16) {
                        flexible = true
                    }

                    // Zeroes more on the shared module object before any hasMore() check, so later
                    // rebuilds from the same list see it as 0 too.
                    if (module.type == 14 || module.type == 16) {
                        module.more = 0
                    }

                    // Only type 6 gets an extra slot for its "more" card. For other types with
                    // more, the last index is used by the "more" row in place of the last data
                    // item.
                    if (module.hasMore() && module.type == 6) {
                        leftCount += 1
                    }

                    // Flexible rows are trimmed to whole groups. Example: type 6 with 6 items and
                    // more gives 7, and 7 - 3 = 4, so rows 0 to 2 are content and row 3 is "more";
                    // type 4 with 8 items gives 6; fewer than 6 items of type 4 give 0 and drop
                    // the module.
                    if (flexible) {
                        leftCount = when (module.type) {
                            4, 5, 14, 16 -> leftCount - leftCount % 6
                            6 -> leftCount - leftCount % 4
                            else -> leftCount
                        }
                    }

                    // Also covers the case where trimming left nothing: no title and no rows are
                    // added.
                    if (leftCount > 0) {
                        if (!module.title.isNullOrBlank()) {
                            val sectionTitle = NewSection().apply {
                                // Type 20 uses the autoplay title row, whose play-all button opens
                                // the continuous route.
                                viewType = if (module.type == 20) NewSection.CONTENT_AUTOPLAY_TITLE else NewSection.CONTENT_TITLE
                                title = module
                            }
                            sections.add(sectionTitle)
                        }

                        if (flexible) {
                            for (i in 0 until leftCount) {
                                val sectionItem = NewSection().apply {
                                    type = module.type

                                    // With more, the last row of the module is always the "more"
                                    // row.
                                    if (module.hasMore() && i == leftCount - 1) {
                                        viewType = when (module.type) {
                                            4, 5 -> NewSection.CONTENT_VERTICAL_MORE
                                            6 -> if (module.moreType == 4 || module.moreType == 5) NewSection.CONTENT_BANGUMI_MORE else NewSection.CONTENT_RECOMMEND_HORIZONTAL_MORE
                                            else -> NewSection.CONTENT_VERTICAL_MORE
                                        }
                                        // The horizontal "more" card shows the module's last data
                                        // item as its content.
                                        if (viewType == NewSection.CONTENT_RECOMMEND_HORIZONTAL_MORE) {
                                            content = module.data[module.data.size - 1]
                                        }
                                        // Binding reads more.moreType into a view tag that onClick
                                        // uses for the timetable route.
                                        this@apply.more = module
                                    } else {
                                        // Item view type by module type: 14 upper, 16 text, 4 and
                                        // 5 vertical, 25 see-everyday, anything else horizontal.
                                        // dataType 13 switches vertical and horizontal to their
                                        // bangumi variants.
                                        viewType = when (module.type) {
                                            14 -> NewSection.CONTENT_UPPER_V2
                                            16 -> NewSection.CONTENT_TEXT
                                            4, 5 -> {
                                                if (module.data[i].dataType == 13) NewSection.CONTENT_BANGUMI_TABLE else NewSection.CONTENT_VERTICAL_HOT
                                            }
                                            25 -> NewSection.CONTENT_SEE_EVERYDAY
                                            else -> {
                                                if (module.data[i].dataType == 13) NewSection.CONTENT_LANDSCAPE_BANGUMI else NewSection.CONTENT_HORIZONTAL_V2
                                            }
                                        }
                                        content = module.data[i]
                                    }

                                    title = module
                                    position = i
                                    hasMore = module.hasMore()
                                    // size counts the "more" row as well.
                                    size = leftCount

                                    if (i == 0) {
                                        firstItemOfModule = true
                                    }
                                }
                                sections.add(sectionItem)
                            }
                        } else {
                            // Non-flexible modules collapse into one row and the holder lays out
                            // the sub-contents.
                            val section = NewSection()
                            section.type = module.type
                            section.viewType = NewSection.CONTENT_CONTENT

                            if (leftCount > 0) {
                                for (i in 0 until leftCount) {
                                    val subContent = NewSection.NewSubContent()

                                    if (module.hasMore() && i == leftCount - 1) {
                                        // Parallels the flexible branch with numeric sub view
                                        // types: types 4 and 5 give 5, type 6 gives 29 for
                                        // moreType 4 or 5 and 30 otherwise, and anything else
                                        // gives 30.
                                        val moreViewType = when (module.type) {
                                            4, 5 -> 5
                                            6 -> if (module.moreType == 4 || module.moreType == 5) 29 else 30
                                            else -> 30
                                        }
                                        subContent.subViewType = moreViewType
                                        // Only the 30 card copies the last data item, and an empty
                                        // data list is skipped. Example: type 6 with no data but
                                        // more gives leftCount 1, so index 0 is a "more" slot with
                                        // no content.
                                        if (moreViewType == 30 && !module.data.isNullOrEmpty()) {
                                            subContent.content = module.data[module.data.size - 1]
                                        }
                                        subContent.more = module
                                    } else {
                                        // Unlike the flexible branch, type 5 falls to the default
                                        // mapping here (112 or 27), while type 4 gets 110 or 4 and
                                        // type 14 gets 26.
                                        subContent.subViewType = when (module.type) {
                                            14 -> 26
                                            4 -> {
                                                if (module.data[i].dataType == 13) 110 else 4
                                            }
                                            else -> {
                                                if (module.data[i].dataType == 13) 112 else 27
                                            }
                                        }
                                        subContent.content = module.data[i]
                                    }

                                    subContent.subTitle = module
                                    subContent.position = i
                                    section.subContent.add(subContent)
                                }
                            }

                            // The module is also stored on the row so exposure and click reporting
                            // can read its title and report name.
                            section.title = module
                            section.firstItemOfModule = true
                            sections.add(section)
                        }
                    }
                }
            }
        }

        // Without notify, the RecyclerView keeps its old item count until the caller notifies it.
        if (notify) {
            notifyDataSetChanged()
        }

        // Cleared only after the whole build and the optional notify, so calls made inside
        // notifyDataSetChanged still return early.
        settingData = false
        // Skipped if the fragment is gone.
        fragmentRef?.get()?.fixTopBar(false)

        SetupTimeManager.trace("RecommendRvAdapter setData end")
    }

    /**
     * Only type 12 takes the timeline branch.
     */
    private fun isSingleTypeModule(type: Int): Boolean {
        return type == 12
    }

    /**
     * Stores the caller's list by reference, so clearData empties that same list object.
     */
    fun setModules(moduleList: MutableList<MainRecommendV3?>?) {
        modules = moduleList
    }

    /**
     * Types 9, 10 and 11 take the topic branch.
     */
    private fun isMultiModuleType(type: Int): Boolean {
        return type in listOf(9, 10, 11)
    }

    /**
     * Only stored; it reaches the TailLayout the next time a MultiTailVH is bound.
     */
    fun setModBottomList(modBottomLists: List<ModBottom>?) {
        modBottomList = modBottomLists
    }

    /**
     * Set this before holders are created: onCreateViewHolder reads spmid when building
     * SubContentVH and TopicContentV2VH.
     */
    fun setCategoryMeta(meta: CategoryMeta?) {
        categoryMeta = meta
    }

    /**
     * Clears each list in place before dropping the reference, so any other holder of those lists
     * sees them empty. Nothing is notified here; the RecyclerView sees the empty sections only on
     * a later notify.
     */
    fun clearData() {
        headerData?.clear()
        headerData = null
        history?.clear()
        history = null
        modules?.clear()
        modules = null
        sections.clear()
    }

    /**
     * Patches the existing header row so it uses the new history without a rebuild. No notify is
     * sent, so the header holder shows it on its next bind.
     */
    fun updateHistory(historyList: PlayHistoryList?) {
        history = historyList
        if (sections.isNotEmpty()) {
            val firstSection = sections[0]
            // The type 1 check makes sure only the header row built by setData2 is changed.
            if (firstSection.type == 1) {
                firstSection.history = history
            }
        }
    }

    override fun getItemCount(): Int = sections.size

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions give 0, which onCreateViewHolder maps to TailVH unless 0 equals
        // one of the NewSection constants.
        if (position >= sections.size) return 0
        return sections[position].viewType
    }

    /**
     * Looks up the section for the position, prepares shared tags and report fields, then
     * dispatches on the holder class. Most branches store the section as the item view's tag and
     * set click listeners on every bind, replacing those of the holder's previous row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Timing for the first row on the main page.
        if (position == 0) {
            SetupTimeManager.recordMainPageCost(holder.itemView)
        }

        val section = sections[position]
        val content = section.content
        val more = section.more

        // onClick reads this tag when routing to the bangumi timetable.
        more?.let {
            holder.itemView.setTag(ViewIds.moreTypeTag, it.moreType)
        }

        // Writes the report title onto the content object: the module's reportName, else its
        // title, else the literal "NULL".
        content?.let {
            val reportTitle = if (!section.title?.reportName.isNullOrBlank()) {
                section.title?.reportName
            } else if (!section.title?.title.isNullOrBlank()) {
                section.title?.title
            } else {
                "NULL"
            }
            it.reportTitle = reportTitle
        }

        // Captured by the "more" click lambdas below.
        val more1 = section.more
        val type = section.type

        when (holder) {
            is FirstRecommendVH -> {
                holder.itemView.tag = section.type.toString()
                holder.setFragmentRef(fragmentRef)

                // With headerData null, no slot is touched and only the history subtitle is
                // refreshed.
                if (headerData != null) {
                    if (headerData!!.isNotEmpty()) {
                        val content0 = headerData!![0]
                        // dataType 15 takes its cover from externalPage rather than from the entry
                        // itself.
                        val url0 = if (content0.dataType == 15) {
                            content0.externalPage.horizontalCover
                        } else {
                            content0.horizontalCover
                        }
                        // Slots one and two use the recommend cover size; slots three to five use
                        // the Bottom variant.
                        TvImageLoader.get().displayImage(ImageUrlHelper.forMainRecommendCoverForRecommend(url0), holder.image1)

                        if (!content0.title.isNullOrBlank()) {
                            holder.titleLayout1.visibility = View.VISIBLE
                            holder.title1.text = content0.title
                        } else {
                            holder.titleLayout1.visibility = View.GONE
                        }

                        // The slot's layout keeps the entry as its tag, and a missing slot sets it
                        // back to null.
                        holder.imageLayout1.tag = content0

                        // Exactly one of badge and corner marker is visible: the badge when no
                        // corner mark URL is present, otherwise the marker loaded from that URL.
                        if (content0.cornerMarkUrl.isNullOrEmpty()) {
                            holder.marker1?.visibility = View.INVISIBLE
                            holder.badge1?.visibility = View.VISIBLE
                            holder.badge1.setBadge(content0.dataType, content0.badge)
                        } else {
                            holder.badge1?.visibility = View.INVISIBLE
                            holder.marker1?.visibility = View.VISIBLE
                            holder.badge1.setBadge(null)
                            holder.marker1?.let { marker ->
                                marker.loadUrlWithWrapContent(content0.cornerMarkUrl)
                            }
                        }
                    } else {
                        // An empty headerData resets slot one.
                        holder.title1.text = null
                        holder.titleLayout1.visibility = View.GONE
                        holder.imageLayout1.tag = null
                        holder.badge1.setBadge(null)
                        holder.marker1?.visibility = View.INVISIBLE
                    }

                    // Slot two follows the same pattern and is reset when headerData has fewer
                    // than two entries.
                    if (headerData!!.size > 1) {
                        val content1 = headerData!![1]
                        val url1 = if (content1.dataType == 15) {
                            content1.externalPage.horizontalCover
                        } else {
                            content1.horizontalCover
                        }
                        TvImageLoader.get().displayImage(ImageUrlHelper.forMainRecommendCoverForRecommend(url1), holder.image2)

                        if (!content1.title.isNullOrBlank()) {
                            holder.titleLayout2.visibility = View.VISIBLE
                            holder.title2.text = content1.title
                        } else {
                            holder.titleLayout2.visibility = View.GONE
                        }

                        holder.imageLayout2.tag = content1

                        if (content1.cornerMarkUrl.isNullOrEmpty()) {
                            holder.badge2?.visibility = View.VISIBLE
                            holder.marker2?.visibility = View.INVISIBLE
                            holder.badge2.setBadge(content1.dataType, content1.badge)
                        } else {
                            holder.badge2?.visibility = View.INVISIBLE
                            holder.marker2?.visibility = View.VISIBLE
                            holder.badge2.setBadge(null)
                            holder.marker2?.let { marker ->
                                marker.loadUrlWithWrapContent(content1.cornerMarkUrl)
                            }
                        }
                    } else {
                        holder.title2.text = null
                        holder.titleLayout2.visibility = View.GONE
                        holder.imageLayout2.tag = null
                        holder.badge2.setBadge(null)
                        holder.marker2?.visibility = View.INVISIBLE
                    }

                    // Slot three follows the same pattern with entry 2.
                    if (headerData!!.size > 2) {
                        val content2 = headerData!![2]
                        val url2 = if (content2.dataType == 15) {
                            content2.externalPage.horizontalCover
                        } else {
                            content2.horizontalCover
                        }
                        TvImageLoader.get().displayImage(ImageUrlHelper.forMainRecommendCoverForRecommendBottom(url2), holder.image3)

                        if (!content2.title.isNullOrBlank()) {
                            holder.titleLayout3.visibility = View.VISIBLE
                            holder.title3.text = content2.title
                        } else {
                            holder.titleLayout3.visibility = View.GONE
                        }

                        holder.imageLayout3.tag = content2

                        if (content2.cornerMarkUrl.isNullOrEmpty()) {
                            holder.badge3?.visibility = View.VISIBLE
                            holder.marker3?.visibility = View.INVISIBLE
                            holder.badge3.setBadge(content2.dataType, content2.badge)
                        } else {
                            holder.badge3?.visibility = View.INVISIBLE
                            holder.marker3?.visibility = View.VISIBLE
                            holder.badge3.setBadge(null)
                            holder.marker3?.let { marker ->
                                marker.loadUrlWithWrapContent(content2.cornerMarkUrl)
                            }
                        }
                    } else {
                        holder.title3.text = null
                        holder.titleLayout3.visibility = View.GONE
                        holder.imageLayout3.tag = null
                        holder.badge3.setBadge(null)
                        holder.marker3?.visibility = View.INVISIBLE
                    }

                    // Slot four follows the same pattern with entry 3.
                    if (headerData!!.size > 3) {
                        val content3 = headerData!![3]
                        val url3 = if (content3.dataType == 15) {
                            content3.externalPage.horizontalCover
                        } else {
                            content3.horizontalCover
                        }
                        TvImageLoader.get().displayImage(ImageUrlHelper.forMainRecommendCoverForRecommendBottom(url3), holder.image4)

                        if (!content3.title.isNullOrBlank()) {
                            holder.titleLayout4.visibility = View.VISIBLE
                            holder.title4.text = content3.title
                        } else {
                            holder.titleLayout4.visibility = View.GONE
                        }

                        holder.imageLayout4.tag = content3

                        if (content3.cornerMarkUrl.isNullOrEmpty()) {
                            holder.badge4?.visibility = View.VISIBLE
                            holder.marker4?.visibility = View.INVISIBLE
                            holder.badge4.setBadge(content3.dataType, content3.badge)
                        } else {
                            holder.badge4?.visibility = View.INVISIBLE
                            holder.marker4?.visibility = View.VISIBLE
                            holder.badge4.setBadge(null)
                            holder.marker4?.let { marker ->
                                marker.loadUrlWithWrapContent(content3.cornerMarkUrl)
                            }
                        }
                    } else {
                        holder.title4.text = null
                        holder.titleLayout4.visibility = View.GONE
                        holder.imageLayout4.tag = null
                        holder.badge4.setBadge(null)
                        holder.marker4?.visibility = View.INVISIBLE
                    }

                    // Slot five follows the same pattern with entry 4; entries beyond index 4 are
                    // never shown.
                    if (headerData!!.size > 4) {
                        val content4 = headerData!![4]
                        val url4 = if (content4.dataType == 15) {
                            content4.externalPage.horizontalCover
                        } else {
                            content4.horizontalCover
                        }
                        TvImageLoader.get().displayImage(ImageUrlHelper.forMainRecommendCoverForRecommendBottom(url4), holder.image5)

                        if (!content4.title.isNullOrBlank()) {
                            holder.titleLayout5.visibility = View.VISIBLE
                            holder.title5.text = content4.title
                        } else {
                            holder.titleLayout5.visibility = View.GONE
                        }

                        holder.imageLayout5.tag = content4

                        if (content4.cornerMarkUrl.isNullOrEmpty()) {
                            holder.badge5?.visibility = View.VISIBLE
                            holder.marker5?.visibility = View.INVISIBLE
                            holder.badge5.setBadge(content4.dataType, content4.badge)
                        } else {
                            holder.badge5?.visibility = View.INVISIBLE
                            holder.marker5?.visibility = View.VISIBLE
                            holder.badge5.setBadge(null)
                            holder.marker5?.let { marker ->
                                marker.loadUrlWithWrapContent(content4.cornerMarkUrl)
                            }
                        }
                    } else {
                        holder.title5.text = null
                        holder.titleLayout5.visibility = View.GONE
                        holder.imageLayout5.tag = null
                        holder.badge5.setBadge(null)
                        holder.marker5?.visibility = View.INVISIBLE
                    }
                }

                // Runs on every header bind, including when headerData is null.
                holder.updateHistorySubtitle()
            }
            is SubContentVH -> {
                // The page id is copied onto the section before binding, so the holder reads it
                // from the section.
                section.regionScenePage = regionScenePage
                holder.setData(section, categoryMeta, pendingBind, regionSceneSource)
                pendingBind = false
            }
            is TitleTextVH -> {
                // The icon is hidden when the module has no icon URL.
                if (section.title?.icon.isNullOrEmpty()) {
                    holder.icon.visibility = View.GONE
                } else {
                    holder.icon.visibility = View.VISIBLE
                    val context = holder.icon.context
                    BiliImageLoader.with(context).url(section.title?.icon).into(holder.icon)
                }
                holder.title.text = section.title?.title
            }
            is TitleAutoPlayVH -> {
                if (section.title?.icon.isNullOrEmpty()) {
                    holder.icon.visibility = View.GONE
                } else {
                    holder.icon.visibility = View.VISIBLE
                    TvImageLoader.get().displayImage(ImageUrlHelper.forTitleIcon(section.title?.icon), holder.icon)
                }
                holder.title.text = section.title?.title
                // Play-all opens the continuous route for this module.
                holder.playAllLayout.setOnClickListener { view -> onContinuousClick(holder, section, this, view) }
            }
            is MultiTailVH -> {
                // If the item view is not a TailLayout, nothing is bound.
                val tailLayout = holder.itemView as? TailLayout
                tailLayout?.setData(modBottomList)
                tailLayout?.onItemClickListener = (object : TailLayout.OnItemClickListener {
                    override fun onItemClick(item: ModBottom?) {
                        // A null item or jump_type 0 scrolls the list to the top and restores the
                        // home title and top state; any other value routes to the index page with
                        // the item's category type and id.
                        if (item == null || item.jump_type == 0) {
                            if (holder.itemView.parent is RecyclerView) {
                                val recyclerView = holder.itemView.parent as RecyclerView
                                recyclerView.scrollToPosition(0)
                                val context = holder.itemView.context
                                if (context is IMain) {
                                    context.go2Title()
                                }
                                val context2 = holder.itemView.context
                                val currentFragment = (context2 as? IMain)?.getCurrentFragment()
                                (currentFragment as MainRecommendFragment).restoreTopState()
                            }
                            InfoEyesReportHelper.reportGeneral("tv_home_click", "16")
                            NeuronReportHelper.reportClick("ott-platform.ott-home.fasttop.0.click")
                        } else {
                            // Without a wrapping activity, nothing is routed and nothing is
                            // reported.
                            val activity = TvUtils.getWrapperActivity(holder.itemView.context) ?: return
                            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/index")).extras {
                                put("bundle_cat_type", item.jump_type.toString())
                                put("bundle_category", item.jump_tid.toString())
                                put("bundle_from", InfoEyesReportHelper.generateFrom(item.jump_tid))
                            }.build(), activity)
                            InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateZoneType(0, true), "5")
                        }
                    }
                })
            }
            is TailVH -> {
                // Fast-top row. Exposure is reported on every bind, not once per session.
                holder.itemView.setOnClickListener { view -> onFastTopClick(view) }
                NeuronReportHelper.reportExposure("ott-platform.ott-home.fasttop.0.show")
            }
            is SubContentVerticalHotVH -> {
                // Inside a type 15 module, every item after the first is shifted by one. Example:
                // positions 0, 1 and 2 give indexes 0, 2 and 3; outside such modules the position
                // is passed unchanged.
                val index = if (section.inMultiModule && section.position != 0) {
                    section.position + 1
                } else {
                    section.position
                }
                bindSubContentVerticalHotVHNew(holder, type, content, index)
                holder.itemView.tag = section
                // The adapter's onClick handles the tap through the section tag.
                holder.itemView.setOnClickListener(this)
            }
            is SubContentVerticalMoreVH -> {
                // Does nothing if the row carries no "more" module.
                holder.itemView.setOnClickListener { view -> onMoreVerticalClick(more1, holder, section, type, view) }
            }
            is SubContentVerticalBangumiVH -> {
                holder.itemView.tag = section
                // The lambda is handed this adapter so the click can read categoryMeta.
                holder.itemView.setOnClickListener { view -> onBangumiTableClick(holder, this, view) }
            }
            is SubContentLandscapeBangumiVH -> {
                holder.itemView.tag = section
                holder.itemView.setOnClickListener { view -> onLandscapeBangumiTableClick(holder, this, view) }
            }
            is SeeEverydayVH -> {
                holder.itemView.tag = section
                holder.bindData(section, categoryMeta)
                holder.itemView.setOnClickListener(this)
            }
            is SubContentLandscapeHotVH -> {
                // Landscape and horizontal cards bind by position within the module, then share
                // the adapter's onClick.
                bindSubContentLandscapeHotVHNew(holder, content, section.position)
                holder.itemView.tag = section
                holder.itemView.setOnClickListener(this)
            }
            is SubContentHorizontalVH -> {
                bindSubContentHorizontalVHNew(holder, content, section.position)
                holder.itemView.tag = section
                holder.itemView.setOnClickListener(this)
            }
            is SubContentLandscapeMoreVH -> {
                holder.itemView.setOnClickListener { view -> onMoreLandscapeClick(more1, holder, section, view) }
            }
            is RecommendMoreVH -> {
                // A horizontal "more" row is bound only when setData2 copied a content onto it.
                if (section.content != null) {
                    holder.bindData(section.content!!, categoryMeta)
                }
                holder.itemView.setOnClickListener { view -> onMoreHighlightClick(more1, holder, section, view) }
            }
            is TopicContentV2VH -> {
                section.regionScenePage = regionScenePage
                holder.bindData(section, categoryMeta, regionSceneSource)
            }
            is UpperV2VH -> {
                holder.itemView.tag = section
                holder.bindData(content, categoryMeta)
            }
            is TextVH -> {
                holder.itemView.tag = section
                holder.bindData(content, 0)
            }
            is TextForRecommendVH -> {
                holder.itemView.tag = section
                holder.bindData(content, 0)
            }
            is SubContentBangumiMoreVH -> {
                // moreType 5 uses its own title and subtitle strings; any other value uses the
                // general ones.
                if (section.more?.moreType == 5) {
                    holder.tvTitle.text = TvUtils.getString(StringRes.moreTitleType5)
                    holder.tvSubTitle.text = TvUtils.getString(StringRes.moreSubtitleType5)
                } else {
                    holder.tvTitle.text = TvUtils.getString(StringRes.moreTitle)
                    holder.tvSubTitle.text = TvUtils.getString(StringRes.moreSubtitle)
                }
                holder.itemView.setOnClickListener { view -> onBangumiMoreClick(holder, this, view) }
            }
        }
    }

    /**
     * Handles taps on rows whose tag is a NewSection and does nothing for any other tag. Route
     * order: a dataType 13 content with a blank cover opens the timetable; a type 20 module with
     * its data list present uses contentJump; a type 25 row opens see-everyday; everything else
     * uses the content's own jump.
     */
    override fun onClick(v: View) {
        val activity = TvUtils.getWrapperActivity(v.context) ?: return
        val tag = v.tag
        if (tag is NewSection) {
            // A click is reported for every section tag, before any routing and even when content
            // is null.
            NewSection.reportClick(regionScenePage, tag.title?.regionSceneModule, tag.content?.regionSceneCard ?: "", regionSceneSource)

            if (tag.content?.cover.isNullOrBlank() && tag.content != null && tag.content?.dataType == 13) {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/timetable")).extras {
                    // The "more" type comes from the tag set during binding, and is "" when no tag
                    // was set.
                    put("moreType", v.getTag(ViewIds.moreTypeTag)?.toString() ?: "")
                }.build(), activity)
            } else {
                if (tag.content != null) {
                    val reportMap = mapOf("region" to "精选", "title" to (tag.content?.reportTitle ?: ""), "regionid" to "0")
                    NeuronReportHelper.reportClick("ott-platform.ott-home.edition.all.click", reportMap)

                    // indexOf gives null only when the module's data list is null, which falls
                    // through to the default jump. A content not found in the list gives -1, which
                    // is still passed on.
                    if (tag.title != null && tag.title?.type == 20) {
                        val position = tag.title?.data?.indexOf(tag.content!!)
                        if (position != null) {
                            contentJump(
                                activity,
                                tag.content!!,
                                categoryMeta?.tid ?: 0,
                                "ott-platform.ott-home.edition.all",
                                position,
                                tag.title?.id ?: 0,
                                tag.title?.type,
                                tag.title?.title
                            )
                            return
                        }
                    } else if (tag.type == 25) {
                        NeuronReportHelper.reportClick("ott-platform.new-ott-hot.new-ott-hot.all.click", mapOf("contentId" to tag.content?.seasonId.toString(), "position" to (tag.position + 1).toString()))

                        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/seeEveryday")).extras {
                            put("position", tag.position.toString())
                            put("top_seven", tag.title?.topSeven.toString())
                            put("fromoutside", "false")
                            // internal_track_id is read from the card's JSON; if the JSON or the
                            // key is missing or malformed, the exception is caught and "" is sent.
                            var trackId: String? = null
                            try {
                                if (!tag.content?.regionSceneCard.isNullOrEmpty()) {
                                    val json = JSONObject(tag.content!!.regionSceneCard)
                                    trackId = json.getString("internal_track_id")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            put("internal_track_id", trackId ?: "")
                        }.build(), activity)
                        return
                    }

                    // The default jump uses the region spmid, or the fallback when meta is absent.
                    val spmid = categoryMeta?.spmid ?: "ott-platform.ott-region.0.0"
                    tag.content!!.jump(activity, 0, false, spmid)
                }
            }
        }
    }

    /**
     * The view argument is unused; the click only goes ahead when the row carries a "more" module.
     */
    private fun onMoreVerticalClick(more: MainRecommendV3?, holder: RecyclerView.ViewHolder, section: NewSection, type: Int, v: View) {
        more?.let {
            moreVerticalClick(holder, it, section.title, type, 0)
        }
    }

    /**
     * Portrait table, landscape table and bangumi "more" clicks all reach bangumiTableClick with
     * the adapter's categoryMeta.
     */
    private fun onBangumiTableClick(holder: RecyclerView.ViewHolder, adapter: RecommendRvAdapter, v: View) {
        bangumiTableClick(holder, adapter.categoryMeta)
    }

    private fun onLandscapeBangumiTableClick(holder: RecyclerView.ViewHolder, adapter: RecommendRvAdapter, v: View) {
        bangumiTableClick(holder, adapter.categoryMeta)
    }

    /**
     * Opens the landscape "more" page for the module, if the row has one.
     */
    private fun onMoreLandscapeClick(more: MainRecommendV3?, holder: RecyclerView.ViewHolder, section: NewSection, v: View) {
        more?.let {
            moreLandscapeClick(holder, it, section.title, 0)
        }
    }

    /**
     * The highlight is hidden before navigating; the rest matches onMoreLandscapeClick.
     */
    private fun onMoreHighlightClick(more: MainRecommendV3?, holder: RecyclerView.ViewHolder, section: NewSection, v: View) {
        HighlightUtils.hideHighlight(v)
        more?.let {
            moreLandscapeClick(holder, it, section.title, 0)
        }
    }

    private fun onBangumiMoreClick(holder: RecyclerView.ViewHolder, adapter: RecommendRvAdapter, v: View) {
        bangumiTableClick(holder, adapter.categoryMeta)
    }

    /**
     * category_id is fixed to "0". The module id and name come from the row's module, with 0 and
     * "" when absent.
     */
    private fun onContinuousClick(holder: RecyclerView.ViewHolder, section: NewSection, adapter: RecommendRvAdapter, v: View) {
        val activity = TvUtils.getWrapperActivity(holder.itemView.context) ?: return
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
            put("category_id", "0")
            put("module_id", (section.title?.id ?: 0).toString())
            put("from_spmid", adapter.categoryMeta?.spmid ?: "ott-platform.ott-region.0.0")
            put("type", "region")
            put("name", section.title?.title ?: "")
        }.build(), activity)
    }

    /**
     * Scrolling only happens when the view sits directly in a RecyclerView; both reports are sent
     * in every case.
     */
    private fun onFastTopClick(v: View?) {
        if (v != null && v.parent is RecyclerView) {
            val recyclerView = v.parent as RecyclerView
            recyclerView.scrollToPosition(0)
            val context = v.context
            if (context is IMain) {
                context.go2Title()
            }
        }
        InfoEyesReportHelper.reportGeneral("tv_home_click", "16")
        NeuronReportHelper.reportClick("ott-platform.ott-home.fasttop.0.click")
    }

    /**
     * Reports exposure when a row comes on screen. The header reports up to seven entries as
     * conid1 to conid7; other rows report only when they are the first row of their module.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is FirstRecommendVH) {
            val contents = headerData
            if (contents != null) {
                val reportMap = mutableMapOf<String, String>()

                // Indexes 0 to 6 are kept. Example: 10 entries give conid1 to conid7, while 3
                // entries give conid1 to conid3.
                contents.forEachIndexed { index, content ->
                    if (index <= 6) {
                        reportMap["conid${index + 1}"] = content.seasonId.toString()
                    }
                }

                if (isExposureEnabled) {
                    holder.reportTitleExposure()
                }
                // Sent even when headerData is empty, with an empty map.
                NeuronReportHelper.reportExposure("ott-platform.ott-home.recommend.all.show", reportMap)
            }
        } else {
            // Falls back to the sectionTag tag for holders whose plain tag is not a section. A
            // missing reportName is sent as the string "null" through toString.
            val tag = holder.itemView.tag
            if (tag is NewSection) {
                if (tag.firstItemOfModule) {
                    NeuronReportHelper.reportExposure("ott-platform.ott-home.edition.all.show", mapOf("title" to (tag.title?.reportName).toString()))
                }
            } else {
                val tagAlt = holder.itemView.getTag(ViewIds.sectionTag)
                if (tagAlt is NewSection && tagAlt.firstItemOfModule) {
                    NeuronReportHelper.reportExposure("ott-platform.ott-home.edition.all.show", mapOf("title" to (tagAlt.title?.reportName).toString()))
                }
            }
        }
    }

    /**
     * Detaches the nested list's adapter and views, so a reused SubContentVH starts empty before
     * setData binds it again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SubContentVH) {
            holder.mRecommendRv.adapter = null
            holder.mRecommendRv.removeAllViews()
        }
    }

    companion object
}

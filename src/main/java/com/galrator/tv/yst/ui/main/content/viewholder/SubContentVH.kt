/*
 * Binds a row that holds a horizontal card list, and handles card binding and "more" clicks. On
 * every bind, setData rebuilds the exposure listener, a layout manager that stops focus at both
 * ends and can focus the first card on first layout, a new adapter, and a key interceptor that
 * moves focus between the halves of grouped cards and centres the target. The top-level binders
 * fill three card holder types with image, marker or badge, title and a column-based left margin.
 * The click functions route by moreType and then report through handleReport.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.toRouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.BiliImageLoader
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.ui.main.content.other.addGlobalCache
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithHeight
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.Dimens
import com.vallevan.lib.IMain
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.schemeUri

/**
 * Row holder whose layout contains a nested SubContentRecyclerView. showHighlight, fromSpmid and
 * showVipFocus are only passed on to the adapter that setData builds.
 */
class SubContentVH(
    itemView: View,
    private val showHighlight: Boolean = false,
    val fromSpmid: String = "",
    val showVipFocus: Boolean
) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(
            parent: ViewGroup,
            showHighlight: Boolean = false,
            fromSpmid: String = "",
            showVipFocus :Boolean= false
        ): SubContentVH {
            val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_sub_content, parent, false)
            // The width is replaced by the item width plus the extra width dimension, but only
            // when the inflated params are RecyclerView.LayoutParams. With any other params type
            // the layout's own width is kept.
            view.layoutParams?.let {
                if (it is RecyclerView.LayoutParams) {
                    it.width =
                        TvUtils.getDimensionPixelSize(Dimens.sub_content_item_width) +
                                TvUtils.getDimensionPixelSize(Dimens.sub_content_item_extra_width)
                }
            }
            return SubContentVH(itemView=view,showHighlight = showHighlight, fromSpmid = fromSpmid,showVipFocus = showVipFocus)
        }

    }

    /**
     * Created once per holder and rebound in setData, so a recycled holder reports exposures under
     * its new key prefix.
     */
    val exposeHelper = RecyclerViewItemExposeHelper()
    /**
     * Looked up once at construction. The !! makes creation fail at once if the layout has no
     * sub_content view.
     */
    var mRecommendRv: SubContentRecyclerView = itemView.findViewById(LibViewIds.sub_content)!!
    /**
     * Replaced on each setData call, so no layout state from an earlier binding carries over.
     */
    private var layoutManager: LinearLayoutManager? = null

    fun setData(
        section: NewSection?,
        category: CategoryMeta?,
        focusOnLayout: Boolean = false,
        scmid: String? = "",
    ) {
        // The previous scroll listener is detached before a new one is attached, so a rebound
        // holder does not keep listening through the old one.
        exposeHelper.removeScrollListener()
        // The prefix joins the section title with this holder's adapter position. For example,
        // title "Anime" at position 3 gives "Anime3-", and a missing title gives just "3-".
        exposeHelper.setKeyPrefix("${section?.title?.title ?: ""}${bindingAdapterPosition}-")
        // For each exposed position, the adapter's content there supplies the card value, while
        // page and module come from the section. Any missing value is sent as an empty string, and
        // nothing is reported if the adapter is not a SubContentAdapter.
        exposeHelper.setRecyclerItemExposeListener(mRecommendRv) { position ->
            (mRecommendRv.adapter as? SubContentAdapter)?.let { adapter ->
                val content = adapter.getContentAt(position)?.content
                adapter.reportRegionCard(
                    section?.regionScenePage ?: "",
                    section?.title?.regionSceneModule ?: "",
                    content?.regionSceneCard ?: "",
                    true
                )
            }
        }
        // A new anonymous layout manager is built on each bind and captures this call's
        // focusOnLayout, so its behaviour always follows the latest arguments.
        layoutManager =
            object : LinearLayoutManager(FoundationAlias.getFapp(), HORIZONTAL, false) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    // Only views placed directly inside a RecyclerView are checked here; deeper
                    // focus targets use the default search.
                    if (focused.parent !is RecyclerView) {
                        return super.onInterceptFocusSearch(focused, direction)
                    }

                    // Returning the focused view keeps focus on the first item for LEFT and on the
                    // last item for RIGHT. For example, with 8 items, RIGHT on position 7 stays
                    // where it is.
                    val position = mRecommendRv.getChildLayoutPosition(focused)
                    if (direction == View.FOCUS_LEFT) {
                        if (position == 0) return focused
                    } else if (direction == View.FOCUS_RIGHT) {
                        if (position == itemCount - 1) return focused
                    }
                    return super.onInterceptFocusSearch(focused, direction)
                }


                    override fun onLayoutChildren(
                        recycler: RecyclerView.Recycler?,
                        state: RecyclerView.State?
                    ) {
                        // The default layout runs first, so children are attached before the first
                        // child is looked up.
                        super.onLayoutChildren(recycler, state)
                        state?.run {
                            // 判断是否首次布局
                            val isFirstLayout =
                                didStructureChange() && // 检测到数据或布局结构变化
                                        !willRunSimpleAnimations() && // 无简单动画（如平移/缩放）
                                        !willRunPredictiveAnimations() && // 无预测性动画（如删除占位）
                                        !isPreLayout() // 非预布局阶段（实际布局时触发）


                            // 仅在首次布局时执行滚动和聚焦
                            if (isFirstLayout && focusOnLayout) {
                                mRecommendRv.scrollToPosition(0) // 滚动到第一项
                                // getChildAt(0) gives the first attached child or null; when it is
                                // null, no focus is requested.
                                val firstChild = mRecommendRv.getChildAt(0)
                                firstChild?.requestFocus() // 请求焦点
                            }
                        }
                    }

            }
        mRecommendRv.allowDispatch = true
        // Sets how many items are prefetched when this nested list first comes into view inside
        // its scrolling parent.
        layoutManager?.initialPrefetchItemCount = 7

        // Nested scrolling is off, so scrolls of this row are not passed on to the enclosing list.
        mRecommendRv.isNestedScrollingEnabled = false
        mRecommendRv.layoutManager = layoutManager
        // Children are returned to the recycler when the list is detached, instead of staying
        // attached to the old layout manager.
        layoutManager?.recycleChildrenOnDetach = true
        mRecommendRv.addGlobalCache()

        // The section type goes in the default tag and the whole section under
        // sub_content_section, where other code can read them from the list view.
        mRecommendRv.tag = section?.type
        mRecommendRv.setTag(LibViewIds.sub_content_section, section)
        // With no item animator, rebinding or changing cards happens without animation.
        mRecommendRv.itemAnimator = null
        val adapter = SubContentAdapter(showHighlight, fromSpmid, scmid, showVipFocus)
        // Stable ids are turned on before the adapter is attached, because RecyclerView rejects
        // setHasStableIds once the adapter has observers.
        adapter.setHasStableIds(true)
        // The section and category are loaded into the adapter before it is set on the list.
        adapter.bindSection(section, category)
        mRecommendRv.adapter = adapter
        // Handles D-pad keys inside the row. It returns 1 whenever this code has moved focus or
        // scrolled, and 3 in every other case.
        mRecommendRv.onInterceptListener = (object : TvRecyclerView.OnInterceptListener {
            override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        (focused.parent as View).let {
                            // Inside an item_group, UP from the lower half moves focus to the
                            // upper half of the same group instead of searching elsewhere.
                            if (it.id == LibViewIds.item_group && focused.id == LibViewIds.item_lower) {
                                val bg = it.findViewById<View>(LibViewIds.item_upper)
                                bg?.requestFocus()
                                return 1
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // The extra downward scroll happens only when the row's direct parent is a
                        // TvRecyclerView. Otherwise handling falls through to the group check
                        // below.
                        if (focused.id == LibViewIds.item_single) {
                            val nextFocus = FocusFinder.getInstance()
                                .findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                            if (nextFocus == null) {
                                //如果焦点下面么有view，则让父view向下滚动一点，让user感知到又下方还有部分没见到，否则直观判断不出来
                                val parent = mRecommendRv.parent
                                parent?.also {
                                    if (it is TvRecyclerView) {
                                        // The 300 is a vertical offset in pixels applied to the
                                        // outer list, not to this row.
                                        it.smoothScrollBy(0, 300)
                                        return 1
                                    }
                                }
                            }
                        }

                        (focused.parent as View).let {

                            // DOWN from the upper half of a group moves focus to the lower half of
                            // the same group.
                            if (it.id == LibViewIds.item_group && focused.id == LibViewIds.item_upper) {
                                val bg = it.findViewById<View>(LibViewIds.item_lower)
                                bg?.requestFocus()
                                return 1
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // LEFT is handled only while a group or a single item holds focus; any
                        // other focused view gets 3 without a search.
                        if (!(focused.id == LibViewIds.item_group ||
                                    focused.id == LibViewIds.item_single)
                        ) return 3

                        // need get the item child
                        var view = focused
                        // For a group, the search starts from its focused half, so the next card
                        // is found relative to where focus actually is.
                        if (view.id == LibViewIds.item_group) {
                            view = view.findFocus()
                        }

                        val nextFocus = FocusFinder.getInstance()
                            .findNextFocus(recyclerView, view, View.FOCUS_LEFT)
                        if (nextFocus != null) {
                            // The parent of the found view is the item whose centre is used for
                            // the scroll below.
                            val item: View = nextFocus.parent as View
                            nextFocus.requestFocus()
                            // 当前需要聚焦的item,居中
                            val centerX = item.left + item.width / 2
                            // RecyclerView中心点 x
                            val centerRv = recyclerView.width / 2

                            // Scrolls so the item's centre meets the list's centre. For example,
                            // item.left 100 and width 200 give centerX 200; a 1200 px list gives
                            // centerRv 600, so the scroll is -400, which is 400 px to the left.
                            recyclerView.smoothScrollBy(-(centerRv - centerX), 0)
                            return 1
                        }

                        // Nothing focusable was found to the left.
                        return 3
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // RIGHT is handled only for groups; single items and other views return 3
                        // at once.
                        if (focused.id != LibViewIds.item_group) return 3
                        val view = focused.findFocus()
                        val nextFocus = FocusFinder.getInstance()
                            .findNextFocus(recyclerView, view, View.FOCUS_RIGHT)
                        if (nextFocus != null) {
                            // item View
                            val item: View = nextFocus.parent as View
                            nextFocus.requestFocus()
                            // 当前需要聚焦的item,居中
                            val centerX = item.left + item.width / 2
                            // RecyclerView中心点 x
                            val centerRv = recyclerView.width / 2
                            // Same centring as LEFT, written as centerX - centerRv. For example,
                            // item.left 800 and width 200 give centerX 900; with centerRv 600 the
                            // list scrolls 300 px to the right.
                            recyclerView.smoothScrollBy(centerX - centerRv, 0)
                            return 1
                        }
                    }
                }

                // Reached when no branch returned, including a group with nothing focusable to its
                // right.
                return 3
            }
        })
    }
}

/**
 * Opens the bangumi timetable for any holder. Before that, a click report is sent only when the
 * item view's tag is a NewSection or a recommend data item that yields a non-null title.
 */
fun bangumiTableClick(holder: RecyclerView.ViewHolder, categoryMeta: CategoryMeta?) {
    val tag = holder.itemView.getTag()
    val title = (if (tag is NewSection) {
            tag.title?.reportName
        } else if (tag is MainRecommendV3.Data) {
            tag.reportTitle
        } else {
            null
        })
    title?.let {
        val params: Map<String, String> = mapOf(
            "region" to (categoryMeta?.name ?: ""),
            "title" to it,
            "regionid" to categoryMeta?.tid.toString()
        )
        // A recommend category reports the home event and any other category the region event; a
        // null category counts as not recommend. A null category also makes regionid the string
        // "null".
        if (categoryMeta?.isRecommend() ?: false)
            NeuronReportHelper.reportClick("ott-platform.ott-home.edition.all.click", params)
        else
            NeuronReportHelper.reportClick("ott-platform.ott-region.edition.all.click", params)
    }

    // moreType is read from a view tag and becomes an empty string when the tag is unset. The page
    // is opened with the wrapper activity of the item's context.
    BLRouter.routeTo(
        RouteRequest.Builder(schemeUri("/bangumi/timetable"))
            .extras {
                put(
                    "moreType",
                    holder.itemView.getTag(LibViewIds.moreTypeTag)?.toString() ?: ""
                )
            }
            .build(), TvUtils.getWrapperActivity(holder.itemView.context)
    )
}

/**
 * Fills a horizontal card with its cover, focus background, corner marker or badge, overlay image,
 * title and a left margin chosen by column.
 */
fun bindSubContentHorizontalVHNew(
    viewHolder: SubContentHorizontalVH,
    content: MainRecommendV3.Data?,
    position: Int,
    showVipFocus: Boolean = false,
) {
    // When cover is empty, a dataType 1 item falls back to its newest episode's cover. Any other
    // empty case, including null content, gives an empty url; otherwise the item's own cover is
    // used.
    var url = if (TextUtils.isEmpty(content?.cover))
        if (content?.dataType == 1)
            content.newEp?.cover ?: ""
        else
            ""
    else
        content?.cover

    // The focus background switches between the vip and default drawables.
    if (showVipFocus) {
        viewHolder.backFl.setBackgroundResource(LibDrawableIds.vipFocusBackground)
    } else {
        viewHolder.backFl.setBackgroundResource(LibDrawableIds.defaultFocusBackground)
    }

    BiliImageLoader.with(viewHolder.img.context)
        .url(url)
        .enableAnimate(true)
        .enableAutoPlayAnimation(true)
        .into(viewHolder.img)
    // Exactly one of marker and badge is visible, and INVISIBLE keeps the hidden one's space.
    // Without a corner mark url, the badge is built from dataType (0 for null content) and the
    // badge text.
    if (content?.cornerMarkUrl.isNullOrEmpty()) {
        viewHolder.ivMarker?.visibility = View.INVISIBLE
        viewHolder.badge.visibility = View.VISIBLE
        viewHolder.badge.setBadge(content?.dataType ?: 0, content?.badge)
    } else {
        viewHolder.ivMarker?.visibility = View.VISIBLE
        viewHolder.badge.visibility = View.INVISIBLE
        viewHolder.ivMarker.loadUrlWithHeight(content?.cornerMarkUrl)
    }
    // The overlay image is loaded unless overImg is exactly the empty string.
    if (content?.overImg != "") {
        val pictureUrl = content?.overImg
        BiliImageLoader.with(viewHolder.img2.context)
            .url(pictureUrl)
            .enableAnimate(true)
            .enableAutoPlayAnimation(true)
            .into(viewHolder.img2)
    }
    viewHolder.title.text = content?.title

    // Each of four columns gets its own left offset. For example, position 6 gives 6 % 4 = 2 and
    // the middle column offset, while positions 0, 4 and 8 get 0; a negative position leaves the
    // margin as it was.
    if (position >= 0) {
        val margin = when (position % 4) {
            1 -> TvUtils.getDimensionPixelSize(Dimens.fourColumnOffset1)
            2 -> TvUtils.getDimensionPixelSize(Dimens.middleColumnOffset)
            3 -> TvUtils.getDimensionPixelSize(Dimens.fourColumnOffset3)
            else -> 0
        }
        // The margin is set only when the item's params are RecyclerView.LayoutParams.
        if (viewHolder.itemView.layoutParams is RecyclerView.LayoutParams) {
            val lp = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            lp.leftMargin = margin
        }
    }


}

/**
 * Fills a landscape hot card. The cover is the newest episode's cover for dataType 1 and the item
 * cover otherwise, passed through the horizontal cover url helper, with the same marker, badge and
 * four-column margin rules as the horizontal card.
 */
fun bindSubContentLandscapeHotVHNew(
    viewHolder: SubContentLandscapeHotVH,
    content: MainRecommendV3.Data?,
    position: Int,
) {
    var url = if (content?.dataType == 1)
        content.newEp?.cover
    else
        content?.cover
    TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(url), viewHolder.img)
    if (content?.cornerMarkUrl.isNullOrEmpty()) {
        viewHolder.ivMarker?.visibility = View.INVISIBLE
        viewHolder.badge.visibility = View.VISIBLE
        viewHolder.badge.setBadge(content?.dataType ?: 0, content?.badge)
    } else {
        viewHolder.ivMarker?.visibility = View.VISIBLE
        viewHolder.badge.visibility = View.INVISIBLE
        viewHolder.ivMarker?.loadUrlWithWrapContent(content?.cornerMarkUrl)
    }
    viewHolder.title.text = content?.title

    if (position >= 0) {
        val margin = when (position % 4) {
            1 -> TvUtils.getDimensionPixelSize(Dimens.fourColumnOffset1)
            2 -> TvUtils.getDimensionPixelSize(Dimens.middleColumnOffset)
            3 -> TvUtils.getDimensionPixelSize(Dimens.fourColumnOffset3)
            else -> 0
        }
        if (viewHolder.itemView.layoutParams is RecyclerView.LayoutParams) {
            val lp = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            lp.leftMargin = margin
        }
    }


}

/**
 * Fills a vertical hot card. The image source depends on the holder's type, the progress text on
 * contentType, and the six-column margin applies only to type 0 holders.
 */
fun bindSubContentVerticalHotVHNew(
    viewHolder: SubContentVerticalHotVH,
    contentType: Int,
    content: MainRecommendV3.Data?,
    position: Int,
) {
    // Type 1 holders show the horizontal cover with a placeholder. Other holders use
    // externalPage.verticalCover for dataType 15 and the item cover otherwise.
    if (viewHolder.type == 1) {
        BiliImageLoader.with(viewHolder.img.context)
            .url(content?.horizontalCover)
            .enableAnimate(true)
            .enableAutoPlayAnimation(true)
            .into(viewHolder.img)
        viewHolder.img.getGenericProperties().setPlaceholderImage(LibDrawableIds.coverPlaceholder)
    } else {
        val pictureUrl =
            if (content?.dataType == 15) content.externalPage.verticalCover else content?.cover

        BiliImageLoader.with(viewHolder.img.context)
            .url(pictureUrl)
            .enableAnimate(true)
            .enableAutoPlayAnimation(true)
            .into(viewHolder.img)
    }

    viewHolder.title.text = content?.title
    val subTitleStr: String? = content?.subTitle
    // The subtitle view is hidden whatever the content; its text is still set, with null turned
    // into an empty string.
    viewHolder.subTitle.setVisibility(View.GONE)
    viewHolder.subTitle.text = subTitleStr ?: ""

    if (content?.cornerMarkUrl.isNullOrEmpty()) {
        viewHolder.ivMarker?.visibility = View.INVISIBLE
        viewHolder.badge.visibility = View.VISIBLE
        viewHolder.badge.setBadge(content?.dataType ?: 0, content?.badge)
    } else {
        viewHolder.ivMarker?.visibility = View.VISIBLE
        viewHolder.badge.visibility = View.INVISIBLE
        viewHolder.ivMarker?.loadUrlWithHeight(content?.cornerMarkUrl)
    }

    // contentType 5 shows the newest episode's indexShow. Type 7 prefers the last watched index,
    // then the newest index, and otherwise hides progress; any other type hides progress.
    when (contentType) {
        5 -> {
            val indexStr = content?.newEp?.indexShow
            if (!TextUtils.isEmpty(indexStr)) {
                viewHolder.progress.text = content?.newEp?.indexShow
                viewHolder.progress.visibility = View.VISIBLE
            } else {
                viewHolder.progress.visibility = View.GONE
            }
        }

        7 -> {
            viewHolder.title.text = content?.title
            if (content != null && !TextUtils.isEmpty(content.lastEpIndex)) {
                viewHolder.progress.visibility = View.VISIBLE
                viewHolder.progress.text = BangumiHelper.getWatchIndex(FoundationAlias.getFapp(), content.lastEpIndex, true)
            } else if (!TextUtils.isEmpty(content?.newestEpIndex)) {
                viewHolder.progress.text = BangumiHelper.getNewestIndexForOld(content, true)
                viewHolder.progress.visibility = View.VISIBLE
            } else {
                viewHolder.progress.visibility = View.GONE
            }
        }

        else -> {
            viewHolder.progress.visibility = View.GONE
        }
    }

    // Six-column offsets. For example, position 9 gives 9 % 6 = 3 and the middle column offset,
    // while positions divisible by 6 get 0.
    if (viewHolder.type == 0 && position >= 0) {
        val margin = when (position % 6) {
            1 -> TvUtils.getDimensionPixelSize(Dimens.sixColumnOffset1)
            2 -> TvUtils.getDimensionPixelSize(Dimens.sixColumnOffset2)
            3 -> TvUtils.getDimensionPixelSize(Dimens.middleColumnOffset)
            4 -> TvUtils.getDimensionPixelSize(Dimens.sixColumnOffset4)
            5 -> TvUtils.getDimensionPixelSize(Dimens.sixColumnOffset5)
            else -> 0
        }
        if (viewHolder.itemView.layoutParams is RecyclerView.LayoutParams) {
            val lp = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            lp.leftMargin = margin
        }
    }


}

/**
 * Forwards to the data item's jump extension, passing fixed true and false flags in the third and
 * fifth argument places.
 */
fun contentJump(
    activity: Activity,
    data: MainRecommendV3.Data,
    zoneId: Int,
    fromSpmid: String = "",
    index: Int = 0,
    moduleId: Int = 0,
    moduleType: Int? = 0,
    moduleName: String? = null
) {
        data.jump(
            activity, zoneId, true, fromSpmid, false, index, moduleId, moduleType, moduleName
        )
}

/**
 * Zone 0 is reported as a home click with only the title. Any other zone uses an event name built
 * from the zone id, together with the id argument.
 */
fun handleReport(title: MainRecommendV3?, zoneId: Int, id: String) {
    if (zoneId == 0) {
        // 首页
        InfoEyesReportHelper.reportGeneral("tv_home_click", title?.title)
    } else {
        InfoEyesReportHelper.reportGeneral(
            InfoEyesReportHelper.generateZoneType(
                zoneId,
                true
            ), title?.title, id
        )
    }
}

/**
 * Handles a "more" click on a landscape row. The highlight is always hidden first, but routing and
 * reporting happen only when the hosting activity's simple class name is MainActivity.
 */
fun moreLandscapeClick(
    holder: RecyclerView.ViewHolder,
    more: MainRecommendV3,
    title: MainRecommendV3?,
    zoneId: Int
) {
    HighlightUtils.hideHighlight(holder.itemView)
    val tabName = ""
    val activity = TvUtils.getWrapperActivity(holder.itemView?.context)
    if (activity?.javaClass?.simpleName == "MainActivity") {
        // The from value marks "home" for zone 0 and "area" otherwise, and includes the zone id.
        val from: String = InfoEyesReportHelper.generateFrom(
            if (zoneId != 0) "area" else "home",
            false,
            null,
            zoneId.toString()
        )
        when (more.moreType) {
            3, 2 -> {
                // moreType 2 maps to category type 1 with the PGC style id, and 3 maps to category
                // type 2 with the UGC type id. For example, moreType 3 sends bundle_cat_type "2"
                // and moreUgcTypeId.
                val param2 = if (more.moreType == 2) 1 else 2
                val moreIndexCategory = more.moreIndexCategory
                val stypeId = if (param2 == 1) more.morePgcStyleId else more.moreUgcTypeId
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/index"))
                        .extras {
                            put("bundle_cat_type", param2.toString())
                            put("bundle_category", moreIndexCategory.toString())
                            put("bundle_style_id", stypeId.toString())
                            put("bundle_from", from)
                        }
                        .build(), activity
                )
            }
            1 -> {
                (activity as? IMain)?.go2Fragment(more.morePage)
                // Switching to the zone already shown also calls ViewUtils.scrollToTop on this
                // item.
                if (zoneId == more.morePage) {
                    ViewUtils.scrollToTop(holder.itemView)
                }
            }
            // Types 4 and 5 open the timetable with the type as a string; every other type opens
            // the area page for morePage.
            4, 5 -> {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/bangumi/timetable"))
                        .extras {
                            put("moreType", more.moreType.toString())
                        }
                        .build(), activity
                )
            }
            else -> BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/area"))
                    .extras {
                        put("subarea_id", more.morePage.toString())
                        put("bundle_from", from)
                    }
                    .build(), activity
            )
        }
        // Reported after routing, with an empty id.
        handleReport(title, zoneId, tabName)
    }
}

fun moreTimelineClick(
    holder: RecyclerView.ViewHolder,
    more: MainRecommendV3,
    title: MainRecommendV3?,
    categoryMeta: CategoryMeta?
) {
    // Only moreType 4 routes and sends the edition report, while handleReport runs for every type.
    // The timeline id comes from the first data item, and no page opens when that id is null.
    if (more.moreType == 4) {
        val timelineItems = more.data
        val mobTimelineID = timelineItems[0]?.timeline?.id
        // tid 0 counts as home; a null category counts as area, because null is not 0.
        val channelId = if (categoryMeta?.tid == 0) "home" else "area"
        val from =
            InfoEyesReportHelper.generateFrom(channelId, false, null, categoryMeta?.tid.toString())
        mobTimelineID?.let {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/bangumi/timeline"))
                    .extras {
                        put("auth_space_mid", it.toString())
                        put("bundle_from", from)
                    }
                    .build(), holder.itemView.context
            )
        }
        val name = title?.reportName ?: ""
        val params = mapOf(
            "regionid" to categoryMeta?.tid.toString(),
            "region" to categoryMeta?.name.toString(),
            "title" to name
        )
        if (categoryMeta?.isRecommend() ?: false)
            NeuronReportHelper.reportClick("ott-platform.ott-home.edition.all.click", params)
        else
            NeuronReportHelper.reportClick("ott-platform.ott-region.edition.all.click", params)
    }
    // A null category is reported as zone 0.
    handleReport(title, categoryMeta?.tid ?: 0, "")
}


/**
 * Routes like moreLandscapeClick, but with no highlight step and with route requests sent without
 * an activity argument, under the same MainActivity check.
 */
fun moreVerticalClick(
    holder: RecyclerView.ViewHolder,
    more: MainRecommendV3,
    title: MainRecommendV3?,
    contentType: Int,
    zoneId: Int,
) {
    val tabName = ""
    val activity =
        TvUtils.getWrapperActivity(holder.itemView?.context)
    if (activity?.javaClass?.simpleName == "MainActivity") {
        val from: String = InfoEyesReportHelper.generateFrom(
            if (zoneId != 0) "area" else "home",
            false,
            null,
            zoneId.toString()
        )
        when (contentType) {
            // contentType 7 opens the follow page and sends its own home click, then returns
            // before the moreType routing and handleReport.
            7 -> {
                BLRouter.routeTo(schemeUri("/bangumi/follow").toRouteRequest(), activity)
                InfoEyesReportHelper.reportGeneral("tv_home_click", "5")
                return
            }
        }
        when (more.moreType) {
            3, 2 -> {
                // Same mapping as the landscape click: moreType 2 gives type 1 with the PGC style
                // id, and 3 gives type 2 with the UGC type id.
                var param2 = if (more.moreType == 2) 1 else 2
                var moreIndexCategory = more.moreIndexCategory
                val stypeId = if (param2 == 1) more.morePgcStyleId else more.moreUgcTypeId
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/index"))
                        .extras {
                            put("bundle_cat_type", param2.toString())
                            put("bundle_category", moreIndexCategory.toString())
                            put("bundle_style_id", stypeId.toString())
                            put("bundle_from", from)
                        }
                        .build()
                )
            }
            1 -> {
                (activity as? IMain)?.go2Fragment(more.morePage)
                if (more.morePage == zoneId) {
                    ViewUtils.scrollToTop(holder.itemView)
                }
            }
            4, 5 -> {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/bangumi/timetable"))
                        .extras {
                            put("moreType", more.moreType.toString())
                        }
                        .build()
                )
            }
            else -> BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/area"))
                    .extras {
                        put("subarea_id", more.morePage.toString())
                        put("bundle_from", from)
                    }
                    .build()
            )
        }
        handleReport(title, zoneId, tabName)
    }
}

package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.View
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
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithHeight
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.Dimens
import com.vallevan.lib.IMain
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.schemeUri

/**
 * The click is reported only when the item tag is a NewSection or MainRecommendV3.Data with a
 * title. Routing to the timetable happens regardless.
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
        val params: Map<String?, String?> = mapOf<String?, String?>(
            "region" to (categoryMeta?.name ?: ""),
            "title" to it,
            "regionid" to categoryMeta?.tid.toString()
        )
        // A null categoryMeta counts as not-recommend, so it is reported under the region event.
        if (categoryMeta?.isRecommend() ?: false)
            NeuronReportHelper.reportClick("ott-platform.ott-home.edition.all.click", params)
        else
            NeuronReportHelper.reportClick("ott-platform.ott-region.edition.all.click", params)
    }

    BLRouter.routeTo(
        RouteRequest.Builder("/bangumi/timetable".schemeUri())
            .extras {
                // The more type comes from a view tag and becomes "" when the tag is unset.
                put(
                    "moreType",
                    holder.itemView.getTag(LibViewIds.moreTypeTag)?.toString() ?: ""
                )
            }
            .build(), TvUtils.getWrapperActivity(holder.itemView.context)
    )
}

fun bindSubContentHorizontalVHNew(
    viewHolder: SubContentHorizontalVH,
    content: MainRecommendV3.Data?,
    position: Int,
    showVipFocus: Boolean = false,
) {
    // A blank cover falls back to the newest episode's cover only for dataType 1. Otherwise it
    // becomes "", never null.
    var url = if (TextUtils.isEmpty(content?.cover))
        if (content?.dataType == 1)
            content.newEp?.cover ?: ""
        else
            ""
    else
        content?.cover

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
    // The corner-mark image and the text badge are exclusive. INVISIBLE keeps both slots in the
    // layout so the card does not shift.
    if (content?.cornerMarkUrl.isNullOrEmpty()) {
        viewHolder.ivMarker?.visibility = View.INVISIBLE
        viewHolder.badge.visibility = View.VISIBLE
        viewHolder.badge.setBadge(content?.dataType ?: 0, content?.badge)
    } else {
        viewHolder.ivMarker?.visibility = View.VISIBLE
        viewHolder.badge.visibility = View.INVISIBLE
        viewHolder.ivMarker.loadUrlWithHeight(content?.cornerMarkUrl)
    }
    if (content?.overImg != "") {
        val pictureUrl = content?.overImg
        BiliImageLoader.with(viewHolder.img2.context)
            .url(pictureUrl)
            .enableAnimate(true)
            .enableAutoPlayAnimation(true)
            .into(viewHolder.img2)
    }
    viewHolder.title.text = content?.title

    // Each column gets its own left offset, e.g. position 6 -> 6 % 4 = 2 -> middleColumnOffset.
    // Column 0 sets 0, so a recycled holder never keeps a stale margin. Negative positions leave
    // the margin untouched.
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

fun bindSubContentLandscapeHotVHNew(
    viewHolder: SubContentLandscapeHotVH,
    content: MainRecommendV3.Data?,
    position: Int,
) {
    // For dataType 1 the newest episode's cover is used even when it is null, with no fallback to
    // content.cover.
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

fun bindSubContentVerticalHotVHNew(
    viewHolder: SubContentVerticalHotVH,
    contentType: Int,
    content: MainRecommendV3.Data?,
    position: Int,
) {
    // Type 1 shows the horizontal cover with a placeholder. Otherwise dataType 15 takes its
    // vertical cover from externalPage.
    if (viewHolder.type == 1) {
        BiliImageLoader.with(viewHolder.img.context)
            .url(content?.horizontalCover)
            .enableAnimate(true)
            .enableAutoPlayAnimation(true)
            .into(viewHolder.img)
        viewHolder.img.genericProperties.setPlaceholderImage(LibDrawableIds.coverPlaceholder)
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
    // The subtitle text is still set but the view is always hidden.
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
            // Watch progress (lastEpIndex) wins over the newest-episode index; with neither, the
            // progress line is hidden.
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

    // Only type 0 uses the six-column grid, e.g. position 9 -> 9 % 6 = 3 -> middleColumnOffset.
    // Type 1 items keep whatever margin they had.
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
        // Only forwards to jump. The two boolean arguments are fixed to true and false here.
        jump(
            data, activity, zoneId, true, fromSpmid, false, index, moduleId, moduleType, moduleName
        )
}

/**
 * Zone 0 is the home page and sends no id. Other zones map to their own event type and send the
 * id.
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

fun moreLandscapeClick(
    holder: RecyclerView.ViewHolder,
    more: MainRecommendV3,
    title: MainRecommendV3?,
    zoneId: Int
) {
    HighlightUtils.hideHighlight(holder.itemView)
    val tabName = ""
    val activity = TvUtils.getWrapperActivity(holder.itemView?.context)
    // Everything below, including the report, runs only when the wrapping activity's simple class
    // name is exactly "MainActivity". The highlight above is hidden either way.
    if (activity?.javaClass?.simpleName == "MainActivity") {
        val from: String = InfoEyesReportHelper.generateFrom(
            if (zoneId != 0) "area" else "home",
            false,
            null,
            zoneId.toString()
        )
        when (more.moreType) {
            3, 2 -> {
                // moreType 2 sends cat type 1 with the PGC style id; moreType 3 sends cat type 2
                // with the UGC type id.
                val param2 = if (more.moreType == 2) 1 else 2
                val moreIndexCategory = more.moreIndexCategory
                val stypeId = if (param2 == 1) more.morePgcStyleId else more.moreUgcTypeId
                BLRouter.routeTo(
                    RouteRequest.Builder("/index".schemeUri())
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
                // If the target page is already the current zone, switching does nothing visible,
                // so the list is scrolled back to the top.
                if (zoneId == more.morePage) {
                    ViewUtils.scrollToTop(holder.itemView)
                }
            }
            4, 5 -> {
                BLRouter.routeTo(
                    RouteRequest.Builder("/bangumi/timetable".schemeUri())
                        .extras {
                            put("moreType", more.moreType.toString())
                        }
                        .build(), activity
                )
            }
            else -> BLRouter.routeTo(
                RouteRequest.Builder("/area".schemeUri())
                    .extras {
                        // Any unlisted moreType opens the area page, with morePage as the subarea
                        // id.
                        put("subarea_id", more.morePage.toString())
                        put("bundle_from", from)
                    }
                    .build(), activity
            )
        }
        handleReport(title, zoneId, tabName)
    }
}

fun moreTimelineClick(
    holder: RecyclerView.ViewHolder,
    more: MainRecommendV3,
    title: MainRecommendV3?,
    categoryMeta: CategoryMeta?
) {
    if (more.moreType == 4) {
        val timelineItems = more.data
        // more.data must not be empty: only the first item's timeline id is read, and the route is
        // skipped when that id is null, though the click is still reported.
        val mobTimelineID = timelineItems[0]?.timeline?.id
        // A null tid is not 0, so it is reported as "area".
        val channelId = if (categoryMeta?.tid == 0) "home" else "area"
        val from =
            InfoEyesReportHelper.generateFrom(channelId, false, null, categoryMeta?.tid.toString())
        mobTimelineID?.let {
            BLRouter.routeTo(
                RouteRequest.Builder("/bangumi/timeline".schemeUri())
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
    // Runs for every moreType, not just 4. A null categoryMeta reports as zone 0 (home) here,
    // while the "from" above treats it as "area", since null == 0 is false.
    handleReport(title, categoryMeta?.tid ?: 0, "")
}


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
            // Content type 7 goes straight to the follow page and returns, so moreType routing and
            // handleReport are skipped for it.
            7 -> {
                BLRouter.routeTo("/bangumi/follow".schemeUri().toRouteRequest(), activity)
                InfoEyesReportHelper.reportGeneral("tv_home_click", "5")
                return
            }
        }
        when (more.moreType) {
            3, 2 -> {
                var param2 = if (more.moreType == 2) 1 else 2
                var moreIndexCategory = more.moreIndexCategory
                val stypeId = if (param2 == 1) more.morePgcStyleId else more.moreUgcTypeId
                BLRouter.routeTo(
                    RouteRequest.Builder("/index".schemeUri())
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
                    RouteRequest.Builder("/bangumi/timetable".schemeUri())
                        .extras {
                            put("moreType", more.moreType.toString())
                        }
                        .build()
                )
            }
            else -> BLRouter.routeTo(
                RouteRequest.Builder("/area".schemeUri())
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

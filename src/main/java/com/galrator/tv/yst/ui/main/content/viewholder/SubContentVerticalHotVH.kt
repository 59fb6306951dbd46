/*
 * A RecyclerView item for a vertical poster card that reacts to focus. When focused it scales the
 * card, changes the image corner rounding, optionally highlights its first child and marks the
 * three text views selected. The title switches to marquee only after focus has been held for a
 * second. If the item's tag is a MainRecommendV3.Data and the hosting activity is a known detail
 * page that supplies an id, it also sends an exposure report. The companion create() inflates the
 * layout, sets the card width from the viewType and passes that same viewType on to the holder.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.SeasonIdProvider
import com.vallevan.lib.VideoIdProvider
import tv.danmaku.android.log.BLog

class SubContentVerticalHotVH(itemView: View, viewType: Int = 0, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    /**
     * Each `!!` makes construction throw if the inflated layout lacks that id.
     */
    val img: BiliImageView = itemView.findViewById(LibViewIds.img)!!
    val ivMarker: BiliImageView = itemView.findViewById(LibViewIds.iv_marker)!!
    val title: TextView = itemView.findViewById(LibViewIds.title)!!
    val subTitle: TextView = itemView.findViewById(LibViewIds.sub_title)!!
    val progress: TextView = itemView.findViewById(LibViewIds.progress)!!
    val badge: BadgeView = itemView.findViewById(LibViewIds.tv_badge)!!

    /**
     * Corner radius in pixels, as a float because RoundingParams takes float radii.
     */
    val px8 = TvUtils.getDimensionPixelSize(Dimens.px_8).toFloat()

    /**
     * 1 selects the wide card, which gets the smaller 1.04 focus scale; every other value scales
     * by 1.15.
     */
    val type = viewType

    init {
        // Replaces any focus listener already on the item view.
        itemView.onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        BLog.e("devtag", "SubContentVerticalHotVH onFocusChange hasFocus=$hasFocus")
        if (hasFocus) {
            // The same runnable is removed on blur, so a card that loses focus within 1000 ms
            // never starts scrolling.
            HandlerThreads.postDelayed(0, delayMarquee, 1000L)
        } else {
            HandlerThreads.remove(0, delayMarquee)
            title.ellipsize = TextUtils.TruncateAt.END
        }
        // A TextView set to marquee scrolls only while selected or focused, so selection follows
        // focus here.
        title.isSelected = hasFocus
        subTitle.isSelected = hasFocus
        progress.isSelected = hasFocus
        if (type == 1)
            ScaleUtils.onScaleViewWithFocus(v, 1.04f, hasFocus)
        else
            ScaleUtils.onScaleViewWithFocus(v, 1.15f, hasFocus)
        if (hasFocus) {
            // While focused, the first two corner radii are px8 and the last two are zero; on blur
            // all four are set back to px8.
            img.getGenericProperties().roundingParams = RoundingParams.fromCornersRadii(px8, px8, 0f, 0f)
            if (showHighlight) {
                // Throws if the item root is not a ViewGroup; the highlight goes on its first
                // child, not on the root.
                HighlightUtils.showHighlight((v as ViewGroup).getChildAt(0))
            }
            val tag = itemView.tag
            // 详情页推荐位曝光上报
            if (tag is MainRecommendV3.Data) {
                // This local `type` hides the field and holds the report code. Any other activity
                // class, or a context that is not the activity itself, returns early and sends no
                // report.
                val type = when (itemView.context.javaClass.simpleName) {
                    "VideoDetailActivityV2" -> "1"
                    "BangumiDetailActivity" -> "2"
                    else -> null
                } ?: return
                val title: String?
                val name: String
                // The fixed label picks the related-recommendation event with no title; any other
                // reportTitle, null included, picks the active-recommendation event.
                if (tag.reportTitle == "为你推荐") {
                    name = "ott-platform.ott-detail.related-recommendation.all.show"
                    title = null
                } else {
                    title = tag.reportTitle
                    name = "ott-platform.ott-detail.active-recommendation.all.show"
                }
                // SeasonIdProvider is tested first, so an activity that implements both reports
                // its season id.
                val videoId = when (val context = itemView.context) {
                    is Activity -> {
                        when (context) {
                            is SeasonIdProvider -> context.getSeasonId()
                            is VideoIdProvider -> context.getVideoId()
                            else -> null
                        }
                    }

                    else -> null
                }
                if (videoId == null) {
                    return
                }
                val reportMap = mutableMapOf(
                        "type" to type,
                        "videoid" to videoId,
                        "is_serial_page" to "0"
                )
                // When title is null, the map has no "title" key at all.
                title?.let {
                    reportMap["title"] = it
                }
                NeuronReportHelper.reportExposure(name, reportMap as Map<String, String>)
            }
        } else {
            img.getGenericProperties().roundingParams = RoundingParams.fromCornersRadii(px8, px8, px8, px8)
            if (showHighlight) {
                HighlightUtils.hideHighlight((v as ViewGroup).getChildAt(0))
            }
        }
    }

    /**
     * One runnable per holder, so remove() cancels exactly what postDelayed queued.
     */
    val delayMarquee = Runnable { title.ellipsize = TextUtils.TruncateAt.MARQUEE }

    companion object {

        fun create(parent: ViewGroup, viewType:Int = 0, showHighlight: Boolean = false): SubContentVerticalHotVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_sub_content_vertical_hot, parent, false)
            when (viewType){
                // If layoutParams is null, or viewType is neither 0 nor 1, the width stays as
                // inflated.
                0 -> itemView.layoutParams?.width = normalWidth
                1 -> itemView.layoutParams?.width = wideWidth
            }
            ViewDebugHelper.debugVH(itemView, "SubContentVerticalHotVH")
            return SubContentVerticalHotVH(itemView, viewType, showHighlight)
        }


        /**
         * Companion values are read once, on first use of the companion.
         */
        private val normalWidth = TvUtils.getDimensionPixelSize(Dimens.sub_content_vertical_hot_width)

        private val wideWidth = TvUtils.getDimensionPixelSize(Dimens.sub_content_vertical_hot_wide_width)
    }
}

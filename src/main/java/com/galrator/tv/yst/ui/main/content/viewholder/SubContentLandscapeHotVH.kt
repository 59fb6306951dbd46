/*
 * Holds a wider "hot" landscape card whose width is forced to a fixed dimension when it is
 * created. On focus it scales horizontally by 1.13, keeps only two corners rounded, and lets the
 * title wrap to two lines. When the host detail activity supplies an id, it also reports an
 * exposure event using the same rules as the horizontal card. On focus loss it restores four
 * rounded corners and a single-line title, and hides the optional highlight.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.other.GlobalRecycledViewPool
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.ScalableImageView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.SeasonIdProvider
import com.vallevan.lib.VideoIdProvider

class SubContentLandscapeHotVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false): SubContentLandscapeHotVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.sub_content_landscape_hot, parent, false)
            // The layout params exist because the view was inflated against the parent; the width
            // is overridden only when they are RecyclerView.LayoutParams, whatever the XML
            // declares.
            itemView.layoutParams?.let {
                if (it is RecyclerView.LayoutParams) {
                    it.width = TvUtils.getDimensionPixelSize(Dimens.hot_card_width)
                }
            }
            ViewDebugHelper.debugVH(itemView, "SubContentLandscapeHotVH")
            return SubContentLandscapeHotVH(itemView, showHighlight)
        }
    }

    val img: ScalableImageView = itemView.findViewById(LibViewIds.img)!!
    val title: TextView = itemView.findViewById(LibViewIds.title)!!
    val badge: BadgeView = itemView.findViewById(LibViewIds.tv_badge)!!
    val ivMarker: SimpleDraweeView = itemView.findViewById(LibViewIds.iv_marker)!!

    /**
     * The 8px corner radius is resolved once per holder and reused on every focus change.
     */
    val px8: Float = TvUtils.getDimensionPixelSize(Dimens.px_8).toFloat()

    init {
        itemView.onFocusChangeListener = this

        if (GlobalRecycledViewPool.disableCache) {
            // Logged so a disabled cache can be seen when these holders stop being reused.
            Log.i("TvRecyclerView", "GlobalCache setIsRecyclable(false)")
            setIsRecyclable(false)
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        title.isSelected = hasFocus
        // Unlike the 1.07 uniform scale of the bangumi and more cards, this uses the horizontal
        // scale variant at 1.13.
        ScaleUtils.onScaleViewWithFocusForHorizontal(v, 1.13f, hasFocus)
        // 获得焦点时只保留上方圆角
        if (hasFocus) {
            // The last two radii are set to 0 while focused; the else branch puts back px8 for all
            // four.
            img.setRoundRadius(px8, px8, 0f, 0f)
        } else {
            img.setRoundRadius(px8, px8, px8, px8)
        }
        if (hasFocus) {
            // While focused, a long title may use up to two lines and then ends in an ellipsis;
            // there is no marquee here, although the title is still selected.
            title.setSingleLine(false)
            title.maxLines = 2
            title.ellipsize = TextUtils.TruncateAt.END
            if (showHighlight) {
                // The cast assumes the item view is a ViewGroup; the highlight goes on its first
                // child.
                HighlightUtils.showHighlight((v as ViewGroup).getChildAt(0))
            }
            val tag = itemView.tag
            if (tag is MainRecommendV3.Data) {
                val className = itemView.context.javaClass.simpleName
                // "1" means the video detail host and "2" the bangumi detail host; any other host
                // class name skips the report.
                val type = when (className) {
                    "VideoDetailActivityV2" -> "1"
                    "BangumiDetailActivity" -> "2"
                    else -> null
                }
                if (type != null) {
                    val event: String
                    val reportTitle: String?
                    if (tag.reportTitle == "为你推荐") {
                        event = "ott-platform.ott-detail.related-recommendation.all.show"
                        reportTitle = null
                    } else {
                        reportTitle = tag.reportTitle
                        event = "ott-platform.ott-detail.active-recommendation.all.show"
                    }
                    val context = itemView.context
                    val activity: Activity? = if (context is Activity) context else null
                    // A season id wins over a video id; with no id the event is dropped.
                    val id = if (activity is SeasonIdProvider) {
                        activity.getSeasonId()
                    } else {
                        if (activity is VideoIdProvider) {
                            activity.getVideoId()
                        } else {
                            null
                        }
                    }
                    if (id != null) {
                        // Example: a bangumi host with season 7 and title "Y" sends {type=2,
                        // videoid=7, is_serial_page=0, title=Y}.
                        val extras = mutableMapOf("type" to type, "videoid" to id.toString(), "is_serial_page" to "0")
                        if (reportTitle != null) {
                            extras["title"] = reportTitle
                        }
                        NeuronReportHelper.reportExposure(event, extras)
                    }
                }
            }
        } else {
            // Restores the single-line, end-ellipsized title that the card shows when it is not
            // focused.
            title.setSingleLine(true)
            title.ellipsize = TextUtils.TruncateAt.END
            title.marqueeRepeatLimit = -1
            if (showHighlight) {
                HighlightUtils.hideHighlight((v as ViewGroup).getChildAt(0))
            }
        }
    }
}

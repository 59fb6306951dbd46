/*
 * Builds and drives a horizontal card in a RecyclerView row, picking a normal or VIP focus
 * background when it is created and acting as its own focus listener. When the card gains focus it
 * schedules a title marquee one second later, can show a highlight, and may report an exposure
 * event. The report needs three things: the bound tag is a MainRecommendV3.Data, the host is one
 * of two detail activities, and that activity supplies an id. When the card loses focus it cancels
 * the pending marquee, puts back the end ellipsis and hides the highlight.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.other.GlobalRecycledViewPool
import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.SeasonIdProvider
import com.vallevan.lib.VideoIdProvider

/**
 * 横版卡片 ViewHolder
 * 获得焦点时标题延迟跑马灯，并在详情页上报曝光
 */
class SubContentHorizontalVH(itemView: View, private val showHighlight: Boolean = false, private val showVipFocus: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent supplies the layout params while
         * RecyclerView adds the view itself; the debug helper tags the view with the holder name.
         */
        fun create(parent: ViewGroup, showHighlight: Boolean = false, showVipFocus: Boolean = false): SubContentHorizontalVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.sub_content_horizontal, parent, false)
            ViewDebugHelper.debugVH(itemView, "SubContentHorizontalVH")
            return SubContentHorizontalVH(itemView, showHighlight, showVipFocus)
        }
    }

    /**
     * Each lookup ends in !!, so a layout without one of these ids throws when the holder is
     * built, not later during binding.
     */
    val img: BiliImageView = itemView.findViewById(LibViewIds.img)!!
    val img2: BiliImageView = itemView.findViewById(LibViewIds.img2)!!
    val title: TextView = itemView.findViewById(LibViewIds.title)!!
    val badge: BadgeView = itemView.findViewById(LibViewIds.tv_badge)!!
    val ivMarker: BiliImageView = itemView.findViewById(LibViewIds.iv_marker)!!
    val backFl: FrameLayout = itemView.findViewById(LibViewIds.background)!!

    /**
     * One Runnable per holder, because the same instance that is posted on focus gain must be
     * passed to remove on focus loss; a fresh lambda could not be cancelled.
     */
    val delayMarquee: Runnable = Runnable { startTitleMarquee(this) }

    init {
        if (showVipFocus) {
            backFl.setBackgroundResource(LibDrawableIds.vip_focus_background)
        } else {
            backFl.setBackgroundResource(LibDrawableIds.focus_background)
        }
        itemView.onFocusChangeListener = this

        // When the global pool cache is disabled, RecyclerView never reuses this holder, so each
        // item keeps its own views.
        if (GlobalRecycledViewPool.disableCache) {
            setIsRecyclable(false)
        }
    }

    // 获得焦点 1 秒后开始跑马灯，失去焦点时取消并恢复省略号
    fun focusToTitleMarqueen(tv: TextView, runnable: Runnable, hasFocus: Boolean) {
        // The delay is 1000 ms; if focus leaves within that second, the remove call below cancels
        // it and the title never switches to marquee.
        if (hasFocus) {
            HandlerThreads.postDelayed(0, runnable, 1000L)
        } else {
            HandlerThreads.remove(0, runnable)
            // Resets the ellipsis because startTitleMarquee may already have set MARQUEE.
            tv.ellipsize = TextUtils.TruncateAt.END
        }
        // A TextView only scrolls a marquee while it is selected or focused, so selection follows
        // focus.
        tv.isSelected = hasFocus
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        title.isSelected = hasFocus
        focusToTitleMarqueen(title, delayMarquee, hasFocus)
        if (hasFocus) {
            if (showHighlight) {
                // The cast assumes the item view is a ViewGroup and highlights its first child,
                // not the whole card.
                HighlightUtils.showHighlight((v as ViewGroup).getChildAt(0))
            }
            // The tag must be set to a MainRecommendV3.Data during binding; any other tag skips
            // reporting entirely.
            val tag = itemView.tag
            if (tag is MainRecommendV3.Data) {
                val className = itemView.context.javaClass.simpleName
                // The type comes from the host context's simple class name: "1" for the video
                // detail screen, "2" for the bangumi one; anything else gives null, and nothing is
                // reported.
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
                    // A season id takes priority when the activity implements both provider
                    // interfaces; a non-Activity context gives null and suppresses the report.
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
                        // For example, type "1" and id 42 with title "X" produce {type=1,
                        // videoid=42, is_serial_page=0, title=X}.
                        val extras = mutableMapOf("type" to type, "videoid" to id.toString(), "is_serial_page" to "0")
                        if (reportTitle != null) {
                            extras["title"] = reportTitle
                        }
                        NeuronReportHelper.reportExposure(event, extras)
                    }
                }
            }
        } else {
            // Returns the title to a single line with end ellipsis; a repeat limit of -1 makes any
            // later marquee loop indefinitely.
            title.setSingleLine(true)
            title.ellipsize = TextUtils.TruncateAt.END
            title.marqueeRepeatLimit = -1
            if (showHighlight) {
                HighlightUtils.hideHighlight((v as ViewGroup).getChildAt(0))
            }
        }
    }

}

/**
 * Runs through delayMarquee one second after focus; because the title is already selected,
 * switching to MARQUEE starts the scroll right away.
 */
private fun startTitleMarquee(holder: SubContentHorizontalVH) {
    holder.title.ellipsize = TextUtils.TruncateAt.MARQUEE
}

/*
 * Binds a MainRecommendV3.Data item into a video card and restyles the card when focus changes.
 * bind fills the cover, title, counts and badge or corner marker. It also stores the data,
 * lineIndex and 1-based position as view tags and reports an exposure once per seasonId through
 * the shared exposureSet. setFocused later reads those tags back to notify the
 * VideoOperateListener, so bind must run before focus can report anything. The caller sets
 * lineIndex before bind, because bind copies it into the tags and the report.
 */
package com.galrator.tv.yst.ui.main.content

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.tab.ColorRes
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

/**
 * scaleEnabled true keeps the cover at 1x when focused, and false enlarges it by 5%; create passes
 * false.
 */
class VideoVH(private val scaleEnabled: Boolean, itemView: View, private val listener: VideoOperateListener, val exposureSet: MutableSet<Long>) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
     * constructed.
     */
    val cover: SimpleDraweeView = itemView.findViewById(ViewIds.cts_sv_cover)!!
    val tvTitle: TextView = itemView.findViewById(ViewIds.cts_tv_title)!!
    val badge: BadgeView = itemView.findViewById(ViewIds.tv_badge)!!
    var ivMarker: SimpleDraweeView = itemView.findViewById(ViewIds.iv_marker)!!
    val playCount: TextView = itemView.findViewById(ViewIds.cts_tv_play_count)!!
    val hotTime: TextView = itemView.findViewById(ViewIds.tv_hot_time)!!
    val playIcon: View = itemView.findViewById(ViewIds.cts_iv_play)!!
    val timeIcon: View = itemView.findViewById(ViewIds.cts_iv_time)!!
    private val shadow: View = itemView.findViewById(ViewIds.cts_iv_shadow)!!
    private val upBottom: View = itemView.findViewById(ViewIds.ll_up_bottom)!!

    /**
     * bind reads this only at bind time, so changing it later leaves the tags and reports
     * unchanged until the next bind.
     */
    var lineIndex: Int = 0

    fun bind(item: Any?) {
        // Any other item type leaves the views showing whatever the previous bind set.
        if (item is MainRecommendV3.Data) {
            val data = item
            // The cover URL is sized to the cover_width and cover_height dimensions, in pixels,
            // before loading.
            TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(data.cover, TvUtils.getDimensionPixelSize(DimenRes2.cover_width), TvUtils.getDimensionPixelSize(DimenRes2.cover_height)), cover)

            tvTitle.setText(data.title)
            // The icon's visibility follows totalCount, while the text next to it comes from
            // archiveView.
            playIcon.visibility = if (TextUtils.isEmpty(data.totalCount)) {
                View.GONE
            } else {
                View.VISIBLE
            }
            playCount.setText(data.archiveView)
            timeIcon.visibility = (if (!TextUtils.isEmpty(data.pupData)) {
                View.VISIBLE
            } else {
                View.GONE
            })
            hotTime.setText(data.pupData)
            // These tags are setFocused's only source of data; the location is 1-based, so adapter
            // position 4 is stored as "5".
            itemView.tag = data
            itemView.setTag(ViewIds.tag_line,lineIndex.toString())
            itemView.setTag(ViewIds.tag_location,(position + 1).toString())

            // Exactly one of badge and marker is visible; INVISIBLE rather than GONE keeps the
            // hidden one's space in the layout.
            if (data.cornerMarkUrl.isNullOrEmpty()) {
                badge.visibility = View.VISIBLE
                ivMarker.visibility = View.INVISIBLE
                badge.setBadge(data.badge)
            } else {
                badge.visibility = View.INVISIBLE
                ivMarker.visibility = View.VISIBLE
                ivMarker.loadUrlWithWrapContent(data.cornerMarkUrl)
            }

            // The set is shared, so each seasonId is reported once for the set's lifetime; a
            // rebind, or the same seasonId at another position, reports nothing and keeps the
            // first line and location.
            if (!exposureSet.contains(data.seasonId)) {
                NeuronReportHelper.reportExposure("ott-ogv.movie.video-card.0.show", mapOf("line" to lineIndex.toString(), "id" to data.seasonId.toString(), "location" to (position + 1).toString()))
                exposureSet.add(data.seasonId)
            }
        }
    }

    fun setFocused(focus: Boolean, pp: BusinessPerfParams?) {
        // A focused title expands to two lines with an end ellipsis, and the bottom bar and shadow
        // are hidden.
        if (focus) {
            tvTitle.setSingleLine(false)
            tvTitle.maxLines = 2
            tvTitle.ellipsize = TextUtils.TruncateAt.END
            upBottom.visibility = View.GONE
            shadow.visibility = View.GONE

            (itemView.tag as? MainRecommendV3.Data)?.let {
                listener.onItemClick2(it, itemView.getTag(ViewIds.tag_line) as? String, itemView.getTag(ViewIds.tag_location) as String, pp)
            }
            // With create's false, a focused cover grows to 1.05 and returns to 1 on blur.
            if (scaleEnabled) {
                cover.scaleX = 1f
                cover.scaleY = 1f
            }else{
                cover.scaleX = 1.05f
                cover.scaleY = 1.05f
            }

        } else {
            tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
            tvTitle.setSingleLine(true)
            upBottom.visibility = View.VISIBLE
            shadow.visibility = View.VISIBLE
            cover.scaleX = 1f
            cover.scaleY = 1f

        }
        // Bold text and the focused or normal colour apply on both focus gain and loss.
        tvTitle.setSelected(focus)
        tvTitle.paint.isFakeBoldText = focus
        tvTitle.setTextColor(Foundation.instance().app.resources.getColor(if (focus) ColorRes.title_focused else ColorRes.title_normal))
    }

    fun onVisibleChanged(visible: Boolean) {}

    companion object {
        fun create(parent: ViewGroup, operateLayer: VideoOperateListener, exposureSet: MutableSet<Long>): VideoVH {
            // attachToRoot is false because RecyclerView attaches the view itself.
            return VideoVH(false,LayoutInflater.from(parent.context).inflate(LayoutIds.item_video, parent, false), operateLayer, exposureSet)
        }
    }

}

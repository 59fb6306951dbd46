/*
 * Binds a MainRecommendV3.Data item into a v3 video card with a cover, an optional title and
 * subtitle, and a badge or corner marker. It uses the same tagging and exposure scheme as the
 * plain card. bind stores the data, lineIndex and 1-based position as view tags and reports each
 * seasonId once through the shared exposureSet. setFocused reads the tags back to notify the
 * VideoOperateListener and toggles the shadow. Unlike the plain card, focus changes neither title
 * styling nor cover scale.
 */
package com.galrator.tv.yst.ui.main.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

class VideoVHV3(scaleEnabled: Boolean, itemView: View, private val listener: VideoOperateListener, val exposureSet: MutableSet<Long>) : RecyclerView.ViewHolder(itemView) {
    private val cover: SimpleDraweeView = itemView.findViewById(ViewIds.cts_sv_cover)!!

    val badge: BadgeView = itemView.findViewById(ViewIds.tv_badge)!!
    val ivMarker: SimpleDraweeView = itemView.findViewById(ViewIds.iv_marker)!!
    private val shadow: View = itemView.findViewById(ViewIds.cts_iv_shadow)!!

    val title: TextView = itemView.findViewById(ViewIds.title)!!
    private val subtitle: TextView = itemView.findViewById(ViewIds.subtitle)!!
    private val image: ImageView = itemView.findViewById(ViewIds.img)!!

    var lineIndex: Int = 0

    fun bind(item: Any?) {
        if (item is MainRecommendV3.Data) {
            // Inside apply, a bare cover, title or badge refers to the Data's property, so the
            // views are reached through this@VideoVHV3; dropping that qualifier silently targets
            // the wrong object.
            item.apply {
                TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(cover, TvUtils.getDimensionPixelSize(DimenRes2.cover_width), TvUtils.getDimensionPixelSize(DimenRes2.cover_height)), this@VideoVHV3.cover)
                // Only dataType 7 or 13 can show text; every other value hides the title, subtitle
                // and image.
                if (dataType == 7 || dataType == 13) {
                    // Title and subtitle are only shown for items without a custom style
                    if ((pgcGoto?.customStyleId ?: 0) != 0 || (pgcGoto?.styleId ?: 0) != 0) {
                        hideInfo()
                    } else {
                        // A null title or subtitle becomes empty text, so a recycled card never
                        // keeps the previous item's text.
                        this@VideoVHV3.title.text = this.title?:""
                        subtitle.text = subTitle?:""
                        showInfo()
                    }
                } else {
                    hideInfo()
                }

                // setFocused reads these tags back; the location is 1-based, so adapter position 0
                // is stored as "1".
                itemView.tag = this
                itemView.setTag(ViewIds.tag_line, lineIndex.toString())
                itemView.setTag(ViewIds.tag_location, (position + 1).toString())

                // Exactly one of marker and badge is shown, and the hidden one keeps its layout
                // space.
                if (cornerMarkUrl.isNullOrEmpty()) {
                    ivMarker.visibility = View.INVISIBLE
                    this@VideoVHV3.badge.visibility = View.VISIBLE
                    this@VideoVHV3.badge.setBadge(this.badge)
                } else {
                    ivMarker.visibility = View.VISIBLE
                    this@VideoVHV3.badge.visibility = View.INVISIBLE
                    ivMarker.loadUrlWithWrapContent(cornerMarkUrl)
                }

                // Because the set is shared with other holders, a seasonId seen before, on any
                // card, is not reported again.
                if (!exposureSet.contains(seasonId)) {
                    NeuronReportHelper.reportExposure("ott-ogv.movie.video-card.0.show", mapOf("line" to lineIndex.toString(), "id" to seasonId.toString(), "location" to (position + 1).toString()))
                    exposureSet.add(seasonId)
                }
            }
        }
    }

    /**
     * GONE removes the text block's space, so the card collapses to the cover.
     */
    private fun hideInfo() {
        title.visibility = View.GONE
        subtitle.visibility = View.GONE
        image.visibility = View.GONE
    }

    private fun showInfo() {
        title.visibility = View.VISIBLE
        subtitle.visibility = View.VISIBLE
        image.visibility = View.VISIBLE
    }

    /**
     * Focus only hides the shadow and fires onItemClick2, and blur only restores the shadow.
     */
    fun setFocused(focus: Boolean, pp: BusinessPerfParams?) {
        if (focus) {
            shadow.visibility = View.GONE
            (itemView.tag as? MainRecommendV3.Data )?.let {
                // bind sets the location tag together with the data tag, so the non-null String
                // cast holds whenever the let runs.
                listener.onItemClick2(it, itemView.getTag(ViewIds.tag_line) as? String, itemView.getTag(ViewIds.tag_location) as String, pp)
            }
        } else {
            shadow.visibility = View.VISIBLE
        }
    }

    fun onVisibleChanged(visible: Boolean) {}

    companion object {
        fun create(parent: ViewGroup, operateLayer: VideoOperateListener, exposureSet: MutableSet<Long>): VideoVHV3 {
            // attachToRoot is false because RecyclerView attaches the view itself; the debug
            // helper receives the view before the holder is built with scaleEnabled true.
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_video_v3, parent, false)
            ViewDebugHelper.debugVH(view,"VideoVHV3")
            return VideoVHV3(true, view, operateLayer, exposureSet)
        }
    }
}

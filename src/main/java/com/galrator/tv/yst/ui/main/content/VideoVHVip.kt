/*
 * A view holder for one operating card. bindData loads the cover, shows title and subtitle only
 * for certain data types, chooses between a text badge and an image corner marker, and stores the
 * data with index and position strings as view tags. onVisibleChanged reads those tags back, so
 * bindData must run first. Becoming visible hides the shadow and forwards the tagged data to the
 * listener's onItemClick2; becoming invisible shows the shadow again.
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
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

/**
 * @Description 视频运营位
 */
class VideoVHVip(
    itemView: View,
    private val listener: VideoOperateListener,
    exposureSet: Set<Long>
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup uses !!, so a layout missing any of these ids throws when the holder is
     * constructed.
     */
    private val coverView: SimpleDraweeView = itemView.findViewById(ViewIds.cts_sv_cover)!!
    val badgeView: BadgeView = itemView.findViewById(ViewIds.tv_badge)!!
    val ivMarker: SimpleDraweeView = itemView.findViewById(ViewIds.iv_marker)!!
    private val shadowView: View = itemView.findViewById(ViewIds.cts_iv_shadow)!!
    val title: TextView = itemView.findViewById(ViewIds.title)!!
    private val subtitleView: TextView = itemView.findViewById(ViewIds.subtitle)!!
    private val imageView: ImageView = itemView.findViewById(ViewIds.img)!!

    /**
     * Nothing here assigns itemIndex. Its value at bind time is written into the index tag, so it
     * must be set before bindData.
     */
    var itemIndex = 0

    fun bindData(any: Any?) {
        // Arguments that are not Data are ignored, which leaves the views and tags from the
        // previous bind in place.
        if (any is MainRecommendV3.Data) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    any.cover,
                    TvUtils.getDimensionPixelSize(DimenRes2.cover_width),
                    TvUtils.getDimensionPixelSize(DimenRes2.cover_height)
                ),
                coverView
            )

            // Only dataType 7 or 13 shows title, subtitle and image. Every other type hides them
            // with GONE so they take no layout space.
            if (any.dataType == 7 || any.dataType == 13) {
                title.text = any.title ?: ""
                subtitleView.text = any.subTitle ?: ""
                title.visibility = View.VISIBLE
                subtitleView.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
                subtitleView.visibility = View.GONE
                imageView.visibility = View.GONE
            }
            itemView.tag = any
            itemView.setTag(ViewIds.item_index_tag, "$itemIndex")
            // The position is stored one-based: holder position 0 is tagged "1", and NO_POSITION
            // (-1) is tagged "0".
            itemView.setTag(ViewIds.item_position_tag, "${position + 1}")

            // A null or empty corner mark URL shows the text badge; any other value shows the
            // image marker. The hidden one uses INVISIBLE, so it keeps its layout space.
            if (any.cornerMarkUrl.isNullOrEmpty()) {
                badgeView.visibility = View.VISIBLE
                ivMarker.visibility = View.INVISIBLE
                badgeView.setBadge(any.badge)
            } else {
                badgeView.visibility = View.INVISIBLE
                ivMarker.visibility = View.VISIBLE
                ivMarker.loadUrlWithWrapContent(any.cornerMarkUrl)
            }
        }
    }

    fun onVisibleChanged(isVisible: Boolean, perf: BusinessPerfParams?) {
        if (isVisible) {
            shadowView.visibility = View.GONE
            // Before any Data has been bound, visibility changes only toggle the shadow. The
            // position tag below uses a hard cast; it is set in the same bindData call as the data
            // tag.
            if (itemView.tag is MainRecommendV3.Data) {
                val item = itemView.tag as MainRecommendV3.Data
                val tag = itemView.getTag(ViewIds.item_index_tag) as? String
                val tag2 = itemView.getTag(ViewIds.item_position_tag) as String
                listener.onItemClick2(item, tag, tag2, perf)
            }

        } else {
            shadowView.visibility = View.VISIBLE
        }
    }

    fun onFocusChanged(hasFocus: Boolean) {
    }

    companion object {
        /**
         * Inflates video_vh_vip without attaching it to parent, as RecyclerView expects for item
         * views.
         */
        fun create(
            parent: ViewGroup,
            operateLayer: VideoOperateListener,
            exposureSet: Set<Long>
        ): VideoVHVip {
            return VideoVHVip(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.video_vh_vip, parent, false),
                operateLayer,
                exposureSet
            )
        }
    }

}

/*
 * View holder for one video card in the continuous-play list. The create factory inflates the card
 * layout for the parent RecyclerView, and the constructor looks up every child view once. Adapters
 * then bind data straight onto the exposed fields.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts

/**
 * 视频流相关VH
 */

class VideoVH(itemView: View,listener: OperateLayer) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches item views itself; the parent is
         * still passed so layout params are generated from it.
         */
        fun create(parent: ViewGroup,operateLayer: OperateLayer): VideoVH {
            return VideoVH(
                LayoutInflater.from(parent.context)
                    .inflate(CtsLayouts.cts_item_video, parent, false),
                operateLayer
            )
        }
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
     * constructed rather than when it is bound.
     */
    val cover: SimpleDraweeView = itemView.findViewById(CtsIds.cts_sv_cover)!!
    val tvTitle: TextView = itemView.findViewById(CtsIds.cts_tv_title)!!
    val playCount: TextView = itemView.findViewById(CtsIds.cts_tv_play_count)!!
    val hotTime: TextView = itemView.findViewById(CtsIds.tv_hot_time)!!
    val playIcon: View = itemView.findViewById(CtsIds.cts_iv_play)!!
    val timeIcon: View = itemView.findViewById(CtsIds.cts_iv_time)!!
    private val upBottomLayout: View = itemView.findViewById(CtsIds.ll_up_bottom)!!

}

/*
 * Holds one video card whose title turns bold on focus and, after staying focused for a second,
 * switches from an end ellipsis to a marquee. Gaining focus also selects the card in its parent
 * list and reports its display data and adapter position to the AutoPlayPositionListener.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.player.utils.ViewUtils
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts

class UpVideoVH(
    itemView: View,
    private val listener: AutoPlayPositionListener
) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
    val coverView: SimpleDraweeView = itemView.findViewById(CtsIds.cts_sv_cover)!!
    private val titleView: TextView = itemView.findViewById(CtsIds.cts_tv_title)!!

    // 聚焦一段时间后切换为跑马灯
    private val hideTitleEllipsizeTask = Runnable {
        resetTitleEllipsize(this)
    }
    private fun resetTitleEllipsize(vh: UpVideoVH) {
        vh.getTvTitle().ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    fun getTvTitle(): TextView {
        return titleView
    }
    fun setFocusedState(selected: Boolean) {
        // A TextView only runs its marquee while selected, so this flag must follow focus for the
        // delayed switch to show.
        titleView.isSelected = selected
        titleView.paint?.isFakeBoldText = selected

        if (selected) {
            HandlerThreads.postDelayed(
                0,
                hideTitleEllipsizeTask,
                1000L
            )
        } else {
            // Cancels a pending switch, so a card that loses focus within the second never becomes
            // a marquee.
            HandlerThreads.remove(0, hideTitleEllipsizeTask)
            titleView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            (itemView.parent as RecyclerView?)?.let {
                ViewUtils.selectRecyclerViewByView(it, itemView)
            }
            setFocusedState(true)
            (v?.tag as? AutoPlayDisplay)?.let {
                listener.onPlayPositionChanged(it, adapterPosition)
            }
        } else {
            setFocusedState(false)
        }
    }
    companion object {
        fun create(parent: ViewGroup, operateLayer: AutoPlayPositionListener): UpVideoVH {
            val itemView = LayoutInflater.from(parent.context).inflate(CtsLayouts.up_video_item, parent, false)
            val vh = UpVideoVH(itemView, operateLayer)

            // 创建时注册焦点监听
            itemView.onFocusChangeListener = vh
            return vh
        }
    }
}

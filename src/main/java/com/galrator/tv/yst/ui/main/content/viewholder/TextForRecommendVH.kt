/*
 * A text-only recommendation item. bindData() sets its label and zone id. A click reads the item
 * view's tag and hands the zone to jump(), which appears to open the content. Focus scales the
 * item and marks the label selected. The one-second marquee delay and the highlight run only when
 * showHighlight is set.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class TextForRecommendVH(itemView: View, private val showHighlight: Boolean = false) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnFocusChangeListener {

    val name: TextView = itemView.findViewById(LibViewIds.name)!!

    /**
     * Stays null until bindData() runs; onClick then falls back to zone 0.
     */
    var mZoneId: Int? = null

    companion object {

        fun create(parent: ViewGroup, showHighlight: Boolean = false): TextForRecommendVH {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_text_for_recommend, parent, false)
            return TextForRecommendVH(itemView, showHighlight)
        }

    }

    fun bindData(data: MainRecommendV3.Data?, zoneId: Int) {
        // A null data clears the label.
        name.text = data?.title
        this.mZoneId = zoneId
    }

    init {
        itemView.onFocusChangeListener = this
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val data = v.tag
        // With no activity behind the context, the click is ignored.
        val activity = TvUtils.getWrapperActivity(v.context) ?: return
        // The target comes from the view tag, not from the bound data, so the caller must set the
        // tag. Tags of any other type do nothing.
        when (data) {
            is NewSection -> {
                // Throws if the NewSection's content is null.
                data.content!!.jump(activity, mZoneId ?: 0)
            }

            is MainRecommendV3.Data -> {
                data.jump(activity, mZoneId ?: 0)
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Uses the default scale overload, unlike the other holders, which pass explicit factors.
        ScaleUtils.onScaleViewWithFocus(v, hasFocus)
        if (showHighlight) {
            if (hasFocus) {
                // Without showHighlight, ellipsize is never switched to marquee here, although the
                // label is still marked selected.
                HandlerThreads.postDelayed(0, delayMarquee, 1000L)
                HighlightUtils.showHighlight(v)
            } else {
                HandlerThreads.remove(0, delayMarquee)
                name.ellipsize = TextUtils.TruncateAt.END
                HighlightUtils.hideHighlight(v)
            }
        }
        name.isSelected = hasFocus
    }

    /**
     * One runnable per holder, so remove() on blur cancels the pending marquee switch.
     */
    val delayMarquee = Runnable { name.ellipsize = TextUtils.TruncateAt.MARQUEE }
}

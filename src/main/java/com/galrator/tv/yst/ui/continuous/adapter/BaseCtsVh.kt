/*
 * Shared view holder for card rows that finds the cover and title views and handles focus and
 * clicks on the whole item. When the item gains focus and its tag is an AutoPlayDisplay, the
 * holder reports that item to the listener. It also enlarges the cover by five percent, shows a
 * focus overlay on it and bolds the title. Losing focus undoes these visual changes, and a click
 * calls the listener's onPlayStopped.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.cts.CtsColors
import com.vallevan.cts.CtsIds

internal open class BaseCtsVh(itemView: View, private val listener: AutoPlayDisplayListener) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener, View.OnClickListener {

    /**
     * The non-null assertion makes holder creation fail at once if the inflated layout lacks this
     * id.
     */
    val coverView: SimpleDraweeView = itemView.findViewById(CtsIds.cts_sv_cover)!!
    val tvTitle: TextView = itemView.findViewById(CtsIds.cts_tv_title)!!

    private val focusOverlay: Drawable? = TvUtils.getDrawable(CtsColors.focus_overlay)

    init {
        itemView.onFocusChangeListener = this
        itemView.setOnClickListener(this)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            (v?.tag as? AutoPlayDisplay)?.let {
                listener.onAutoPlayDisplayed(it)
            }

            coverView.scaleX = 1.05f
            coverView.scaleY = 1.05f

            coverView.hierarchy?.setOverlayImage(focusOverlay)
        } else {
            coverView.scaleX = 1.0f
            coverView.scaleY = 1.0f

            coverView.hierarchy?.setOverlayImage(null)
        }

        tvTitle.paint?.isFakeBoldText = hasFocus
    }

    override fun onClick(v: View?) {
        listener.onPlayStopped()
    }
}

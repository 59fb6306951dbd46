/*
 * Extends the base card holder with live-badge, uploader and update-time views, and changes the
 * text layout on focus. A focused item shows up to two title lines ending in an ellipsis and hides
 * the uploader and update lines to make room. When unfocused, the title goes back to one marquee
 * line.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.cts.CtsIds

internal class CtsRecVH(itemView: View, listener: AutoPlayDisplayListener) :
    BaseCtsVh(itemView, listener) {

    val liveBadge: BadgeView = itemView.findViewById(CtsIds.cts_bv_live)!!
    val upView: TextView = itemView.findViewById(CtsIds.cts_tv_up)!!
    val updateView: TextView = itemView.findViewById(CtsIds.cts_tv_update)!!

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        if (hasFocus) {
            tvTitle.also {
                it.isSingleLine = false
                it.maxLines = 2
                it.ellipsize = TextUtils.TruncateAt.END
            }
            upView.visibility = View.GONE
            updateView.visibility = View.GONE
        } else {
            tvTitle.also {
                it.isSingleLine = true
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
            // An empty uploader line is not made visible again after focus has hidden it.
            if (!TextUtils.isEmpty(upView.text)) {
                upView.visibility = View.VISIBLE
            }
            updateView.visibility = View.VISIBLE
        }
    }

}

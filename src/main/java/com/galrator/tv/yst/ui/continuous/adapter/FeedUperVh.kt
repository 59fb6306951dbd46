/*
 * View holder for one uploader avatar whose look depends on the state and mode of the shared
 * FeedAndUpList. Rows are dimmed to 0.3 alpha when the list is idle or the feed side has focus, to
 * 0.7 otherwise, and shown at 1 while focused. Focus also marks the name selected and switches the
 * avatar's focus state. After one second of focus the name turns to marquee, and losing focus
 * cancels that pending switch and restores the end ellipsis.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.feed.DynamicUpers
import com.galrator.tv.yst.ui.continuous.widget.FeedAndUpList
import com.galrator.tv.yst.widget.CircleWithIconImageView
import com.vallevan.cts.CtsIds

internal class FeedUperVh(itemView: View, val listener: UpInfoListener, val dynamicLayout: FeedAndUpList) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener, View.OnClickListener {

    val avatarView: CircleWithIconImageView = itemView.findViewById(CtsIds.circleWithIconImageView)!!
    val nameView: TextView = itemView.findViewById(CtsIds.upname)!!

    private val ellipsizeRunnable = Runnable { marqueeName(this) }

    private fun marqueeName(vh: FeedUperVh) {
        vh.nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    init {
        itemView.onFocusChangeListener = this
        itemView.setOnClickListener(this)

        // Only the idle state is checked here, while updateAlpha at bind time applies the full
        // rule.
        if (dynamicLayout.getState() == FeedAndUpList.STATE_IDLE) {
            itemView.alpha = 0.3f
        }
    }

    fun updateAlpha() {
        if (dynamicLayout.getState() == FeedAndUpList.STATE_IDLE || dynamicLayout.getState() == FeedAndUpList.STATE_FEED_FOCUSED) {
            itemView?.alpha = 0.3f
        } else {
            itemView?.alpha = 0.7f
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            HandlerThreads.postDelayed(0, ellipsizeRunnable, 1000)
            (v?.tag as? DynamicUpers.UpInfo)?.let {
                // A focused uploader is reported through onUpClicked in default mode; in other
                // modes this happens only when the layout is in the up-focused state.
                when {
                    dynamicLayout.getMode() == FeedAndUpList.MODE_DEFAULT -> listener.onUpClicked(it)
                    dynamicLayout.getState() == FeedAndUpList.STATE_UP_FOCUSED -> listener.onUpClicked(it)
                }
            }
        } else {
            HandlerThreads.remove(0, ellipsizeRunnable)
            nameView.ellipsize = TextUtils.TruncateAt.END
        }

        // A marquee TextView scrolls only while it is selected, so selection follows focus.
        nameView.isSelected = hasFocus
        if (hasFocus) {
            v?.alpha = 1f
        } else {
            if (dynamicLayout.getState() == FeedAndUpList.STATE_IDLE || dynamicLayout.getState() == FeedAndUpList.STATE_FEED_FOCUSED) {
                v?.alpha = 0.3f
            } else {
                v?.alpha = 0.7f
            }
        }
        avatarView.setStateFocus(hasFocus)
    }

    override fun onClick(v: View?) {
    }
}

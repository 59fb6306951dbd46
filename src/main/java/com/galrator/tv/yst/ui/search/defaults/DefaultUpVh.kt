/*
 * A RecyclerView holder for an uploader entry in the search default list. It shows an avatar, a
 * name, a verify badge and an info line. create fixes the item's width and vertical margins, and
 * applyLeftMargin sets its left margin from the position on the same layout params object. When
 * the item gains focus, both texts turn bold and selected, and a task is posted that switches them
 * to marquee after one second. When focus is lost, that task is cancelled and both texts go back
 * to end ellipsis.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.CircleImageView

class DefaultUpVh(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
    val img: CircleImageView = itemView.findViewById(R.id.img)!!
    val name: TextView = itemView.findViewById(R.id.name)!!
    val upVerify: ImageView = itemView.findViewById(R.id.up_verify)!!
    val info: TextView = itemView.findViewById(R.id.trends)!!

    // Switches both texts to marquee scrolling once the item has kept focus for a while
    private val marqueeTask = Runnable {
        name.ellipsize = TextUtils.TruncateAt.MARQUEE
        info.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    /**
     * This is the view's own params object, so later writes to it change the item directly; the
     * cast holds because create inflates against the RecyclerView parent.
     */
    private val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams

    init {
        itemView.onFocusChangeListener = this
    }

    // The left margin depends on the item's column in rows of four
    fun applyLeftMargin(position: Int) {
        // For example, position 5 gives 5 % 4 = 1 and a px_68 margin; a negative position gives a
        // negative remainder, matches no branch and leaves the margin unchanged.
        when (position % 4) {
            0 -> layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_90)
            1 -> layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_68)
            2 -> layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_47)
            3 -> layoutParams.leftMargin = TvUtils.getDimensionPixelSize(R.dimen.px_25)
        }
    }

    companion object {
        fun create(parent: ViewGroup): DefaultUpVh {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_search_upper, parent, false)
            (view.layoutParams as RecyclerView.LayoutParams).apply {
                width = TvUtils.getDimensionPixelSize(R.dimen.px_200)
                topMargin = TvUtils.getDimensionPixelSize(R.dimen.px_21)
                bottomMargin = TvUtils.getDimensionPixelSize(R.dimen.px_25)
            }
            return DefaultUpVh(view)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // If focus leaves within the 1000 ms, the removal below cancels this before the texts
            // ever switch to marquee.
            HandlerThreads.postDelayed(0, marqueeTask, 1000L)
        } else {
            HandlerThreads.remove(0, marqueeTask)
            name.ellipsize = TextUtils.TruncateAt.END
            info.ellipsize = TextUtils.TruncateAt.END
        }
        // A MARQUEE TextView only scrolls while selected, so selection is toggled together with
        // the bold text.
        name.isSelected = hasFocus
        name.paint?.isFakeBoldText = hasFocus
        info.isSelected = hasFocus
        info.paint?.isFakeBoldText = hasFocus
    }
}

/*
 * Shows one uploader card. bind fills the avatar, name, verify icon and follower count, and tags
 * the view with the card. The holder's own focus listener drives marquee scrolling of the name and
 * info lines: gaining focus bolds the name and schedules marqueeTask one second later. Losing
 * focus cancels that task and restores end ellipsizing and normal weight. isSelected mirrors focus
 * because a TextView marquee animates only while the view is selected or focused.
 */
package com.galrator.tv.yst.ui.topic.scrollable

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.NumberFormat
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.IDrawView

class UpperVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    companion object {
        fun create(parent: ViewGroup): UpperVH{
            return UpperVH(LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_topic_upper, parent, false))
        }
    }

    private val avatar: CircleImageView = itemView.findViewById(R.id.img)!!
    val name: TextView = itemView.findViewById(R.id.name)!!
    private val verifyIcon: ImageView = itemView.findViewById(R.id.up_verify)!!
    val info: TextView = itemView.findViewById(R.id.trends)!!
    /**
     * One shared instance, so HandlerThreads.remove can cancel exactly the task posted on focus.
     */
    private val marqueeTask = Runnable { enableMarquee(this) }

    init {
        val context = itemView.context
        // Long clicks go to the hosting context only when it implements View.OnLongClickListener.
        if (context is View.OnLongClickListener) {
            itemView.setOnLongClickListener(context)
        }
        itemView.setOnFocusChangeListener(this)
    }

    private fun enableMarquee(vh: UpperVH) {
        vh.name.ellipsize = TextUtils.TruncateAt.MARQUEE
        vh.info.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    fun bind(data: AutoPlayCard) {
        name.text = data.uploader?.upName
        avatar.setBorder(TvUtils.getColor(R.color.transparent), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
        TvImageLoader.get().displayImage(ImageUrlHelper.forUpCover(data.uploader?.upFace), avatar)
        TvUtils.setVerifyIcon(data.uploader?.officialInfo, verifyIcon)

        if (ThemeConfigHelper.getFollowSwitch()) {
            // A missing uploader or fan count shows as 0 followers.
            val fans = data.uploader?.fans?:0L
            info.text = NumberFormat.format(fans) + "粉丝"
        } else {
            // The line is cleared explicitly because a recycled holder may still show the previous
            // card's count.
            info.text = ""
        }
        // The bound card is kept on the view so listeners that receive only the view can read it.
        itemView.tag = data
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Views implementing IDrawView also have their up-state toggled with focus.
        if (v is IDrawView) {
            v.setUpEnabled(hasFocus)
        }
        if (hasFocus) {
            HandlerThreads.postDelayed(
                0,
                marqueeTask,
                1000L
            )
            name.typeface = Typeface.DEFAULT_BOLD
        } else {
            // Cancels a marquee still waiting if focus leaves within the second, then resets both
            // lines to end ellipsis.
            HandlerThreads.remove(0, marqueeTask)
            info.ellipsize = TextUtils.TruncateAt.END
            name.ellipsize = TextUtils.TruncateAt.END
            name.typeface = Typeface.DEFAULT
        }
        info.isSelected = hasFocus
        name.isSelected = hasFocus

    }
}

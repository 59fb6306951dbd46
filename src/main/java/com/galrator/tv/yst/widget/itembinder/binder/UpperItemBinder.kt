/*
 * Binds uploader cards into fixed-width RecyclerView items and reports show and click events to an
 * AdapterListener held weakly, so each callback is skipped once the listener is null or collected.
 * onBindViewHolder fills the holder from an AutoPlayCard, tags the item view, then reports the
 * show. Gaining focus bolds the name and, after a delay, scrolls the name and fan line as a
 * marquee. Losing focus cancels that and restores end ellipsis.
 */
package com.galrator.tv.yst.widget.itembinder.binder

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
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.NumberFormat
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.IDrawView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibViewIds

import java.lang.ref.WeakReference

open class UpperItemBinder(val listener: WeakReference<AdapterListener>? = null) : ItemViewBinder<ICardInfo, UpperItemBinder.UpperVH>() {
    override fun onBindViewHolder(holder: UpperVH, item: ICardInfo) {
        holder.bind(item)
        // The keyed tags let code that only holds the view recover the bound item and its
        // position. bind has already set the plain tag to the same card.
        holder.itemView.setTag(LibViewIds.tag_item,item)
        holder.itemView.setTag(LibViewIds.tag_position,holder.adapterPosition)
        listener?.get()?.onItemShow(holder.adapterPosition, holder.itemView)
    }

    /**
     * The supplied inflater is not used. Inflating with the parent but with attachToRoot false
     * gives the view layout params from the RecyclerView, which the cast needs. The width is then
     * forced to the item dimension.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UpperVH {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_upper, parent, false)
        val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = TvUtils.getDimensionPixelSize(Dimens.upper_item_width)
        return UpperVH(view)
    }

    inner class UpperVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {
        val img: CircleImageView = itemView.findViewById<CircleImageView>(LibViewIds.img)!!
        val name: TextView = itemView.findViewById<TextView>(LibViewIds.name)!!
        val upVerify: ImageView = itemView.findViewById<ImageView>(LibViewIds.up_verify)!!
        val info: TextView = itemView.findViewById<TextView>(LibViewIds.trends)!!

        /**
         * Posted on focus gain and removed on focus loss, so the marquee only begins if focus
         * stays for the whole delay.
         */
        val delayMarquee = Runnable {
            name.ellipsize = TextUtils.TruncateAt.MARQUEE
            info.ellipsize = TextUtils.TruncateAt.MARQUEE
        }

        init {
            // Let the hosting context handle long presses
            if (itemView.context is View.OnLongClickListener) {
                itemView.setOnLongClickListener(itemView.context as View.OnLongClickListener)
            }
            itemView.setOnClickListener(this)
            itemView.onFocusChangeListener = this
        }

        /**
         * Only AutoPlayCard data is written, and other types leave the views as they are. A
         * missing uploader gives a null name and no avatar URL.
         */
        fun bind(data: Any?) {
            if (data is AutoPlayCard) {
                name.text = data.uploader?.upName
                img.setBorder(TvUtils.getColor(LibColorIds.avatar_border), TvUtils.getDimensionPixelSize(Dimens.avatar_border_width).toFloat())
                TvImageLoader.get().displayImage(ImageUrlHelper.forUpCover(data.uploader?.upFace), img)
                TvUtils.setVerifyIcon(data.uploader?.officialInfo, upVerify)
                if (ThemeConfigHelper.getFollowSwitch()) {
                    // When the follow switch is on, a missing uploader or fan count shows as 0
                    // before the suffix. When it is off, the line is blanked.
                    info.text = "${NumberFormat.format(data.uploader?.fans ?: 0L)}粉丝"
                } else {
                    info.text = ""
                }
                itemView.tag = data
            }
        }

         fun create(parent: ViewGroup): UpperVH {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_upper, parent, false)
            val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = TvUtils.getDimensionPixelSize(Dimens.upper_item_width)
            return UpperVH(view)
        }

        override fun onClick(v: View) {
            listener?.get()?.onItemClick(adapterPosition, v)
        }

        /**
         * Selected state is set last on both text views because a marquee ellipsis only scrolls
         * while the TextView is selected or focused.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (v is IDrawView) {
                v.setUpEnabled(hasFocus)
            }

            if (hasFocus) {
                // The same first argument is passed to remove on focus loss, so the pending
                // runnable is the one cancelled. Losing focus within 1000 ms means the marquee
                // never starts.
                HandlerThreads.postDelayed(0, delayMarquee, 1000)
                name.typeface = Typeface.DEFAULT_BOLD
            } else {
                HandlerThreads.remove(0, delayMarquee)
                info.ellipsize = TextUtils.TruncateAt.END
                name.ellipsize = TextUtils.TruncateAt.END
                name.typeface = Typeface.DEFAULT
            }
            info.isSelected = hasFocus
            name.isSelected = hasFocus
        }
    }
}

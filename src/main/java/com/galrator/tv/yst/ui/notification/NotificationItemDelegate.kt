/*
 * Binds NotificationItemModel rows for a multitype list. Each bind fills the texts, a read-state
 * dot, an optional image with live-status badges, and sends an exposure report. Focus state lives
 * in each model's focused flag. Gaining focus rewrites that flag across all adapter items, losing
 * focus clears only the row's own flag, and a later bind calls requestFocus on whichever row still
 * holds it. Clicks and focus changes go to optional host listeners, with the position read when
 * the event fires.
 */
package com.galrator.tv.yst.ui.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.vallevan.lib.LibViewIds

class NotificationItemDelegate : ItemViewDelegate<NotificationItemModel, BaseViewHolder>() {

    private var clickListener: ((View, Int, Any) -> Unit)? = null

    private var focusListener: ((View, Boolean, Int, Any) -> Unit)? = null


    /**
     * If inflation yields null, an empty Space is wrapped instead; later findViewById lookups on
     * it return null, so the safe calls skip every binding step.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context)?.inflate(
                R.layout.ystui_recycler_notification_normal_item,
                parent,
                false
            ) ?: Space(context)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: NotificationItemModel) {

        holder.itemView.findViewById<TextView>(R.id.tvTitle)?.text = item.title
        holder.itemView.findViewById<TextView>(R.id.tvSubtitle)?.text = item.subtitle
        holder.itemView.findViewById<TextView>(R.id.tvTime)?.text = item.time ?: ""


        val statusUpcoming = holder.itemView.findViewById<View>(LibViewIds.statusUpcoming)
        val statusUpcomingEnd = holder.itemView.findViewById<View>(LibViewIds.statusUpcomingEnd)
        val status = holder.itemView.findViewById<TextView>(LibViewIds.status)
        val statusEnd = holder.itemView.findViewById<TextView>(LibViewIds.statusEnd)
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows keep the same
        // layout.
        holder.itemView.findViewById<View>(R.id.viewRedDot)?.visibility = if (item.read) View.INVISIBLE else View.VISIBLE

        // Only type 2 shows the image frame. When cardType is 1, both badges stay hidden.
        // Otherwise liveStatus 1 shows the live badge, 0 and 2 show the end badge with different
        // text, and any other value, including null, hides both.
        if (item.data?.type == 2) {
            holder.itemView.findViewById<FrameLayout>(R.id.fLtvImg)?.visibility = View.VISIBLE
            if (item.data?.cardType != 1) {
                when (item.data?.liveExt?.liveStatus) {
                    0 -> {
                        statusUpcoming?.visibility = View.GONE
                        statusUpcomingEnd?.visibility = View.VISIBLE
                        statusEnd?.text = "未开播"
                    }
                    1 -> {
                        statusUpcoming?.visibility = View.VISIBLE
                        statusUpcomingEnd?.visibility = View.GONE
                        status?.text = "直播中"
                    }
                    2 -> {
                        statusUpcoming?.visibility = View.GONE
                        statusUpcomingEnd?.visibility = View.VISIBLE
                        statusEnd?.text = "已结束"
                    }
                    else -> {
                        statusUpcoming?.visibility = View.GONE
                        statusUpcomingEnd?.visibility = View.GONE
                    }
                }
            } else {
                statusUpcoming?.visibility = View.GONE
                statusUpcomingEnd?.visibility = View.GONE
            }
            val width = fapp.resources.getDimensionPixelOffset(R.dimen.px_356)
            val height = fapp.resources.getDimensionPixelOffset(R.dimen.px_200)
            // A null picUrl becomes an empty string, and the URL is sized from the px_356 by
            // px_200 dimensions.
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    item.picUrl ?: "",
                    width,
                    height
                ), holder.itemView.findViewById<SimpleDraweeView>(R.id.tvImg)
            )
        } else {
            holder.itemView.findViewById<FrameLayout>(R.id.fLtvImg)?.visibility = View.GONE
        }

        // Restores focus to the flagged row when it is bound again, for example after scrolling
        // back into view.
        if (item.focused) {
            holder.itemView.requestFocus()
        }

        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // bindingAdapterPosition is read when the event fires, so it follows moves made
                // since the bind; it is RecyclerView.NO_POSITION if the holder is no longer bound.
                setFocusedItem(holder.bindingAdapterPosition)
            } else {
                item.focused = false
            }
            getFocusListener()?.invoke(
                view,
                hasFocus,
                holder.bindingAdapterPosition,
                item
            )
        }

        holder.itemView.setOnClickListener {
            getClickListener()?.invoke(it, holder.bindingAdapterPosition, item)
        }
        // 曝光埋点
        val id = item.data?.id?.toString() ?: ""
        val url = item.data?.jumpUrl ?: ""
        val type = item.data?.type?.toString() ?: ""
        // Runs on every bind, so a row scrolled back into view is reported again; missing fields
        // are sent as empty strings.
        NeuronReportHelper.reportExposure("ott-notification.notice.notice.0.show", mapOf("id" to id,"url" to url,"type" to type))
    }

    /**
     * Sets focused true only at the given index and skips entries that are not models. For
     * example, position 2 in five items leaves only index 2 true, and an out-of-range position
     * leaves all false. Nothing is notified, so rows redraw only when rebound.
     */
    private fun setFocusedItem(position: Int) {
        for (i in adapterItems.indices) {
            (adapterItems.getOrNull(i) as? NotificationItemModel)?.focused =
                i == position
        }
    }

    fun getClickListener(): ((View, Int, Any) -> Unit)? {
        return clickListener
    }

    fun getFocusListener(): ((View, Boolean, Int, Any) -> Unit)? {
        return focusListener
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding clicks.
     */
    fun setClickListener(listener: ((View, Int, Any) -> Unit)?) {
        clickListener = listener
    }

    fun setFocusListener(listener: ((View, Boolean, Int, Any) -> Unit)?) {
        focusListener = listener
    }
}

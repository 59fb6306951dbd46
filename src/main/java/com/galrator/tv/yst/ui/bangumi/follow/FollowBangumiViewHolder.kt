/*
 * Builds a followed-season card, opens the season's playback route when it is clicked, and
 * restyles the card as focus moves. `onClick` depends on the season and position tags that the
 * adapter sets during binding. It does nothing unless both tags are present with the right types
 * and the context wraps an activity. Gaining focus schedules a switch of the title to marquee
 * after one second. Losing focus cancels that switch and restores end ellipsis, so a card that is
 * only passed over never starts scrolling.
 */
package com.galrator.tv.yst.ui.bangumi.follow

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.bangumi.BiliBangumiSeason
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.ScalableImageView
import com.vallevan.lib.route.schemeUri

internal class FollowBangumiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The `!!` makes construction throw if the inflated layout lacks any of these ids.
     */
    val img: ScalableImageView = itemView.findViewById(R.id.img)!!
    val title: TextView = itemView.findViewById(R.id.title)!!
    val progress: TextView = itemView.findViewById(R.id.progress)!!
    val watch: TextView = itemView.findViewById(R.id.watch)!!
    val badge: BadgeView = itemView.findViewById(R.id.tv_badge)!!
    /**
     * Using one instance lets `remove` cancel exactly the runnable that was posted.
     */
    private val marqueeRunnable = Runnable { startMarquee(this) }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): FollowBangumiViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_item_follow_bangumi, parent, false)
            return FollowBangumiViewHolder(itemView)
        }
    }

    init {
        itemView.setOnClickListener(this)
        itemView.setOnFocusChangeListener(this)
    }

    override fun onClick(v: View) {
        val activity = TvUtils.getWrapperActivity(v.context)
        val tag = v.tag
        val position = v.getTag(R.id.position)
        // All four checks must pass; otherwise the click is ignored, with no navigation or
        // reporting.
        if (activity != null && tag != null && position != null && tag is BiliBangumiSeason && position is Int) {
            val season = tag
            // Stays empty unless the host is `FollowBangumiActivity`, so "from" then carries only
            // the generated value.
            var spmidText = ""

            val isFollowBangumi = activity is FollowBangumiActivity
            if (isFollowBangumi) {
                spmidText = if ((activity as FollowBangumiActivity).isSubPlatform()) {
                    "ott-platform.ott-sub.0.0"
                } else {
                    "ott-platform.ott-series.0.0"
                }
            }
            val request = RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                put("bundle_season_id", season.mSeasonId.toString())
                val from =
                    InfoEyesReportHelper.generateFrom("sub", false, season.mSeasonId.toString(), null)
                // The spmid text is appended with no separator.
                put("from", "${from}$spmidText")
            }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build()
            BLRouter.routeTo(request, activity)

            // Click reports are sent only from `FollowBangumiActivity`, after routing, and split
            // between sub and series.
            if (isFollowBangumi) {
                val followBangumiActivity = activity as FollowBangumiActivity
                InfoEyesReportHelper.reportGeneral(
                    if (followBangumiActivity.isSubPlatform()) "tv_sub_click" else "tv_series_click",
                    "1",
                    InfoEyesReportHelper.fetchSid(season.mSeasonId)
                )
                NeuronReportHelper.reportClick(
                    if (followBangumiActivity.isSubPlatform()) "ott-platform.ott-sub.sub-list.all.click" else "ott-platform.ott-series.series-list.all.click"
                )
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Runs the marquee switch only if focus stays for 1000 ms.
            HandlerThreads.postDelayed(
                0,
                marqueeRunnable,
                1000L
            )
        } else {
            // Cancels a pending switch when focus leaves within the second.
            HandlerThreads.remove(0, marqueeRunnable)
            if (title != null) {
                title.ellipsize = TextUtils.TruncateAt.END
            }
        }
        // A TextView's marquee scrolls only while the view is selected, so selection follows
        // focus.
        title?.let {
            it.isSelected = hasFocus
        }
        title?.paint?.let {
            it.isFakeBoldText = hasFocus
        }
        // Scales the card up or down to match focus.
        ScaleUtils.onScaleViewWithFocus(v, hasFocus)
    }

    /**
     * `holder` is always this instance, because only `marqueeRunnable` calls this method.
     */
    private fun startMarquee(holder: FollowBangumiViewHolder) {
        holder.title?.let {
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
        }
    }
}

/*
 * Binds one timeline entry (cover, title, corner badge or marker, update state and episode
 * progress) into a list row, and handles the row's clicks and focus. Clicking the card opens the
 * play route and reports the click. Clicking the follow area calls toggleFollow, which flips the
 * follow state locally before the network reply, and FollowCallback undoes that change if the call
 * fails. The requesting flag is set in toggleFollow and cleared through setRequesting by the
 * callback, and it blocks a second toggle while one is pending. Click handlers read the bound Data
 * back from itemView.tag, not from bind's argument.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.ServiceGenerator
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3.Data
import com.galrator.tv.yst.api.main.TimelineModule.TimelineContent
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TimelineHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.R
import com.vallevan.lib.route.schemeUri

import java.lang.ref.WeakReference

/**
 * 时间线的item holder
 */
class TimeLineVH(itemView: View, private val categoryMeta: CategoryMeta?, private val showHighlight: Boolean) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Inflates item_timeline without attaching it to parent, leaving the attach to the
     * RecyclerView.
     */
    companion object Factory {
        fun create(parent: ViewGroup, meta: CategoryMeta?, showHighlight: Boolean): TimeLineVH {
            return TimeLineVH(LayoutInflater.from(parent.context).inflate(R.layout.item_timeline, parent, false), meta, showHighlight)
        }
    }

    /**
     * Each lookup uses !!, so a layout missing one of these ids fails when the holder is built,
     * not when it is bound.
     */
    private val updateText: TextView = itemView.findViewById(R.id.update_tx)!!
    private val updateImage: ImageView = itemView.findViewById(R.id.update_img)!!
    private val updatePoint: View = itemView.findViewById(R.id.update_point)!!
    val img: ScalableImageView = itemView.findViewById(R.id.img)!!
    val title: TextView = itemView.findViewById(R.id.title)!!
    private val updateState: TextView = itemView.findViewById(R.id.update_state)!!
    private val progressLayout: View = itemView.findViewById(R.id.progress_layout)!!
    val progress: TextView = itemView.findViewById(R.id.progress)!!
    val badge: BadgeView = itemView.findViewById(R.id.tv_badge)!!
    val ivMarker: SimpleDraweeView = itemView.findViewById(R.id.iv_marker)!!
    private val itemLayout: View = itemView.findViewById(R.id.item_layout)!!
    private val followButton: TextView = itemView.findViewById(R.id.follow_button)!!

    /**
     * True while a follow or unfollow request is in flight; toggleFollow returns early while it is
     * set.
     */
    private var requesting = false
    /**
     * Cover corner radius in pixels: onFocusChange applies it to all four corners when unfocused
     * and to only the top two when focused.
     */
    private val roundRadius: Float = TvUtils.getDimensionPixelSize(R.dimen.timeline_cover_radius).toFloat()

    /**
     * The card and the follow area share this holder as click listener, and onClick tells them
     * apart by view id. Only the card gets focus handling.
     */
    init {
        itemLayout.onFocusChangeListener = this
        itemLayout.setOnClickListener(this)
        itemView.findViewById<FrameLayout>(R.id.follow_layout)!!.setOnClickListener(this)
    }

    /**
     * Handles the result of one favorite or unfavorite call. It holds the holder and activity
     * through weak references, so a pending request does not keep a recycled row or a closed
     * screen in memory. It also keeps the content whose state toggleFollow already flipped, so
     * that state can be reverted.
     */
    private class FollowCallback(vh: WeakReference<TimeLineVH>, activity: WeakReference<Activity>, content: TimelineContent) : BiliApiCallback<BangumiApiResponse<JSONObject>>() {
        private val vhRef: WeakReference<TimeLineVH>
        private val activityRef: WeakReference<Activity>
        private var content: TimelineContent

        init {
            vhRef = vh
            activityRef = activity
            this.content = content
        }

        /**
         * Reports the request as cancelled when the activity is destroyed or finishing. A
         * collected activity also gives true, through the elvis fallback.
         */
        override fun isCancel(): Boolean {
            return activityRef.get()?.let {
                TvUtils.isActivityDestroy(it) || it.isFinishing
            } ?: true
        }

        /**
         * On a successful response the local state already matches the request, so this only
         * clears requesting and picks a toast from the new state. For example, after a follow
         * isFollow is true and the followed text appears. An unsuccessful response takes the same
         * path as an error.
         */
        override fun onSuccess(res: BangumiApiResponse<JSONObject>?) {
            if (res != null && res.isSuccess) {
                vhRef.get()?.setRequesting(false)
                if (content.follow != null) {
                    if (content.isFollow) {
                        if (TimelineHelper.isBangumi(content)) {
                            TvToastHelper.showToastShort(FoundationAlias.getFapp(), R.string.bangumi_vip_bills_followed)
                        } else {
                            TvToastHelper.showToastShort(FoundationAlias.getFapp(), R.string.series_followed)
                        }
                    } else {
                        TvToastHelper.showToastShort(FoundationAlias.getFapp(), R.string.follow_cancel)
                    }
                }
            } else {
                // Reverts the optimistic change. Content with no follow object is reset to
                // unfollowed; otherwise isFollow is flipped back.
                vhRef.get()?.setRequesting(false)
                if (content.follow == null) {
                    content.setFollowStatus(false)
                } else {
                    content.setFollowStatus(!content.isFollow)
                }
                // Refreshes the button only if the row is still bound to this same content object
                // (an identity check), because the holder may have been recycled to another item
                // in the meantime.
                vhRef.get()?.let {
                    if ((it.itemView.tag as? Data)?.timelineContent === content) {
                        it.updateFollowText(content)
                    }
                }
            }
        }

        /**
         * On a network failure, applies the same revert and guarded refresh as an unsuccessful
         * response, but shows no toast.
         */
        override fun onError(t: Throwable) {
            vhRef.get()?.setRequesting(false)
            if (content.follow == null) {
                content.setFollowStatus(false)
            } else {
                content.setFollowStatus(!content.isFollow)
            }
            vhRef.get()?.let {
                if ((it.itemView.tag as? Data)?.timelineContent === content) {
                    it.updateFollowText(content)
                }
            }
        }
    }

    /**
     * Null content does nothing. A logged-out user gets a report, a toast and the login screen
     * with request code 101, and no request is sent.
     */
    private fun toggleFollow(activity: Activity, content: TimelineContent?) {
        if (content == null) {
            return
        }
        val fApp = FoundationAlias.getFapp()
        if (!BiliAccount.get(fApp).isLogin) {
            InfoEyesReportHelper.reportGeneral("tv_home_click", if (content.moduleType == 1) "18" else "17", content.buildId())
            TvToastHelper.showToastShort(fApp, R.string.md_require_login)
            AccountHelper.login(activity, 101, "5")
            return
        }
        // Ignores repeat presses until FollowCallback clears the flag.
        if (requesting) {
            return
        }

        requesting = true
        // The current state picks the call: followed content is unfavorited, anything else is
        // favorited. The request is queued first, then the local state is flipped at once so the
        // button shows the change before the reply arrives.
        if (content.isFollow) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .unfavorite(BiliAccount.get(fApp).accessKey, content.seasonId.toString())
                .enqueue(FollowCallback(WeakReference(this), WeakReference(activity), content))
            content.setFollowStatus(false)

            // For an unfollow, moduleType 1 reports event 19 and any other value reports 20.
            val eventId = if (content.moduleType == 1) "19" else "20"
            // A non-zero tid sends the event under the zone type built from that tid; tid 0 sends
            // it under the home click event.
            if (categoryMeta?.tid != 0) {
                InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateZoneType(categoryMeta?.tid ?: 0, true), eventId, content.buildId())
            } else {
                InfoEyesReportHelper.reportGeneral("tv_home_click", eventId, content.buildId())
            }
        } else {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .favorite(BiliAccount.get(fApp).accessKey, content.seasonId.toString())
                .enqueue(FollowCallback(WeakReference(this), WeakReference(activity), content))
            content.setFollowStatus(true)
            // Follow events mirror the unfollow case: moduleType 1 gives 18, otherwise 17.
            val eventId = if (content.moduleType == 1) "18" else "17"
            if (categoryMeta?.tid != 0) {
                InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateZoneType(categoryMeta?.tid ?: 0, true), eventId, content.buildId())
            } else {
                InfoEyesReportHelper.reportGeneral("tv_home_click", eventId, content.buildId())
            }
        }
        // Sets the shared RefreshHelper flag after every toggle that sends a request, then shows
        // the new state on the button.
        RefreshHelper.needPgcFollowRefresh = true
        updateFollowText(content)
    }

    /**
     * Picks one of four labels: bangumi or series wording, each in a followed or unfollowed form.
     */
    private fun updateFollowText(content: TimelineContent) {
        if (TimelineHelper.isBangumi(content)) {
            if (content.isFollow) {
                followButton.setText(R.string.bangumi_vip_bills_followed_short)
            } else {
                followButton.setText(R.string.bangumi_vip_bills_follow)
            }
        } else {
            if (content.isFollow) {
                followButton.setText(R.string.vip_series_followed)
            } else {
                followButton.setText(R.string.vip_series_not_follow)
            }
        }
    }

    /**
     * A null item, or one without timelineContent, returns before any view is touched, so the row
     * keeps whatever it showed before.
     */
    fun bind(item: Data?) {
        val content = item?.timelineContent ?: return
        updateText.text = content.update
        TvImageLoader.get().displayImage(ImageUrlHelper.forVerticalCover(content.vcover), img)
        title.setText(content.title)
        // A null or empty marker URL shows the text badge built from dataType and badge. Otherwise
        // the marker image is loaded and the badge is made invisible but keeps its space.
        if (item?.cornerMarkUrl.isNullOrEmpty()) {
            ivMarker?.visibility = View.INVISIBLE
            badge.visibility = View.VISIBLE
            badge.setBadge(item.dataType, item.badge)
        } else {
            ivMarker?.visibility = View.VISIBLE
            badge.visibility = View.INVISIBLE
            ivMarker?.loadUrlWithWrapContent(item?.cornerMarkUrl)
        }
        // Episode progress appears only for bangumi content; all other content hides the whole
        // progress layout.
        if (TimelineHelper.isBangumi(content)) {
            progressLayout.visibility = View.VISIBLE
            progress.visibility = View.VISIBLE
        } else {
            progressLayout.visibility = View.GONE
        }
        // Status 2 overwrites the update text set above with a fixed label and shows the updated
        // icon, point and color. Every other status keeps content.update and uses the upcoming
        // resources. Both branches build the progress text from content.index.
        if (content.status == 2) {
            updateText.text = "已更新"
            progress.text = "更新至第${content.index}话"
            updateImage.setImageResource(R.drawable.ic_timeline_updated)
            updatePoint.setBackgroundResource(R.drawable.timeline_point_updated)
            updateState.visibility = View.GONE
            updateText.setTextColor(TvUtils.getColor(R.color.timeline_updated_text))
        } else {
            progress.text = "即将更新第${content.index}话"
            updateImage.setImageResource(R.drawable.ic_timeline_upcoming)
            updatePoint.setBackgroundResource(R.drawable.timeline_point_upcoming)
            updateState.visibility = View.GONE
            updateText.setTextColor(TvUtils.getColor(R.color.timeline_upcoming_text))
        }
        // Resets the follow label on every bind, since a recycled row may still show the previous
        // item's state.
        updateFollowText(content)
    }

    /**
     * Called by FollowCallback when a request finishes, so that a new toggle can start.
     */
    fun setRequesting(b: Boolean) {
        requesting = b
    }

    /**
     * Both branches read the bound Data from itemView.tag, so a row with a missing or non-Data tag
     * ignores the click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_layout -> {
                TvUtils.getWrapperActivity(v.context).let { activity ->
                    val data = itemView.tag as? Data ?: return@let
                    data.timelineContent?.let { content ->
                        val from = if (categoryMeta?.tid == 0) "home" else "area"
                        val fromScene = InfoEyesReportHelper.generateFrom(from, false, content.seasonId.toString(),
                              categoryMeta?.tid.toString())
                        // Opens the play route for this season with NEW_TASK and CLEAR_TOP. If a
                        // play screen already exists in the task, it is brought forward and the
                        // screens above it are closed.
                        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                            .extras {
                                put("bundle_season_id", content.seasonId.toString())
                                put("from", fromScene)
                            }
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(), activity)
                        if (categoryMeta?.tid == 0) {
                            InfoEyesReportHelper.reportGeneral("tv_home_click", content.moduleTitle, content.buildId())
                        } else {
                            InfoEyesReportHelper.reportGeneral(InfoEyesReportHelper.generateZoneType(categoryMeta?.tid ?: 0, true),
                                content.moduleTitle, content.buildId())
                        }

                        val title = data.reportTitle

                        // A null reportTitle is sent as an empty title.
                        val params = mapOf(
                            "regionid" to categoryMeta?.tid.toString(),
                            "region" to categoryMeta?.name.toString(),
                            "title" to (title ?: "")
                        )
                        // Recommend categories report under the home event id; all others report
                        // under the region event id.
                        if (categoryMeta?.isRecommend() == true) {
                            NeuronReportHelper.reportClick("ott-platform.ott-home.edition.all.click", params)
                        } else {
                            NeuronReportHelper.reportClick("ott-platform.ott-region.edition.all.click", params)
                        }
                    }
                }
            }
            // The takeIf check and safe cast let only a Data tag reach toggleFollow. Its
            // timelineContent may still be null, which toggleFollow ignores.
            R.id.follow_layout -> {
                TvUtils.getWrapperActivity(v.context)?.let { activity ->
                    itemView.tag?.takeIf { it is Data }?.let { item ->
                        toggleFollow(activity, (item as? Data)?.timelineContent)
                    }
                }
            }
        }
    }

    /**
     * On focus the card scales to 1.12, the title is selected, and the cover's bottom corners are
     * squared. The highlight is shown or hidden only when the holder was built with showHighlight.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.item_layout -> {
                title.isSelected = hasFocus
                ScaleUtils.onScaleViewWithFocus(v, 1.12f, hasFocus)
                if (hasFocus) {
                    img.setRoundRadius(roundRadius, roundRadius, 0f, 0f)
                    if (showHighlight) {
                        HighlightUtils.showHighlight(v)
                    }
                } else {
                    img.setRoundRadius(roundRadius, roundRadius, roundRadius, roundRadius)
                    if (showHighlight) {
                        HighlightUtils.hideHighlight(v)
                    }
                }
            }
        }
    }
}

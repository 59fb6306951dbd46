/*
 * Decides where choosing an event detail leads: its live page, a video, a QR dialog, or just a
 * toast. When modConStat is present, its jumpTo code picks the target. Otherwise the match time
 * window and the replay and collection ids decide. Two private helpers build the router requests,
 * passing the source and tracking extras to the target screen.
 */
@file:JvmName("EgUtilsKt")

package com.galrator.tv.yst.ui.egLive

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.dialogfs.QRDialog
import com.vallevan.lib.StringIds
import com.vallevan.lib.route.schemeUri

/**
 * Does nothing for a null activity. The video source is from followed by fromSpmid; regionId only
 * feeds the live spmid extra.
 */
fun EgDetail.jump(
    act: Activity?,
    from: String,
    lfrom: String,
    lresource: String,
    lresourceId: String,
    ldrawer_name: String,
    regionId: Int? = null, fromSpmid: String? = ""
) {
    if (null == act) {
        return
    }

    // Contest status 3 with neither a replay nor a collection stops here with a short toast,
    // before modConStat is consulted.
    if (contestStatus == 3 && replay == 0L&&collection==0L) {
        TvToastHelper.showToastShort(act, "直播已结束哟~")
        return
    }
    modConStat.let {
        if (it != null) {
            when (it.jumpTo) {
                1 -> { //直播
                    routeToLive(
                        act,
                        cid,
                        from,
                        lfrom,
                        lresource,
                        lresourceId,
                        ldrawer_name,
                        regionId
                    )
                }
                2 -> { //视频
                    // A non-positive ugcId leads nowhere and shows no toast.
                    if (it.ugcId > 0) { //avid
                        routeToVideo(act, it.ugcId, from + fromSpmid)
                    }
                }
                3 -> { //二维码
                    // Needs a non-empty uri and an AppCompatActivity, or nothing happens. A
                    // missing shareMsg gets the default text written back onto modConStat, so
                    // later taps reuse it.
                    if (!TextUtils.isEmpty(it.uri) && act is AppCompatActivity) {
                        if (it.shareMsg == null) {
                            it.shareMsg = TvUtils.getString(StringIds.defaultQrShareMsg)
                        }
                        QRDialog.show(act, it.shareMsg, it.uri)
                    }
                }
                else -> {
                    // Any other jumpTo value shows jumpMsg if it is set. Otherwise a long toast
                    // appears only when the booking is marked booked; if not, nothing happens.
                    if (!TextUtils.isEmpty(it.jumpMsg)) {
                        TvToastHelper.showToastShort(act, it.jumpMsg)
                    } else {
                        bookingExt.let { b ->  //如果预约成功
                            if (b != null && b.booked) {
                                TvToastHelper.showToastLong(
                                    fapp,
                                    "预约成功，比赛开始会提醒你"
                                )
                            }
                        }
                    }
                }
            }
        } else { //如果为空，按比赛时间判断
            val sT = stime * 1000
            val eT = etime * 1000
            val battleStat: Int
            val now = ServerClock.now()
            // Uses the same window rule as getGameStateStr: 0 not started, 1 in progress, 2 ended.
            // Here a zero stime simply yields 0.
            if (sT != 0L && now >= sT) {

                if (eT != 0L) {

                    battleStat = if (now > eT) 2 else if (sT <= now && now <= eT) 1 else 0
                } else {
                    battleStat = 1
                }

            } else {
                battleStat = 0
            }

            // The replay id is preferred over the collection id. Example: replay 0 and collection
            // 42 plays video 42. When both are zero or negative the value becomes 0 and the live
            // or toast branch runs.
            var vStyle: Long = replay
            if (vStyle <= 0)  //如果有回放，取回放，没回放取集锦
                vStyle = collection
            if (vStyle <= 0) vStyle = 0
            if (vStyle > 0) { //如果有视频，跳视频
                routeToVideo(act, vStyle, from + fromSpmid)
            } else {
                // An ended match that has a live room still goes to the live page; only a
                // not-started match or one without a room falls to the toast.
                if (battleStat != 0 && liveRoom > 0) { //比赛已开始且有直播间，跳直播
                    routeToLive(
                        act,
                        cid,
                        from,
                        lfrom,
                        lresource,
                        lresourceId,
                        ldrawer_name,
                        regionId
                    )
                } else {
                    TvToastHelper.showToastShort(
                        act, when (battleStat) {
                            2 -> "比赛已结束"
                            1 -> "敬请期待"
                            else -> "比赛还未开始"
                        }
                    )
                }


            }
        }
    }

}

private fun routeToLive(
    activity: Activity,
    seasonId: Long,
    from: String,
    lfrom: String,
    lresource: String,
    lresourceId: String,
    ldrawerName: String,
    regionId: Int?
) {
    // The cid goes in as bundle_season_id as a string. A null regionId becomes 0 inside the spmid
    // extra.
    val request =
        RouteRequest.Builder(schemeUri("/eg/live"))
            .extras {
                put("bundle_season_id", seasonId.toString())
                put("from", from)
                put("BUNDLE_LIVE_NEURON_FROM", lfrom)
                put("BUNDLE_LIVE_NEURON_RESOURCE", lresource)
                put("BUNDLE_LIVE_NEURON_RESOURCE_ID", lresourceId)
                put("BUNDLE_LIVE_NEURON_DRAWER_NAME", ldrawerName)
                put(
                    "BUNDLE_LIVE_NEURON_DRAWER_NAME",
                    ldrawerName
                )
                put(
                    "BUNDLE_LIVE_NEURON_SPMID_FROM",
                    "ott-platform.ott-region.${regionId ?: 0}.edition.all.click"
                )

            }
            .build()
    BLRouter.routeTo(request, activity)
}

private fun routeToVideo(activity: Activity, ugcId: Long, from: String) {
    val request = RouteRequest.Builder(schemeUri("/videoPlay"))
        .extras {
            put("bundle_avid", ugcId.toString())
            put("from", from)
        }
        .build()
    BLRouter.routeTo(request, activity)
}

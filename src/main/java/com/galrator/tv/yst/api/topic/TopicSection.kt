/*
 * Extension that opens the video play route for a topic item, picking the id extra from its type
 * and passing from through.
 */
package com.galrator.tv.yst.api.topic

import android.app.Activity
import android.content.Intent
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.route.schemeUri

fun TopicContent.TopicItem.jump(activity: Activity?, from: String) {
    // With no activity, nothing is routed or shown.
    if (activity == null) {
        return
    }
    // Types 0 and 1 send id as bundle_season_id and type 2 sends it as bundle_avid, so type 2 with
    // id 42 routes with bundle_avid "42". Any other type only shows a short toast.
    when (type) {
        0, 1 -> {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                    put("bundle_season_id", id.toString())
                    put("from", from)
                }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(),
                activity
            )
        }
        2 -> {
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                    put("bundle_avid", id.toString())
                    put("from", from)
                }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(),
                activity
            )
        }
        else -> {
            ToastHelper.showToastShort(activity, "参数异常！")
        }
    }
}

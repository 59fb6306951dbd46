/*
 * Takes a DLNA play request (url, title, metadata), wraps it in a DLNAProjectionParams parcelable
 * and opens the /projectionv2 route through BLRouter.
 */
package com.vallevan.projection.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.nirvana.dmr.ProjectionLauncher
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import com.vallevan.projection.dlna.DLNAProjectionParams
import tv.danmaku.android.log.BLog

class DlnaProjectionLauncher : ProjectionLauncher {
    override fun launch(context: Context, url: String, title: String, metaData: String) {
        BLog.i("DLNAHandler", "url=$url")
        BLog.i("DLNAHandler", "title=$title")
        BLog.i("DLNAHandler", "metaData=$metaData")

        // parse
        Uri.parse(url)
        val b = Bundle()
        // The params object goes under the key "projection" in an inner bundle, and that bundle
        // goes under BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, so the receiving page has to unwrap both
        // levels.
        val param = DLNAProjectionParams(url, metaData, title)
        b.putParcelable("projection", param)
        val request = RouteRequest.Builder(schemeUri("/projectionv2"))
            .extras {
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, b)
            }
            .requestCode(0)
            .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .build()
        BLRouter.routeTo(request, context)
    }
}

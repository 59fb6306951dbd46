/*
 * Opens the app's main route when the receiver gets a broadcast, but only if the stored auto-start
 * preference equals 0. Before routing, it reports an autostart event and logs the intent action.
 * The route carries APP_LAUNCH_SOURCE_KEY set to "1", marking the launch as a start with the
 * system.
 */
package com.galrator.tv.yst.ui.setting.auto

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog

/** The extra of the home route that tells how the app was launched (1: started with the system). */
const val APP_LAUNCH_SOURCE_KEY = "app_launch_source"

class AutoStartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val autoStart = TvPreferenceHelper.getAutoStart(context)
        // Any nonzero value returns here, with no report, log or route.
        if (autoStart != 0) return

        InfoEyesReportHelper.reportGeneral("tv_autostart_click", "1")

        BLog.i("AutoStartReceiver", "接收到系统广播：${intent?.action}" + ",autoStart:$autoStart")
        // 设置自启动打开APP
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/main")).extras { put(APP_LAUNCH_SOURCE_KEY, "1") }.build(), context)
    }

}

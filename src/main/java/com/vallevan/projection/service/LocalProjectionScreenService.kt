/*
 * Variant of ProjectionScreenService that reports isPreOreo as false, so its inherited onCreate
 * never starts or binds KeepLiveService at any API level. The companion starts it only when
 * ActivityManager does not list it as running. On API 26 and up it is started as a foreground
 * service, and below that as a plain service. Any exception from starting is logged rather than
 * thrown.
 */
package com.vallevan.projection.service

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.bilibili.lib.tribe.core.internal.Hooks
import tv.danmaku.android.log.BLog

class LocalProjectionScreenService : ProjectionScreenService() {
    companion object LocalProjectionScreenCompanion {

        /**
         * Scans up to 1000 running services for an exact class-name match; an empty name, a null
         * list or an empty list all give false.
         */
        private fun isServiceRunning(context: Context, className: String?): Boolean {
            if (TextUtils.isEmpty(className)) {
                return false
            }
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val servicelist = activityManager.getRunningServices(1000)
            val l = servicelist?.size ?: 0
            var i = 0
            if (l > 0) {
                do {
                    if (servicelist[i++].service.className.toString() == className) {
                        return true
                    }

                } while (i < l)
            }
            return false
        }

        fun startProjectionScreen(context: Context) {
            BLog.d("CloudHandler", "LocalProjectionScreenService startProjectionScreenService")
            if (!isServiceRunning(context, LocalProjectionScreenService::class.java.name)) {
                startService(context)

            }
        }

        fun startService(context: Context) {
            try {
                val i = Intent(context, LocalProjectionScreenService::class.java)
                BLog.d("CloudHandler", "LocalProjectionScreenService real start")
                // On 26 and up a foreground start obliges the service to call startForeground
                // soon, which the inherited onCreate does.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(i)
                } else {
                    context.startService(i)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BLog.e("LocalProjectionScreenService", "hikeProScreenService: $e")
            }
        }
    }

    override fun isPreOreo(): Boolean {
        return false
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }

}

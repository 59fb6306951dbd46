/*
 * Runs a HeartBeatThread for the service's whole lifetime and answers each bind with a Messenger
 * whose PingReplyHandler holds that thread and a weak reference to the service. The thread starts
 * in onCreate and is stopped in both onDestroy and onKill. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.vallevan.projection.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Messenger
import com.bilibili.droid.ExitKillService
import com.bilibili.lib.tribe.core.internal.Hooks
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class KeepLiveService : ExitKillService() {
    private var liveHelper: HeartBeatThread? = null

    override fun onBind(intent: Intent?): IBinder? {
        // onCreate always runs before onBind, so liveHelper is already set when the handler
        // receives it here.
        return Messenger(PingReplyHandler(liveHelper, WeakReference(this))).binder
    }

    override fun onCreate() {
        super.onCreate()
        BLog.i("KeepLiveService", "onCreate")
        liveHelper = HeartBeatThread(application)
        liveHelper?.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        liveHelper?.stopRunning()
        BLog.i("KeepLiveService", "onDestroy")
    }

    override fun onKill() {
        liveHelper?.stopRunning()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }
}

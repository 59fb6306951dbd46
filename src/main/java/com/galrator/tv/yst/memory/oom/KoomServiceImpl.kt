/*
 * Lets any process request a Java heap dump. The main process triggers KOOM directly, and other
 * processes send an app-internal broadcast that this object receives. The broadcast path works
 * only in a process where registerDumpReceiver has run, which KoomManager.startKoom does first. If
 * KOOM has no instance yet, triggerManualDump starts it with force=true, so a dump can run even
 * when KOOM is disabled by config.
 */
package com.galrator.tv.yst.memory.oom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import com.bilibili.base.BiliContext
import com.bilibili.lib.foundation.FoundationAlias
import com.kwai.koom.javaoom.KOOM
import com.galrator.tv.yst.memory.IKoomService
import javax.inject.Singleton
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig

@Singleton
class KoomServiceImpl: IKoomService, BroadcastReceiver() {

    companion object {}

    /**
     * 手动触发heap dump，支持在多进程上dump
     */
    override fun dumpJavaHeap() {
        BLog.i("KoomServiceImpl", "dumpJavaHeap pid: ${Process.myPid()}")
        if (BiliContext.isMainProcess()) {
            triggerManualDump()
        } else {
            sendDumpBroadcast()
        }
    }

    override fun registerDumpReceiver() {
        BLog.i("KoomServiceImpl", "registerDumpReceiver pid: ${Process.myPid()}")
        val filter = IntentFilter("com.galrator.tv.yst.action.dump.heap")
        // From API 33, RECEIVER_NOT_EXPORTED stops other apps from delivering this action; older
        // versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            FoundationAlias.getFapp().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            FoundationAlias.getFapp().registerReceiver(this, filter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        BLog.i("KoomServiceImpl", "onReceive action ${intent?.action} pid: ${Process.myPid()}")
        val action = intent?.action
        if ("com.galrator.tv.yst.action.dump.heap" == action) {
            triggerManualDump()
        }
    }

    private fun triggerManualDump() {
        if (KOOM.getInstance() == null) {
            // Passing force=true bypasses isKoomEnabled and makes the progress listener upload the
            // resulting hprof files.
            KoomManager.startKoom(FoundationAlias.getFapp(), true)
        }
        KOOM.getInstance()?.manualTrigger()
    }

    private fun sendDumpBroadcast() {
        val intent = Intent("com.galrator.tv.yst.action.dump.heap")
        // setPackage restricts delivery to receivers in this app's own package.
        intent.setPackage(AppBuildConfig.APPLICATION_ID)
        FoundationAlias.getFapp().sendBroadcast(intent)
    }
}

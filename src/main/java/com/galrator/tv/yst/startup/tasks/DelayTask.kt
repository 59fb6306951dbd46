/*
 * Main-process startup task that runs after NetLibTask and defers its work to the first idle
 * moment of the current thread's queue. At that point it broadcasts the stored passport token, or
 * an empty string, as an identity change limited to this package. It then initialises Bugly with
 * the channel, sets up the player menu and prints the app log.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.passport.PassportStorage
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.startup.StartupTaskHelper
import com.galrator.tv.yst.support.ChannelHelper

@ProcessBinding(process = ["main"])
class DelayTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? {
        return listOf("com.galrator.tv.yst.startup.tasks.NetLibTask")
    }

    override fun init(context: Context): String? {
        // Returning false below removes the idle handler after one run, so this block runs once;
        // Looper.myQueue() needs a Looper on the calling thread, which initOnMainThread returning
        // true is meant to provide.
        Looper.myQueue().addIdleHandler {
            Log.d("MainApplication", "addIdleHandler")
            val token = SharedPreferencesHelper(
                context,
                "bili.passport.auth",
                true
            ).optString(PassportStorage.tokenColumn, "")

            val intent = Intent("com.bilibili.action.IDENTITY_CHANGED")
            intent.setPackage(context.packageName)
            intent.putExtra("identity", token)
            context.sendBroadcast(intent)
            StartupTaskHelper.initBugly(ChannelHelper.getChannel(context))
            if (BiliContext.isMainProcess()) {
                // 延迟到idle处理
                MenuV2Manager.initMenu()
            }
            StartupTaskHelper.printAppLog()
            false
        }
        return DelayTask::class.java.simpleName
    }

    override fun initOnMainThread() = true

    override fun waitOnMainThread() = false
}

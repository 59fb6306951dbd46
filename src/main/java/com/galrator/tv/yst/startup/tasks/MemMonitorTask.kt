/*
 * Starts out-of-memory capture through KoomManager and then MemoryMonitor, in the main process
 * only, after RouteTask.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.MemoryMonitor
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.base.BiliContext
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.memory.oom.KoomManager

/**
 * 内存监控任务
 */
@ProcessBinding(process = ["main"])
class MemMonitorTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.RouteTask")

    override fun init(context: Context): String? {
        // Repeats the annotation's main-process restriction, so neither monitor starts if the task
        // runs elsewhere; the class name is returned either way.
        if (BiliContext.isMainProcess()) {
            val app = MainApplication.getInstance()
            KoomManager.startKoom(app, false)

            MemoryMonitor.start()
        }
        return MemMonitorTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}

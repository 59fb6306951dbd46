/*
 * Initializes BlockMonitor with the application, in the main process only, after ConfigSdkTask,
 * and returns true from initOnMainThread.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.BlockMonitor
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.base.BiliContext
import com.galrator.tv.yst.MainApplication

/**
 * 性能检测初始化任务
 */
@ProcessBinding(process = ["main"])
class PerformanceSdkTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")

    override fun init(context: Context): String? {
        // Besides the annotation's main-only binding, this runtime check skips setup in any other
        // process where the task runs.
        if (BiliContext.isMainProcess()) {
            val app = MainApplication.getInstance()
            BlockMonitor.initialize(app)
        }
        return PerformanceSdkTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}

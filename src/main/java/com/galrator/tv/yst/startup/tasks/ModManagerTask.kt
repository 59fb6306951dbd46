/*
 * Hands module-manager setup to StartupTaskHelper.initModManager in the main process, after
 * ConfigSdkTask, and returns the class's simple name as its result.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.galrator.tv.yst.startup.StartupTaskHelper

/**
 * 模块管理器任务
 */
@ProcessBinding(process = ["main"])
class ModManagerTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")

    override fun init(context: Context): String? {
        StartupTaskHelper.initModManager()
        // The result is only a label, "ModManagerTask", not a success flag.
        return ModManagerTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = true
}

/*
 * Main-process-only startup task that runs StartupTaskHelper.initDynamic after ModManagerTask,
 * flagged to run off the main thread while the main thread waits, and returns its simple class
 * name.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.galrator.tv.yst.startup.StartupTaskHelper

@ProcessBinding(process = ["main"])
class DynamicViewSdkTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? {
        return listOf("com.galrator.tv.yst.startup.tasks.ModManagerTask")
    }

    override fun init(context: Context): String? {
        StartupTaskHelper.initDynamic()
        return DynamicViewSdkTask::class.java.simpleName
    }

    override fun initOnMainThread() = false

    override fun waitOnMainThread() = true
}

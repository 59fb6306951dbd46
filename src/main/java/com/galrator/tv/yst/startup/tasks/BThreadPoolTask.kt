/*
 * Startup task for the main and projection_screen processes that sets up the thread pools through
 * ThreadPoolConfigurator after NeuronsTask, flagged to run off the main thread while the main
 * thread waits.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.galrator.tv.yst.support.ThreadPoolConfigurator

@ProcessBinding(process = ["main", ":projection_screen"])
class BThreadPoolTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? {
        return listOf("com.galrator.tv.yst.startup.tasks.NeuronsTask")
    }

    override fun init(context: Context): String? {
        ThreadPoolConfigurator.init()
        return BThreadPoolTask::class.java.simpleName
    }

    override fun initOnMainThread() = false

    override fun waitOnMainThread() = true
}

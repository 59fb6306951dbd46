/*
 * Startup task for the main and projection_screen processes that initialises BLog through
 * LogHelper once ConfigSdkTask has run, flagged to run off the main thread while the main thread
 * waits, and returns its simple class name.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.galrator.tv.yst.support.LogHelper

@ProcessBinding(process = ["main", ":projection_screen"])
class BLogTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? {
        return listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")
    }

    override fun init(context: Context): String? {
        LogHelper.initBLog(context)
        return BLogTask::class.java.simpleName
    }

    override fun initOnMainThread() = false

    override fun waitOnMainThread() = true
}

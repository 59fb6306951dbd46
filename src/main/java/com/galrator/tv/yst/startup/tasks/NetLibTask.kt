/*
 * Initializes the network library and then prefetches HTTP DNS in the main, projection-screen and
 * stats processes, after ConfigSdkTask.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.galrator.tv.yst.support.NetworkInitializer

/**
 * 网络库初始化任务
 */
@ProcessBinding(process = ["main", ":projection_screen", ":stats"])
class NetLibTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")

    override fun init(context: Context): String? {
        NetworkInitializer.init(context)

        // Called after NetworkInitializer.init in the same method, so the prefetch never comes
        // before setup.
        NetworkInitializer.prefetchHttpDns()
        return NetLibTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = true
}

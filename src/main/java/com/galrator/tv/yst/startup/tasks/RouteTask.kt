/*
 * Runs AppInitializer with the application in the main, projection-screen and web processes, after
 * NeuronsTask, and returns its class name.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.base.BiliContext
import com.galrator.tv.yst.AppInitializer
import com.galrator.tv.yst.MainApplication

/**
 * 路由模块初始化任务
 */
@ProcessBinding(process = ["main", ":projection_screen", ":web"])
class RouteTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.NeuronsTask")

    override fun init(context: Context): String? {
        // Matching is by substring, so any name containing "web" or "projection_screen" qualifies,
        // such as ":web"; other processes skip AppInitializer and still return the name.
        if (BiliContext.isMainProcess() ||
            BiliContext.currentProcessName().contains("projection_screen") ||
            BiliContext.currentProcessName().contains("web")
        ) {
            AppInitializer.init(MainApplication.getInstance())
        }

        return RouteTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = true
}

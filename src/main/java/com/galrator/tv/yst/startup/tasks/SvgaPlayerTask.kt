/*
 * Sets up the SVGA player in every process where the task runs, then adds player logging for the
 * main and projection-screen processes, and voice-scene support when BiliConfig.isKukaiBrand() is
 * true. It depends on RouteTask and returns true from initOnMainThread.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.obbetia.angel.voice.api.VoiceScenesClient
import com.galrator.tv.yst.startup.StartupTaskHelper
import com.galrator.tv.yst.support.LogHelper

/**
 * SVGA 组件初始化任务
 */
@ProcessBinding(process = ["main", ":projection_screen"])
class SvgaPlayerTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.RouteTask")

    override fun init(context: Context): String? {
        StartupTaskHelper.initSvgaPlayer()

        if (BiliContext.isMainProcess() ||
            BiliContext.currentProcessName().contains("projection_screen")
        ) {
            LogHelper.initPlayerLog(context)
        }

        // 酷开品牌: 初始化语音场景服务
        if (BiliConfig.isKukaiBrand()) {
            VoiceScenesClient.init(context)
        }

        return SvgaPlayerTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}

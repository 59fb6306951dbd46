/*
 * Initializes both reporting pipelines, InfoEyesManager then Neurons, each with its own config
 * provider, in the main, projection-screen and stats processes.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.report.InfoEyesConfigProvider
import com.galrator.tv.yst.report.NeuronConfigProvider

/**
 * 上报系统初始化任务
 */
@ProcessBinding(process = ["main", ":projection_screen", ":stats"])
class NeuronsTask : StartupTask<String>() {
    /**
     * RouteTask names this task as its prerequisite, and MemMonitorTask and SvgaPlayerTask name
     * RouteTask, so all three follow this chain.
     */
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")

    override fun init(context: Context): String? {
        InfoEyesManager.initialize(context, InfoEyesConfigProvider())
        Neurons.initialize(context, NeuronConfigProvider())
        return NeuronsTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = true
}

/*
 * Runs many unrelated setup steps in one fixed order after ConfigSdkTask, in the main and
 * projection-screen processes. Several steps add their own runtime process-name check. Device-ID
 * work comes early: TvUtils.refreshBuvid runs before the buvid is read into AppBuildConfig near
 * the end. Build verification is the last step.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.buvid.refactor.DrmIdHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.BuildVerifier
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.category.RegionGetMessage
import com.galrator.tv.yst.helper.laser.LaserHelper
import com.galrator.tv.yst.startup.StartupTaskHelper
import com.galrator.tv.yst.support.AppInitHelper
import com.galrator.tv.yst.support.AppLifecycleHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.CrashHandler
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.support.moss.MossHelper
import com.galrator.tv.yst.util.SetupTimeManager
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import tv.danmaku.app.AppBuildConfig

/**
 * 其他杂项初始化任务, 依赖 ConfigSdkTask
 */
@ProcessBinding(process = ["main", ":projection_screen"])
class OtherTask : StartupTask<String>() {
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")

    override fun init(context: Context): String? {
        val application = MainApplication.getInstance()

        StartupTaskHelper.fixSystemLeak()

        AppInitHelper.init(context)

        // 初始化 DRM ID, 使用缓存线程池
        DrmIdHelper.init(Executors.newCachedThreadPool(), true)

        // 主进程: 按渠道初始化小米即时服务并拉取
        if (BiliContext.isMainProcess()) {
            // The channel is read once and passed to both init and fetch, so both use the same
            // value, with init first.
            val channel = ChannelHelper.getChannel(context)
            XiaomiInstantHelper.init(context, channel)
            XiaomiInstantHelper.fetch(context, channel)
        }

        TvToastHelper.init()

        // 刷新设备信息
        TvUtils.refreshBuvid()

        // 初始化设备等级
        TvUtils.initDeviceLevel()

        // 禁用 fragment 日志调试
        FragmentManager.enableDebugLogging(false)

        AppLifecycleHelper.init(application)

        CrashHandler.init(application)

        // 仅主进程和投屏进程
        if (BiliContext.isMainProcess() || BiliContext.currentProcessName().contains("projection_screen")) {
            MossHelper.init(application)
            LaserHelper.init(application)
        }

        StartupTaskHelper.initStrictMode()

        StartupTaskHelper.initMediaResolveProvider(context)

        // 主进程: 刷新分区数据, 完成后发送分区获取完成事件
        if (BiliContext.isMainProcess()) {
            // The context is held weakly, and the listener posts REGION_GET_FINISH on every
            // onFinished call, even when the list is empty.
            CategoryManager.refresh(WeakReference<Context>(context), true, object : CategoryManager.UpdateListener {
                override fun onFinished(list: List<CategoryMeta>) {
                    EventBus.getDefault().post(RegionGetMessage("com.galrator.tv.yst.REGION_GET_FINISH"))
                }
            })

            SetupTimeManager.launchDurationHeartBeat()
        }

        // 从 ConfigManager 读取 yst.pv_report_force 开关
        val force = TextUtils.equals(ConfigManager.config().get("yst.pv_report_force", "0"), "1")
        PageViewTracker.getInstance().init(application, force)

        // Read after refreshBuvid earlier in this method, then stored in AppBuildConfig.buvid.
        AppBuildConfig.buvid = TvUtils.getBuvid()

        // Runs last, after every other step here, with the build serial number from
        // FoundationAlias.
        BuildVerifier.verify(FoundationAlias.getFapps().fawkesBuildSN)

        return OtherTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = true
}

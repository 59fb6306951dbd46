/*
 * Wires the shared SDK layer for the main, projection_screen and stats processes. It installs a
 * BiliConfig delegate that answers account, device and mode queries, then initialises Foundation
 * over a BLKV-backed preference file. Next it forces production and non-debug build settings, adds
 * a private native library directory, and starts connectivity monitoring and online params. Other
 * tasks, such as BLogTask, name this class by its full name in their dependencies, so renaming or
 * moving it breaks them.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import android.os.Build
import app.core.ProcessBinding
import app.core.StartupTask
import app.core.TraceIdHelper
import com.bilibili.api.BiliConfig
import com.bilibili.api.base.Config
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.preference.storage.TeenagerModeStorage
import com.galrator.tv.yst.report.DeviceInfoHelper
import com.galrator.tv.yst.startup.StartupTaskHelper
import com.galrator.tv.yst.support.NativeLibraryInjector
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.SupportInitializer
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.CmSdkInitializer
import java.io.File
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig

@ProcessBinding(process = ["main", ":projection_screen", ":stats"])
class ConfigSdkTask : StartupTask<String>() {
    override fun init(context: Context): String? {
        // Account, mode and device answers are read from their stores on each call rather than
        // captured once here; the user-agent version and getBiliVersionCode mirror the
        // AppBuildConfig values set below.
        BiliConfig.init(object : BiliConfig.Delegate {
            override fun getAccessKey(): String {
                return BiliAccount.get(context).accessKey
            }

            override fun getAppDefaultUA(): String {
                return "Mozilla/5.0 BiliTV/1.5.4"
            }

            override fun getAppKey(): String {
                return "@Deprecated"
            }

            override fun getAppSecret(): String {
                return "@Deprecated"
            }

            override fun getBiliVersionCode(): Int {
                return 105400
            }

            override fun getBrand(): String {
                return Build.BRAND
            }

            override fun getBrandUid(): String {
                return "0"
            }

            override fun getChannel(): String? {
                return DeviceInfoHelper.getChannel(context)
            }

            override fun getCpuInfo(): String {
                return Build.HARDWARE
            }

            // Builds a fresh map on each call: fourk is "1" or "0" from isSupport4K, explor_attr
            // is the lab-force params as text, and cpu and the three mpi fields reuse this
            // delegate's own getters, so changing those getters changes these params too.
            override fun getCustomParams(): MutableMap<String, String>? {
                if (TvUtils == null) {
                    return null
                }
                val support4k = TvUtils.isSupport4K()
                val map = HashMap<String, String>()
                map.put("fourk", if (support4k) "1" else "0")
                map.put("explor_attr", TvUtils.getLabForceParams(BiliContext.application()!!).toString())
                map["cpu"] = getCpuInfo()
                map["mpi_id"] = getMpiId()
                map["mpi_type"] = getMpiType()
                map["mpi_model"] = getMpiModel()
                //增加返回resource_id
                val resource = TransitionHandler.instance.resource ?: ""
                BLog.i(TransitionHandler.TAG, "get resource = $resource")
                map["resource_id"] = resource
                return map
            }

            override fun getHomeMode(): Int {
                return HomeModeStorage.getInstance().getCurrentAccountMode()
            }

            override fun getMobiApp(): String {
                return "android_tv_bst"
            }

            override fun getModel(): String {
                return TvUtils.getClientType(BiliContext.application()!!).ifEmpty { Build.MODEL }
            }

            override fun getMpiId(): String {
                return TvUtils.getMpiId(BiliContext.application()!!)
            }

            override fun getMpiModel(): String {
                return TvUtils.getMpiModel(BiliContext.application()!!)
            }

            override fun getMpiType(): String {
                return TvUtils.getMpiType()
            }

            override fun getSettingHomeModeSwitch(): Boolean {
                return TvPreferenceHelper.getSettingHomeModeSwitch(BiliContext.application())
            }

            override fun getTeenagerMode(): Int {
                return TeenagerModeStorage.getInstance().getTeenagerMode()
            }

            override fun getTeenagerModeTimeAvailable(): Long {
                return 7200000L
            }

            override fun getXTraceId(): String {
                return TraceIdHelper.newTraceId()
            }
        })

        // Foundation keeps its preferences in foundation.sp under the app's files directory, and
        // its AppConfig carries the same version code as getBiliVersionCode and
        // AppBuildConfig.VERSION_CODE, so keep all three in step.
        Foundation.init(
            MainApplication.getInstance(),
            BLKV.getBLSharedPreferences(
                MainApplication.getInstance(),
                File(
                    MainApplication.getInstance().filesDir,
                    "foundation.sp",
                ),
                true,
                8192,
            ),
            Foundation.AppConfig(105400)
        )

        // These are set before SupportInitializer and AppRemoteConfig run, so anything those read
        // at startup already sees production, non-debug values.
        Config.setDebug(false)
        EnvManager.current = Env.PROD
        SupportInitializer.init(MainApplication.getInstance())

        AppRemoteConfig.createInstance(context)

        AppBuildConfig.DEBUG = false
        AppBuildConfig.VERSION_CODE = 105400
        AppBuildConfig.VERSION_NAME = "1.5.4"
        AppBuildConfig.APPLICATION_ID = "com.galrator.tv.bst"
        AppBuildConfig.DEFAULT_CHANNEL = "tcl"

        // Adds the app's private lib dir to the native library directories of the parent class loader
        val nativeLibraryDirectory = context.applicationContext.getDir("lib", Context.MODE_PRIVATE)
        try {
            // Any Throwable from the injection is logged and swallowed, so startup goes on without
            // the extra directory.
            NativeLibraryInjector.inject(context.classLoader.parent, nativeLibraryDirectory)
        } catch (e: Throwable) {
            BLog.e("chronos", "inject nativeLibraryDirectories error application")
        }

        ConnectivityMonitor.getInstance().startup(context)

        OnlineParamsHelper.initialize(context)
        OnlineParamsHelper.upToDate()
        // The task is bound to three processes, but the Cm SDK is set up only in the main process.
        if (BiliContext.isMainProcess()) {
            CmSdkInitializer.init(context)
        }
        // Foundation, remote config and online params are all initialised by this point, before
        // initBiliIds runs.
        StartupTaskHelper.initBiliIds()
        return ConfigSdkTask::class.java.simpleName
    }

    /**
     * The work runs off the main thread while the main thread waits for it, so later main-thread
     * startup can rely on BiliConfig and Foundation being ready.
     */
    override fun initOnMainThread() = false

    override fun waitOnMainThread() = true
}

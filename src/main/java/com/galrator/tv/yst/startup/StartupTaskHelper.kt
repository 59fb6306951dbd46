/*
 * Brings the app's libraries up at process start in two phases. attachBaseContext installs a
 * BiliConfig delegate whose getters read account, storage and device state on each call, then sets
 * up Foundation and Fresco. onCreate fills AppBuildConfig, adds a native library directory and
 * runs serialInitial, a fixed sequence of SDK setups. Many steps check BiliContext.isMainProcess
 * or the current process name, so the main, projection_screen and web processes each get a
 * different subset. Some work is posted to HandlerThreads handler 2 or to an idle handler rather
 * than run inline.
 */
package com.galrator.tv.yst.startup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.core.BlockMonitor
import app.core.BootGuard
import app.core.BundleManager2
import app.core.CrashReporter2
import app.core.TaskScheduler
import app.core.TraceIdHelper
import com.bilibili.api.BiliConfig
import com.bilibili.api.base.Config
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.api.ApiOptions
import com.bilibili.lib.biliid.api.BuvidProvider
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.internal.buvid.refactor.DrmIdHelper
import com.bilibili.lib.biliid.utils.BiliIdManager
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.fapps
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.image.ImageLoaderHelper
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.media.ResolveConfig
import com.bilibili.lib.media.resolver.resolve.MediaResolveProvider
import com.bilibili.lib.mod.ModConfig
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.ModResourceProvider
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.passport.PassportStorage
import com.bilibili.pvtracker.PageViewTracker
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.obbetia.angel.voice.api.VoiceScenesClient
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.galrator.tv.yst.BuildVerifier
import com.galrator.tv.yst.AppInitializer
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.category.RegionGetMessage
import com.galrator.tv.yst.helper.laser.LaserHelper
import com.galrator.tv.yst.memory.oom.KoomManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.preference.storage.TeenagerModeStorage
import com.galrator.tv.yst.report.DeviceInfoHelper
import com.galrator.tv.yst.report.InfoEyesConfigProvider
import com.galrator.tv.yst.report.LuaBlReporter
import com.galrator.tv.yst.report.NeuronConfigProvider
import com.galrator.tv.yst.report.VipQualityProvider
import com.galrator.tv.yst.startup.tasks.BLogTask
import com.galrator.tv.yst.startup.tasks.BThreadPoolTask
import com.galrator.tv.yst.startup.tasks.CloundSoTask
import com.galrator.tv.yst.startup.tasks.ConfigSdkTask
import com.galrator.tv.yst.startup.tasks.DelayTask
import com.galrator.tv.yst.startup.tasks.DynamicViewSdkTask
import com.galrator.tv.yst.startup.tasks.ImageLoaderTask
import com.galrator.tv.yst.startup.tasks.MemMonitorTask
import com.galrator.tv.yst.startup.tasks.ModManagerTask
import com.galrator.tv.yst.startup.tasks.NetLibTask
import com.galrator.tv.yst.startup.tasks.NeuronsTask
import com.galrator.tv.yst.startup.tasks.OtherTask
import com.galrator.tv.yst.startup.tasks.PerformanceSdkTask
import com.galrator.tv.yst.startup.tasks.RouteTask
import com.galrator.tv.yst.startup.tasks.SvgaPlayerTask
import com.galrator.tv.yst.support.AppInitHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.CrashHandler
import com.galrator.tv.yst.support.DeviceInfoProvider
import com.galrator.tv.yst.support.LogHelper
import com.galrator.tv.yst.support.NativeLibraryInjector
import com.galrator.tv.yst.support.NetworkInitializer
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.SupportInitializer
import com.galrator.tv.yst.support.ThreadPoolConfigurator
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.support.AppLifecycleHelper
import com.galrator.tv.yst.support.moss.MossHelper
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.ChronosSoManager
import com.galrator.tv.yst.util.CmSdkInitializer
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.ystdynamicview.DynamicResManager
import com.galrator.tv.ystdynamicview.DynamicViewBootstrap
import com.vallevan.lib.util.TraceReports
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig
import tv.danmaku.app.EnvConfig

/**
 * Holds no state of its own; every method reaches app-wide singletons such as
 * MainApplication.getInstance() and BiliContext, so the Application must already exist when any of
 * them is called.
 */
object StartupTaskHelper {
    /**
     * CmSdkInitializer runs only in the main process, and BiliContext.application()!! throws if
     * BiliContext has no application yet. The delegate's getters run each time BiliConfig asks, so
     * the access key, home mode and teenager mode follow the current account rather than being
     * fixed here. base is captured by the delegate for the account and channel lookups.
     */
    fun attachBaseContext(base: Context) {
        if (BiliContext.isMainProcess()) {
            CmSdkInitializer.init(BiliContext.application()!!)
        }
        BiliConfig.init(object : BiliConfig.Delegate {
            override fun getAppKey(): String = "@Deprecated"
            override fun getAppSecret(): String = "@Deprecated"
            override fun getAppDefaultUA(): String {
                    return "Mozilla/5.0 BiliTV/1.5.4"
                }
            override fun getAccessKey(): String {
                    // Looked up again on every call through the captured base context, so a login
                    // or logout is seen without re-initialising BiliConfig.
                    return BiliAccount.get(base).accessKey
                }
            override fun getHomeMode(): Int = HomeModeStorage.getInstance().getCurrentAccountMode()
            override fun getChannel(): String? = DeviceInfoHelper.getChannel(base)
            override fun getModel(): String {
                    val deviceType = TvUtils.getClientType(BiliContext.application()!!)
                    // An empty client type from TvUtils falls back to the hardware model; for
                    // example, "" yields Build.MODEL, while a non-empty type is returned
                    // unchanged.
                    return if (deviceType.isEmpty()) {
                        android.os.Build.MODEL
                    } else {
                        deviceType
                    }
                }
            override fun getMobiApp(): String = "android_tv_bst"
            override fun getBrand(): String = android.os.Build.BRAND
            override fun getCpuInfo(): String {
		return android.os.Build.HARDWARE
            }
            // Builds a new map on each call. A 4K-capable device gets fourk "1", any other device
            // gets "0". The cpu entry and the three mpi entries come from this same delegate's
            // getters. resource_id becomes "" when TransitionHandler has no resource, so every
            // value put into the map is non-null.
            override fun getCustomParams(): Map<String, String>? {
                    if (TvUtils == null) {
                        return null
                    }
                    val support4KParam = if (TvUtils.isSupport4K()) "1" else "0"
                    val paramsMap = HashMap<String, String>()
                    paramsMap.put("fourk", support4KParam)
                    paramsMap.put("explor_attr", TvUtils.getLabForceParams(BiliContext.application()!!).toString())
		    paramsMap.put("cpu", getCpuInfo())
                    paramsMap.put("mpi_id", getMpiId())
                    paramsMap.put("mpi_type", getMpiType())
                    paramsMap.put("mpi_model", getMpiModel())
                    val resourceId = TransitionHandler.instance.resource ?: ""
                    BLog.i(TransitionHandler.TAG, "get resource = $resourceId")
                    paramsMap.put("resource_id", resourceId)
                    return paramsMap
                }
            // The same version code is written as separate literals in Foundation.Options, in
            // onCreate, in initBugly and in initBiliIds, so a version change has to update each of
            // them.
            override fun getBiliVersionCode(): Int = 105400
            override fun getBrandUid(): String {
                    return "0"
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

            override fun getXTraceId(): String {
                    return TraceIdHelper.newTraceId()
                }

            override fun getTeenagerMode(): Int {
                    return TeenagerModeStorage.getInstance().getTeenagerMode()
                }
            override fun getSettingHomeModeSwitch(): Boolean = TvPreferenceHelper.getSettingHomeModeSwitch(BiliContext.application())

            override fun getTeenagerModeTimeAvailable(): Long {
                    // 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours.
                    return 2 * 60 * 60 * 1000L
                }
        })
        // Foundation is backed by a BLKV preferences file named foundation.sp in the app's files
        // directory, and its Options carry the same version code as the delegate above.
        Foundation.init(
                MainApplication.getInstance(),
                BLKV.getBLSharedPreferences(
                        MainApplication.getInstance(),
                        File(MainApplication.getInstance().getFilesDir(), "foundation.sp"),
                        true,
                        8192
                ),
                Foundation.Options(105400)
        )
        ImageLoaderHelper.initFresco(MainApplication.getInstance())
    }

    /**
     * Runs on the caller's thread in the order written. The debug flag and the PROD environment
     * are set before any SDK setup, so the initializers that follow see production settings.
     */
    private fun serialInitial(app: Application) {
        Config.setDebug(false)
        EnvManager.current = Env.PROD
        SupportInitializer.init(app)
        ThreadPoolConfigurator.init()
        // DrmIdHelper gets its own cached thread pool, which creates threads on demand and reuses
        // idle ones.
        DrmIdHelper.init(Executors.newCachedThreadPool(), true)
        NetworkInitializer.init(app)
        OnlineParamsHelper.initialize(app)
        AppRemoteConfig.createInstance(app)

        TvToastHelper.init()
        LogHelper.initBLog(app)
        // Connectivity monitoring is started on handler 2, so the calling thread does not wait for
        // it.
        HandlerThreads.getHandler(2).post {
            ConnectivityMonitor.getInstance().startup(app)
        }

        // The buvid is refreshed before the id provider is set up and before AppBuildConfig.buvid
        // is copied from TvUtils further down.
        TvUtils.refreshBuvid()
        initBiliIds()

        FragmentManager.enableDebugLogging(false)

        InfoEyesManager.initialize(app, InfoEyesConfigProvider())
        Neurons.initialize(app, NeuronConfigProvider())

        ImageLoaderHelper.setupImageLoader(app)

        AppLifecycleHelper.init(app)

        CrashHandler.init(app)

        NetworkInitializer.prefetchHttpDns()

        // Moss and Laser start only in the main process or in any process whose name contains
        // projection_screen.
        if (BiliContext.isMainProcess() || BiliContext.currentProcessName().contains("projection_screen")) {
            MossHelper.init(app)
            LaserHelper.init(app)
        }
        initStrictMode()

        // The channel is read once here and reused by initBugly and by the Xiaomi helper below.
        val channel = ChannelHelper.getChannel(app)

        initMediaResolveProvider(app)

        // Bugly is initialised on handler 2 using the channel captured above, not on the calling
        // thread.
        HandlerThreads.getHandler(2).post {
            initBugly(channel)
        }
        if (BiliContext.isMainProcess()) {
            SetupTimeManager.launchDurationHeartBeat()
        }
        TvUtils.initDeviceLevel()

        // Forced page-view reporting is on only when the remote value is exactly "1"; the default
        // "0" and any other value leave it off.
        val isForce = TextUtils.equals(ConfigManager.config().get("yst.pv_report_force", "0"), "1")
        PageViewTracker.getInstance().init(app, isForce)
        if (BiliContext.isMainProcess()) {
            // The context is passed through a WeakReference. When the refresh finishes, the
            // listener posts RegionGetMessage on the default EventBus.
            CategoryManager.refresh(WeakReference<Context>(app), true, object : CategoryManager.UpdateListener {
                override fun onFinished(categories: List<CategoryMeta>) {
                    EventBus.getDefault().post(RegionGetMessage("com.galrator.tv.yst.REGION_GET_FINISH")) //通知category已经刷新
                }
            })
            OnlineParamsHelper.upToDate()
            MenuV2Manager.initMenu()
            // Runs once, when the calling thread's message queue first goes idle; returning false
            // tells Android to remove the handler after that single run. It reads the stored
            // passport token JSON, which is "" if there is none, and broadcasts IDENTITY_CHANGED
            // limited to this app's own package through setPackage.
            Looper.myQueue().addIdleHandler {
                Log.d("MainApplication", "addIdleHandler")
                val jsonString = SharedPreferencesHelper(
                    app,
                    "bili.passport.auth",
                    true
                ).optString(PassportStorage.tokenColumn, "")
                val intent = Intent("com.bilibili.action.IDENTITY_CHANGED")
                intent.setPackage(app.packageName)
                intent.putExtra("identity", jsonString)
                app.sendBroadcast(intent)
                false
            }
            // Voice scenes are initialised only when BiliConfig reports the Kukai brand, and only
            // in the main process.
            if (BiliConfig.isKukaiBrand()) {
                VoiceScenesClient.init(app)
            }
        }

        // AppInitializer runs in the main process and in any process whose name contains
        // projection_screen or web.
        if (BiliContext.isMainProcess() || BiliContext.currentProcessName().contains("projection_screen") || BiliContext.currentProcessName().contains("web")) {
            AppInitializer.init(app)
        }
        printAppLog()

        // Copied after the refresh at the start of serialInitial, so AppBuildConfig holds the
        // current buvid.
        AppBuildConfig.buvid = TvUtils.getBuvid()

        if (BiliContext.isMainProcess()) {
            val xiaomiInstantHelper = XiaomiInstantHelper
            xiaomiInstantHelper.init(app, channel)
            xiaomiInstantHelper.fetch(app, channel)
        }
        // Checks the build serial number exposed by fapps in every process.
        BuildVerifier.verify(fapps.fawkesBuildSN)
        if (BiliContext.isMainProcess()) {
            // Block monitoring, Koom and BootGuard run only in the main process.
            BlockMonitor.initialize(app)
            KoomManager.startKoom(app, false)
            BootGuard.start()
        }
        // initModManager, initDynamic and initCloudSo each limit themselves to the main process,
        // while initSvgaPlayer runs in every process.
        initModManager()
        initDynamic()
        initCloudSo()
        initSvgaPlayer()
        if (BiliContext.isMainProcess() || BiliContext.currentProcessName().contains("projection_screen")) {
            LogHelper.initPlayerLog(app)
        }
    }

    /**
     * All AppBuildConfig fields are assigned before any of the initialisation below runs.
     * fixSystemLeak and AppInitHelper come before serialInitial.
     */
    fun onCreate() {
        val application = MainApplication.getInstance()
        val appBuildConfig = AppBuildConfig
        appBuildConfig.DEBUG = false
        appBuildConfig.VERSION_CODE = 105400
        appBuildConfig.VERSION_NAME = "1.5.4"
        appBuildConfig.APPLICATION_ID = "com.galrator.tv.bst"
        appBuildConfig.DEFAULT_CHANNEL = "tcl"
        // getDir creates the app-private lib directory if needed. That directory is injected into
        // the parent class loader's native library search; any failure is logged and startup
        // carries on.
        val dir = application.getApplicationContext().getDir("lib", Context.MODE_PRIVATE)
        try {
            NativeLibraryInjector.inject(application.getClassLoader().getParent(), dir)
        } catch (throwable: Throwable) {
            BLog.e("chronos", "inject nativeLibraryDirectories error application")
        }
        fixSystemLeak()
        AppInitHelper.init(application)
        serialInitial(application)
    }

    /**
     * Only an IOException is caught and reported through TraceReports; any other exception
     * propagates to the caller.
     */
    fun initSvgaPlayer() {
        try {
            val context = MainApplication.getInstance()
            SVGALogger.setLogEnabled(false)
            val cacheDir = File(context.getApplicationContext().getCacheDir(), "http")
            // 1024 * 1024 * 128 = 134,217,728 bytes (128 MiB) of HTTP response cache under
            // cacheDir/http. HttpResponseCache.install sets this as the process-wide cache for
            // HttpURLConnection.
            HttpResponseCache.install(cacheDir, (1024 * 1024 * 128).toLong())
            SVGACache.onCreate(context, SVGACache.Type.FILE)
            val parser = SVGAParser.shareParser()
            parser.init(context)
        } catch (e: IOException) {
            TraceReports.traceReport("The method initSvgaPlayer() happens an error.", e)
        }
    }

    /**
     * The report, device-info and resolver delegates are passed as classes rather than instances.
     * The user agent comes from BiliConfig.getAppDefaultUA.
     */
    fun initMediaResolveProvider(context: Context) {
        val builder = ResolveConfig.Builder()
        builder.setDebug(false)
        builder.setUserAgent(BiliConfig.getAppDefaultUA())
        builder.setReportDelegate(LuaBlReporter::class.java)
        builder.setDeviceInfoDelegate(DeviceInfoProvider::class.java)
        builder.setResolverDelegate(VipQualityProvider::class.java)
        MediaResolveProvider.init(context, builder.build())
    }

    fun initBugly(channelName: String) {
        val application: Application = MainApplication.getInstance()
        // UserStrategy is built with a null context. The application is passed later to Bugly.init
        // and putUserData.
        val strategy = CrashReport.UserStrategy(null)
        strategy.setAppPackageName("com.galrator.tv.bst")
        strategy.setAppChannel(channelName)
        // Native crash monitoring stays off unless the remote flag enable_bugly_native_stack is
        // true.
        strategy.setEnableNativeCrashMonitor(AppRemoteConfigV2.getBoolean("enable_bugly_native_stack", false))
        strategy.setAppVersion("105400")
        // 20 * 1000 = 20,000 ms before Bugly reports.
        strategy.setAppReportDelay((20 * 1_000).toLong())
        // Crash uploads are enabled only in the main process.
        strategy.setUploadProcess(BiliContext.isMainProcess())
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
            // @Synchronized makes concurrent crash callbacks run one at a time. Each crash is
            // forwarded to CrashReporter2. The returned map goes back to Bugly and pairs each
            // bundle name with its version code as text, so a bundle with versionCode 12 maps to
            // "12".
            @Synchronized
            override fun onCrashHandleStart(crashType: Int, errorType: String, errorMessage: String, errorStack: String): Map<String, String> {
                val runtimeBundles = HashMap<String, String>()
                for ((key, value) in BundleManager2.getBundleMap()) {
                    runtimeBundles[key] = "" + value.versionCode
                }
                CrashReporter2.reportCrash(crashType, errorType, errorMessage, errorStack)
                return runtimeBundles
            }
        })
        val dm = application.resources.displayMetrics
        CrashReport.putUserData(application, "buvid", TvUtils.getBuvid())
        CrashReport.putUserData(application, "sn", fapps.fawkesBuildSN)
        // Height is written first, so a 1920x1080 landscape screen is recorded as "1080 / 1920",
        // unlike printAppLog's width x height order.
        CrashReport.putUserData(application, "resolution", "" + dm.heightPixels + " / " + dm.widthPixels)
        Bugly.init(application, "YOUR_BUGLY_APP_ID", false, strategy)
        // The user id is the current account's mid converted to a string, and it is set after
        // Bugly.init.
        CrashReport.setUserId(BiliAccount.get(application).mid().toString())
    }

    /**
     * BuvidProvider gets a delegate whose getters are computed on each access, so account and
     * channel changes are picked up.
     */
    fun initBiliIds() {
        BuvidProvider.initialize(object : BiliIdManager.BiliIdDelegate {
            override val accessKey: String?
                get() {
                    val account: BiliAccount? = BiliAccount.get(MainApplication.getInstance())
                    // When no one is logged in, accessKey is null, while mid below returns "" in
                    // the same case.
                    return if (account != null && account.isLogin) {
                        account.accessKey + ""
                    } else null
                }

            override val appId: Int
                get() = 18

            override val appVersion: String
                get() = "1.5.4"

            override val appVersionCode: Int
                get() = 105400

            override val mid: String
                get() {
                    val account: BiliAccount? = BiliAccount.get(MainApplication.getInstance())
                    return if (account != null && account.isLogin) {
                        "" + account.mid()
                    } else ""
                }

            override val channel: String
                get() {
                    // An empty channel is normalised to "" by this check.
                    val channel: String = ChannelHelper.getChannel(MainApplication.getInstance())
                    return if (TextUtils.isEmpty(channel)) "" else channel
                }
            override val debug: Boolean
                get() = false
            override val relativeApps: String?
                get() = null
            override val serverTime: Long
                get() {
                    return ServerClock.now()
                }
            override val packageId: String
                get() = "com.galrator.tv.bst"
            // A new ApiOptions with enabled set to true is built on every access.
            override val config: ApiOptions
                get() {
                    val builder = ApiOptions.Builder()
                    builder.setEnabled(true)
                    return builder.build()
                }
        })
    }

    /**
     * Fifteen tasks are added in a fixed order and built against the Application. start() is
     * followed at once by stop() within the same call.
     */
    fun initTasks() {
        val builder = TaskScheduler.Builder()
        // 初始化配置SDK
        builder.add(ConfigSdkTask())
        // 初始化图片加载
        builder.add(ImageLoaderTask())
        // 初始化BLog
        builder.add(BLogTask())
        // 初始化Neurons
        builder.add(NeuronsTask())
        // 初始化BTP
        builder.add(BThreadPoolTask())
        // 初始化网络库
        builder.add(NetLibTask())
        // 初始化路由
        builder.add(RouteTask())
        // 初始化性能SDK
        builder.add(PerformanceSdkTask())
        // 初始化内存监控
        builder.add(MemMonitorTask())
        // 初始化Mod
        builder.add(ModManagerTask())
        // 初始化DynamicView
        builder.add(DynamicViewSdkTask())
        // 初始化云端SO
        builder.add(CloundSoTask())
        // 初始化playSVGA
        builder.add(SvgaPlayerTask())
        // 其它任务
        builder.add(OtherTask())
        // 延迟任务
        builder.add(DelayTask())
        val schedule = builder.build(MainApplication.getInstance())
        schedule.start()
        schedule.stop()
    }

    fun initModManager() {
        if (BiliContext.isMainProcess()) {
            // The mod config is set before init, and updateAll is called only after init. All
            // three steps run only in the main process.
            ModResourceProvider.setConfig(ModConfig.Builder(false).build())
            ModResourceProvider.init(MainApplication.getInstance())
            ModResourceClient.getInstance().updateAll(MainApplication.getInstance())
        }
    }

    fun initDynamic() {
        if (BiliContext.isMainProcess()) {
            DynamicViewBootstrap().bootInProcess(
                MainApplication.getInstance(),
                BiliContext.currentProcessName()
            )
            // 预拉取动态布局资料
            MainScope().launch {
                // launch returns at once and prepare runs later inside MainScope's main-thread
                // coroutine, so initDynamic does not wait for the prefetch.
                DynamicResManager.prepare()
            }
        }
    }

    fun initCloudSo() {
        if (BiliContext.isMainProcess()) {
            // The cloud-hosted native libraries are set up only in the main process.
            ChronosSoManager.init()
        }
    }

    fun printAppLog() {
        val application = MainApplication.getInstance()
        // The whole report is built on handler 2, off the calling thread.
        HandlerThreads.post(2) {
            val bundleInfo = StringBuilder()
            for ((key, value) in BundleManager2.getBundleMap()) {
                // Each bundle adds one line, such as "\n    foo:12-1.2" for bundle foo with
                // versionCode 12 and versionName 1.2.
                bundleInfo
                        .append("\n    ")
                        .append(key)
                        .append(":")
                        .append(value.versionCode)
                        .append("-")
                        .append(value.versionName)
            }
            // The bundle text is built in every process, but only the main process assembles and
            // sends the device report.
            if (BiliContext.isMainProcess()) {
                try {
                    val appInfo = HashMap<String, String?>()
                    appInfo["lite"] = "" + TopSpeedHelper.isTopSpeed
                    appInfo["versionCode"] = "105400"
                    appInfo["versionName"] = "1.5.4"
                    appInfo["Channel"] = ChannelHelper.getChannel(application)
                    appInfo["brand"] = android.os.Build.BRAND
                    appInfo["model"] = BiliConfig.getModel()
                    appInfo["AndroidVersion"] = "" + android.os.Build.VERSION.SDK_INT
                    appInfo["Resolution"] = "" + Resources.getSystem().getDisplayMetrics().widthPixels + " x " + Resources.getSystem().getDisplayMetrics().heightPixels
                    appInfo["Hardware"] = android.os.Build.HARDWARE
                    appInfo["Board"] = android.os.Build.BOARD
                    appInfo["ABIs"] = android.os.Build.CPU_ABI
                    appInfo["buvid"] = TvUtils.getBuvid()
                    appInfo["apiEnv"] = EnvConfig.env.toString()
                    appInfo["bundleInfo"] = bundleInfo.toString()
                    appInfo["buildSN"] = fapps.fawkesBuildSN
                    appInfo["mpiId"] = BiliConfig.getMpiId()
                    appInfo["mpiType"] = BiliConfig.getMpiType()
                    appInfo["mpiModel"] = BiliConfig.getMpiModel()

                    // Device identifiers are read here through the biliid helpers and placed into
                    // the tracked map.
                    appInfo["imei"] = PhoneIdHelper.getImei(application)
                    appInfo["mac"] = HwIdHelper.getWifiMacAddr(application)
                    appInfo["ethMac"] = HwIdHelper.getWireMacAddr()
                    appInfo["androidId"] = PhoneIdHelper.getAndroidId(application)
                    appInfo["buvidDrmEnable"] = "" + AppRemoteConfigV2.getBoolean("buvid_drmid_enable", false)
                    // drmid is added only when DrmIdHelper returns a non-null value. The value is
                    // fetched a second time for the put.
                    if (DrmIdHelper.getDrmId() != null) {
                        appInfo["drmid"] = DrmIdHelper.getDrmId()
                    }

                    appInfo["isFirstStart"] = "" + EnvironmentManager.getInstance().isFirstStart
                    appInfo["guid"] = EnvironmentManager.getInstance().guid

                    appInfo["ijkVersion"] = "ott-release-tv-154-ijk-10190354-280b25f0"

                    BLog.i("appbaseinfo", "appbaseinfo:$appInfo")
                    // orEmpty turns null values, such as a missing channel or guid, into "", so
                    // the tracked map holds only strings.
                    Neurons.trackT(true, "ott.deviceinfo", appInfo.mapValues { it.value.orEmpty() }, 1)
                } catch (e: Exception) {
                    // Any exception is logged and swallowed, so a failed report ends the posted
                    // task quietly without affecting startup.
                    BLog.e("app base info", "appbaseinfo:$e")
                }
            }
        }
    }

    fun initStrictMode() {
        // On API 24 and above, a VmPolicy built with no detections enabled replaces whatever VM
        // policy was set before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }
    }

    fun fixSystemLeak() {
        // On API 17 and above, the user service is fetched and the result is discarded; only the
        // side effect of the call is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            MainApplication.getInstance().getSystemService(Context.USER_SERVICE)
        }
    }
}

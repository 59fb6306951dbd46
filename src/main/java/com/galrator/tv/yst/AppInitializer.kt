/*
 * Sets up the app's router and, in the main process, its bundle update manager. init configures
 * BLRouter with two logging interceptors, a launcher, a logger, an executor chosen by an A/B flag
 * and a missing-module handler, then marks itself done so later calls return early. Only the main
 * process then installs a FawkesBundleManager as the LogFacade delegate, flushes it, and forwards
 * bundle events to Neurons. getApplication reads the application from FoundationAlias, not from
 * init's argument.
 */
package com.galrator.tv.yst

import android.app.Application
import android.content.Intent

import app.core.BundleManager2
import app.core.FawkesBundleManager
import app.core.FlagRouteIntentFactory
import app.core.InstallTracker
import app.core.LogFacade

import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.droid.thread.BThreadPool
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.ModuleInterceptor
import com.bilibili.lib.blrouter.RouteDefinition
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.lib.tribe.core.api.EventReporter
import com.bilibili.nativelibrary.LibBili

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import tv.danmaku.android.log.BLog
import tv.danmaku.android.util.CpuUtils

/**
 * 初始化App
 */
object AppInitializer {

    /**
     * Set right after router setup, so any later init call skips both the router setup and the
     * main-process work.
     */
    private var initialized = false

    @JvmStatic
    fun getApplication(): Application {
        return FoundationAlias.getFapp()
    }

    @JvmStatic
    fun init(app: Application) {
        if (initialized) {
            return
        }
        BLRouter.setUp(app) {
            it.addInterceptor(LogRequestInterceptor())
                .addGlobalInterceptor(LogRouteInterceptor())
                .setLauncher(FlagRouteIntentFactory())
                .setLogger(BLRouterLogger())
                .setExecutor(
                    if (ConfigManager.ab().get("router_disable_bpool") == false) {
                        // Taken only when the A/B value equals false; null, true or any other
                        // value selects the self-built pool below.
                        BThreadPoolExecutor("blrouter").highPriority(true)
                    } else {
                        // One thread per processor, idle workers exit after 10 seconds, and tasks
                        // queue without bound.
                        ThreadPoolExecutor(
                            Runtime.getRuntime().availableProcessors(),
                            Runtime.getRuntime().availableProcessors(),
                            10L,
                            TimeUnit.SECONDS,
                            LinkedBlockingQueue(),
                            RouterThreadFactory()
                        ).apply { allowCoreThreadTimeOut(true) }
                    })
            // Requests naming a module that is not present are rewritten by MissingModuleHandler
            // into a redirect to the missing-module page.
            it.setModuleInterceptor(MissingModuleHandler())
        }
        initialized = true

        // Other processes get only the router; the bundle manager, its flush and the event
        // reporter are set up in the main process alone.
        if (BiliContext.isMainProcess()) {
            // Tasks the manager submits to this executor run one at a time, in submission order.
            val executor = BThreadPool.newSingleThreadExecutor("TribeFawkes")
            // Besides the executor and HTTP client, the manager gets lambdas for query parameters,
            // request headers, query signing through LibBili and error logging to BLog, plus an
            // InstallTracker factory.
            LogFacade.setDelegate(
                FawkesBundleManager(
                    false,
                    false,
                    executor,
                    OkHttpClientWrapper.get(),
                    {
                        // Built anew on each invocation, so values such as the network type and
                        // env label are read when called, not once at init.
                        mutableMapOf(
                            "appkey" to BiliConfig.getAppKey(),
                            "abi" to CpuUtils.getMyCpuArch2(app).value,
                            "mobi_app" to FoundationAlias.getFapps().mobiApp,
                            "appid" to FoundationAlias.getFapps().appId,
                            "host_ver" to FoundationAlias.getFapps().fawkesBuildSN,
                            "vn" to FoundationAlias.getFapps().versionName,
                            "iv" to FoundationAlias.getFapps().internalVersionCode.toString(),
                            "build" to FoundationAlias.getFapps().versionCode.toString(),
                            "screen" to FoundationAlias.getFdevices().a(),
                            "brand" to FoundationAlias.getFdevices().brand,
                            "model" to FoundationAlias.getFdevices().model,
                            "env" to EnvManager.current.label,
                            "ov" to FoundationAlias.getFdevices().b().toString(),
                            "channel" to BiliConfig.getChannel(),
                            "nt" to ConnectivityMonitor.getInstance().network.toString()
                        )
                    },
                    {
                        // The header map is also rebuilt on each call and carries the buvid, the
                        // Fawkes app key, the env label and the default user agent.
                        mutableMapOf(
                            "buvid" to BuvidHelper.getInstance().buvid,
                            "app-key" to FoundationAlias.getFapps().fawkesAppKey,
                            "env" to EnvManager.current.label,
                            "User-Agent" to BiliConfig.getAppDefaultUA()
                        )
                    },
                    { map: Map<String, String> -> LibBili.signQuery(map).toString() },
                    InstallTracker.Factory(),
                    { appLabel: String, message: String, throwable: Throwable? ->
                        BLog.e(appLabel, message, throwable)
                    }))
            // Runs after setDelegate, so the new FawkesBundleManager fetches and installs the bundle updates.
            LogFacade.flush()

            // Bundle events reach Neurons through this reporter with their id and parameters
            // unchanged.
            BundleManager2.addReporter(object : EventReporter {
                override fun report(eventId: String, params: Map<String, String>) {
                    Neurons.trackT(false, eventId, params) { true }
                }
            })
        }
    }

    /**
     * Names pool threads Router#1, Router#2 and so on; the atomic counter keeps names unique when
     * the pool creates threads concurrently.
     */
    private class RouterThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            return Thread(r, "Router#" + threadCounter.getAndIncrement())
        }
    }

    private class MissingModuleHandler : ModuleInterceptor {
        override fun intercept(
            moduleName: String, ext: Any, route: RouteDefinition, request: RouteRequest
        ): RouteRequest {
            BLog.i(
                "Module Missing: $moduleName, Belongs Bundle: $ext, Target: ${request.targetUri}"
            )
            // The new request keeps the caller's request code and forwards the original with no
            // previous request, code -1 and FLAG_ACTIVITY_FORWARD_RESULT, so the original target's
            // result goes back to the first caller; for example, code 5 stays on the missing page
            // while the forward carries -1.
            return RouteRequest.Builder("bilibili://module/missing").props {
                put("blrouter.bundle.name", ext.toString())
            }.requestCode(request.requestCode).forward(
                request.newBuilder().prev(null)
                    .requestCode(-1)
                    .flags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).build()
            ).build()
        }
    }
}

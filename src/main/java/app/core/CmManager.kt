/*
 * Sets up, once per process, the shared state the rest of the code reads: app context, config,
 * info provider, executors, network monitor, HTTP client and upload config. init stores the
 * config, checks whether this is the main process, builds the executors, swaps in a network
 * monitor and wraps the provider, builds the HTTP client, refreshes the ID if needed, then starts
 * the submodules. The order matters: globalConfig and basicProvider must be assigned before the
 * steps that read them. Reading a lateinit field before init throws, while networkInfoProvider,
 * httpClient and uploadConfig have working defaults.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.bilibili.cm.AdSdk.AdConfig
import com.bilibili.cm.core.utils.IdUtils
import com.bilibili.cm.protocol.BasicInfoProvider
import com.bilibili.cm.provider.network.BroadcastNetworkInfoProvider
import com.bilibili.cm.provider.network.DefaultNetworkMonitor
import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.provider.network.NoopNetworkMonitor
import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object CmManager {

    /**
     * 6000 ms, used for the connect, read and write timeouts alike.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(6)

    /**
     * 5000 ms that idle threads above the pool's core size of 1 are kept before ending.
     */
    private val keepAliveMillis = TimeUnit.SECONDS.toMillis(5)

    /**
     * Set only as the last step of init, so a call that throws midway leaves it false and a later
     * call reruns every step.
     */
    private val initialized = AtomicBoolean(false)

    val isMainProcess: Boolean
        get() = _isMainProcess

    /**
     * Defaults to true, so the process counts as main until resolved or when no match is found.
     */
    private var _isMainProcess: Boolean = true

    lateinit var context: Context

    lateinit var uploadExecutorService: ScheduledThreadPoolExecutor

    lateinit var defaultExecutorService: ExecutorService

    lateinit var globalConfig: AdConfig

    lateinit var basicProvider: BasicInfoProvider

    var networkInfoProvider: NetworkMonitor = NoopNetworkMonitor()
        private set

    var httpClient: OkHttpClient = OkHttpClient.Builder().build()
        private set

    var uploadConfig = UploadConfig()
        private set

    /**
     * Finds this pid among the running app processes; it is main only if its process name equals
     * the package name, and true when the service or entry is missing.
     */
    private fun resolveMainProcess(context: Context) {
        val pid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val myProcess = activityManager?.runningAppProcesses?.firstOrNull { it.pid == pid }
        _isMainProcess = myProcess?.let { context.packageName == it.processName } ?: true
    }

    private fun initExecutors() {
        uploadExecutorService = ScheduledThreadPoolExecutor(1)
        // Maximum size is half the cores, at least 2, plus 1: 8 cores gives 5, 2 cores gives 3.
        defaultExecutorService = ThreadPoolExecutor(
            1,
            ((Runtime.getRuntime().availableProcessors() / 2).coerceAtLeast(2) + 1),
            keepAliveMillis,
            TimeUnit.MILLISECONDS,
            LinkedBlockingDeque<Runnable>()
        )
    }

    private fun initNetworkProvider(context: Context) {
        // API 24 and above use DefaultNetworkMonitor; older releases use the broadcast-based
        // provider.
        networkInfoProvider =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) DefaultNetworkMonitor() else BroadcastNetworkInfoProvider()

        networkInfoProvider.refresh(context)

        // Wraps the provider taken from the config, so basicProvider must already be assigned.
        basicProvider = CachedBasicInfo(context, basicProvider, networkInfoProvider)
    }

    private fun initHttpClient() {
        val timeout = timeoutMillis
        val httpClientBuilder = OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        if (globalConfig.channelId == 0 && globalConfig.isEnabled) {
            httpClientBuilder.addInterceptor(HttpsToHttpInterceptor())
        }
        httpClient = httpClientBuilder.build()
    }

    private fun initSubModules(context: Context) {
        // Channel 0 gets a different upload host, copied in since uploadConfig is immutable.
        if (globalConfig.channelId == 0) {
            uploadConfig = uploadConfig.copy(host = "https://upload-test.example")
        }
        // Each submodule is given the context before any retry task starts.
        AdReportFeeStore.init(context)
        AdReportConfig.init(context)
        SdkState.init(context)
        AdReportFeeStore.startSchedulingRetryTask(true)
        AdReportConfig.startSchedulingRetryTask(true)
        SdkState.startSchedulingRetryTask(true)
    }

    fun init(appContext: Context, config: AdConfig) {
        if (initialized.get()) {
            return
        }

        context = appContext
        globalConfig = config
        basicProvider = config.provider

        resolveMainProcess(appContext)
        initExecutors()
        initNetworkProvider(appContext)
        initHttpClient()

        // basicProvider is now the cached wrapper, so its id is read through it.
        if (basicProvider.id.isNullOrBlank()) {
            IdUtils.instance.refresh()
        }

        initSubModules(appContext)

        initialized.set(true)
    }
}

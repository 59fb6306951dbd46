/*
 * Fetches remote bundle descriptions, decides which bundles to download, and installs them on the
 * given executor while notifying per-bundle callbacks. flush checks every known bundle, falling
 * back to CI-built stub bundles when the remote list is empty. setConfig handles one bundle on
 * demand. pendingQueue keeps a bundle from being downloaded twice while its install runs.
 * callbackMap holds waiting callbacks until notifyCallbacks removes and fires them once, after
 * InstallTask's failure path or install callback has cleared the pending entry.
 */
package app.core

import bolts.Task

import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.api.LocalBundleInfo
import com.bilibili.lib.tribe.core.api.SharedBundleInfo

import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

import okhttp3.OkHttpClient

class FawkesBundleManager(
    private val enabled: Boolean,
    private val fawkesMode: Boolean,
    private val executor: Executor,
    val okHttpClient: OkHttpClient,
    private val queriesProvider: () -> Map<String, String>,
    private val headersProvider: () -> Map<String, String>,
    private val querySigner: (Map<String, String>) -> String,
    private val eventListenerFactory: TraceLogger.LoggerFactory,
    private val logger: (tag: String, msg: String, e: Throwable?) -> Unit
) : Logger2 {

    /**
     * Bundles whose download or install is in progress; an entry is added before
     * downloadAndInstall and removed on success or failure.
     */
    private val pendingQueue = ConcurrentLinkedQueue<RemoteBundleInfo>()
    /**
     * Waiting callbacks keyed by bundle name; the whole list is removed when notified, so each
     * registration fires at most once.
     */
    private val callbackMap = ConcurrentHashMap<String, MutableList<BundleCallback>>()

    /**
     * Re-evaluated on every read, so each request sees the provider's current values; headers
     * behaves the same way.
     */
    val queries: Map<String, String>
        get() = queriesProvider()

    val headers: Map<String, String>
        get() = headersProvider()

    fun signQuery(queryParams: Map<String, String>): String {
        return querySigner(queryParams)
    }

    /**
     * Returns the live map rather than a copy, so later registrations and notifications show
     * through.
     */
    fun callbacks(): Map<String, List<BundleCallback>> {
        return callbackMap
    }

    /**
     * Output is produced only when the manager is enabled.
     */
    override fun log(tag: String, msg: String, e: Throwable?) {
        if (enabled) {
            logger(tag, msg, e)
        }
    }

    /**
     * Only in fawkes mode with a build number other than "0"; otherwise null, which callers treat
     * as no bundle.
     */
    private fun createFawkesBundle(bundleName: String, bundlePriority: Int): RemoteBundleInfo? {
        val fawkesBuildSN = FoundationAlias.fapps.fawkesBuildSN
        return if (fawkesMode && fawkesBuildSN != "0") {
            RemoteBundleInfo().also {
                it.name = bundleName
                // The build number is scaled by 100, e.g. build 1234 gives version 123400.
                it.bundleVer = fawkesBuildSN.toLong() * 100
                it.apkCdnUrl =
                    "https://ci.example/archive/fawkes/tribe/${FoundationAlias.fapps.fawkesAppKey}/${it.name}/$fawkesBuildSN/main.apk"
                it.priority = bundlePriority
            }
        } else {
            null
        }
    }

    /**
     * Local bundles are DYNAMIC and shared ones BUILTIN; any other BundleInfo counts as a STUB,
     * meaning it has no installed code yet.
     */
    private fun toBundleType(info: BundleInfo) = when (info) {
        is LocalBundleInfo -> ProviderType.DYNAMIC
        is SharedBundleInfo -> ProviderType.BUILTIN
        else -> ProviderType.STUB
    }

    private fun createSessionFor(path: String) = eventListenerFactory.create(path)

    /**
     * Removing the list before iterating means a callback registered during notification lands in
     * a fresh list and waits for the next result.
     */
    private fun notifyCallbacks(isSuccess: Boolean, bundleName: String, e: Throwable?) {
        callbackMap.remove(bundleName)?.let { callbackList ->
            if (isSuccess) {
                log("TribeFawkes", "final success, notified ${bundleName}, callback:${this}")
                callbackList.forEach { it?.onSuccess() }
            } else {
                log("TribeFawkes", "final failed, notified ${bundleName}, callback:${this}", e)
                callbackList.forEach { it?.onError(e) }
            }
        }
    }

    /**
     * Each install gets its own "download_install" trace session and runs off the calling thread.
     */
    private fun downloadAndInstall(bundle: RemoteBundleInfo) {
        val startTime = createSessionFor("download_install")
        Task.call(InstallTask(startTime, bundle), executor)
    }

    /**
     * Returns null outside fawkes mode; otherwise a possibly empty list of CI bundles for stubs
     * with positive priority.
     */
    private fun collectStubBundles(): List<RemoteBundleInfo>? {
        val fawkesBuildSN = FoundationAlias.fapps.fawkesBuildSN

        return if (fawkesMode && fawkesBuildSN != "0") {
            BundleManager2.getBundles().mapNotNull {
                if (it.priority > 0 && toBundleType(it) == ProviderType.STUB) {
                    createFawkesBundle(
                        it.name,
                        it.priority
                    )
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * Fetch and fallback run on the executor; the per-bundle decisions run only if that task
     * succeeded.
     */
    override fun flush() {
        Task.call(Callable {
            var list = TribeFawkesClient.fetchTribeFawkes(this, createSessionFor("api"))
            if (list.isNullOrEmpty()) {
                list = collectStubBundles()
            }

            if (list.isNullOrEmpty()) {
                log("TribeFawkes", "empty data for bundle: all")
                // Throwing faults the task, so the onSuccess continuation below is skipped.
                throw IllegalStateException("empty data")
            }
            list
        }, executor).onSuccess({ task ->
            val result = task.result
            result.forEach {
                log("TribeFawkes", "RemoteBundle[name=${it.name}, version=${it.bundleVer}, priority=${it.priority}]")

                // Remote entries with no matching local bundle are logged and ignored.
                val bundleInfo = BundleManager2.getBundle(it.name)
                if (bundleInfo == null) {
                    log("TribeFawkes", "unknown bundle: ${it.name}")
                    return@forEach
                }

                val bundleType = toBundleType(bundleInfo)
                log("TribeFawkes", "LocalBundle[name=${bundleInfo.name}, version=${bundleInfo.versionCode}, bundleType=${bundleType.name}]")

                // A stub with positive priority is always installed, whatever its version; other
                // bundles update only when the remote version is newer, e.g. local 5 and remote 7
                // updates, remote 5 does not.
                val isHighPriority = bundleType == ProviderType.STUB && it.priority > 0
                val needUpdate = bundleType != ProviderType.STUB && it.bundleVer > bundleInfo.versionCode
                log("TribeFawkes", "isHighPriority: $isHighPriority, needUpdate: $needUpdate")
                if (isHighPriority || needUpdate) {
                    pendingQueue.add(it)
                    downloadAndInstall(it)
                }
            }
        })
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * A bundle already present locally succeeds at once, without registering the callback.
     */
    override fun setConfig(bundleName: String, callback: BundleCallback) {
        val bundleInfo = BundleManager2.getBundle(bundleName)
        if (bundleInfo is LocalBundleInfo) {
            callback.onSuccess()
            return
        }

        // The callback is registered before the queue check, so an install already running will
        // notify it too.
        callbackMap.getOrPut(bundleName) {
            mutableListOf()
        }.add(callback)

        // A bundle already queued is not fetched again; its running install will report to this
        // callback.
        if (pendingQueue.contains(RemoteBundleInfo(bundleName))) {
            log("TribeFawkes", "getAndInstall - $bundleName already in task queue")
            return
        }

        Task.call(Callable {
            val bundles = TribeFawkesClient.fetchTribeFawkes(this, createSessionFor("api"), bundleName)
            // Takes the last remote entry with this name; if there is none, falls back to a CI
            // bundle with priority 0, and otherwise yields null.
            bundles?.lastOrNull { it.name == bundleName } ?: createFawkesBundle(bundleName, 0)
        }, executor).continueWith({ task ->
            val result = task.result
            // No bundle found: every waiting callback gets an error with no exception.
            if (result == null) {
                log("TribeFawkes", "empty data for bundle: $bundleName")
                notifyCallbacks(false, bundleName, null)
                return@continueWith
            }

            // Checked again because another request may have queued the same bundle while this
            // fetch ran.
            if (pendingQueue.contains(result)) {
                log("TribeFawkes", "getBundleInfo success - $bundleName already in task queue")
                return@continueWith
            }

            pendingQueue.add(result)
            downloadAndInstall(result)
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Unregisters the callback and returns it only if it was still waiting; otherwise returns
     * null.
     */
    override fun getConfig(
        bundleName: String,
        callback: BundleCallback
    ): BundleCallback? {
        return if (callbackMap[bundleName]?.remove(callback) == true) callback else null
    }

    private inner class InstallTask(private val session: TraceLogger, private val bundle: RemoteBundleInfo) :
        Callable<Any> {
        override fun call(): Any {
            val apkFile = downloadApk(this@FawkesBundleManager, session, bundle)
            // A failed download is reported on the UI thread. Otherwise the APK is installed, and
            // the outcome arrives through InstallResultCallback.
            return if (apkFile == null) {
                Task.call(FailureTask(), Task.UI_THREAD_EXECUTOR)
            } else {
                BundleInstaller.install(
                    this@FawkesBundleManager,
                    session,
                    apkFile,
                    bundle.name,
                    bundle.bundleVer,
                    InstallResultCallback()
                )
                // The install result is not returned here; it is delivered asynchronously through
                // the callback.
                Unit
            }
        }

        /**
         * Clears the pending entry before notifying, so a request made from a callback can start a
         * new download.
         */
        private inner class FailureTask : Callable<Any> {
            override fun call() {
                // 下载失败，清除pending队列，通知上层
                pendingQueue.remove(bundle)
                notifyCallbacks(false, bundle.name, IllegalStateException("download failed"))
            }

        }

        /**
         * Both outcomes remove the bundle from pendingQueue before notifying, keeping the queue
         * consistent with the callbacks that fire.
         */
        inner class InstallResultCallback : BundleManager2.Callback2 {
            override fun onError(e: IOException) {
                pendingQueue.remove(bundle)
                notifyCallbacks(false, bundle.name, e)
            }

            override fun onSuccess(result: BundleInfo) {
                pendingQueue.remove(bundle)
                notifyCallbacks(true, bundle.name, null)
            }
        }
    }

}

/*
 * Wraps a ChronosPackageRunner and forwards most of its members, adding checks and timing reports
 * around the native calls. Running a package attaches the polyfill script from ProjectionUtils and
 * can skip a rerun when the same md5 already ran successfully. Synchronous messages must come from
 * the main thread. Other threads get an empty result and a Neurons report, while async messages
 * from other threads are reposted to the UI thread. Slow releases, failed runs and sync calls that
 * time out are reported with their cost in milliseconds, mostly from handler thread 1.
 */
package com.bilibili.common.chronoscommon

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.Surface
import app.core.ChronosFileManager
import com.bilibili.base.BiliContext
import com.bilibili.cron.ChronosPackage
import com.bilibili.cron.ChronosPackageRunner
import com.bilibili.cron.ChronosView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.neuron.api.Neurons
import java.text.DecimalFormat

open class EnhancedChronosPackageRunner<out T: ChronosPackageRunner>(internal val instance: T) {

    val currentPackage: ChronosPackage?
        get() = instance.currentPackage

    /**
     * Holds the md5 of the last package that ran successfully through runPackage(chronosPackage,
     * md5). It is reset to null on failure, so the next call with that md5 runs again.
     */
    var currentPackageMd5: String? = null
        private set

    fun createInputSurface(key: String, width: Int, height: Int): Surface = instance.createInputSurface(key, width, height)

    fun destroyInputSurface(key: String) = instance.destroyInputSurface(key)

    fun getInputSurface(key: String): Surface? = instance.getInputSurface(key)

    var frameCallback: ChronosPackageRunner.FrameCallback?
        get() = instance.frameCallback
        set(value) { instance.frameCallback = value }

    var messageHandler: ChronosPackageRunner.MessageHandler?
        get() = instance.messageHandler
        set(value) { instance.messageHandler = value }

    var resourceSearchPath: Array<String>?
        get() = instance.resourceSearchPath
        set(value) { instance.resourceSearchPath = value }

    val isValid: Boolean
        get() = instance.isValid

    open fun release() {
        val start = System.currentTimeMillis()
        instance.release()
        val cost = System.currentTimeMillis() - start
        // Only a native release taking more than 1000 ms is reported, with the elapsed
        // milliseconds as the value.
        if (cost > 1000) {
            HandlerThreads.post(1) { Neurons.trackCustom("chronos.native.release.overtime", 1, cost.toInt()) { true } }
        }
    }

    fun runPackage(chronosPackage: ChronosPackage?, md5: String?): Boolean {
        // Short-circuit: after a successful run with "abc", a second call with "abc" returns true
        // without touching the runner. A null md5 never short-circuits.
        if (md5 != null && md5 == currentPackageMd5) return true
        val success = runPackage(chronosPackage)
        currentPackageMd5 = if (!success) null else md5
        return success
    }

    fun runPackage(chronosPackage: ChronosPackage?): Boolean {
        // A call from another thread is only reported, with code -100, and the package still runs.
        // The sendMessageSync overloads instead return early.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerThreads.post(1) { Neurons.trackCustom("chronos.native.invalid.thread", -100) { true } }
        }
        val start = System.currentTimeMillis()
        val success = instance.runPackage(chronosPackage, ProjectionUtils.polyfillScript())
        // Only failures are tracked, with how long the native run took.
        if (!success) Neurons.trackCustom("chronos.native.run.package", 1, (System.currentTimeMillis() - start).toInt()) { true }
        return success
    }

    fun sendMessageSync(message: ByteArray): ByteArray {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerThreads.post(1) { Neurons.trackCustom("chronos.native.invalid.thread", -101) { true } }
            // The empty array doubles as the failure value. Callers cannot tell it apart from an
            // empty reply.
            return byteArrayOf()
        }
        if (!isValid) return byteArrayOf()
        return instance.sendMessageSync(message)
    }

    fun sendMessageSync(message: ByteArray, timeout: Float): ByteArray {
        val invalidThread = Looper.myLooper() != Looper.getMainLooper()
        if (invalidThread)
            HandlerThreads.post(1) { Neurons.trackCustom("chronos.native.invalid.thread", -101) { true } }
        if (invalidThread) return byteArrayOf()
        if (!isValid) return byteArrayOf()
        val start = System.currentTimeMillis()
        val result = instance.sendMessageSync(message, timeout)
        val cost = System.currentTimeMillis() - start
        // The cost in milliseconds is compared with timeout * 1000, so timeout is in seconds. For
        // example, with timeout 0.5, an empty result after 520 ms is reported. An empty result
        // returned in 200 ms, or any non-empty result, is not.
        if (result.isEmpty() && cost >= timeout * 1000) HandlerThreads.post(1) { Neurons.trackCustom("chronos.native.sync.msg", 1, cost.toInt()) { true } }
        return result
    }

    fun sendMessageAsync(message: ByteArray, messageHandledCallback: ChronosPackageRunner.MessageHandledCallback?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerThreads.post(HandlerThreads.THREAD_UI) {
                // Validity is checked when the posted block runs, not when it was posted.
                if (!isValid) return@post
                instance.sendMessageAsync(message, messageHandledCallback)
            }
            return
        }
        if (!isValid) return
        instance.sendMessageAsync(message, messageHandledCallback)
    }

    fun snapshot(): Bitmap? = instance.snapshot()

    companion object {

        @JvmStatic
        val version: String by lazy {
            try {
                ChronosView.getVersion()
            } catch (e: Exception) {
                ""
            }
        }

        // Runs once, when the companion is first initialised. It skips the report if there is no
        // application, no ActivityManager, or the cast fails.
        init {
            val am = BiliContext.application()?.applicationContext?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            am?.let {
                val version = it.deviceConfigurationInfo.glEsVersion
                HandlerThreads.post(1) {
                    val totalPkgSize = ChronosFileManager.getCacheSize()
                    // The cache size is divided by 1024 twice and formatted with at most two
                    // decimals. For example, 3145728 becomes "3", and 1572864 becomes "1.5".
                    Neurons.trackT(false, "chronos.native.device.info", mapOf("gl_version" to version, "total_pkg_size" to DecimalFormat("0.##").format(totalPkgSize / 1024f / 1024f))) { true }
                }
            }
        }
    }
}

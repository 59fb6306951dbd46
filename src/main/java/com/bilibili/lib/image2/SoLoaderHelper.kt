/*
 * Initialises SoLoader either on the calling thread or on a bolts background executor, and records
 * whether it failed and why. isReady waits for the background task before answering. reportStatus
 * sends the recorded error to the image report config.
 */
package com.bilibili.lib.image2

import android.app.Application
import android.util.Log
import bolts.Task
import com.facebook.soloader.SoLoader
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.Future

internal object SoLoaderHelper {
    private class SoLoadTask(val app: Application): Callable<Void> {
        override fun call(): Void? {
            val thread = Thread.currentThread()
            val priority = thread.priority
            // Raised to maximum priority only while SoLoader.init runs. The finally block restores
            // the pool thread's original priority even on failure.
            thread.priority = Thread.MAX_PRIORITY
            try {
                SoLoader.init(app, 0)
            } catch (error: Throwable) {
                Log.e("SoLoaderCompat", "Prepare SoLoader failure!", error)
                SoLoaderHelper.soLoaderError = error.message
                SoLoaderHelper.soLoaderReady = false
            } finally {
                thread.priority = priority
            }
            return null
        }
    }

    /**
     * Starts true and only ever flips to false when an init attempt throws.
     */
    private var soLoaderReady = true

    private var soLoaderError:String? = null

    private var backgroundTask:Future<Void>? = null

    fun init(app: Application) {
        try {
            SoLoader.init(app, 0)
        } catch (error: Throwable) {
            Log.e("SoLoaderCompat", "Prepare SoLoader failure!", error)
            soLoaderError = error.message
            soLoaderReady = false
        }
    }

    fun initAsync(app: Application) {
        val worker = Task.BACKGROUND_EXECUTOR
        backgroundTask = worker.submit(SoLoadTask(app))
    }

    fun isReady(): Boolean {
        // Only waits while still marked ready, so a failure already seen is answered at once. If
        // initAsync was never called, the !! throws and is swallowed, and the current flag is
        // returned.
        if (soLoaderReady) {
            try {
                backgroundTask!!.get()
            } catch (error: Throwable) {
                // Ignored; the task records its own failure
            }
        }
        return soLoaderReady
    }

    fun reportStatus() {
        try {
            val reporter = ImageSdk.imageConfig.imageReportConfig
            reporter.report("public.image.compat-mode.track", HashMap<String, String>().apply {
                put("error", soLoaderError ?: "no error msg")
            }, true, BiliImageLoader.soLoderCompatSampler?.toInt() ?: 100)
        } catch (error: Throwable) {
            Log.e("SoLoaderCompat", error.message ?: "report fail")
        }
    }
}

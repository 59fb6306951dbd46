/*
 * Configures and starts KOOM heap monitoring, hprof upload and log routing. startKoom first
 * registers the dump receiver, then returns early unless force is set or isKoomEnabled returns
 * true. Otherwise it initialises KOOM, applies the poll interval, heap ratio and over-times values
 * when they are positive, and sends KOOM reports to Neurons and hprof files to UposUploader.
 * isKoomAllowed decides whether each setting is read from ConfigManager or taken from a fixed
 * default. With force=true, hprof files found after a dump are also uploaded at once from the
 * progress listener.
 */
package com.galrator.tv.yst.memory.oom

import android.app.Application
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.neuron.api.Neurons
import com.kwai.koom.javaoom.KOOM
import com.kwai.koom.javaoom.KOOMProgressListener
import com.kwai.koom.javaoom.common.KConfig
import com.kwai.koom.javaoom.common.KConstants.HeapThreshold
import com.kwai.koom.javaoom.common.KLog
import com.kwai.koom.javaoom.monitor.HeapMonitor
import com.kwai.koom.javaoom.report.HeapReport
import com.kwai.koom.javaoom.report.HprofUploadChecker
import com.galrator.tv.yst.memory.IKoomService
import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig

object KoomManager {

    fun startKoom(app: Application, force: Boolean) {
        IKoomService.getInstance()?.registerDumpReceiver()
        // The receiver is registered even when KOOM stays off, so a later dump broadcast can still
        // start KOOM through KoomServiceImpl.
        if (!force && !isKoomEnabled()) {
            return
        }
        KOOM.init(app)

        val interval = getHeapPollInterval()
        // A non-positive interval leaves POLL_INTERVAL unchanged. This assignment writes a static
        // field shared across the process.
        if (interval > 0) {
            HeapThreshold.POLL_INTERVAL = interval
        }

        val kBuilder = KConfig.KConfigBuilder()
        val ratio = getHeapDumpRatio()
        // A ratio or count of 0, which is what the getters return when config is unset, leaves the
        // builder's default in place.
        if (ratio > 0f) {
            kBuilder.heapRatio(ratio)
        }

        val times = getDumpOverTimes()
        if (times > 0) {
            kBuilder.heapOverTimes(times)
        }

        KOOM.getInstance().setReporterDelegate(object :
            HeapReport.ReporterDelegate {
            override fun reporterNeuron(
                event: String,
                data: java.util.HashMap<String, Any>
            ) {
                Neurons.trackT(
                    false,
                    event,
                    data.mapValues { "${it.value}" },
                    1
                ) { true }
            }
        })
        KOOM.getInstance().setKConfig(kBuilder.build())

        val sample = getUploadHprofSample()
        val mid = BiliAccount.get(app).mid()
        val accessKey = BiliAccount.get(app).getAccessKey()
        val uploader =
            UposUploader(app, sample, mid, accessKey)
        // The same uploader instance is also called directly by the progress listener below.
        KOOM.getInstance().setHprofUploader(uploader)

        KOOM.getInstance().setProgressListener(object : KOOMProgressListener {
            override fun onProgress(
                progress: KOOMProgressListener.Progress,
                status: HeapMonitor.HeapStatus?
            ) {
                BLog.i("Koom", "progress: $progress max: ${status?.max} used: ${status?.used}")
                // Without force, nothing here uploads when the heap is dumped.
                if (progress == KOOMProgressListener.Progress.HEAP_DUMPED && force) {
                    val hprofUploadChecker = HprofUploadChecker()
                    val pathList = hprofUploadChecker.detectHProfFile()
                    // Every path returned by detectHProfFile is uploaded, not only the file from
                    // this dump.
                    for (ph in pathList) {
                        uploader.upload(ph)
                    }
                }
            }

        })
        KOOM.getInstance().start()

        // Routes KOOM's debug, error and info logging into BLog.
        KLog.init(object : KLog.KLogger {
            override fun d(tag: String?, msg: String?) {
                BLog.d(tag, msg)
            }

            override fun e(tag: String?, msg: String?) {
                BLog.e(tag, msg)
            }

            override fun i(tag: String?, msg: String?) {
                BLog.i(tag, msg)
            }
        })
    }

    /**
     * True on release builds or in the TEST environment; it makes the getters below read remote
     * config instead of fixed defaults.
     */
    private fun isKoomAllowed() =
        EnvConfig.isBuildRelease() || EnvManager.current == Env.TEST

    private fun isKoomEnabled(): Boolean {
        // When allowed, KOOM runs only if the enable_koom AB flag is true; when not allowed, it is
        // always enabled.
        return if (isKoomAllowed()) {
            val enabled = ConfigManager.ab().get("enable_koom", false)
            BLog.i("Koom", "enableKoom $enabled")
            enabled == true
        } else {
            true
        }
    }

    fun getAvailableSpaceRatio(): Float {
        val v = ConfigManager.config().get("performance.koom_available_enough_space")
        // Unset config gives 0.5, and a non-numeric value makes toFloat throw.
        return v?.toFloat() ?: 0.5f
    }

    private fun getUploadHprofSample(): String {
        return if (isKoomAllowed()) {
            // The value is config or "5" when allowed and a fixed "1" otherwise, and it is passed
            // to UposUploader as a string.
            ConfigManager.config().get("performance.upload_hprof_sample") ?: "5"
        } else "1"
    }

    private fun getHeapPollInterval(): Int {
        return if (isKoomAllowed()) {
            val v = ConfigManager.config().get("performance.heap_poll_interval")
            if (null == v) 0 else v.toInt()
        } else 0
    }

    private fun getHeapDumpRatio(): Float {
        return if (isKoomAllowed()) {
            val v = ConfigManager.config().get("performance.dump_heap_radio")
            // When not allowed, the ratio is 75 and over-times is 2, so startKoom applies both;
            // when allowed but unset, both are 0 and startKoom skips them.
            if (null == v) 0f else v.toFloat()
        } else 75f
    }

    private fun getDumpOverTimes(): Int {
        return if (isKoomAllowed()) {
            val v = ConfigManager.config().get("performance.dump_heap_over_time")
            if (null == v) 0 else v.toInt()
        } else 2
    }
}

/*
 * Uploads heap dumps from a memory monitor and reports each result as a memory-profile event. Each
 * upload call first clears orphan zips, then samples the dump by trigger reason and configured
 * rate. A sampled dump is zipped next to its hprof, and an upload task is started only on Wi-Fi.
 * UposUploadCallback moves result handling onto a background executor. On success it reports the
 * file URL and device RAM and deletes the dump files; on failure it reports without them and
 * counts retries in persistent storage, deleting everything once the limit is exceeded.
 */
package com.galrator.tv.yst.memory.oom

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.core.util.Pair
import bolts.Task
import com.bilibili.commons.compress.ZipUtils
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.neuron.api.Neurons
import com.common.bili.upload.UploadTask
import com.common.bili.upload.UploadTaskInfo
import com.common.bili.upload.callback.DefaultUploadCallback
import com.common.bili.upload.utils.UploadUtils
import com.kwai.koom.javaoom.common.KGlobalConfig
import com.kwai.koom.javaoom.monitor.TriggerReason
import com.kwai.koom.javaoom.report.HeapReport
import com.kwai.koom.javaoom.report.HprofUploader
import java.io.File
import java.util.Random
import tv.danmaku.android.log.BLog

/**
 * uploadRate is read as an integer sampling divisor, while mid and accessKey are passed straight
 * to the upload task builder.
 */
class UposUploader(
    val app: Application,
    private val uploadRate: String?,
    private val mid: Long,
    private val accessKey: String
) : HprofUploader {

    // Deletes zip files whose hprof source no longer exists
    private fun cleanStaleZips() {
        File(KGlobalConfig.getHprofDir()).listFiles()?.forEach {
            if (it.name.endsWith(".zip")) {
                // Drops the four-character ".zip" suffix, so "a.hprof.zip" is checked against
                // "a.hprof".
                val hprofFilePath = it.absolutePath.substring(0, it.absolutePath.length - 4)
                if (!File(hprofFilePath).exists()) {
                    it.delete()
                }
            }
        }
    }

    /**
     * The failure path calls this with the defaults, so its event carries no file_url or
     * device_ram entries.
     */
    private fun trackMemoryProfile(hprofFile: File, reportEntity: HeapReport, fileUrl: String = "", totalMem: Long = 0) {
        var runningInfo = reportEntity.runningInfo
        val params: MutableMap<String, String> = mutableMapOf()
        params.apply {

            // Converts bytes to whole MiB by shifting, so 52,428,800 bytes becomes "50".
            put("file_size", (hprofFile.length() shr 20).toString())
            put("dump_time", runningInfo.nowTimeStamp)
            put("app_memory_rate", (runningInfo.jvmUsed.toFloat() / runningInfo.jvmMax.toInt()).toString())
            put("app_memory", runningInfo.jvmUsed.toString())
            if (fileUrl.isNotEmpty()) {
                put("file_url", fileUrl)
            }

            if (totalMem != 0L) {
                put("device_ram", totalMem.toString())
            }
        }
        Neurons.trackT(false, "public.apm.mem.profile", params, 1) { true }

    }

    // 根据reason和次数采样
    fun shouldSample(sampleRate: Int, reportEntity: HeapReport?): Boolean {
        val dumpReason = reportEntity?.runningInfo?.dumpReason
        // && binds tighter than ||, so a manual trigger always passes. Otherwise the rate must be
        // positive and the remainder zero: rate 1 always samples, rate 10 passes about one dump in
        // ten, and rate 0 never samples.
        val result: Boolean = dumpReason == TriggerReason.DumpReason.MANUAL_TRIGGER.name || (sampleRate) > 0 && random.nextInt() % sampleRate == 0
        BLog.i("Koom.UposUploader", "sample: $result")
        return result
    }

    override fun upload(hprofPair: Pair<File?, HeapReport?>?) {
        // Runs before the null check, so orphan zips are purged on every call.
        cleanStaleZips()
        if (hprofPair == null) return
        // A missing or non-numeric rate falls back to 1, which samples every dump.
        val sampleRate = uploadRate?.toIntOrNull() ?: 1
        val shouldSample = shouldSample(sampleRate, hprofPair.second)
        if (!shouldSample) return
        val hprofFile = hprofPair.first!!
        val reportEntity = hprofPair.second!!

        val zipPath = hprofFile.absolutePath + ".zip"
        // A zip left by an earlier skipped or failed attempt is reused rather than rebuilt.
        if (!File(zipPath).exists()) {
            val startTime = System.currentTimeMillis()
            ZipUtils.zip(zipPath, hprofFile.absolutePath)
            BLog.i("Koom.UposUploader", "zip hprof cost: " + (System.currentTimeMillis() - startTime))
        }
        val task = UploadTask.Builder(app, zipPath)
            .setProfile("feedback/memory-android")
            .setMid(mid)
            .setAccessKey(accessKey)
            .disableMergeProfile(true)
            .build()

        if (task == null) {
            BLog.e("Koom.UposUploader", "koom upload task is null")
        } else {
            // 1 means the device is on wifi
            if (task.taskInfo.netType != 1) {
                BLog.i("Koom.UposUploader", "koom upload cancel, not in wifi")
                // The hprof and its zip stay on disk, so a later upload call can try again.
                return
            }
            // The callback owns cleanup and reporting for this dump once the task starts.
            task.addUploadCallback(UposUploadCallback(hprofFile, task, this, reportEntity))
            task.start()
        }
    }

    override fun upload(hprofFile: File?) {
    }

    private fun deleteHprofFiles(hprofFile: File) {
        val fileName = hprofFile.name
        // The zip, the matching report and the hprof are all deleted, so cleanStaleZips has
        // nothing left to purge for this dump.
        val reportFile = findReportFile(fileName)
        val zipFile = File(hprofFile.absolutePath + ".zip")
        if (zipFile.exists()) {
            zipFile.delete()
        }
        reportFile?.delete()
        hprofFile.delete()
    }

    private fun findReportFile(fileName: String): File? {
        // Strips six characters from the dump name and five from each report name. A dump named
        // "abc.hprof" therefore pairs with a report named "abc" followed by any five characters.
        val mayBeName = fileName.substring(0, fileName.length - 4 - 2)
        val reportDir = File(KGlobalConfig.getReportDir())
        val reportFiles = reportDir.listFiles()
        // forEach is inline, so the return inside the lambda exits findReportFile with the first
        // match.
        reportFiles?.forEach { file ->
            val otherFileName = file.name.substring(0, file.name.length - 4 - 1)
            if (TextUtils.equals(mayBeName, otherFileName)) {
                return file
            }
        }
        return null
    }

    class UposUploadCallback(
        private val hprofFile: File,
        private val uploadTask: UploadTask,
        private val uposUploader: UposUploader,
        private val reportEntity: HeapReport
    ) : DefaultUploadCallback() {

        /**
         * Collects URLs already reported by this callback, so a repeated success for the same URL
         * is logged and ignored.
         */
        private val fileUrls = HashSet<String>()

        override fun onFail(taskInfo: UploadTaskInfo?, error: Int) {
            BLog.i("Koom.UposUploader", "upload fail, error code: " + error + " taskId: " + taskInfo!!.id)
            // Reporting, preference writes and file deletion run on the background executor
            // instead of the callback thread.
            Task.BACKGROUND_EXECUTOR.submit {
                handleFailedUpload(uposUploader, hprofFile, reportEntity, taskInfo, uploadTask)
            }
        }

        override fun onSuccess(taskInfo: UploadTaskInfo?, resultFile: String?) {
            val fileUrl = UploadUtils.uploadUrl("//upload.example", taskInfo!!.uposUri)
            BLog.i("Koom.UposUploader", "${hprofFile.name} upload success:${fileUrl} ")

            if (fileUrls.contains(fileUrl)) {
                BLog.i("Koom.UposUploader", "${fileUrl} is already reported!")
                return
            }
            fileUrls.add(fileUrl)
            Task.BACKGROUND_EXECUTOR.submit {
                reportSuccess(uposUploader, hprofFile, reportEntity, fileUrl)

            }
            // After the first distinct success this callback is detached, so later task events no
            // longer reach it.
            uploadTask.removeUploadCallback(this)
        }

        companion object {
            private fun reportSuccess(uposUploader: UposUploader, hprofFile: File, reportEntity: HeapReport, fileUrl: String) {
                val memoryInfo = ActivityManager.MemoryInfo()
                val am = (uposUploader.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                am.getMemoryInfo(memoryInfo)
                // totalMem is shifted to MiB before being reported as device_ram.
                uposUploader.trackMemoryProfile(hprofFile, reportEntity, fileUrl, memoryInfo.totalMem shr 20)
                uposUploader.deleteHprofFiles(hprofFile)
            }

            private fun handleFailedUpload(uposUploader: UposUploader, hprofFile: File, reportEntity: HeapReport, taskInfo: UploadTaskInfo, uploadTask: UploadTask) {
                uposUploader.trackMemoryProfile(hprofFile, reportEntity)

                val config = BLKV.getBLSharedPreferences(uposUploader.app, "koom_upload_retry_times", false)
                // Failure counts are stored per uploaded file name and survive restarts; commit
                // writes them synchronously.
                val currentFailCount = config.getInt(taskInfo.fileName, 0)

                // Failures one to three store counts 1, 2 and 3. The fourth failure sees 3, clears
                // the key and deletes the dump files and the task.
                if (currentFailCount >= MAX_UPLOAD_RETRY_TIMES) {
                    config.edit()
                        .remove(taskInfo.fileName)
                        .commit()
                    BLog.i("Koom.UposUploader", "over max upload retry times, delete: ${hprofFile.name}")
                    uposUploader.deleteHprofFiles(hprofFile)
                    uploadTask.delete()
                } else {
                    config.edit()
                        .putInt(taskInfo.fileName, currentFailCount + 1)
                        .commit()
                }

            }
        }
    }

    companion object {
        /**
         * A single Random instance is shared by all uploaders for sampling.
         */
        private val random = Random()
        private const val MAX_UPLOAD_RETRY_TIMES = 3
    }
}

/*
 * Gathers every file under the player's log directory, plus optional extra files, and hands them
 * to LaserManager, either with a given LaserBody or as a feedback report tagged with the current
 * account and buvid. The upload path allows one report at a time. A volatile flag turns away
 * overlapping calls with ERROR_TASK_BUSY. The object registers itself as the request callback, and
 * its callback methods clear the flag and pass the result to the caller's stored callback.
 * onReceiveLaserBody ignores the flag and passes its callback straight through.
 */
package com.galrator.tv.yst.util

import app.core.FeedbackRequest
import app.core.LaserManager
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.common.bili.laser.internal.LaserUposCallback
import com.common.bili.laser.model.LaserBody
import com.galrator.tv.yst.support.TvUtils
import java.io.File
import tv.danmaku.android.log.BLog
import tv.danmaku.videoplayer.core.api.media.IPlayerInitModule

object TVLaserClient: LaserUposCallback {

    const val ERROR_TASK_BUSY = -1000

    @Volatile
    private var uploading = false

    private var pendingCallback: LaserUposCallback? = null

    private fun collectLogFiles(): ArrayList<File> {
        val result = ArrayList<File>()

        BLog.i("feedback", "report flushLog")
        // Logs are flushed before the directory is read, so entries still held in memory can land
        // in the files collected below.
        IPlayerInitModule.INSTANCE.flushLog()
        BLog.i("feedback", "report logDir")
        val dirPath = IPlayerInitModule.INSTANCE.getLogDir()
        // An empty path or a missing directory gives an empty list, not an error, so callers still
        // go on with only their attachments.
        if (dirPath.isEmpty()) {
            return result
        }

        val logDir = File(dirPath)
        if (!logDir.exists()) {
            return result
        }

        collectFiles(result, logDir)

        return result
    }

    // Adds the file itself, or every file found recursively under the directory.
    private fun collectFiles(result: ArrayList<File>, file: File) {
        if (!file.isDirectory) {
            result.add(file)
            return
        }

        val list = file.listFiles()
        for (f in list) {
            // Entries that are neither regular files nor directories are skipped.
            if (f.isFile) {
                result.add(f)
            } else if (f.isDirectory) {
                collectFiles(result, f)
            }
        }
    }

    /**
     * 拉取日志文件，连同附加文件交给激光处理。
     */
    fun onReceiveLaserBody(
        body: LaserBody?,
        taskSource: Int,
        attaches: List<File>?,
        laserUposCallback: LaserUposCallback?
    ) {
        val fileList: MutableList<File> = collectLogFiles()
        attaches?.let {
            fileList.addAll(attaches)
        }

        LaserManager.handleBodyWithFiles(body, taskSource, fileList, laserUposCallback)
    }

    /**
     * 提交日志文件及附加文件进行上传。<br/>
     *
     * 处理完毕后会调用[LaserUposCallback]回调。当返回码为[ERROR_TASK_BUSY]时表示
     * 当前有一次上报任务正在执行中，稍后可以重新提交。<br/>
     *
     * @param attaches 可选的附加文件
     * @param callback 任务回调监听
     */
    fun upload(attaches: List<File>?, callback: LaserUposCallback?) {

        // While a report is in flight, the new caller is failed at once through its own callback,
        // and the stored pendingCallback of the running task stays untouched.
        if (uploading) {
            BLog.w("TVLaserClient", "upload(), task is busy, wait a minute")
            callback?.onFailed(ERROR_TASK_BUSY, "请稍后再试")
            return
        }

        uploading = true
        pendingCallback = callback

        val fileList: MutableList<File> = collectLogFiles()
        attaches?.let {
            fileList.addAll(attaches)
        }

        val account = BiliAccount.get(FoundationAlias.getFapp())
        val buvid = TvUtils.getBuvid()

        val builder = FeedbackRequest.Builder()
        builder.mid(account.mid())
        builder.accessKey(account.accessKey)
        builder.buvid(buvid)
        builder.files(fileList)
        // Because this object is the callback, its onSuccess and onFailed below reset uploading;
        // pendingCallback is the only route back to the caller.
        builder.callback(this)

        LaserManager.reportFeedback(builder.build())
    }

    override fun onSuccess(code: Int, url: String?) {
        // The flag is cleared, the result is forwarded, and then the reference is dropped, so a
        // later completion reaches no caller.
        uploading = false

        pendingCallback?.onSuccess(code, url)
        pendingCallback = null
    }

    override fun onFailed(errorCode: Int, msg: String?) {
        // Failure mirrors onSuccess: the flag is cleared, the error code and message are forwarded
        // unchanged, and the callback is released.
        uploading = false

        pendingCallback?.onFailed(errorCode, msg)
        pendingCallback = null
    }
}

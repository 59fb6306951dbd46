package com.galrator.tv.yst.boss

import app.core.UploadListener
import app.core.UploadTaskInfo2
import java.io.File
import tv.danmaku.android.log.BLog

/**
 * Only success and failure reach the listener, each after the zip is deleted; start, progress,
 * pause and resume events are ignored.
 */
class UploadCallback2(
    private val file: File,
    private val listener: IBossUploadListener?,
) : UploadListener {
    /**
     * Cancelling neither deletes the zip nor calls the listener.
     */
    override fun onCancel(uploadTaskInfo: UploadTaskInfo2?) {
    }

    override fun onFailed(uploadTaskInfo: UploadTaskInfo2?, errorCode: Int) {
        BLog.i("BossUploadHelper", "uploadFiles(), upload failed, error: $errorCode")
        file.delete()
        listener?.onFailed()
    }

    override fun onUploading(uploadTaskInfo: UploadTaskInfo2?, uploadedBytes: Long, totalBytes: Long) {
    }

    override fun onPause(uploadTaskInfo: UploadTaskInfo2?) {
    }

    override fun onResume(uploadTaskInfo: UploadTaskInfo2?) {
    }

    override fun onProgress(uploadTaskInfo: UploadTaskInfo2?, progress: Float) {
    }

    override fun onSuccess(uploadTaskInfo: UploadTaskInfo2?, resultFile: String?) {
        BLog.i("BossUploadHelper", "uploadFiles(), upload success, resultFile: $resultFile")
        file.delete()
        listener?.onSuccess(resultFile)
    }

    override fun onStart(uploadTaskInfo: UploadTaskInfo2?) {
    }
}

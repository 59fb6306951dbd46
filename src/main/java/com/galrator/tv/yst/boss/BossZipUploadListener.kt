/*
 * Turns the upload's final outcome into calls on the caller's listener. On success or failure it
 * deletes the zip first and then forwards to the optional listener. All other callbacks do
 * nothing.
 */
package com.galrator.tv.yst.boss

import app.core.UploadListener
import com.common.bili.upload.UploadTaskInfo
import java.io.File
import tv.danmaku.android.log.BLog

class BossZipUploadListener(
    private val file: File,
    private val listener: IBossUploadListener?,
) : UploadListener {
    /**
     * A cancel neither deletes the zip nor notifies the listener.
     */
    override fun onCancel(uploadTaskInfo: UploadTaskInfo?) {
    }

    override fun onFailed(uploadTaskInfo: UploadTaskInfo?, errorCode: Int) {
        BLog.i("BossUploadHelper", "uploadFiles(), upload failed, error: $errorCode")
        // The result of delete is ignored, so the listener is called even if the file remains.
        file.delete()
        listener?.onFailed()
    }

    override fun onUploading(uploadTaskInfo: UploadTaskInfo?, uploadedBytes: Long, totalBytes: Long) {
    }

    override fun onPause(uploadTaskInfo: UploadTaskInfo?) {
    }

    override fun onResume(uploadTaskInfo: UploadTaskInfo?) {
    }

    override fun onProgress(uploadTaskInfo: UploadTaskInfo?, progress: Float) {
    }

    override fun onSuccess(uploadTaskInfo: UploadTaskInfo?, resultFile: String?) {
        BLog.i("BossUploadHelper", "uploadFiles(), upload success, resultFile: $resultFile")
        // The zip is removed before the caller hears of success. resultFile is passed on as the
        // url argument.
        file.delete()
        listener?.onSuccess(resultFile)
    }

    override fun onStart(uploadTaskInfo: UploadTaskInfo?) {
    }
}

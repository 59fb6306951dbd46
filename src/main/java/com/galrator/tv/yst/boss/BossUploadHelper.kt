/*
 * Zips the given files into cacheDir and builds the three-step task for that zip. It routes the
 * task's outcome through a controller to a listener that deletes the zip and then notifies the
 * caller. The chain is started through the BossRuntime executor rather than on the calling path.
 */
package com.galrator.tv.yst.boss

import android.content.Context
import app.core.BossRuntime
import app.core.DownloadTaskController
import app.core.ListenerAdapter
import app.core.UploadStep
import com.common.bili.upload.UploadTaskInfo
import com.galrator.tv.yst.util.AttachmentZipUtils
import java.io.File
import tv.danmaku.android.log.BLog

object BossUploadHelper {
    private fun startTask(uploadTask: UploadStep) {
        uploadTask.start()
    }

    fun uploadFiles(
        context: Context,
        cacheDir: String,
        files: List<File>,
        listener: IBossUploadListener?,
    ) {
        // When zipping returns null, the caller's listener receives neither onFailed nor
        // onSuccess.
        val zipFile: File? = AttachmentZipUtils.zipAttachments(cacheDir, files)
        if (zipFile == null) {
            BLog.e("BossUploadHelper", "uploadFiles(), compress files failed")
            return
        }
        val uploadTask = BossUploadTasks.createUploadTask(
            context, UploadTaskInfo(context, zipFile.absolutePath)
        )
        val controller: DownloadTaskController = DownloadTaskController()
        // BossZipUploadListener deletes the zip once the upload succeeds or fails, then reports to the
        // listener.
        controller.setListener(BossZipUploadListener(zipFile, listener))
        // Callbacks go from the task to ListenerAdapter, then the controller, then
        // BossZipUploadListener. The listener is attached before start, so no early callback is
        // missed.
        uploadTask.setListener(ListenerAdapter(controller))
        BossRuntime.getInstance(context).getExecutor().execute { startTask(uploadTask) }
    }
}

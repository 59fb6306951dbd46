/*
 * Builds the chain with preupload as its head, upload next, and callback last, and returns the
 * head. All three steps get the same taskInfo instance, which is how preupload's key and url reach
 * the later steps.
 */
package com.galrator.tv.yst.boss

import android.content.Context
import app.core.UploadStep
import com.common.bili.upload.UploadTaskInfo

object BossUploadTasks {
    // Chains the steps: preupload -> upload -> callback
    @JvmStatic
    fun createUploadTask(context: Context, taskInfo: UploadTaskInfo): UploadStep =
        BossPreuploadStepTask(
            context,
            taskInfo
        ).apply {
            val uploadStepTask = BossUploadStepTask(context, taskInfo)
            setNext(uploadStepTask)
            uploadStepTask.setNext(BossCallbackStepTask(context, taskInfo))
        }
}

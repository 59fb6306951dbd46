/*
 * Step 3 of the chain. It PUTs the task's file to the url supplied to createCall and wraps the
 * body so that byte progress is passed to onUploadProgress. Unlike the preupload and callback
 * steps, an empty reply counts as success here.
 */
package com.galrator.tv.yst.boss

import android.content.Context
import app.core.ChunkedRequestBody
import app.core.FileRequestBody
import app.core.AbstractUploadStep
import com.common.bili.upload.UploadTaskInfo
import app.core.BossRuntime
import com.bilibili.lib.okhttp.RequestParams
import java.io.File
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import tv.danmaku.android.log.BLog

class BossUploadStepTask(context: Context, taskInfo: UploadTaskInfo) :
    AbstractUploadStep(context, 3, taskInfo) {
    private fun onUploadProgress(progress: Long, total: Long) {
    }

    /**
     * Null is returned when there is no url or the file at task.getFilePath() does not exist, and
     * no request is built in either case.
     */
    override fun createCall(url: String?): Call? {
        BLog.i("BossUploadStepTask", "newStepCall(): url= $url")
        if (url == null || url.isEmpty()) {
            BLog.e("BossUploadStepTask", "newStepCall(), url is empty")
            return null
        }
        val file: File = File(task.getFilePath())
        if (!file.exists()) {
            BLog.e(
                "BossUploadStepTask",
                "newStepCall(), file " + task.getFilePath() + " not exist"
            )
            return null
        }
        // The range starts at 0 and uses file.length(), so the whole file is covered. With offset
        // 0 this holds whether the third argument is an end or a length: a 5000-byte zip gives 0
        // and 5000.
        val body: RequestBody = ChunkedRequestBody(
            FileRequestBody(
                task.getFilePath(), 0L, file.length()
            )
        ) { progress: Long, total: Long ->
            onUploadProgress(
                progress,
                total
            )
        }
        val client: OkHttpClient = BossRuntime.getInstance(context).getHttpClient()
        val builder: Request.Builder = Request.Builder().tag(RequestParams.create())
        builder.url(url)
        // This is a plain PUT to the given url. No query parameters are added, unlike the other
        // two steps.
        builder.put(body)
        return client.newCall(builder.build())
    }

    override fun handleResponse(response: String?): Boolean {
        var code: Int
        BLog.i("BossUploadStepTask", "parseResponse(): response= $response")
        // An empty body returns true before any JSON parsing.
        if (response == null || response.isEmpty()) {
            return true
        }
        // A non-empty body must hold code 0. A missing code reads as -1 and fails.
        return if (JSONObject(response).optInt("code", -1).also { code = it } == 0) {
            true
        } else {
            BLog.e("BossUploadStepTask", "parseResponse(), error: code= $code")
            false
        }
    }

    companion object
}

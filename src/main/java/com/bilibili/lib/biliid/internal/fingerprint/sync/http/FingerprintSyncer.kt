/*
 * Sends the ciphered fingerprint and reads buvidServer from the reply. uploadFingerprint wraps the
 * key and ciphered text in JSON and posts a FingerprintPostTask to the background handler. That
 * task calls fetchBuvidServer, which blocks on execute() and lets API, parse and I/O errors
 * propagate so that the task can retry.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import android.os.Handler
import androidx.annotation.WorkerThread
import com.bilibili.api.BiliApiException
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.IOException

internal object FingerprintSyncer {

    /**
     * FingerprintPostTask also schedules its retries on this same handler.
     */
    val handler: Handler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND)

    @Throws(BiliApiException::class, BiliApiParseException::class, IOException::class)
    fun fetchBuvidServer(apiUrl: String?, body: String): String? {
        return postFingerprint(apiUrl, body)
    }

    @Throws(BiliApiException::class, BiliApiParseException::class, IOException::class)
    private fun postFingerprint(apiUrl: String?, body: String): String? {
        val postBody = RequestBody.create(MediaType.parse("application/json"), body)
        val api = ServiceGenerator.createService(FingerprintApi::class.java)
        val response = ExBilowUtil.extractResponseData<FingerprintResponse?>(api.postFingerprint(apiUrl, postBody).execute())
        // A null data payload gives null, which the task handles like a blank server and does not
        // retry.
        return response?.buvidServer
    }

    @WorkerThread
    fun uploadFingerprint(apiUrl: String?, key: String, ciphered: String, cb: (String) -> Unit) {
        val postBody : String = PostBodyModel(key, ciphered).toJsonString()

        handler.post(FingerprintPostTask(apiUrl, postBody, cb))
    }
}

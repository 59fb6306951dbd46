/*
 * Runs one fingerprint upload on the background handler and passes a non-blank buvidServer to the
 * callback. A null or blank result ends the task without a retry. Any throwable reposts this same
 * task after a backoff delay, for at most three attempts in total.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import tv.danmaku.android.log.BLog

/**
FingerprintPostTask 是一个异步任务
它在后台线程中执行 FingerprintSyncer.postFingerprint，实现了指纹的异步上传
它有重试机制，当请求失败时，会根据预设策略自动重试。
callback 作为参数传入，用于在成功拿到 server 后立即回调，实现异步非阻塞。

*/
internal class FingerprintPostTask(
    private val serverUrl: String?,
    private val jsonStr: String,
    private val cb: (String) -> Unit
) : Runnable {

    private var retryCount = 0

    private val backoff: JitteredBackoff = defaultBackoff

    override fun run() {
        try {
            val server: String? = FingerprintSyncer.fetchBuvidServer(serverUrl, jsonStr)
            BLog.ifmt("biliid.httpposter", "Fingerprint buvidServer returns %s.", server)
            if (!server.isNullOrBlank()) {
                cb(server)
            }
        } catch (e: Throwable) {
            BLog.efmt("biliid.httpposter", "Sync buvidServer exception, message=%s.", e.message)
            retryCount++
            if (retryCount < 3) {
                BLog.vfmt("biliid.httpposter", "Retry with retry=%d.", retryCount)
                // defaultBackoff is one shared instance, so delays keep growing across all tasks.
                // Its first nextDelay comes out at about 4.3 to 7.6 seconds.
                FingerprintSyncer.handler.postDelayed(this, backoff.nextDelay().toLong())
            }
        }
    }
}
